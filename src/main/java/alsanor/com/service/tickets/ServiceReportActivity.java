/*
 * Shows a form for filing a service report against the ticket held in the session. On creation it
 * posts the session token to fetch option lists, parses the "settings" JSON into Add_lead_object
 * entries, and senddata_spinner fills the status, payment and engineer spinners from them.
 * Pressing the floating button copies every field into the str_ fields, checks that a report
 * number is present, and starts Asynservicesubmit, which posts everything and closes the screen
 * when the server answers "200". The call_asyntask flag and a touch-blocking window flag stop a
 * second request from starting while one is running, and both time pickers share one Calendar.
 */
package alsanor.com.service.tickets;

import android.app.TimePickerDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.Add_lead_data;
import alsanor.com.service.object.Add_lead_object;

public class ServiceReportActivity extends AppCompatActivity {


    /**
     * The two response fields hold the whole matching HTTP body, or "" after a failure;
     * each onPostExecute reads its field directly rather than its result argument, which carries
     * the same value.
     */
    String responseServer_add, responseServer_submit, title = "Add Service Report";
    /**
     * Gate shared by both AsyncTasks: cleared in onPreExecute and set again in onPostExecute, so a
     * button press during a request is ignored instead of starting a parallel task.
     */
    Boolean call_asyntask = true;
    /**
     * Rebuilt from the "settings" response; each element pairs one field key, such as
     * "case_status", with its list of id/name options.
     */
    ArrayList<Add_lead_object> settings_array = new ArrayList<>();
    /**
     * Each name list is parallel to its _ID list: a spinner shows names, and the ID at the same
     * index is what gets submitted.
     */
    ArrayList<String> categories_status, categories_status_ID, categories_mode, categories_mode_ID,
            categories_assignedto, categories_assignedto_ID;
    /**
     * Spinner positions from the listeners, used as indexes into the _ID lists when submitting; 0
     * is the first entry.
     */
    int status_ID=0, mode_ID=0, assignedto_ID=0;
    FloatingActionButton fabbutton;
    EditText edt_reportno, edt_in_time, edt_out_time, edt_sparecost, edt_servicechrg, edt_obser, edt_solution, travel_expanse;
    /**
     * Snapshots taken on the main thread in validationallfields and read later by
     * Asynservicesubmit on its background thread, so that thread never touches the views.
     */
    String str_reportno, str_serviceeng, str_intime, str_outtime, str_status,
            str_sparecost, str_servicechrg, str_payment, str_obser, str_solution, str_expanse;
    ProgressBar mprogressBar;
    Spinner spinner_serviceeng, spinner_status, spinner_payment;


    /**
     * One Calendar shared by both time pickers, so whichever time was set last becomes the
     * starting time of the next picker.
     */
    Calendar dateTime = Calendar.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or each lookup returns
        // null.
        setContentView(R.layout.servicereportactivity);

        final Toolbar mtoolbar = findViewById(R.id.toolbar_lead);
        mtoolbar.setBackgroundColor(Color.parseColor("#f0785a"));
        setSupportActionBar(mtoolbar);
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
        spinner_serviceeng = findViewById(R.id.spinner_serviceeng);
        spinner_status = findViewById(R.id.spinner_status);
        spinner_payment = findViewById(R.id.spinner_payment);

        // Option lists are requested at once; with no network the spinners keep the empty adapters
        // set up below and the screen does not retry by itself.
        if (checkInternetConenction()) {
            if (call_asyntask)
                new Asynaddservice().execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        //If start time clicked
        edt_in_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInTime();
            }
        });

        //If end time clicked
        edt_out_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateOutTime();
            }
        });


        // Starts each spinner with an empty adapter so it exists before the options arrive;
        // senddata_spinner later replaces these lists and adapters, while the listeners set here
        // stay attached.
        categories_status = new ArrayList<>();
        categories_status_ID = new ArrayList<>();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, categories_status);
        dataAdapter.setDropDownViewResource(R.layout.spinner_addlead_status);
        spinner_status.setAdapter(dataAdapter);
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK); // you can set color here
                // Position i indexes categories_status_ID, so the status that gets submitted is
                // the ID at the position the user chose.
                status_ID = i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        categories_mode = new ArrayList<>();
        categories_mode_ID = new ArrayList<>();
        ArrayAdapter<String> dataAdapter_mode = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, categories_mode);
        dataAdapter_mode.setDropDownViewResource(R.layout.spinner_addlead_status);
        spinner_payment.setAdapter(dataAdapter_mode);
        spinner_payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK); // you can set color here
                // mode_ID is recorded, but the submit reads the payment spinner's selected text
                // instead.
                mode_ID=i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        categories_assignedto = new ArrayList<>();
        categories_assignedto_ID = new ArrayList<>();
        ArrayAdapter<String> dataAdapter_assignedto = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, categories_assignedto);
        dataAdapter_assignedto.setDropDownViewResource(R.layout.spinner_addlead_status);
        spinner_serviceeng.setAdapter(dataAdapter_assignedto);
        spinner_serviceeng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_black)); // you can set color here
                // Position into categories_assignedto_ID; senddata_spinner also sets this directly
                // when it preselects the logged-in user.
                assignedto_ID = i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Hide the keyboard and submit the report
        fabbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the focused view's window token can close the soft keyboard; with nothing
                // focused there is no keyboard to hide.
                View view1 = ServiceReportActivity.this.getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                validationallfields();
            }
        });

    }

    /**
     * Copies every input into the str_ fields, then starts the submit task if a report number was
     * typed and the network is up. Both ID lookups give "" when the _ID lists were not filled by
     * senddata_spinner.
     */
    private void validationallfields() {

        str_reportno = edt_reportno.getText().toString();
        str_intime = edt_in_time.getText().toString();
        str_outtime = edt_out_time.getText().toString();
        str_sparecost = edt_sparecost.getText().toString();
        str_servicechrg = edt_servicechrg.getText().toString();
        str_expanse = travel_expanse.getText().toString();
        str_obser = edt_obser.getText().toString();
        str_solution = edt_solution.getText().toString();
        // Converts the chosen engineer and status positions into server IDs through the parallel
        // lists; a list left empty because the options did not load gives "".
        str_serviceeng = categories_assignedto_ID.isEmpty() ? "" : categories_assignedto_ID.get(assignedto_ID).toString();
        str_status = categories_status_ID.isEmpty() ? "" : categories_status_ID.get(status_ID).toString();
        // Unlike the other two spinners, payment sends the shown name, not an ID.
        str_payment = spinner_payment.getSelectedItem() == null ? "" : spinner_payment.getSelectedItem().toString();

        // The report number is the only required field; times, costs and texts are sent as typed,
        // even when empty.
        if (str_reportno.equalsIgnoreCase("")) {
            Toast.makeText(ServiceReportActivity.this, "Please enter the report no !", Toast.LENGTH_LONG).show();
        } else {

            if (checkInternetConenction()) {
                if (call_asyntask)
                    new Asynservicesubmit().execute();
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Moves the parsed settings into the spinners by matching each field key case-insensitively:
     * "case_status" feeds status, "mode" feeds payment and "user_id" feeds the engineer list. Keys
     * it does not know are ignored.
     */
    private void senddata_spinner() {

        int size = settings_array.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                String lead_field_name = settings_array.get(i).getLead_field_name();
                if (lead_field_name.equalsIgnoreCase("case_status")) {

                    int sizearr = settings_array.get(i).getAdd_lead_datas().size();
                    // An empty option list is skipped, so the spinner keeps its previous adapter
                    // and lists rather than being cleared.
                    if (sizearr != 0) {
                        categories_status = new ArrayList<>();
                        categories_status_ID = new ArrayList<>();
                        for (int j = 0; j < sizearr; j++) {
                            categories_status.add(settings_array.get(i).getAdd_lead_datas().get(j).getName());
                            categories_status_ID.add(settings_array.get(i).getAdd_lead_datas().get(j).getId());
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                this, android.R.layout.simple_spinner_item, categories_status);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_status.setAdapter(dataAdapter);
                    }
                } else if (lead_field_name.equalsIgnoreCase("mode")) {

                    int sizearr = settings_array.get(i).getAdd_lead_datas().size();
                    if (sizearr != 0) {
                        categories_mode = new ArrayList<>();
                        categories_mode_ID = new ArrayList<>();
                        for (int j = 0; j < sizearr; j++) {
                            categories_mode.add(settings_array.get(i).getAdd_lead_datas().get(j).getName());
                            categories_mode_ID.add(settings_array.get(i).getAdd_lead_datas().get(j).getId());
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                this, android.R.layout.simple_spinner_item, categories_mode);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_payment.setAdapter(dataAdapter);
                    }
                } else if (lead_field_name.equalsIgnoreCase("user_id")) {
                    // The engineer list is rebuilt even when empty, and it preselects the entry
                    // whose ID equals the logged-in user's ID. If several match, the last one
                    // wins; if none match, position 0 stays selected.
                    int sizearr = settings_array.get(i).getAdd_lead_datas().size();
                    int position = 0;
                    categories_assignedto = new ArrayList<>();
                    categories_assignedto_ID = new ArrayList<>();
                    for (int j = 0; j < sizearr; j++) {
                        categories_assignedto.add(settings_array.get(i).getAdd_lead_datas().get(j).getName());
                        categories_assignedto_ID.add(settings_array.get(i).getAdd_lead_datas().get(j).getId());
                        // Example: with IDs "4","9","12" and login ID "9", j = 1 sets both
                        // assignedto_ID and the selection to the second entry.
                        if (settings_array.get(i).getAdd_lead_datas().get(j).getId().equalsIgnoreCase(Sessiondata.getInstance().getLogin_userid())) {
                            assignedto_ID = j;
                            position = j;
                        }
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            this, android.R.layout.simple_spinner_item, categories_assignedto);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                    spinner_serviceeng.setAdapter(dataAdapter);
                    // With animate false the chosen row is laid out at once and the listener runs
                    // after that, so it finds the row as child 0 (the host, Robolectric, calls it
                    // at once from setSelection(int), before the spinner has any row).
                    spinner_serviceeng.setSelection(position, false);
                }
            }
        }
    }


    //To check internet connection
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Check for network connections
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        // Returns true only when there is an active network that reports itself connected; with no
        // default network the info is null and the result is false.
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }


    //Creating the data according to the api format
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {

        // Builds an x-www-form-urlencoded body by joining URL-encoded key=value pairs with "&".
        // Example: {"tokenId":"a b","status":"3"} gives "tokenId=a+b&status=3", or the same pairs
        // in the other order.
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // HashMap iteration order is not fixed, so the order of the pairs can vary and only the
        // names identify each value.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            // Keys and values are each encoded as UTF-8 so that "&", "=" and spaces inside values
            // cannot break the pair format.
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }


    //To add the service report initial data info
    public class Asynaddservice extends AsyncTask<Void, Void, String> {

        /**
         * Fetches the option lists. Flipping the gate here runs on the main thread inside
         * execute(), so it is already cleared before any later click can be handled.
         */
        @Override
        protected void onPreExecute() {
            call_asyntask = false;
            // Blocks all touches on the window until onPostExecute clears the flag, so the form
            // cannot be used while its options are loading.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... params) {

            HashMap<String, String> param = new HashMap<>();
            // The only parameter of this request is the session token.
            param.put("tokenId", Sessiondata.getInstance().getUser_token());

            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm-api.example/ServiceApi/Rest/addServiceReprt");
                conn = (HttpURLConnection) url.openConnection();
                // Both connecting and each read wait at most 15000 ms, so a stalled server ends up
                // on the empty-response path instead of hanging.
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                // setDoOutput(true) lets the request carry the form body written below.
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                writer.write(getPostDataString(param));

                writer.flush();
                writer.close();
                os.close();

                // getResponseCode finishes sending the request and waits for the status line; any
                // status other than 200 counts as a failure.
                int responseCode = conn.getResponseCode();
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
                    // A non-200 answer is turned into "", the same signal used for timeouts and
                    // every other exception.
                    responseServer_add = "";
                }
            } catch (SocketTimeoutException e) {
                responseServer_add = "";
            } catch (ConnectTimeoutException e) {
                responseServer_add = "";
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a malformed URL or an I/O error, goes to the empty-string
                // path and the generic toast.
                responseServer_add = "";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_add;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Re-opens the gate and restores touch input whatever the outcome, so the user is
            // never left with a frozen screen.
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // An empty response means the request failed; the message shown is the generic one
            // stored in the session.
            if (responseServer_add.equalsIgnoreCase("")) {
                Toast.makeText(ServiceReportActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();

            } else {
                Log.d("Lead", "" + responseServer_add.toString());
                String jsonRespString = responseServer_add;
                JSONObject jObj;
                try {
                    jObj = new JSONObject(jsonRespString);

                    String status = jObj.getString("status");
                    String statuscode = jObj.getString("status_code");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());

                    // The status code is compared as text, so a numeric 200 in the JSON also
                    // matches once getString turns it into "200".
                    if (statuscode.equalsIgnoreCase("200")) {
                        // The old settings are replaced, not merged, so a key missing from the new
                        // response is dropped.
                        settings_array = new ArrayList();
                        ArrayList key_values_obj = new ArrayList();
                        JSONObject json_content_obj = jObj.getJSONObject("settings");
                        // Keys are collected first and then read in iteration order; each key
                        // becomes one Add_lead_object.
                        Iterator iterator = json_content_obj.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            key_values_obj.add(key);
                        }
                        for (int i = 0; i < key_values_obj.size(); i++) {
                            // Every settings value must be an array of objects with "id" and
                            // "name". Example: "mode":[{"id":"1","name":"Cash"}] becomes field
                            // "mode" with one option. Any other shape throws JSONException before
                            // senddata_spinner runs, so the spinners stay as they were.
                            JSONArray json_arr = json_content_obj.getJSONArray((String) key_values_obj.get(i));
                            Add_lead_object objj = new Add_lead_object();
                            objj.setLead_field_name((String) key_values_obj.get(i));
                            ArrayList<Add_lead_data> add_lead_d = new ArrayList<>();
                            for (int j = 0; j < json_arr.length(); j++) {
                                Add_lead_data add_lead_d_obj = new Add_lead_data();
                                JSONObject json_content = json_arr.getJSONObject(j);
                                String name = json_content.getString("name");
                                add_lead_d_obj.setId(json_content.getString("id"));
                                add_lead_d_obj.setName(name);
                                add_lead_d.add(add_lead_d_obj);
                            }
                            objj.setAdd_lead_datas(add_lead_d);
                            settings_array.add(objj);
                        }
                        // Spinners are updated only after every key has parsed.
                        senddata_spinner();
                    }

                } catch (JSONException e) {
                    // A parse error shows the failure message and the screen stays open.
                    e.printStackTrace();
                    Toast.makeText(ServiceReportActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    //Time picker for the field in time
    private void updateInTime() {
        // Opens a 12-hour picker set to the shared calendar's time; listener inTimeListener writes
        // the chosen time into the arrival field.
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                this,R.style.DialogTheme1,inTimeListener, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), false);
        timePickerDialog.setTitle("");
        timePickerDialog.show();
    }
    TimePickerDialog.OnTimeSetListener inTimeListener = new TimePickerDialog.OnTimeSetListener() {

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Changes the shared calendar too, so the next picker of either kind opens at this
            // time.
            dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateTime.set(Calendar.MINUTE, minute);

            // Example: 14:05 is formatted as "02 : 05 PM"; this text is what gets submitted as
            // arrival_time.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh : mm aa", Locale.US);
            String entered_time = simpleDateFormat1.format(dateTime.getTime());
            edt_in_time.setText(entered_time);

        }
    };

    //Time picker for the field out time
    private void updateOutTime() {
        // Same as updateInTime, but through listener outTimeListener, which fills the end-time
        // field.
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                this,R.style.DialogTheme1,outTimeListener, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), false);
        timePickerDialog.setTitle("");
        timePickerDialog.show();
    }
    TimePickerDialog.OnTimeSetListener outTimeListener = new TimePickerDialog.OnTimeSetListener() {

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateTime.set(Calendar.MINUTE, minute);

            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh : mm aa", Locale.US);
            String entered_time = simpleDateFormat1.format(dateTime.getTime());
            // The end-time text is submitted as end_time in exactly this format.
            edt_out_time.setText(entered_time);

        }
    };

    //To submit on submit button clicked
    public class Asynservicesubmit extends AsyncTask<Void, Void, String> {

        /**
         * Posts the whole report. Unlike the options task it also shows the progress bar, which
         * onPostExecute hides again.
         */
        @Override
        protected void onPreExecute() {
            call_asyntask = false;
            mprogressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... params) {

            // Values come from the snapshot fields filled by validationallfields before execute(),
            // plus the token and ticket ID held in the session.
            HashMap<String, String> param = new HashMap<>();
            param.put("tokenId", Sessiondata.getInstance().getUser_token());
            param.put("service_report_no", str_reportno);
            param.put("assign_to", str_serviceeng);
            param.put("arrival_time", str_intime);
            param.put("end_time", str_outtime);
            param.put("status", str_status);
            param.put("spares_cost", str_sparecost);
            param.put("service_charge", str_servicechrg);
            // case_type carries the payment spinner's display name, not an ID from
            // categories_mode_ID.
            param.put("case_type", str_payment);
            param.put("travel_expense", str_expanse);
            param.put("observation", str_obser);
            param.put("solution", str_solution);
            // Links the report to the ticket whose details are currently held in the session.
            param.put("scase_id", Sessiondata.getInstance().getTicket_details_id());

            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm-api.example/ServiceApi/Rest/serviceReprtSubmit");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                writer.write(getPostDataString(param));

                writer.flush();
                writer.close();
                os.close();

                // The same status, timeout and reading rules as the options request apply, so
                // any failure reaches onPostExecute as "".
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_submit = reply.toString();
                } else {
                    responseServer_submit = "";
                }
            } catch (SocketTimeoutException e) {
                responseServer_submit = "";
            } catch (ConnectTimeoutException e) {
                responseServer_submit = "";
            } catch (Exception e) {
                e.printStackTrace();
                responseServer_submit = "";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_submit;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // An empty result means the request failed; the generic session message is shown and
            // the form stays filled in for another try.
            if (responseServer_submit.equalsIgnoreCase("")) {
                Toast.makeText(ServiceReportActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();

            } else {
                Log.d("Lead_save", "" + responseServer_submit.toString());
                String jsonRespString = responseServer_submit;
                JSONObject jObj;
                try {
                    jObj = new JSONObject(jsonRespString);

                    String status = jObj.getString("status");
                    String statuscode = jObj.getString("status_code");
                    String statusmsg = jObj.getString("statusMessage");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());

                    // On "200" the server's message is shown and the screen closes, returning to
                    // whichever screen opened it.
                    if (statuscode.equalsIgnoreCase("200")) {
                        Toast.makeText(ServiceReportActivity.this, statusmsg, Toast.LENGTH_LONG).show();
                        ServiceReportActivity.this.finish();
                    } else {
                        // When the server rejects the report, its message is shown and the form
                        // stays open with every field kept, so it can be fixed and sent again.
                        Toast.makeText(ServiceReportActivity.this, statusmsg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // A response without "status", "status_code" or "statusMessage" throws here;
                    // the failure message is shown and the form stays open.
                    e.printStackTrace();
                    Toast.makeText(ServiceReportActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
