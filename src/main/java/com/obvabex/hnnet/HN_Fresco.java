/*
 * Loads a network image into a SimpleDraweeView. It can clip the view to rounded corners through
 * its outline, requests a fixed square size, and chooses a cross-fade or no animation. Load
 * success or failure is reported to the callback together with the URL.
 */
package com.obvabex.hnnet;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 网络图片加载（用Glide实现）
 */
public class HN_Fresco {

    /**
     * @param cornerRadius 圆角半径（像素），0为直角
     * @param size         图片缩放到的宽高（像素）
     * @param animate      true淡入显示，false直接显示
     */
    public static void eLoadImage(SimpleDraweeView draweeView, final String url, final int cornerRadius, int size,
                                  boolean animate, final HN_Interface.IF_ELoadImage callback) {
        // Only a positive radius touches the outline; zero or a negative value leaves the view's
        // outline and clipping as they were.
        if (cornerRadius > 0) {
            draweeView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The size is read each time the outline is built, so the rounded rect follows
                    // the view's laid-out width and height.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
            draweeView.setClipToOutline(true);
        }
        // Asks Glide for the image at size by size pixels, whatever the view's own dimensions are.
        DrawableRequestBuilder<String> builder = Glide.with(draweeView.getContext()).load(url).override(size, size);
        if (animate) {
            builder = builder.crossFade();
        } else {
            builder = builder.dontAnimate();
        }
        builder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                callback.eloadImageFailed(url);
                // Returning false lets Glide go on with its default failure handling; returning
                // true would mean the listener handled it.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                callback.eloadImageSucceed(url);
                // Returning false again lets Glide still put the drawable into the view itself.
                return false;
            }
        }).into(draweeView);
    }
}
