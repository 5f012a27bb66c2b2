/*
 * Fetches one service report from a REST endpoint when the screen opens and shows its values in
 * the form's text fields. onCreate binds the fields and, if a network is connected, starts
 * Asynviewservice. That task blocks touch input, POSTs the session's token and report id as a form
 * body built by getPostDataString, and stores the reply in responseServer_add. Back on the UI
 * thread, onPostExecute restores touch, parses the JSON and copies the report values into the
 * EditTexts, or shows the session's toast message when the reply is empty. call_asyntask is shared
 * state that keeps onCreate from starting a fetch while one is running.
 */
package alsanor.com.service.tickets;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;

public class ServiceReportViewpage extends AppCompatActivity{
    String title = "View Service Report";
    ProgressBar mprogressBar;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute; it holds the raw
     * reply, or an empty string after any failure.
     */
    String responseServer_add;
    FloatingActionButton fabbutton;
    EditText edt_out_time, edt_in_time, edt_reportno, edt_sparecost, edt_servicechrg, travel_expanse, edt_obser, edt_solution,edt_service,edt_status,edt_payment;
    /**
     * Cleared in onPreExecute and set again in onPostExecute, so onCreate only starts a fetch when
     * none is in flight.
     */
    Boolean call_asyntask = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_viewpager);
        Toolbar mToolbar = findViewById(R.id.toolbar_lead);
        mToolbar.setBackgroundColor(Color.parseColor("#f0785a"));

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(title);
        fabbutton = findViewById(R.id.fabbutton);

        mprogressBar = findViewById(R.id.progress_bar_id);
        edt_reportno = findViewById(R.id.edt_reportno);
        edt_in_time = findViewById(R.id.edt_in_time);
        edt_out_time = findViewById(R.id.edt_out_time);
        edt_sparecost = findViewById(R.id.edt_sparecost);
        edt_servicechrg = findViewById(R.id.edt_servicechrg);
        travel_expanse = findViewById(R.id.travel_expanse);
        edt_obser = findViewById(R.id.edt_obser);
        edt_solution = findViewById(R.id.edt_solution);
        edt_service = findViewById(R.id.edt_service);
        edt_status = findViewById(R.id.edt_status);
        edt_payment = findViewById(R.id.edt_payment);

        // With no connection no request is made, the fields keep their layout contents, and a
        // toast is the only feedback.
        if (checkInternetConenction()) {
            if (call_asyntask == true) {
                new Asynviewservice().execute();
            }

        } else {
            Toast.makeText(ServiceReportViewpage.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }


    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           // The toolbar's navigation icon closes this screen the same way the back button does.
           finish();
        }
    });

    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            return true;
        } else {

            return false;
        }
    }
    /**
     * Runs the request off the UI thread; the reply reaches onPostExecute both as the returned
     * string and through responseServer_add.
     */
    public class Asynviewservice extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            call_asyntask = false;
            // Making the window untouchable stops input while loading; onPostExecute clears the
            // flag again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = "https://crm.example/APIService/Rest/serviceReprtDetails";

            HttpURLConnection conn = null;
            HashMap<String, String> map = new HashMap<String, String>();
            // Both values are read from the Sessiondata singleton, so the token and report id must
            // be stored there before this screen opens.
            map.put("tokenId", Sessiondata.getInstance().getUser_token());
            map.put("id", Sessiondata.getInstance().getService_report_ID());

            try {
                URL url1 = new URL(url);
                conn = (HttpURLConnection) url1
                        .openConnection();
                // Connect and read each wait up to 15000 ms; a timeout lands in the first catch
                // and yields an empty reply.
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The body must be written before getResponseCode, which sends the request;
                // flushing and closing the writer first makes sure the whole form is sent.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(map));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                // Any status other than 200 is handled like a failure and becomes an empty reply.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    // Every line is kept, so a reply laid out over several lines parses whole.
                    StringBuilder reply = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_add = reply.toString();
                } else {
                    responseServer_add = "";
                }
            } catch (SocketTimeoutException | ConnectTimeoutException e) {
                responseServer_add = "";
            } catch (Exception e) {
                // All other errors are logged and also mapped to an empty reply, so onPostExecute
                // handles every failure along one path.
                e.printStackTrace();
                responseServer_add = "";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }

            return responseServer_add;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Fetching is re-enabled and touch released before the result is examined, so the
            // screen becomes usable on success and on failure alike.
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // The field and s hold the same value here, because doInBackground returns the field.
            if (responseServer_add.equalsIgnoreCase("")) {
                Toast.makeText(ServiceReportViewpage.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }
            else
            {
                Log.d("Lead",""+responseServer_add.toString());

                try {

                    // getString throws JSONException if status or status_code is missing, which
                    // skips every field update.
                    JSONObject jsonObject = new JSONObject(s);

                    String status = jsonObject.getString("status");
                    String status_code = jsonObject.getString("status_code");
                    Log.d("status",""+status.toString());
                    Log.d("statuscode",""+status_code.toString());
                    // org.json's getString turns a numeric 200 into "200", so a numeric or a
                    // string status code both match.
                    if (status_code.equalsIgnoreCase("200")) {

                        // All values are read before any field is set, so one missing key makes
                        // getString throw and leaves every field unchanged.
                        JSONObject services = jsonObject.getJSONObject("serviceReprt");

                        String service_report_no = services.getString("service_report_no");
                        String arrival_time = services.getString("arrival_time");
                        String end_time = services.getString("end_time");
                        String owner = services.getString("owner");
                        String status_name = services.getString("status_name");
                        String spares_cost = services.getString("spares_cost");
                        String service_charge = services.getString("service_charge");
                        String case_type = services.getString("case_type");
                        String travel_expense = services.getString("travel_expense");
                        String observation = services.getString("observation");
                        String solution = services.getString("solution");


                        edt_reportno.setText(service_report_no);
                        edt_in_time.setText(arrival_time);
                        edt_out_time.setText(end_time);
                        // owner is shown in the service field, and below, case_type in the payment
                        // field.
                        edt_service.setText(owner);
                        edt_status.setText(status_name);
                        edt_sparecost.setText(spares_cost);
                        edt_servicechrg.setText(service_charge);
                        edt_payment.setText(case_type);
                        travel_expanse.setText(travel_expense);
                        edt_obser.setText(observation);
                        edt_solution.setText(solution);

                    }

                } catch (JSONException e) {
                // A malformed reply leaves the fields as they were and shows the failure message.
                e.printStackTrace();
                Toast.makeText(ServiceReportViewpage.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Builds a form body by URL-encoding each key and value in UTF-8, writing them as key=value
     * and joining pairs with &. The first flag keeps the body from starting with &. For example,
     * tokenId "a b" and id "7" give tokenId=a+b&id=7, though HashMap iteration may put the pairs
     * in either order.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
