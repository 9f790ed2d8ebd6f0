/* Host stand-in for AMap 3D map BitmapDescriptor (native GL renderer not available here): a marker image, as a bitmap or a resource id. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void recycle() {
        if (bitmap != null) bitmap.recycle();
    }
}
