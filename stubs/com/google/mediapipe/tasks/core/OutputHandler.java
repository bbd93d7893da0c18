/*
 * Stand-in for MediaPipe's OutputHandler (tasks-core, not served by any registry): only its
 * ResultListener, the live-stream result callback of a landmarker.
 */
package com.google.mediapipe.tasks.core;

public class OutputHandler {

    public interface ResultListener<OutputT, InputT> {
        void run(OutputT result, InputT input);
    }
}
