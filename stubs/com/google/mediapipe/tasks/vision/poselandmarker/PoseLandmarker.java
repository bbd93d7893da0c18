/*
 * Stand-in for MediaPipe's PoseLandmarker (tasks-vision, not served by any registry). NO MODEL RUNS
 * HERE: the model asset is never loaded, and detectAsync hands the result listener, at once and on
 * the caller's thread, a result with no people in it (empty landmarks) for the frame's timestamp.
 * POSE_LANDMARKS is the skeleton over the 33 documented pose landmarks (0 nose ... 11/12 shoulders,
 * 13/14 elbows, 15/16 wrists, 17-22 hands, 23/24 hips, 25/26 knees, 27/28 ankles, 29-32 feet).
 */
package com.google.mediapipe.tasks.vision.poselandmarker;

import android.content.Context;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.Connection;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Imitates MediaPipe's pose landmarker with no model: the options are only stored, and live-stream
 * calls answer at once with no people.
 */
public class PoseLandmarker implements AutoCloseable {

    public static final List<Connection> POSE_LANDMARKS = Collections.unmodifiableList(Arrays.asList(
            // face
            Connection.create(0, 1), Connection.create(1, 2), Connection.create(2, 3), Connection.create(3, 7),
            Connection.create(0, 4), Connection.create(4, 5), Connection.create(5, 6), Connection.create(6, 8),
            Connection.create(9, 10),
            // shoulders, arms, hands
            Connection.create(11, 12), Connection.create(11, 13), Connection.create(13, 15),
            Connection.create(15, 17), Connection.create(15, 19), Connection.create(15, 21), Connection.create(17, 19),
            Connection.create(12, 14), Connection.create(14, 16),
            Connection.create(16, 18), Connection.create(16, 20), Connection.create(16, 22), Connection.create(18, 20),
            // torso
            Connection.create(11, 23), Connection.create(12, 24), Connection.create(23, 24),
            // legs, feet
            Connection.create(23, 25), Connection.create(24, 26), Connection.create(25, 27), Connection.create(26, 28),
            Connection.create(27, 29), Connection.create(28, 30), Connection.create(29, 31), Connection.create(30, 32),
            Connection.create(27, 31), Connection.create(28, 32)));

    private final PoseLandmarkerOptions options;
    private boolean closed;

    private PoseLandmarker(PoseLandmarkerOptions options) {
        this.options = options;
    }

    public static PoseLandmarker createFromOptions(Context context, PoseLandmarkerOptions options) {
        // Unlike MediaPipe, no model is loaded from the base options, so creation never fails
        // here.
        return new PoseLandmarker(options);
    }

    /** Live-stream detection: the result goes to the options' result listener. */
    public void detectAsync(MPImage image, long timestampMs) {
        if (closed) {
            throw new IllegalStateException("PoseLandmarker is closed");
        }
        if (options.runningMode != RunningMode.LIVE_STREAM) {
            throw new IllegalStateException("detectAsync needs RunningMode.LIVE_STREAM");
        }
        if (options.resultListener != null) {
            // MediaPipe answers later on its own thread and rejects timestamps that do not
            // increase; here the listener runs on the caller's thread and timestamps go unchecked.
            options.resultListener.run(
                    PoseLandmarkerResult.create(Collections.emptyList(), timestampMs), image);
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    public static class PoseLandmarkerOptions {

        final RunningMode runningMode;
        final OutputHandler.ResultListener<PoseLandmarkerResult, MPImage> resultListener;

        private PoseLandmarkerOptions(Builder builder) {
            this.runningMode = builder.runningMode;
            this.resultListener = builder.resultListener;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {

            private BaseOptions baseOptions;
            private RunningMode runningMode = RunningMode.IMAGE;
            private OutputHandler.ResultListener<PoseLandmarkerResult, MPImage> resultListener;
            private ErrorListener errorListener;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                this.baseOptions = baseOptions;
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                this.runningMode = runningMode;
                return this;
            }

            public Builder setResultListener(OutputHandler.ResultListener<PoseLandmarkerResult, MPImage> resultListener) {
                this.resultListener = resultListener;
                return this;
            }

            public Builder setErrorListener(ErrorListener errorListener) {
                this.errorListener = errorListener;
                return this;
            }

            public PoseLandmarkerOptions build() {
                // MediaPipe's build() rejects LIVE_STREAM without a result listener; this stub
                // accepts it.
                return new PoseLandmarkerOptions(this);
            }
        }
    }
}
