/*
 * Stand-in for MediaPipe's BitmapImageBuilder (tasks-vision, not served by any registry): wraps a
 * Bitmap as an MPImage of the bitmap's size.
 */
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

public class BitmapImageBuilder {

    private final Bitmap bitmap;

    public BitmapImageBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public MPImage build() {
        return new MPImage(bitmap.getWidth(), bitmap.getHeight());
    }
}
