/*
 * Shows the stored profile in editable fields and sends changes to name and mobile to the server.
 * onCreate fills the fields from the prefs file; the save button checks the name, copies name and
 * mobile into fields and starts AsyncProfileUpdate. The task posts them with the session token in
 * the background. Back on the UI thread it parses the reply and, on status 200, writes the
 * returned details to the prefs, to a new session LoginObject and to the fields. The prefs handle
 * and the str_ fields are shared between the activity and the task.
 */
package alsanor.com.service.initial;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.LoginObject;
import alsanor.com.service.others.ProgressBar;
import alsanor.com.service.utils.HttpPost;

/**
 * The user's profile: name, email, mobile and organization from the login kept in
 * "loginPrefs_status". Name and mobile can be changed; save posts profileUpdate and keeps the
 * returned userInfo in the prefs and the session's LoginObject, as LoginActivity does at login.
 */
public class ProfileUpdate extends AppCompatActivity {

    /**
     * Email and organization are shown but never sent; only name and mobile go to the server.
     */
    EditText edt_name, edt_email, edt_mobile, edt_organization;
    Button btn_save;
    /**
     * Opened in onCreate and reused by the task for writing, so reads and writes go to the same
     * file.
     */
    SharedPreferences loginstatus;
    /**
     * Set on the UI thread before the task starts and read in doInBackground.
     */
    String str_name, str_mobile;
    String responseServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_profile_update);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_lead);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Profile");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_organization = (EditText) findViewById(R.id.edt_organization);
        btn_save = (Button) findViewById(R.id.btn_save);

        loginstatus = getSharedPreferences("loginPrefs_status", MODE_PRIVATE);
        // Each missing key shows as empty text, e.g. when no user_mobile has been stored yet.
        edt_name.setText(loginstatus.getString("name", ""));
        edt_email.setText(loginstatus.getString("user_email", ""));
        edt_mobile.setText(loginstatus.getString("user_mobile", ""));
        edt_organization.setText(loginstatus.getString("organization_name", ""));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both are trimmed, but only the name is required; the mobile may be left empty.
                str_name = edt_name.getText().toString().trim();
                str_mobile = edt_mobile.getText().toString().trim();
                if (str_name.equalsIgnoreCase("")) {
                    Toast.makeText(ProfileUpdate.this, "Please enter the name !", Toast.LENGTH_LONG).show();
                } else {
                    new AsyncProfileUpdate().execute();
                }
            }
        });
    }

    public class AsyncProfileUpdate extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            ProgressBar.showCommonProgressDialog(ProfileUpdate.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> postDataParams = new HashMap<>();
            // A null token is replaced before it is put in the map, so the request always carries
            // a tokenId entry.
            String token = Sessiondata.getInstance().getUser_token();
            postDataParams.put("tokenId", token == null ? "" : token);
            postDataParams.put("name", str_name);
            postDataParams.put("mobile", str_mobile);
            responseServer = HttpPost.post("https://service-api.example/API/Rest/profileUpdate", postDataParams);
            return responseServer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Hidden first so it closes on every path below.
            ProgressBar.dismiss();
            // An empty reply shows the session's stored message and leaves the fields as typed.
            if (responseServer.equalsIgnoreCase("")) {
                Toast.makeText(ProfileUpdate.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject jObject = new JSONObject(responseServer);
                String statuscode = jObject.getString("status_code");
                String statusmsg = jObject.getString("statusMessage");

                // Only a 200 reply updates anything; any other status just shows its message at
                // the end.
                if (statuscode.equalsIgnoreCase("200")) {
                    // Any missing key here, including the organization or its name or website,
                    // throws before the prefs are touched, so a partial reply changes nothing and
                    // shows no toast.
                    JSONObject jsonobject = jObject.getJSONObject("userInfo");
                    String name = jsonobject.getString("name");
                    String mobile = jsonobject.getString("user_mobile");
                    String user_id = jsonobject.getString("user_id");
                    String user_email = jsonobject.getString("user_email");
                    String profile_pic = jsonobject.getString("profile_pic");
                    // organization is a nested object; its name and website are stored as
                    // organization_name and website.
                    JSONObject jsonobject1 = jsonobject.getJSONObject("organization");
                    String organization_name = jsonobject1.getString("name");
                    String organization_website = jsonobject1.getString("website");

                    // Uses the same keys onCreate reads, so this screen and later starts see the
                    // new values.
                    SharedPreferences.Editor loginstatus_editor = loginstatus.edit();
                    loginstatus_editor.putString("name", name);
                    loginstatus_editor.putString("user_mobile", mobile);
                    loginstatus_editor.putString("user_email", user_email);
                    loginstatus_editor.putString("profile_pic", profile_pic);
                    loginstatus_editor.putString("organization_name", organization_name);
                    loginstatus_editor.putString("website", organization_website);
                    loginstatus_editor.putString("userid", user_id);
                    // dashdialog becomes "0" when the returned mobile is empty and "1" otherwise;
                    // the LoginObject below gets the same value.
                    loginstatus_editor.putString("dashdialog", mobile.isEmpty() ? "0" : "1");
                    // commit writes the file before returning, so the values are stored before the
                    // session object is rebuilt.
                    loginstatus_editor.commit();

                    // A new object replaces the session's; only the fields set below are filled on
                    // it.
                    LoginObject loginObject = new LoginObject();
                    loginObject.setUsername(name);
                    loginObject.setUser_mobile(mobile);
                    loginObject.setUser_email(user_email);
                    loginObject.setUser_organization_name(organization_name);
                    loginObject.setUser_website(organization_website);
                    loginObject.setUser_profile(profile_pic);
                    loginObject.setUser_dash(mobile.isEmpty() ? "0" : "1");
                    loginObject.setUser_id(user_id);
                    Sessiondata.getInstance().setLoginObject_session(loginObject);

                    // The fields then show what the server returned rather than what was typed.
                    edt_name.setText(name);
                    edt_mobile.setText(mobile);
                    edt_email.setText(user_email);
                    edt_organization.setText(organization_name);
                }
                // Reached for any status that parsed, after the update, so the message shows
                // whether or not anything changed.
                Toast.makeText(ProfileUpdate.this, statusmsg, Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                // A malformed reply is only logged; the user sees no message.
                e.printStackTrace();
            }
        }
    }
}
