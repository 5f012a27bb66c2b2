/*
 * Creating an instance starts one AsyncAppVersion task, so every instance checks exactly once.
 * doInBackground returns the reply body, or "" on a non-200 answer or any exception. onPostExecute
 * runs on the main thread, reads status_code and version from the reply, and gets the installed
 * versionName from PackageManager. isNewer compares the two versions numerically before the dialog
 * may be shown. The activity is held until the task ends and is used for package info, strings and
 * the dialog.
 */
package alsanor.com.service.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import alsanor.com.service.R;

/**
 * Asks the store (appVersion call) for the newest published version as soon as it is built and
 * compares it with the installed versionName. When the store's is newer and showDialog is true, a
 * prompt offers the app's store page. The caller decides how often it runs (Dashboard: once a day).
 */
public class GoogleChecker {

    private final Activity activity;
    private final boolean showDialog;

    public GoogleChecker(Activity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
        // Started from the constructor, so the caller only has to build the object.
        new AsyncAppVersion().execute();
    }

    private class AsyncAppVersion extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // It stays empty on a non-200 answer, and onPostExecute stops on an empty result.
            StringBuilder reply = new StringBuilder();
            try {
                URL url = new URL("https://api.example/APIService/Rest/appVersion");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The stream is opened and closed with nothing written, so the POST goes out with
                // an empty body.
                OutputStream os = conn.getOutputStream();
                os.close();

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        reply.append(line);
                    }
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            return reply.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // No parsing or dialog for an activity that is already finishing.
            if (result.isEmpty() || activity.isFinishing()) {
                return;
            }
            try {
                JSONObject jObject = new JSONObject(result);
                // optString gives "" for a missing status_code, so a reply without one stops here
                // without an exception.
                if (!jObject.optString("status_code").equalsIgnoreCase("200")) {
                    return;
                }
                String storeVersion = jObject.optString("version", "");
                String installedVersion = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(), 0).versionName;
                Log.d("appVersion", storeVersion + " / " + installedVersion);
                if (showDialog && isNewer(storeVersion, installedVersion)) {
                    showUpdateDialog(storeVersion);
                }
            } catch (JSONException | PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: "1.0.1" is
     * newer than "1.0", "1.10" newer than "1.9".
     */
    private static boolean isNewer(String store, String installed) {
        // An empty or missing store version is never newer. A null installed version has no parts,
        // so each of its parts counts as 0.
        if (store == null || store.isEmpty()) {
            return false;
        }
        String[] s = store.split("\\.");
        String[] i = installed == null ? new String[0] : installed.split("\\.");
        // Trace: "1.10" against "1.9" gives 1 = 1 and then 10 > 9, so true. "1.0" against "1.0.0"
        // ends equal, so false.
        for (int k = 0; k < Math.max(s.length, i.length); k++) {
            // Only a part's leading digits count: "2-beta" reads as 2 and "rc1" as 0.
            int a = k < s.length ? leadingNumber(s[k]) : 0;
            int b = k < i.length ? leadingNumber(i[k]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int leadingNumber(String part) {
        int n = 0;
        // The loop stops once n reaches 100000000, so n never exceeds 999999999 and cannot
        // overflow int; any further digits are ignored.
        for (int k = 0; k < part.length() && Character.isDigit(part.charAt(k)) && n < 100000000; k++) {
            n = n * 10 + (part.charAt(k) - '0');
        }
        return n;
    }

    private void showUpdateDialog(String storeVersion) {
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("Version " + storeVersion + " is available in the store.")
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // A market: link opens the store app's page for this package. When no
                            // app can handle it, ActivityNotFoundException is caught and nothing
                            // opens.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .show();
    }
}
