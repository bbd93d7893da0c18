/*
 * Stand-in for MediaPipe's FaceLandmarker (tasks-vision, not served by any registry). NO MODEL RUNS
 * HERE: the model asset is never loaded, and detectAsync hands the result listener, at once and on
 * the caller's thread, a result with no faces in it (empty landmarks) for the frame's timestamp.
 * FACE_LANDMARKS_CONNECTORS is empty: the face mesh topology belongs to the model, which is absent,
 * so no mesh lines are drawn (the landmark points themselves still are).
 */
package com.google.mediapipe.tasks.vision.facelandmarker;

import android.content.Context;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.Connection;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.util.Collections;
import java.util.Set;

public class FaceLandmarker implements AutoCloseable {

    public static final Set<Connection> FACE_LANDMARKS_CONNECTORS = Collections.emptySet();

    private final FaceLandmarkerOptions options;
    private boolean closed;

    private FaceLandmarker(FaceLandmarkerOptions options) {
        this.options = options;
    }

    public static FaceLandmarker createFromOptions(Context context, FaceLandmarkerOptions options) {
        return new FaceLandmarker(options);
    }

    /** Live-stream detection: the result goes to the options' result listener. */
    public void detectAsync(MPImage image, long timestampMs) {
        if (closed) {
            throw new IllegalStateException("FaceLandmarker is closed");
        }
        if (options.runningMode != RunningMode.LIVE_STREAM) {
            throw new IllegalStateException("detectAsync needs RunningMode.LIVE_STREAM");
        }
        if (options.resultListener != null) {
            options.resultListener.run(
                    FaceLandmarkerResult.create(Collections.emptyList(), timestampMs), image);
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    public static class FaceLandmarkerOptions {

        final RunningMode runningMode;
        final OutputHandler.ResultListener<FaceLandmarkerResult, MPImage> resultListener;

        private FaceLandmarkerOptions(Builder builder) {
            this.runningMode = builder.runningMode;
            this.resultListener = builder.resultListener;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {

            private BaseOptions baseOptions;
            private RunningMode runningMode = RunningMode.IMAGE;
            private OutputHandler.ResultListener<FaceLandmarkerResult, MPImage> resultListener;
            private ErrorListener errorListener;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                this.baseOptions = baseOptions;
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                this.runningMode = runningMode;
                return this;
            }

            public Builder setResultListener(OutputHandler.ResultListener<FaceLandmarkerResult, MPImage> resultListener) {
                this.resultListener = resultListener;
                return this;
            }

            public Builder setErrorListener(ErrorListener errorListener) {
                this.errorListener = errorListener;
                return this;
            }

            public FaceLandmarkerOptions build() {
                return new FaceLandmarkerOptions(this);
            }
        }
    }
}
