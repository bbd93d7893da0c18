/*
 * Stand-in for MediaPipe's ErrorListener (tasks-core, not served by any registry): the live-stream
 * error callback of a landmarker.
 */
package com.google.mediapipe.tasks.core;

public interface ErrorListener {
    void onError(RuntimeException e);
}
