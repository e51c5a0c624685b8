/*
 * An LRU cache of bitmaps keyed by string, with capacity counted in kilobytes.
 */
package com.lanvotra.bianqu;

import android.graphics.Bitmap;

class BitmapCache extends android.support.v4.util.LruCache<String, Bitmap> {
    final Bianqu owner;

    BitmapCache(Bianqu owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    protected int bitmapSize(String key, Bitmap value) {
        // Integer division truncates, so a bitmap under 1024 bytes counts as 0.
        return value.getByteCount() / 1024;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }
}
