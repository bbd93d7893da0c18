/*
 * Stand-in for MediaPipe's Delegate (tasks-core, not served by any registry): where a model would
 * run. No model runs in this stand-in; the choice is only kept in BaseOptions.
 */
package com.google.mediapipe.tasks.core;

public enum Delegate {
    CPU,
    GPU
}
