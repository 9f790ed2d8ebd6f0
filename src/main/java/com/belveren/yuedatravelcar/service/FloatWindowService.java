package com.belveren.yuedatravelcar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating wish icon's service; MainActivity stops it when settings turn the icon off.
 */
public class FloatWindowService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
