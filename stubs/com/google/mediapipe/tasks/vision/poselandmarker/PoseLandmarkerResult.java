/*
 * Stand-in for MediaPipe's PoseLandmarkerResult (tasks-vision, not served by any registry): the
 * landmarks of each detected person (one list per person) and the frame's timestamp. No model runs
 * in this stand-in: PoseLandmarker delivers results with no people; create() builds a result with
 * the landmarks a run hands in.
 */
package com.google.mediapipe.tasks.vision.poselandmarker;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoseLandmarkerResult {

    private final List<List<NormalizedLandmark>> landmarks;
    private final long timestampMs;

    private PoseLandmarkerResult(List<List<NormalizedLandmark>> landmarks, long timestampMs) {
        this.landmarks = landmarks;
        this.timestampMs = timestampMs;
    }

    public static PoseLandmarkerResult create(List<List<NormalizedLandmark>> landmarks, long timestampMs) {
        List<List<NormalizedLandmark>> copy = new ArrayList<>();
        for (List<NormalizedLandmark> person : landmarks) {
            copy.add(Collections.unmodifiableList(new ArrayList<>(person)));
        }
        return new PoseLandmarkerResult(Collections.unmodifiableList(copy), timestampMs);
    }

    public List<List<NormalizedLandmark>> landmarks() {
        return landmarks;
    }

    public long timestampMs() {
        return timestampMs;
    }
}
