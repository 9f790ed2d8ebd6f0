/* Host stand-in for AMap 3D map marker Animation (native GL renderer not available here): nothing is animated here. */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public void setDuration(long duration) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }
}
