/*
 * Stand-in for MediaPipe's NormalizedLandmark (tasks-vision, not served by any registry): one
 * landmark, x and y normalized to [0, 1] by the image width and height.
 */
package com.google.mediapipe.tasks.components.containers;

public class NormalizedLandmark {

    private final float x;
    private final float y;
    private final float z;

    private NormalizedLandmark(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static NormalizedLandmark create(float x, float y, float z) {
        return new NormalizedLandmark(x, y, z);
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }

    @Override
    public String toString() {
        return "NormalizedLandmark{x=" + x + ", y=" + y + ", z=" + z + '}';
    }
}
