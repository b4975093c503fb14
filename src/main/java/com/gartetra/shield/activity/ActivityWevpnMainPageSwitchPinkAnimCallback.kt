/*
 * SVGA parser play callback whose onPlay does nothing with the given files.
 */
package com.gartetra.shield.activity

import com.opensource.svgaplayer.SVGAParser
import java.io.File

class ActivityWevpnMainPageSwitchPinkAnimCallback internal constructor() : SVGAParser.PlayCallback {
    override fun onPlay(file: List<File>) {
    }
}
