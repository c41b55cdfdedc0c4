/*
 * Read-only holder for one selected picture's path, as delivered in IF_SelectPicture result lists.
 */
package com.obvabex.hnsupport;

/**
 * 选中的图片
 */
public class HN_SelectPictureBean {

    private String path;

    public HN_SelectPictureBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
