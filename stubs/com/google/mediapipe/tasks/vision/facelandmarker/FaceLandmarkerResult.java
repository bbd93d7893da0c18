/*
 * Stand-in for MediaPipe's FaceLandmarkerResult (tasks-vision, not served by any registry): the
 * landmarks of each detected face (one list per face) and the frame's timestamp. No model runs
 * in this stand-in: FaceLandmarker delivers results with no faces; create() builds a result with
 * the landmarks a run hands in.
 */
package com.google.mediapipe.tasks.vision.facelandmarker;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceLandmarkerResult {

    private final List<List<NormalizedLandmark>> faceLandmarks;
    private final long timestampMs;

    private FaceLandmarkerResult(List<List<NormalizedLandmark>> landmarks, long timestampMs) {
        this.faceLandmarks = landmarks;
        this.timestampMs = timestampMs;
    }

    public static FaceLandmarkerResult create(List<List<NormalizedLandmark>> landmarks, long timestampMs) {
        List<List<NormalizedLandmark>> copy = new ArrayList<>();
        for (List<NormalizedLandmark> face : landmarks) {
            copy.add(Collections.unmodifiableList(new ArrayList<>(face)));
        }
        return new FaceLandmarkerResult(Collections.unmodifiableList(copy), timestampMs);
    }

    public List<List<NormalizedLandmark>> faceLandmarks() {
        return faceLandmarks;
    }

    public long timestampMs() {
        return timestampMs;
    }
}
