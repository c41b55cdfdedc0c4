/*
 * Adapts Android's LruCache to Volley's ImageLoader.ImageCache, keyed by URL. It evicts the least
 * recently used bitmaps once their summed byte counts pass the limit.
 */
package com.ralrovo.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * ImageLoader 的内存图片缓存, 按图片字节数计算占用
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    /**
     * @param maxSizeMB 缓存上限(MB)
     */
    public BitmapLruCache(int maxSizeMB) {
        // Converts megabytes to bytes to match sizeOf's units; 8 gives 8388608. An argument of
        // 2048 or more overflows int.
        super(maxSizeMB * 1024 * 1024);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Counts each bitmap by its byte size, so the limit bounds memory use rather than the
        // number of entries.
        return bitmap.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
