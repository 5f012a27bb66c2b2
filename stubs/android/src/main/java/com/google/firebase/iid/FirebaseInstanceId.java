/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase, which cannot be had): hands
 * out this device's push token, a random one made once and kept in the preferences
 * "firebase_iid_standin" once a FirebaseInstanceIdService has started.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }

    /**
     * Takes the kept token, or keeps the current one when none is kept yet.
     */
    synchronized void restore(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("firebase_iid_standin", Context.MODE_PRIVATE);
        String kept = prefs.getString("token", null);
        if (kept != null) {
            token = kept;
        } else {
            prefs.edit().putString("token", getToken()).apply();
        }
    }
}
