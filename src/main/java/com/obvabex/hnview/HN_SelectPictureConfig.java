/*
 * Picture selection settings filled by the Builder: a crop scale and a preview flag, which default
 * to 0 and false. build hands back the builder's own instance rather than a copy.
 */
package com.obvabex.hnview;

/**
 * 图片选择配置
 */
public class HN_SelectPictureConfig {

    //裁剪比例
    int crop_scale;
    //是否预览
    boolean isPreview;

    public static class Builder {

        private HN_SelectPictureConfig config = new HN_SelectPictureConfig();

        public Builder setCrop_scale(int crop_scale) {
            config.crop_scale = crop_scale;
            return this;
        }

        public Builder setIsPreview(boolean isPreview) {
            config.isPreview = isPreview;
            return this;
        }

        public HN_SelectPictureConfig build() {
            return config;
        }
    }
}
