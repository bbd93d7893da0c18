/*
 * Stand-in for MediaPipe's BaseOptions (tasks-core, not served by any registry): the model asset
 * path and delegate of a landmarker. No model runs in this stand-in, so the asset is never read.
 */
package com.google.mediapipe.tasks.core;

public class BaseOptions {

    private final String modelAssetPath;
    private final Delegate delegate;

    private BaseOptions(Builder builder) {
        this.modelAssetPath = builder.modelAssetPath;
        this.delegate = builder.delegate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private String modelAssetPath;
        private Delegate delegate = Delegate.CPU;

        public Builder setModelAssetPath(String modelAssetPath) {
            this.modelAssetPath = modelAssetPath;
            return this;
        }

        public Builder setDelegate(Delegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public BaseOptions build() {
            return new BaseOptions(this);
        }
    }
}
