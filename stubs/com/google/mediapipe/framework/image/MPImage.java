/*
 * Stand-in for MediaPipe's MPImage (tasks-vision, not served by any registry): the image handed to
 * a landmarker. No model runs in this stand-in, so the image only carries its bitmap's size.
 */
package com.google.mediapipe.framework.image;

public class MPImage {

    private final int width;
    private final int height;

    MPImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
