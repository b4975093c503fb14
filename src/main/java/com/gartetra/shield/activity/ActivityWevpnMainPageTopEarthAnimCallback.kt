/*
 * SVGA play callback whose onPlay receives the file list and ignores it.
 */
package com.gartetra.shield.activity

import com.opensource.svgaplayer.SVGAParser
import java.io.File

class ActivityWevpnMainPageTopEarthAnimCallback internal constructor() : SVGAParser.PlayCallback {
    override fun onPlay(file: List<File>) {
    }
}
