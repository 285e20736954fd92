// Stand-in for SVGAPlayer (not served here): see README, "Stand-ins".
package com.opensource.svgaplayer;

/**
 * A decoded SVGA movie: its view box, frame rate and frame count. The stand-in keeps no sprites,
 * so an SVGAImageView plays its frames in time but draws nothing of them.
 */
public class SVGAVideoEntity {
    final double width;
    final double height;
    final int fps;
    final int frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity{" + width + "x" + height + ", fps=" + fps + ", frames=" + frames + "}";
    }
}
