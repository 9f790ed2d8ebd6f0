/* Host stand-in for AMap 3D map MapView (native GL renderer not available here): a FrameLayout holding a stateful AMap; an info window is shown as its child view. */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private boolean created;
    private boolean loadPosted;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        postLoaded();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        created = false;
        map.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postLoaded();
    }

    // The map counts as loaded once it is created and on screen, as after its first frame.
    private void postLoaded() {
        if (created && !loadPosted && isAttachedToWindow()) {
            loadPosted = true;
            map.loaded();
        }
    }
}
