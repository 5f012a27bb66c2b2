/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (Firebase, which cannot be had):
 * starting the service hands the token over at once through onTokenRefresh(); then it stops.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseInstanceId.getInstance().restore(this);
        onTokenRefresh();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with a token ready in FirebaseInstanceId.getInstance().getToken().
     */
    public void onTokenRefresh() {
    }
}
