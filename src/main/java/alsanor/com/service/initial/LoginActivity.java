/*
 * Runs a single screen that handles both sign-in and sign-up. One form switches between the two
 * modes by rewriting view texts and visibilities, and the submit button's label decides which
 * request runs. Each request is a form-encoded POST made on a background AsyncTask. A reply whose
 * status_code is "200" is unpacked into a LoginObject and ModuleObject, cached in the
 * "loginPrefs_status" preferences, placed into the Sessiondata singleton and followed by a jump to
 * Dashboard. On a later start, Autologin rebuilds the same session from that cache with no network
 * call.
 */
package alsanor.com.service.initial;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.LoginObject;
import alsanor.com.service.object.ModuleObject;
import alsanor.com.service.others.ProgressBar;
import alsanor.com.service.pushnotification.MyFirebaseInstanceIDService;
import alsanor.com.service.uidesign.OptAnimationLoader;

/**
 * The form views and both preference editors are fields so the click handlers and the inner tasks
 * can share them. str_UserName, str_Password and str_email are written on the UI thread just
 * before a task starts, and read later inside doInBackground.
 */
public class LoginActivity extends Activity {

    LinearLayout login_btn_layout, layout_use, layout_us, layout_signup, layout_name, layout_forget, layout_email;
    TextView signup_page, signup_page1, forget_password, txt_logo, txt_logo1;
    Button login;
    ImageView img_login, img_back, img_logo;
    EditText edt_user, edt_pass, edt_email;
    SwitchCompat remember;
    /**
     * Remembered-credentials file "loginPrefs": a saveLogin flag plus the username and password
     * pair. It is written by the Remember switch on each submit and again after a successful
     * signup.
     */
    SharedPreferences loginPreferences;
    /**
     * Session cache file "loginPrefs_status". A non-blank "status" value, which holds the token
     * from the last successful reply, is what makes Autologin bypass the form.
     */
    SharedPreferences loginstatus;
    SharedPreferences.Editor loginstatus_editor;
    SharedPreferences.Editor loginPrefsEditor;
    /**
     * Read only once in onCreate. Later commits to loginPrefs do not update it, so the mode
     * toggles prefill fields according to the value seen when the activity was created.
     */
    Boolean saveLogin;
    String Toast_msg = "";
    /**
     * responseServer_signup holds the signup reply body, or "" for any failure. onPostExecute
     * tests this field rather than its result parameter, which carries the same string.
     */
    String responseServer_signup, str_Password;
    /**
     * The login counterpart of responseServer_signup: the body of a 200 reply, or "" whenever the
     * request failed in any way.
     */
    String responseServer;
    String str_UserName;
    String userdemo, passdemo;
    AnimationSet versionAnim;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String Email = "emailKey";
    public static final String Password = "passwordkey";
    SharedPreferences sharedpreferences;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    public boolean isFirstStart;
    /**
     * Set by displayFirebaseRegId to the stored Firebase token, or "" when none is stored. Each
     * request sends it as android_id.
     */
    String device_id;
    /**
     * Email typed in signup mode. It is only assigned in the signup branch of the submit handlers.
     */
    String str_email;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // On releases before Android M, the process-wide default HTTPS socket factory is replaced
        // before any request is made. If that throws, the error is only printed and the existing
        // factory stays in place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                doTrustToCertificates();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        forget_password = findViewById(R.id.forget_password);
        layout_forget = findViewById(R.id.layout_forget);
        layout_name = findViewById(R.id.layout_name);
        login = findViewById(R.id.btn_login);
        img_login = findViewById(R.id.img_login);
        signup_page = findViewById(R.id.signup_page);
        signup_page1 = findViewById(R.id.signup_page1);
        edt_user = findViewById(R.id.edt_user);
        edt_pass = findViewById(R.id.edt_password);
        edt_email = findViewById(R.id.edt_email);
        login_btn_layout = findViewById(R.id.login_btn_layout);
        remember = findViewById(R.id.remember);
        layout_signup = findViewById(R.id.layout_signup);
        layout_use = findViewById(R.id.layout_use);
        layout_us = findViewById(R.id.layout_us);
        layout_email = findViewById(R.id.layout_email);
        img_back = findViewById(R.id.img_back);

        txt_logo = findViewById(R.id.txt_logo);
        txt_logo1 = findViewById(R.id.txt_logo1);
        // The font is loaded from the app assets, and one Typeface instance is shared by both logo
        // texts.
        Typeface fceb = Typeface.createFromAsset(getAssets(), "constance.ttf");
        txt_logo.setTypeface(fceb);
        txt_logo1.setTypeface(fceb);

        // Two separate files are kept apart on purpose: one for the remembered form values, one
        // for the cached session used by Autologin.
        loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginstatus = getSharedPreferences("loginPrefs_status", MODE_PRIVATE);
        // The editors are kept as fields and reused by every write path. Each path ends with
        // commit, so its values are on disk before the next step runs.
        loginPrefsEditor = loginPreferences.edit();
        loginstatus_editor = loginstatus.edit();

        saveLogin = loginPreferences.getBoolean("saveLogin", false);

        Log.d("Device_id", device_id + "");

        // A single AnimationSet instance is started on both layouts here, on each mode switch and
        // again in onResume.
        versionAnim = (AnimationSet) OptAnimationLoader.loadAnimation(LoginActivity.this, R.anim.popup_in_dialog);
        layout_us.startAnimation(versionAnim);
        layout_use.startAnimation(versionAnim);

        // This receiver is registered in onResume and removed in onPause, so it only hears
        // broadcasts while the screen is in the foreground. On "registrationComplete" it
        // subscribes to the "global" topic and reloads the stored token into device_id. The
        // "pushNotification" branch only reads the message extra.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                }
            }
        };

        // Starts the Firebase instance-ID service each time the screen is created.
        startService(new Intent(this, MyFirebaseInstanceIDService.class));

        // Autologin runs before the fields are prefilled. When a cached session exists it starts
        // Dashboard but does not finish this activity, so the rest of onCreate still builds the
        // form underneath.
        Autologin();

        // A non-zero signup_validate means credentials were left in Sessiondata. They are copied
        // into the form once, then cleared and reset to 0 so the next creation ignores them.
        // Otherwise the remembered pair fills the fields only when saveLogin was stored as true.
        if (Sessiondata.getInstance().getSignup_validate() == 0) {
            if (saveLogin) {
                edt_email.setText(loginPreferences.getString("username", ""));
                edt_pass.setText(loginPreferences.getString("password", ""));
                remember.setChecked(true);
            }
        } else {
            edt_email.setText(Sessiondata.getInstance().getUsername().toString());
            edt_pass.setText(Sessiondata.getInstance().getPassword().toString());
            Sessiondata.getInstance().setUsername("");
            Sessiondata.getInstance().setPassword("");
            Sessiondata.getInstance().setSignup_validate(0);
        }

        // Places each cursor after any prefilled text, so typing continues at the end.
        edt_email.setSelection(edt_email.getText().length());
        edt_pass.setSelection(edt_pass.getText().length());

        // Both the "forgot password" text and its surrounding layout open ForgetActivity with the
        // same upward slide.
        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_bottom_to_top_enter, R.anim.slide_bottom_to_top_leave);
            }
        });


        layout_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_bottom_to_top_enter, R.anim.slide_bottom_to_top_leave);
            }
        });


        // Switches mode based on the current label of signup_page. "Sign up" means the form is in
        // login mode and moves to signup; any other label moves back to login. The login button
        // text becomes "Signup" or "Login" as part of the switch, and both submit handlers branch
        // on that text, so the two labels must always change together.
        layout_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signup_page.getText().toString().equalsIgnoreCase("Sign up")) {
                    layout_us.startAnimation(versionAnim);
                    layout_use.startAnimation(versionAnim);
                    signup_page.setText("Login.");
                    signup_page1.setText("Already registred !");
                    // In signup mode both prompt texts are hidden and the back arrow is shown. The
                    // relabelling to "Login." keeps the "Sign up" test false so the next toggle
                    // takes the return branch.
                    signup_page.setVisibility(View.GONE);
                    signup_page1.setVisibility(View.GONE);
                    login.setText("Signup");
                    layout_email.setVisibility(View.VISIBLE);
                    forget_password.setVisibility(View.GONE);
                    // All three fields are cleared so remembered login values are never carried
                    // into a registration.
                    edt_user.setText("");
                    edt_pass.setText("");
                    edt_email.setText("");

                    img_back.setVisibility(View.VISIBLE);
                    layout_name.setVisibility(View.VISIBLE);
                    edt_user.requestFocus();
                } else {
                    // Returning to login mode repeats the onCreate prefill rule, including the
                    // one-time use and reset of the Sessiondata credentials.
                    if (Sessiondata.getInstance().getSignup_validate() == 0) {
                        if (saveLogin) {
                            edt_email.setText(loginPreferences.getString("username", ""));
                            edt_pass.setText(loginPreferences.getString("password", ""));
                            remember.setChecked(true);
                        }
                    } else {
                        edt_email.setText(Sessiondata.getInstance().getUsername().toString());
                        edt_pass.setText(Sessiondata.getInstance().getPassword().toString());
                        Sessiondata.getInstance().setUsername("");
                        Sessiondata.getInstance().setPassword("");
                        Sessiondata.getInstance().setSignup_validate(0);
                    }
                    layout_us.startAnimation(versionAnim);
                    layout_use.startAnimation(versionAnim);
                    signup_page.setVisibility(View.VISIBLE);
                    signup_page1.setVisibility(View.VISIBLE);
                    signup_page.setText("Sign up");
                    signup_page1.setText("Not a member ?");
                    login.setText("Login");
                    layout_email.setVisibility(View.VISIBLE);
                    forget_password.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.GONE);
                    layout_name.setVisibility(View.GONE);
                    edt_email.setSelection(edt_email.getText().length());
                }
            }
        });

        // Repeats the layout_signup toggle for clicks on the text itself. This view is set to GONE
        // in signup mode, so only the login-to-signup direction can start here.
        signup_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signup_page.getText().toString().equalsIgnoreCase("Sign up")) {
                    layout_us.startAnimation(versionAnim);
                    layout_use.startAnimation(versionAnim);

                    signup_page.setText("Login.");
                    signup_page1.setText("Already registred !");
                    signup_page.setVisibility(View.GONE);
                    signup_page1.setVisibility(View.GONE);
                    login.setText("Signup");
                    layout_email.setVisibility(View.VISIBLE);
                    forget_password.setVisibility(View.GONE);
                    edt_user.setText("");
                    edt_pass.setText("");
                    edt_email.setText("");
                    img_back.setVisibility(View.VISIBLE);
                    layout_name.setVisibility(View.VISIBLE);
                    edt_user.requestFocus();

                } else {
                    if (Sessiondata.getInstance().getSignup_validate() == 0) {
                        if (saveLogin) {
                            edt_email.setText(loginPreferences.getString("username", ""));
                            edt_pass.setText(loginPreferences.getString("password", ""));
                            remember.setChecked(true);
                        }
                    } else {
                        edt_email.setText(Sessiondata.getInstance().getUsername().toString());
                        edt_pass.setText(Sessiondata.getInstance().getPassword().toString());
                        Sessiondata.getInstance().setUsername("");
                        Sessiondata.getInstance().setPassword("");
                        Sessiondata.getInstance().setSignup_validate(0);
                    }

                    layout_us.startAnimation(versionAnim);
                    layout_use.startAnimation(versionAnim);

                    signup_page.setVisibility(View.VISIBLE);
                    signup_page1.setVisibility(View.VISIBLE);
                    signup_page.setText("Sign up");
                    signup_page1.setText("Not a member ?");
                    login.setText("Login");
                    layout_email.setVisibility(View.VISIBLE);
                    forget_password.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.GONE);
                    layout_name.setVisibility(View.GONE);
                    edt_email.setSelection(edt_email.getText().length());
                }
            }
        });

        // Submit handler. It refreshes device_id first so the background request carries the
        // latest stored token, then branches on the button label written by the mode toggle.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayFirebaseRegId();

                if (login.getText().toString().equalsIgnoreCase("Login")) {
                    // In login mode the email field carries the login identifier. These member
                    // fields are what Asynclogin reads later, off the UI thread.
                    str_UserName = edt_email.getText().toString();
                    str_Password = edt_pass.getText().toString();

                    // Only an exactly empty string is rejected here. Values are not trimmed as in
                    // signup mode, so a space-only entry goes on to the request.
                    if (str_UserName.equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Please enter email id !", Toast.LENGTH_LONG).show();
                    } else if (str_Password.equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Please enter password !", Toast.LENGTH_LONG).show();
                    } else {
                        // The Remember choice is committed synchronously before the request,
                        // whether or not the login then succeeds. Unchecking the switch overwrites
                        // any saved pair with empty strings.
                        if (remember.isChecked()) {
                            loginPrefsEditor.putBoolean("saveLogin", true);
                            loginPrefsEditor.putString("username", str_UserName);
                            loginPrefsEditor.putString("password", str_Password);
                            loginPrefsEditor.commit();
                        } else {
                            loginPrefsEditor.putBoolean("saveLogin", false);
                            loginPrefsEditor.putString("username", "");
                            loginPrefsEditor.putString("password", "");
                            loginPrefsEditor.commit();
                        }

                        // No request is made without a connected network. A fresh task is created
                        // on each submit, since an AsyncTask instance can be executed only once.
                        if (checkInternetConenction()) {
                            new Asynclogin().execute();
                        } else {
                            Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // In signup mode the name comes from edt_user and the email from edt_email.
                    // Trimming is used only for the emptiness checks; the untrimmed values are
                    // what gets sent.
                    str_UserName = edt_user.getText().toString();
                    str_Password = edt_pass.getText().toString();
                    str_email = edt_email.getText().toString();
                    if (str_UserName.toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Please enter the username !", Toast.LENGTH_LONG).show();
                    } else if (str_email.toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Please enter the email !", Toast.LENGTH_LONG).show();
                    } else if (str_Password.toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Please enter the password !", Toast.LENGTH_LONG).show();
                    } else if (emial_validate_only()) {
                        if (checkInternetConenction()) {
                            new Asyncsignup().execute();
                        } else {
                            Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });


        // The arrow image repeats the login button's submit logic step for step, so a change to
        // one handler has to be copied to the other.
        img_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayFirebaseRegId();

                if (login.getText().toString().equalsIgnoreCase("Login")) {
                    str_UserName = edt_email.getText().toString();
                    str_Password = edt_pass.getText().toString();

                    if (str_UserName.equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Please enter email id !", Toast.LENGTH_LONG).show();
                    } else if (str_Password.equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Please enter password !", Toast.LENGTH_LONG).show();
                    } else {
                        if (remember.isChecked()) {
                            loginPrefsEditor.putBoolean("saveLogin", true);
                            loginPrefsEditor.putString("username", str_UserName);
                            loginPrefsEditor.putString("password", str_Password);
                            loginPrefsEditor.commit();
                        } else {
                            loginPrefsEditor.putBoolean("saveLogin", false);
                            loginPrefsEditor.putString("username", "");
                            loginPrefsEditor.putString("password", "");
                            loginPrefsEditor.commit();
                        }

                        if (checkInternetConenction()) {
                            new Asynclogin().execute();
                        } else {
                            Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    str_UserName = edt_user.getText().toString();
                    str_Password = edt_pass.getText().toString();
                    str_email = edt_email.getText().toString();
                    if (str_UserName.toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Please enter the username !", Toast.LENGTH_LONG).show();
                    } else if (str_email.toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Please enter the email !", Toast.LENGTH_LONG).show();
                    } else if (str_Password.toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(LoginActivity.this, "Please enter the password !", Toast.LENGTH_LONG).show();
                    } else if (emial_validate_only()) {
                        if (checkInternetConenction()) {
                            new Asyncsignup().execute();
                        } else {
                            Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

    }


    /**
     * Restores a session from the "loginPrefs_status" cache written after a successful login or
     * signup. A blank "status" means no cached session, and nothing happens.
     */
    private void Autologin() {
        String status = loginstatus.getString("status", "");
        String user_dash_status = "";

        if (!status.equalsIgnoreCase("")) {
            LoginObject loginObject = new LoginObject();
            ModuleObject moduleObject = new ModuleObject();
            String name = loginstatus.getString("name", "");
            String user_mobile = loginstatus.getString("user_mobile", "");
            // When no mobile is stored, a missing dashdialog defaults to "0"; with a mobile stored
            // it defaults to "". For example, a cache with user_mobile "" and no dashdialog key
            // yields "0". Both reply handlers always store "0" or "1", so these defaults only
            // matter for a cache without that key.
            if (user_mobile.isEmpty()) {
                user_dash_status = loginstatus.getString("dashdialog", "0");
            } else {
                user_dash_status = loginstatus.getString("dashdialog", "");
            }
            String user_email = loginstatus.getString("user_email", "");
            String profile_pic = loginstatus.getString("profile_pic", "");
            String organization_name = loginstatus.getString("organization_name", "");
            String website = loginstatus.getString("website", "");

            // Every other cached value defaults to "" when its key is absent.
            String userid = loginstatus.getString("userid", "");
            String con_campaigns = loginstatus.getString("con_campaigns", "");
            String con_documents = loginstatus.getString("con_documents", "");
            String con_invoices = loginstatus.getString("con_invoices", "");
            String con_leads = loginstatus.getString("con_leads", "");
            String con_opportunities = loginstatus.getString("con_opportunities", "");
            String con_orders = loginstatus.getString("con_orders", "");
            String con_quotes = loginstatus.getString("con_quotes", "");
            String con_service = loginstatus.getString("con_service", "");
            String con_tickets = loginstatus.getString("con_tickets", "");
            String demo = loginstatus.getString("demo", "");
            String user_designation = loginstatus.getString("user_designation", "");

            loginObject.setUsername(name);
            loginObject.setUser_mobile(user_mobile);
            loginObject.setUser_email(user_email);

            loginObject.setUser_organization_name(organization_name);
            loginObject.setUser_website(website);
            loginObject.setUser_profile(profile_pic);
            loginObject.setUser_id(userid);

            loginObject.setUser_dash(user_dash_status);

            moduleObject.setModule_Campaigns(con_campaigns);
            moduleObject.setModule_Document(con_documents);
            moduleObject.setModule_Invoice(con_invoices);
            moduleObject.setModule_Leads(con_leads);
            moduleObject.setModule_Opportunities(con_opportunities);
            moduleObject.setModule_Orders(con_orders);
            moduleObject.setModule_Quotes(con_quotes);
            moduleObject.setModule_Service(con_service);
            moduleObject.setModule_Tickets(con_tickets);
            moduleObject.setDemo(demo);
            moduleObject.setDesination(user_designation);

            // The session objects, the cached token (kept under "status") and the user id are
            // published to Sessiondata, mirroring what a live reply sets.
            Sessiondata.getInstance().setLoginObject_session(loginObject);
            Sessiondata.getInstance().setModuleObject_session(moduleObject);
            Sessiondata.getInstance().setUser_token(status);
            Sessiondata.getInstance().setLogin_userid(userid);

            // Unlike the network paths, no transition animation is overridden here.
            Intent intent = new Intent(LoginActivity.this, Dashboard.class);
            startActivity(intent);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network gives false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Registers a new account. onPreExecute and onPostExecute run on the UI thread around
     * doInBackground, so the progress dialog opened first is dismissed in onPostExecute before any
     * branch is taken.
     */
    public class Asyncsignup extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            ProgressBar.showCommonProgressDialog(LoginActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url = null;
            // Form fields for the signup endpoint. org_name and mobile are sent empty and crmApp
            // as "1". device_id must be non-null by now, because getPostDataString URL-encodes
            // every value.
            HashMap<String, String> postDataParams = new HashMap<>();
            postDataParams.put("name", str_UserName);
            postDataParams.put("org_name", "");
            postDataParams.put("mobile", "");
            postDataParams.put("password", str_Password);
            postDataParams.put("email", str_email);
            postDataParams.put("android_id", device_id);
            postDataParams.put("crmApp", "1");
            HttpURLConnection conn = null;
            try {
                url = new URL("https://service-api.example/CRMAPI/Rest/signup");
                conn = (HttpURLConnection) url.openConnection();
                // Connecting and reading may each wait up to 15000 ms, i.e. 15 seconds, before a
                // timeout exception ends the attempt.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");

                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The body is written, flushed and closed before getResponseCode, which completes
                // the exchange and reads the status line.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();
                // A body is read only for HTTP 200. Any other status, a timeout or any other
                // exception leaves "", which onPostExecute turns into the generic Sessiondata
                // message.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    String line;
                    StringBuilder reply = new StringBuilder();
                    // readLine strips line breaks, so a multi-line JSON body is joined into one
                    // line before parsing.
                    while ((line = in.readLine()) != null) {
                        reply.append(line);
                    }
                    in.close();
                    responseServer_signup = reply.toString();
                } else {
                    responseServer_signup = "";
                }
            } catch (SocketTimeoutException | ConnectTimeoutException e) {
                responseServer_signup = "";
            } catch (Exception e) {
                e.printStackTrace();
                responseServer_signup = "";
            } finally {
                // disconnect runs in finally, so the connection is released on success and on
                // every failure path.
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_signup;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.dismiss();
            // An empty string stands for every transport-level failure and also for a non-200
            // status.
            if (responseServer_signup.equalsIgnoreCase("")) {
                Toast.makeText(LoginActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                String response = responseServer_signup;
                try {
                    JSONObject jObject = new JSONObject(response);
                    // All three keys must exist, or getString throws JSONException and control
                    // falls to the generic toast below. Only status_code, compared as the string
                    // "200", decides success; status is only logged.
                    String Status = jObject.getString("status");
                    String statuscode = jObject.getString("status_code");
                    String statusmsg = jObject.getString("statusMessage");

                    Log.d("status", "" + Status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());

                    if (statuscode.equalsIgnoreCase("200")) {

                        // After a successful signup, the new email and password become the
                        // remembered login and saveLogin is set true, so the login form can
                        // prefill them later.
                        loginPrefsEditor.putBoolean("saveLogin", true);
                        loginPrefsEditor.putString("username", str_email);
                        loginPrefsEditor.putString("password", str_Password);
                        loginPrefsEditor.commit();

                        LoginObject loginObject = new LoginObject();
                        ModuleObject moduleObject = new ModuleObject();

                        // The token goes into Sessiondata immediately, before the remaining fields
                        // are read. The preference writes below start only after every field has
                        // parsed, so a missing key leaves the cache unchanged.
                        String tokenId = jObject.getString("tokenId");
                        Sessiondata.getInstance().setUser_token(tokenId);
                        JSONObject jsonobject = jObject.getJSONObject("userInfo");
                        String name = jsonobject.getString("name");
                        String mobile = jsonobject.getString("user_mobile");
                        String user_id = jsonobject.getString("user_id");
                        Sessiondata.getInstance().setLogin_userid(user_id);
                        String user_email = jsonobject.getString("user_email");
                        String profile_pic = jsonobject.getString("profile_pic");
                        // userInfo must contain a nested organization object with both name and
                        // website, or parsing ends in the catch block.
                        JSONObject organization = jsonobject.getJSONObject("organization");
                        String organization_name = organization.getString("name");
                        String organization_website = organization.getString("website");

                        String con_campaigns = jsonobject.getString("con_campaigns");
                        String con_documents = jsonobject.getString("con_documents");
                        String con_invoices = jsonobject.getString("con_invoices");
                        String con_leads = jsonobject.getString("con_leads");
                        String con_opportunities = jsonobject.getString("con_opportunities");
                        String con_orders = jsonobject.getString("con_orders");
                        String con_quotes = jsonobject.getString("con_quotes");
                        String con_service = jsonobject.getString("con_service");
                        String con_tickets = jsonobject.getString("con_tickets");
                        String user_designation = jsonobject.getString("user_designation");
                        String demo = jsonobject.getString("demo_data");

                        // The token is stored under both "status", which Autologin checks, and
                        // "token".
                        loginstatus_editor.putString("status", tokenId);
                        loginstatus_editor.putString("name", name);
                        loginstatus_editor.putString("user_mobile", mobile);
                        loginstatus_editor.putString("user_email", user_email);
                        loginstatus_editor.putString("profile_pic", profile_pic);
                        loginstatus_editor.putString("organization_name", organization_name);
                        loginstatus_editor.putString("website", organization_website);
                        loginstatus_editor.putString("token", tokenId);
                        loginstatus_editor.putString("userid", user_id);
                        loginstatus_editor.putString("con_campaigns", con_campaigns);
                        loginstatus_editor.putString("con_documents", con_documents);
                        loginstatus_editor.putString("con_invoices", con_invoices);
                        loginstatus_editor.putString("con_leads", con_leads);
                        loginstatus_editor.putString("con_opportunities", con_opportunities);
                        loginstatus_editor.putString("con_orders", con_orders);
                        loginstatus_editor.putString("con_quotes", con_quotes);
                        loginstatus_editor.putString("con_service", con_service);
                        loginstatus_editor.putString("con_tickets", con_tickets);
                        loginstatus_editor.putString("user_designation", user_designation);
                        loginstatus_editor.putString("demo", demo);

                        // dashdialog is "0" when user_mobile is empty and "1" otherwise. The same
                        // rule sets user_dash on the LoginObject below, and Autologin reads the
                        // stored value back.
                        if (mobile.isEmpty()) {
                            loginstatus_editor.putString("dashdialog", "0");
                        } else {
                            loginstatus_editor.putString("dashdialog", "1");
                        }
                        // commit writes synchronously, so the whole cache is on disk before
                        // Dashboard starts.
                        loginstatus_editor.commit();

                        moduleObject.setModule_Campaigns(con_campaigns);
                        moduleObject.setModule_Document(con_documents);
                        moduleObject.setModule_Invoice(con_invoices);
                        moduleObject.setModule_Leads(con_leads);
                        moduleObject.setModule_Opportunities(con_opportunities);
                        moduleObject.setModule_Orders(con_orders);
                        moduleObject.setModule_Quotes(con_quotes);
                        moduleObject.setModule_Service(con_service);
                        moduleObject.setModule_Tickets(con_tickets);
                        moduleObject.setDemo(demo);
                        moduleObject.setDesination(user_designation);

                        // LoginObject receives the same values just cached, so a live session and
                        // one rebuilt by Autologin carry matching fields.
                        loginObject.setUsername(name);
                        loginObject.setUser_mobile(mobile);
                        loginObject.setUser_email(user_email);
                        loginObject.setUser_organization_name(organization_name);
                        loginObject.setUser_website(organization_website);
                        loginObject.setUser_profile(profile_pic);

                        if (mobile.isEmpty()) {
                            loginObject.setUser_dash("0");
                        } else {
                            loginObject.setUser_dash("1");
                        }
                        loginObject.setUser_id(user_id);
                        Sessiondata.getInstance().setLoginObject_session(loginObject);
                        Sessiondata.getInstance().setModuleObject_session(moduleObject);

                        // Dashboard starts with the upward slide, and the server's statusMessage
                        // is shown as a toast.
                        Intent intent = new Intent(LoginActivity.this, Dashboard.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_bottom_to_top_enter, R.anim.slide_bottom_to_top_leave);
                        Toast.makeText(LoginActivity.this, statusmsg, Toast.LENGTH_LONG).show();

                    } else {
                        // Any code other than "200" clears the session token and shows the
                        // server's own message.
                        Sessiondata.getInstance().setUser_token("");
                        Toast.makeText(LoginActivity.this, statusmsg, Toast.LENGTH_LONG).show();
                        Log.d("error", "" + statusmsg.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Static nested helper that turns an InputStream into one String. Its main method demonstrates
     * it on an in-memory stream.
     */
    public static class InputStreamToStringExample {

        public static void main(String[] args) throws IOException {

            //create InputStream from String
            InputStream is = new ByteArrayInputStream("file content..blah blah".getBytes());

            // The literal's bytes are read back, printed unchanged, and followed by "Done".
            String result = getStringFromInputStream(is);

            System.out.println(result);
            System.out.println("Done");
        }

        // convert InputStream to String
        public static String getStringFromInputStream(InputStream is) {

            // Reads line by line and appends with no separators, so input "a\nb" returns "ab". An
            // IOException is printed, and whatever was read so far is returned. Closing the
            // BufferedReader in finally also closes the wrapped stream.
            BufferedReader br = null;
            StringBuilder sb = new StringBuilder();

            String line;
            try {

                br = new BufferedReader(new InputStreamReader(is));
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return sb.toString();

        }

    }

    /**
     * super.onBackPressed finishes this activity first. On API 16 and later, finishAffinity also
     * finishes the activities below it in the task that share its affinity; older releases only
     * call finish. The slide is set in both branches.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
            overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_left_to_right_leave);

        } else {
            finish();
            overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_left_to_right_leave);
        }
    }

    /**
     * Requires a password of at least 5 characters and a non-empty name, setting or clearing each
     * field's error. Both checks always run, so both errors can appear together. For example,
     * password "abcd" with name "x" returns false with only the password error set.
     */
    public boolean validate() {
        boolean valid = true;
        String error = "";
        String password = edt_pass.getText().toString();
        String name = edt_user.getText().toString();

        password.matches("[A-Za-z0-9 ]*");

        // A 4-character password fails and a 5-character one passes.
        if (password.isEmpty() || password.length() < 5) {
            valid = false;
            error = "The password must be 5-character minimum.";
        } else {
            edt_pass.setError(null);
        }

        // error stays "" when the length check passes, so setError with a message only runs after
        // a failure.
        if (error.length() != 0) {
            edt_pass.setError(error);
        }

        if (name.toString().length() == 0) {
            edt_user.setError("First name should not be empty");
            valid = false;
        } else {
            edt_user.setError(null);
        }

        return valid;
    }

    private String getPostDataString(HashMap<String, String> paramss) throws UnsupportedEncodingException {
        StringBuilder Result = new StringBuilder();
        // The flag suppresses the "&" before the first pair only.
        boolean first = true;
        for (Map.Entry<String, String> entry : paramss.entrySet()) {
            if (first)
                first = false;
            else
                Result.append("&");

            Result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            Result.append("=");
            Result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return Result.toString();
    }


    /**
     * Logs in with the values captured by the submit handler. It uses the same request and reply
     * handling as Asyncsignup, but posts only email, password and android_id to the login
     * endpoint. It leaves the remembered credentials alone, since the click handler has already
     * saved or cleared them.
     */
    public class Asynclogin extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            ProgressBar.showCommonProgressDialog(LoginActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url = null;
            HashMap<String, String> postDataParams = new HashMap<>();
            // The identifier typed in the email field is sent under the key "email".
            postDataParams.put("email", str_UserName);
            postDataParams.put("password", str_Password);
            postDataParams.put("android_id", device_id);
            HttpURLConnection conn = null;
            try {
                url = new URL("https://service-api.example/API/Rest/login");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");

                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    String line;
                    StringBuilder reply = new StringBuilder();
                    while ((line = in.readLine()) != null) {
                        reply.append(line);
                    }
                    in.close();
                    responseServer = reply.toString();
                } else {
                    responseServer = "";
                }
            } catch (SocketTimeoutException | ConnectTimeoutException e) {
                responseServer = "";
            } catch (Exception e) {
                e.printStackTrace();
                responseServer = "";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.dismiss();
            // "" covers a non-200 status, a timeout and any other exception, all reported with the
            // generic Sessiondata message.
            if (responseServer.equalsIgnoreCase("")) {
                Toast.makeText(LoginActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                String response = responseServer;
                // Both objects are created up front but are only filled and published when the
                // status code is "200".
                LoginObject loginObject = new LoginObject();
                ModuleObject moduleObject = new ModuleObject();
                try {
                    JSONObject jObject = new JSONObject(response);
                    String Status = jObject.getString("status");
                    String statuscode = jObject.getString("status_code");
                    String statusmsg = jObject.getString("statusMessage");

                    Log.d("status", "" + Status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());

                    if (statuscode.equalsIgnoreCase("200")) {

                        // As in signup, the token reaches Sessiondata before the other fields are
                        // parsed. The cache commit below happens only after all of them have been
                        // read.
                        String tokenId = jObject.getString("tokenId");
                        Sessiondata.getInstance().setUser_token(tokenId);
                        JSONObject jsonobject = jObject.getJSONObject("userInfo");
                        String name = jsonobject.getString("name");
                        String mobile = jsonobject.getString("user_mobile");
                        String user_id = jsonobject.getString("user_id");
                        Sessiondata.getInstance().setLogin_userid(user_id);
                        String user_email = jsonobject.getString("user_email");
                        String profile_pic = jsonobject.getString("profile_pic");
                        JSONObject organization = jsonobject.getJSONObject("organization");
                        String organization_name = organization.getString("name");
                        String organization_website = organization.getString("website");

                        String con_campaigns = jsonobject.getString("con_campaigns");
                        String con_documents = jsonobject.getString("con_documents");
                        String con_invoices = jsonobject.getString("con_invoices");
                        String con_leads = jsonobject.getString("con_leads");
                        String con_opportunities = jsonobject.getString("con_opportunities");
                        String con_orders = jsonobject.getString("con_orders");
                        String con_quotes = jsonobject.getString("con_quotes");
                        String con_service = jsonobject.getString("con_service");
                        String con_tickets = jsonobject.getString("con_tickets");
                        String user_designation = jsonobject.getString("user_designation");
                        String demo = jsonobject.getString("demo_data");

                        // The cache layout matches what Asyncsignup writes and what Autologin
                        // reads, so any key change must be made in all three places.
                        loginstatus_editor.putString("status", tokenId);
                        loginstatus_editor.putString("name", name);
                        loginstatus_editor.putString("user_mobile", mobile);
                        loginstatus_editor.putString("user_email", user_email);
                        loginstatus_editor.putString("profile_pic", profile_pic);
                        loginstatus_editor.putString("organization_name", organization_name);
                        loginstatus_editor.putString("website", organization_website);
                        loginstatus_editor.putString("token", tokenId);
                        loginstatus_editor.putString("userid", user_id);
                        loginstatus_editor.putString("con_campaigns", con_campaigns);
                        loginstatus_editor.putString("con_documents", con_documents);
                        loginstatus_editor.putString("con_invoices", con_invoices);
                        loginstatus_editor.putString("con_leads", con_leads);
                        loginstatus_editor.putString("con_opportunities", con_opportunities);
                        loginstatus_editor.putString("con_orders", con_orders);
                        loginstatus_editor.putString("con_quotes", con_quotes);
                        loginstatus_editor.putString("con_service", con_service);
                        loginstatus_editor.putString("con_tickets", con_tickets);
                        loginstatus_editor.putString("user_designation", user_designation);
                        loginstatus_editor.putString("demo", demo);

                        if (mobile.isEmpty()) {
                            loginstatus_editor.putString("dashdialog", "0");
                        } else {
                            loginstatus_editor.putString("dashdialog", "1");
                        }
                        loginstatus_editor.commit();

                        moduleObject.setModule_Campaigns(con_campaigns);
                        moduleObject.setModule_Document(con_documents);
                        moduleObject.setModule_Invoice(con_invoices);
                        moduleObject.setModule_Leads(con_leads);
                        moduleObject.setModule_Opportunities(con_opportunities);
                        moduleObject.setModule_Orders(con_orders);
                        moduleObject.setModule_Quotes(con_quotes);
                        moduleObject.setModule_Service(con_service);
                        moduleObject.setModule_Tickets(con_tickets);
                        moduleObject.setDemo(demo);
                        moduleObject.setDesination(user_designation);

                        loginObject.setUsername(name);
                        loginObject.setUser_mobile(mobile);
                        loginObject.setUser_email(user_email);
                        loginObject.setUser_organization_name(organization_name);
                        loginObject.setUser_website(organization_website);
                        loginObject.setUser_profile(profile_pic);

                        if (mobile.isEmpty()) {
                            loginObject.setUser_dash("0");
                        } else {
                            loginObject.setUser_dash("1");
                        }
                        loginObject.setUser_id(user_id);
                        Sessiondata.getInstance().setLoginObject_session(loginObject);
                        Sessiondata.getInstance().setModuleObject_session(moduleObject);

                        Intent intent = new Intent(LoginActivity.this, Dashboard.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_bottom_to_top_enter, R.anim.slide_bottom_to_top_leave);
                        Toast.makeText(LoginActivity.this, statusmsg, Toast.LENGTH_LONG).show();

                    } else {
                        // Reads statusMessage again; it holds the same value as statusmsg above.
                        String statusMessage = jObject.getString("statusMessage");
                        Sessiondata.getInstance().setUser_token("");
                        Toast.makeText(LoginActivity.this, statusMessage, Toast.LENGTH_LONG).show();
                        Log.d("error", "" + statusMessage.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public boolean emial_validate_only() {
        boolean valid = true;
        String email = edt_email.getText().toString();
        String password = edt_pass.getText().toString();


        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edt_email.setError("Enter a valid email address");
            valid = false;
        } else {
            edt_email.setError(null);
        }

        if (password.isEmpty()) {
            edt_pass.setError("Your password is empty.");
            valid = false;
        }
        return valid;
    }

    /**
     * Creates an SSLContext for protocol "SSL" with null key and trust managers, which makes JSSE
     * fall back to its default ones. Its socket factory then becomes the default for every
     * HttpsURLConnection opened afterwards in the process. Exceptions propagate to the caller in
     * onCreate.
     */
    public void doTrustToCertificates() throws Exception {
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, null,
                new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    /**
     * Loads "regId" from the "ah_firebase" preferences. A missing or empty value becomes "", so
     * device_id is never null after this call.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        if (!TextUtils.isEmpty(regId)) {
            device_id = regId;
        } else {
            device_id = "";
        }
    }

    /**
     * Replays the entrance animation each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        layout_us.startAnimation(versionAnim);
        layout_use.startAnimation(versionAnim);

        // The same receiver is registered twice, once per action, so a single instance handles
        // both broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        // LocalBroadcastManager.unregisterReceiver removes every filter registered for the
        // receiver, so this one call undoes both registrations made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
}
