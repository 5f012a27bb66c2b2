/*
 * Stores and reads one push token string in a private preferences file through a single shared
 * instance. getInstance builds that instance on its first call, and later calls return it whatever
 * Context they pass.
 */
package alsanor.com.service.pushnotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push token in the preferences "ah_firebase" under "regId", where the log-in screen
 * reads it.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "ah_firebase";
    private static final String KEY_ACCESS_TOKEN = "regId";

    private static SharedPrefManager mInstance;
    private final Context mContext;

    private SharedPrefManager(Context context) {
        // The application context is held, so the singleton never keeps the caller's activity or
        // service alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    public void saveDeviceToken(String token) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but a getDeviceToken call right after already
        // sees the new value.
        sharedPreferences.edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    /**
     * The kept token, or null before one arrives.
     */
    public String getDeviceToken() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, null);
    }
}
