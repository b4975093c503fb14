// Stand-in for SVGAPlayer's decoded animation (com.opensource.svgaplayer.SVGAVideoEntity): one frame of one
// colour.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int color;

    SVGAVideoEntity(int color) {
        this.color = color;
    }
}
