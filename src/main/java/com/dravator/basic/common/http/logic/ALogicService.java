package com.dravator.basic.common.http.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started service that the request logics run under; MainActivity stops it when it is destroyed.
 * It offers no binding.
 */
public class ALogicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
