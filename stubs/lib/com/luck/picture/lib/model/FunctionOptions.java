/* Stand-in for PictureSelector's FunctionOptions: the picker settings, made with its Builder. */
package com.luck.picture.lib.model;

public class FunctionOptions {

    /** 1: pictures */
    int type = 1;
    int selectMode = FunctionConfig.SELECT_MODE_MULTIPLE;
    int maxSelectNum = 9;
    boolean compress;
    /** largest compressed file in bytes, 0: any size */
    int maxB;
    /** compressed width and height in pixels, 0: the picture's own */
    int compressW;
    int compressH;
    // Kept only: this picker has no camera and no crop step.
    boolean showCamera;
    boolean enableCrop;
    int cropMode;

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        public Builder setType(int type) {
            options.type = type;
            return this;
        }

        public Builder setSelectMode(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            options.maxSelectNum = maxSelectNum;
            return this;
        }

        public Builder setCompress(boolean compress) {
            options.compress = compress;
            return this;
        }

        public Builder setMaxB(int maxB) {
            options.maxB = maxB;
            return this;
        }

        public Builder setCompressW(int compressW) {
            options.compressW = compressW;
            return this;
        }

        public Builder setCompressH(int compressH) {
            options.compressH = compressH;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            options.showCamera = showCamera;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            options.enableCrop = enableCrop;
            return this;
        }

        public Builder setCropMode(int cropMode) {
            options.cropMode = cropMode;
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
