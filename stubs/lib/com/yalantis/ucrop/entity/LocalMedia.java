/* Stand-in for uCrop's LocalMedia: a picked picture, its original path and its compressed copy. */
package com.yalantis.ucrop.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** The compressed copy, or the original path when compression is off. */
    public String getCompressPath() {
        return compressPath;
    }
}
