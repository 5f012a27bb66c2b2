/*
 * Runs a password-reset request in two steps that share state through fields. The click handler
 * trims and checks the email, stores it in str_email and starts AsyncForget. The task shows the
 * shared progress dialog, posts the email on a background thread and keeps the reply in
 * responseServer. Back on the UI thread it hides the progress, shows the reply's message and, only
 * on status 200, hands the email to the session and returns to the login screen.
 */
package alsanor.com.service.initial;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.others.ProgressBar;
import alsanor.com.service.utils.HttpPost;

/**
 * Forgot password: posts the typed email to forgotPassword and shows the server's message. On
 * success the login screen is brought back with the email filled in (Sessiondata signup_validate,
 * username, password, which LoginActivity reads in onCreate).
 */
public class ForgetActivity extends AppCompatActivity {

    EditText edt_email;
    Button btn_send;
    /**
     * str_email is written on the UI thread before execute and read in doInBackground;
     * responseServer is written in the background and read in onPostExecute.
     */
    String str_email;
    String responseServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_forget_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_lead);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Forgot Password");
        // The navigation icon only closes this screen, returning to whatever is beneath it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edt_email = (EditText) findViewById(R.id.edt_email);
        btn_send = (Button) findViewById(R.id.btn_send);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so surrounding spaces neither fail the pattern check nor reach the
                // server.
                str_email = edt_email.getText().toString().trim();
                // Checks run in order, empty first, then Android's email pattern; e.g. "a@b" fails
                // the second, since the pattern needs a dot-separated domain.
                if (str_email.equalsIgnoreCase("")) {
                    Toast.makeText(ForgetActivity.this, "Please enter email id !", Toast.LENGTH_LONG).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(str_email).matches()) {
                    Toast.makeText(ForgetActivity.this, "Please enter a valid email id !", Toast.LENGTH_LONG).show();
                } else {
                    // A new task on each tap, since an AsyncTask instance can run only once.
                    new AsyncForget().execute();
                }
            }
        });
    }

    /**
     * An inner class, so it reaches the activity's fields and uses the activity as context.
     */
    public class AsyncForget extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            ProgressBar.showCommonProgressDialog(ForgetActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The server reads the address under the form key email.
            HashMap<String, String> postDataParams = new HashMap<>();
            postDataParams.put("email", str_email);
            responseServer = HttpPost.post("https://service-api.example/API/Rest/forgotPassword", postDataParams);
            return responseServer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Hidden before any branch, so it closes on the empty, parsed and failing paths alike.
            ProgressBar.dismiss();
            // An empty reply shows the session's stored message and stops here.
            if (responseServer.equalsIgnoreCase("")) {
                Toast.makeText(ForgetActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject jObject = new JSONObject(responseServer);
                // getString throws JSONException when either key is missing, which skips the toast
                // and the navigation; the exception is only printed.
                String statuscode = jObject.getString("status_code");
                String statusmsg = jObject.getString("statusMessage");
                // Shown whatever the status, before the success check.
                Toast.makeText(ForgetActivity.this, statusmsg, Toast.LENGTH_LONG).show();

                // getString turns a numeric 200 into "200" too, so either form in the reply
                // matches.
                if (statuscode.equalsIgnoreCase("200")) {
                    Sessiondata.getInstance().setUsername(str_email);
                    // The password is cleared so the login form gets the email alone.
                    Sessiondata.getInstance().setPassword("");
                    Sessiondata.getInstance().setSignup_validate(1);

                    // CLEAR_TOP finishes the login screen below and starts it again, so its
                    // onCreate fills in the email.
                    Intent a = new Intent(ForgetActivity.this, LoginActivity.class);
                    a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(a);
                    // Removes this screen so going back from login does not return here.
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
