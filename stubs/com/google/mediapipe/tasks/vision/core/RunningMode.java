/*
 * Stand-in for MediaPipe's RunningMode (tasks-vision, not served by any registry): how a landmarker
 * is fed (single images, video frames, or a live stream with results through a listener).
 */
package com.google.mediapipe.tasks.vision.core;

public enum RunningMode {
    IMAGE,
    VIDEO,
    LIVE_STREAM
}
