/*
 * Banner response whose data is a list of items, each holding imgHeadPath, imgUrl and title
 * strings that are read through getters only.
 */
package com.ralrovo.data;

import java.util.ArrayList;

/**
 * 轮播图
 */
public class BannerWrapper extends DataWrapper<ArrayList<BannerWrapper.BannerItem>> {

    public static class BannerItem {
        String imgHeadPath;
        String imgUrl;
        String title;

        public String getImgHeadPath() {
            return imgHeadPath;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
