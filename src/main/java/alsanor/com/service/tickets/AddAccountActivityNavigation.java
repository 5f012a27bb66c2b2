/*
 * Runs an add-account form. On start, a chain of POST requests fills the pickers: field settings,
 * then users, then partners. On submit, the form is validated, the server checks the account name,
 * and only then is the full account posted. All five request tasks share the call_asyntask flag,
 * so each starts only when no other request is running, and each finished loading task starts the
 * next from onPostExecute. Spinner positions index parallel name and id lists, and the id at that
 * index is what gets sent. After a successful save, the new account goes into Sessiondata
 * according to its forward value.
 */
package alsanor.com.service.tickets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.Accouname_Object;
import alsanor.com.service.object.Add_lead_data;
import alsanor.com.service.object.Add_lead_object;
import alsanor.com.service.object.Add_lead_users;

public class AddAccountActivityNavigation extends AppCompatActivity {

    /**
     * These EditTexts are read only in validationallfields and emptied by ClearSession. Their text
     * is copied into the str_ fields, so the save works from what the form held when the button
     * was pressed.
     */
    EditText edt_title,edt_email,edt_phone,edt_gstin,edt_pan,edt_website,edt_summary,edt_address1,edt_address2,edt_city,edt_state,edt_zipcode;
    Spinner spinner_industry,spinner_assignedto,spinner_lead,spinner_customertype;
    SearchableSpinner spinner_partner, spinner_country;
    LinearLayout layout_partner, layout_address,more_layout;
    RatingBar ratingBar;
    FloatingActionButton fabbutton;
    CardView card_address,card_more;
    /**
     * Each request task writes its own response field in doInBackground and reads it back in
     * onPostExecute. An empty string marks any failure (a non-200 HTTP code, a timeout or an
     * exception), and the session's toast message is shown for it.
     */
    String responseServer_account,responseServer_users,responseServer_submit,responseServer_partner,responseServer_accnamevalid;
    ArrayList<Add_lead_object> settings_array;
    /**
     * Each name list feeds a spinner, and its _ID partner holds the server id at the same index.
     * For lead source, customer type, industry and partner, index 0 is a placeholder whose id is
     * "", so leaving it selected sends an empty id. categories_assignedto has no placeholder, so
     * its positions map straight to user ids.
     */
    List<String> categories_spinner_lead,categories_assignedto,categories_assignedto_ID,categories_customertype,categories_industry;
    List<String> categories_spinner_lead_ID,catrgories_country,categories_industry_ID, categories_partenr,categories_partenr_id, categories_customertype_ID;
    ProgressBar mprogressBar;
    String str_accname,str_email,Str_phn,str_gstin,str_pan,str_website,str_leadsource,str_assignto,str_customertype,str_rating,str_industry,str_address1,str_address2,
            str_city,str_state,str_zip,str_country,str_summary,str_partner_id, str_accvalidate;
    String title = "Add Account";
    /**
     * This guard is shared by every request task. It is false from onPreExecute until
     * onPostExecute, so a tap or chained launch made while a request runs starts nothing.
     */
    Boolean call_asyntask = true;
    /**
     * This is a spinner position, not an id. validationallfields turns it into an id through
     * categories_partenr_id, where 0 gives "".
     */
    int partner_ID = 0 ;
    String lead_source_value = "";
    /**
     * These hold the last selected positions for their spinners. Each starts at 0, the placeholder
     * slot on the spinners that have one.
     */
    int lead_ID = 0, assignedto_ID = 0, customertype_ID = 0, industry_ID = 0, MobilevalidateID = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addaccountactivity);
        Toolbar toolbar = findViewById(R.id.toolbar_lead);
        toolbar.setBackgroundColor(Color.parseColor("#5e6cb3"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        mprogressBar = findViewById(R.id.progress_bar_id);
        spinner_industry = findViewById(R.id.spinner_industry);
        spinner_assignedto = findViewById(R.id.spinner_assignedto);
        spinner_lead = findViewById(R.id.spinner_lead);
        spinner_customertype = findViewById(R.id.spinner_customertype);
        spinner_partner = findViewById(R.id.spinner_partner);
        layout_partner = findViewById(R.id.layout_partner);
        edt_title = findViewById(R.id.edt_title);
        edt_email = findViewById(R.id.edt_email);
        edt_phone = findViewById(R.id.edt_phone);
        edt_gstin = findViewById(R.id.edt_gstin);
        edt_pan = findViewById(R.id.edt_pan);
        edt_website = findViewById(R.id.edt_website);
        edt_summary = findViewById(R.id.edt_summary);
        edt_address1 = findViewById(R.id.edt_address1);
        edt_address2 = findViewById(R.id.edt_address2);
        edt_city = findViewById(R.id.edt_city);
        edt_state = findViewById(R.id.edt_state);
        edt_zipcode = findViewById(R.id.edt_zipcode);
        card_address = findViewById(R.id.card_address);
        card_more = findViewById(R.id.card_more);
        more_layout = findViewById(R.id.more_layout);
        layout_address = findViewById(R.id.layout_address);
        ratingBar = findViewById(R.id.ratingBar);
        spinner_country = findViewById(R.id.spinner_country);
        fabbutton = findViewById(R.id.fabbutton);
        // settings_array starts empty, so senddata_spinner has nothing to apply until
        // AsynAddAccount replaces this list with the parsed settings.
        settings_array = new ArrayList<>();
        // This starts the loading chain. onPostExecute runs on the main thread, so it cannot fire
        // before onCreate returns. The placeholder adapters built below are therefore always in
        // place before senddata_spinner swaps in the loaded lists.
        if (checkInternetConenction()){
            if (call_asyntask){
                new  AsynAddAccount().execute();
            }
        }else {
            Toast.makeText(AddAccountActivityNavigation.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        // The save button first hides the soft keyboard from whichever view has focus. It then
        // runs validation, which may start the name check and, through it, the save.
        fabbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide the keyboard before validating
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                validationallfields();
            }
        });
        // Tapping the card toggles the optional section. When the section opens, focus moves to
        // the GSTIN field with the cursor placed after any existing text.
        card_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (more_layout.getVisibility() == View.VISIBLE){
                    more_layout.setVisibility(View.GONE);
                }else {
                    more_layout.setVisibility(View.VISIBLE);
                    edt_gstin.requestFocus();
                    edt_gstin.setSelection(edt_gstin.getText().length());
                }
            }
        });
        // This is the same toggle for the address section, focusing the first address line when it
        // opens.
        card_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layout_address.getVisibility() == View.VISIBLE){
                    layout_address.setVisibility(View.GONE);
                }else {
                    layout_address.setVisibility(View.VISIBLE);
                    edt_address1.requestFocus();
                    edt_address1.setSelection(edt_address1.getText().length());
                }
            }
        });
        // Country needs no tracking here, because validationallfields reads the selected item's
        // label directly.
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The partner lists start with only the "Choose partner" entry and its "" id.
        // Asyndetailsaddpartner replaces both lists together once partners load.
        categories_partenr = new ArrayList<>();
        categories_partenr.add("Choose partner");
        categories_partenr_id = new ArrayList<>();
        categories_partenr_id.add("");
        ArrayAdapter<String> dataAdapter_partner=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,categories_partenr);
        dataAdapter_partner.setDropDownViewResource(R.layout.spinner_addlead_status);
        spinner_partner.setAdapter(dataAdapter_partner);
        spinner_partner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The raw position is stored here; it is mapped to an id only at validation time.
                partner_ID = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        categories_spinner_lead = new ArrayList<>();
        categories_spinner_lead_ID = new ArrayList<>();
        categories_spinner_lead.add("Select option");
        categories_spinner_lead_ID.add("");
        ArrayAdapter<String> dataAdapter_lead=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,categories_spinner_lead);
        dataAdapter_lead.setDropDownViewResource(R.layout.spinner_addlead_status);
        spinner_lead.setAdapter(dataAdapter_lead);
        // Besides storing the position, this shows the partner picker only when the selected label
        // equals "Partner", ignoring case. Choosing any other source hides the picker and resets
        // partner_ID to 0, so a partner picked earlier is not sent.
        spinner_lead.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The child is missing when the selection is set before the spinner is laid out.
                if (adapterView.getChildAt(0) != null) ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_black));
                // The label text is what gets compared, so the partner picker appears only if the
                // server supplies a source named "Partner".
                lead_source_value = String.valueOf(adapterView.getItemAtPosition(i).toString());
                lead_ID = i;
                if (lead_source_value.equalsIgnoreCase("Partner")){
                    layout_partner.setVisibility(View.VISIBLE);
                }else {
                    partner_ID = 0;
                    layout_partner.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        categories_customertype = new ArrayList<>();
        categories_customertype_ID = new ArrayList<>();
        categories_customertype_ID.add("");
        categories_customertype.add("Select option");
        ArrayAdapter<String> dataAdapter_customer_type=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,categories_customertype);
        dataAdapter_customer_type.setDropDownViewResource(R.layout.spinner_addlead_status);
        spinner_customertype.setAdapter(dataAdapter_customer_type);
        spinner_customertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The child is missing when the selection is set before the spinner is laid out.
                if (adapterView.getChildAt(0) != null) ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_black));
                // The position is kept; the id sent comes from categories_customertype_ID at this
                // index.
                customertype_ID = i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Until loaded, country offers only the placeholder. After senddata_spinner runs, it holds
        // server names with no placeholder.
        catrgories_country = new ArrayList<>();
        catrgories_country.add("Select option");
        ArrayAdapter<String> dataAdapter_country=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,catrgories_country);
        dataAdapter_country.setDropDownViewResource(R.layout.spinner_addlead_status);
        spinner_country.setAdapter(dataAdapter_country);
        categories_industry = new ArrayList<>();
        categories_industry_ID = new ArrayList<>();
        categories_industry_ID.add("");
        categories_industry.add("Select option");
        ArrayAdapter<String> dataAdapter_industry=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,categories_industry);
        dataAdapter_industry.setDropDownViewResource(R.layout.spinner_addlead_status);
        spinner_industry.setAdapter(dataAdapter_industry);
        spinner_industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The child is missing when the selection is set before the spinner is laid out.
                if (adapterView.getChildAt(0) != null) ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_black));
                // The position is kept; the id sent comes from categories_industry_ID at this
                // index.
                industry_ID = i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The assigned-to lists start empty, with no placeholder, until AsynAddLead_users fills
        // them.
        categories_assignedto = new ArrayList<>();
        categories_assignedto_ID = new ArrayList<>();
        ArrayAdapter<String> dataAdapter_assignedto=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,categories_assignedto);
        dataAdapter_assignedto.setDropDownViewResource(R.layout.spinner_addlead_status);
        spinner_assignedto.setAdapter(dataAdapter_assignedto);
        spinner_assignedto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The child is missing when the selection is set before the spinner is laid out.
                if (adapterView.getChildAt(0) != null) ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_black));
                // This also runs when AsynAddLead_users calls setSelection, because a selection
                // made in code fires the listener too.
                assignedto_ID = i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The toolbar arrow acts like back: finish, then ClearSession. finish only schedules the
        // close, so the views still exist to be emptied.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ClearSession();
            }
        });
    }
    /**
     * Copies every input into the str_ fields, then validates and starts the name check. Spinner
     * choices become ids by indexing the _ID lists with the stored positions. For example,
     * industry_ID 2 with ids ["", "5", "9"] gives "9". The save task reads these fields later, so
     * edits made after the tap are not sent.
     */
    private void validationallfields() {
        str_accname = edt_title.getText().toString();
        str_email = edt_email.getText().toString();
        Str_phn = edt_phone.getText().toString();
        str_gstin = edt_gstin.getText().toString();
        str_pan = edt_pan.getText().toString();
        // Each get indexes an _ID list with a position from the spinner built on the matching name
        // list. The lists and positions stay in step only while both lists are replaced together.
        // The assigned-to list has no placeholder, so it is empty when the users did not load and
        // "" is sent, as for the other spinners' placeholders.
        str_leadsource = categories_spinner_lead_ID.get(lead_ID);
        str_assignto = categories_assignedto_ID.isEmpty() ? "" : categories_assignedto_ID.get(assignedto_ID);
        str_customertype = categories_customertype_ID.get(customertype_ID);
        str_industry = categories_industry_ID.get(industry_ID);
        str_summary = edt_summary.getText().toString();
        str_address1 = edt_address1.getText().toString();
        str_address2 = edt_address2.getText().toString();
        str_city = edt_city.getText().toString();
        str_state = edt_state.getText().toString();
        str_zip = edt_zipcode.getText().toString();
        // Country is sent as its label, not an id. With only the placeholder adapter, this is
        // "Select option".
        str_country = spinner_country.getSelectedItem().toString();
        str_partner_id =  categories_partenr_id.get(partner_ID);
        str_website = edt_website.getText().toString();
        // The rating is sent as the float's text, so three and a half stars give "3.5" and no
        // stars give "0.0".
        str_rating = String.valueOf(ratingBar.getRating());
        // all_fields_check marks the name field when it is empty, and only with a name does the
        // email step run. An empty email is allowed and skips the format check. A non-empty one
        // must pass emial_validate_only, which shows its own toast on failure.
        if (all_fields_check()){
            if (str_accname.equalsIgnoreCase("")){
                Toast.makeText(AddAccountActivityNavigation.this, "Please enter the account name !", Toast.LENGTH_LONG).show();
            }else {
                if (str_email.equalsIgnoreCase("")){
                    // The name is copied into str_accvalidate, the field the checker task posts.
                    str_accvalidate = str_accname;
                    if (checkInternetConenction()){
                        if (call_asyntask){
                            new Asynaccounhtnameevalid().execute();
                        }
                    }else {
                        Toast.makeText(AddAccountActivityNavigation.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }else {
                    if (emial_validate_only()){
                        str_accvalidate = str_accname;
                        if (checkInternetConenction()){
                            if (call_asyntask){
                                new Asynaccounhtnameevalid().execute();
                            }
                        }else {
                            Toast.makeText(AddAccountActivityNavigation.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }
    /**
     * Posts the token and the account name to the server's account check. status_code "200" counts
     * as acceptance and starts AsynSaveAccount. Any other code, "300" included, shows the server's
     * statusMessage and stops, leaving the form filled so it can be corrected.
     */
    public class Asynaccounhtnameevalid extends AsyncTask<Void, Void, String> {
        @Override protected void onPreExecute() {
            call_asyntask = false;
            Sessiondata.getInstance().setBACK_Condition(false);
            // FLAG_NOT_TOUCHABLE makes the window ignore touches until onPostExecute clears it, so
            // the form cannot be edited or submitted again during the request.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        @Override protected String doInBackground(Void... params) {
            HashMap<String, String> data = new HashMap<String,String>();
            data.put("tokenId", Sessiondata.getInstance().getUser_token());
            data.put("account", str_accvalidate);
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/accountChecker");
                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15000 ms: 15 seconds to connect and 15 seconds between reads.
                // Expiry lands in the catch blocks below.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The form-encoded body must be fully written and closed before getResponseCode,
                // which completes the request and waits for the reply.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(data));
                writer.flush();
                writer.close();
                os.close();
                // Only HTTP 200 bodies are read; the lines are joined, so the JSON parse later
                // gets the whole object.
                int responseCode=conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line=br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_accnamevalid = reply.toString();
                }
                else {
                    responseServer_accnamevalid="";
                }
            }catch (SocketTimeoutException ste){
                responseServer_accnamevalid="";

            }
            catch (ConnectTimeoutException cte){
                responseServer_accnamevalid="";
            }
            catch (Exception e){
                e.printStackTrace();
                responseServer_accnamevalid="";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_accnamevalid;
        }
        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The guard is reset first, so the AsynSaveAccount launch below passes its
            // call_asyntask check.
            call_asyntask = true;
            Sessiondata.getInstance().setBACK_Condition(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (responseServer_accnamevalid.equalsIgnoreCase("")){
                Toast.makeText(AddAccountActivityNavigation.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }else {
                Log.d("Lead_save", ""+responseServer_accnamevalid.toString());
                String response = responseServer_accnamevalid;
                try {
                    // getString throws JSONException if status, status_code or statusMessage is
                    // missing. The catch below only prints the trace, so the user then sees no
                    // message.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String status_code = jsonObject.getString("status_code");
                    String statusMessage = jsonObject.getString("statusMessage");
                    Log.d("status", ""+status.toString());
                    Log.d("statuscode", ""+status_code.toString());
                    Log.d("statusmsg", ""+statusMessage.toString());
                    if (status_code.equalsIgnoreCase("200")){
                        // The name passed the check. The save starts only if the device is still
                        // online at this moment; otherwise a toast appears and the user must tap
                        // again.
                        if (checkInternetConenction()){
                            if (call_asyntask){
                                new AsynSaveAccount().execute();
                            }
                        }else {
                            Toast.makeText(AddAccountActivityNavigation.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }else if (status_code.equalsIgnoreCase("300")){
                        Toast.makeText(AddAccountActivityNavigation.this, statusMessage, Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(AddAccountActivityNavigation.this, statusMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Back closes the screen without calling super, then empties the text fields the same way the
     * toolbar arrow does.
     */
    @Override
    public void onBackPressed() {
        finish();
        ClearSession();
    }
    /**
     * Rebuilds spinner adapters from settings_array, matching field names ignoring case. "source",
     * "customer_type" and "industry" get a "Select option"/"" placeholder before the server
     * entries; "country" gets none. For example, source options Web/3 and Partner/7 become names
     * ["Select option","Web","Partner"] and ids ["","3","7"]. Entries with an empty option list
     * keep the current adapter, and other names, "user_id" included, are skipped.
     */
    private void senddata_spinner() {
        int leadsize = settings_array.size();
        if (leadsize!=0){
            for (int i=0;i<leadsize;i++){
                String field_name = settings_array.get(i).getLead_field_name();
                // get source list
                if (field_name.equalsIgnoreCase("source")){
                    int sourcedatalist = settings_array.get(i).getAdd_lead_datas().size();
                    if (sourcedatalist!=0){
                        // New lists are created rather than the old ones cleared. The fields then
                        // point at the lists behind the new adapter, which keeps positions and ids
                        // aligned.
                        categories_spinner_lead = new ArrayList<>();
                        categories_spinner_lead_ID = new ArrayList<>();
                        categories_spinner_lead_ID.add("");
                        categories_spinner_lead.add("Select option");
                        for (int j=0;j<sourcedatalist;j++){
                            categories_spinner_lead.add(settings_array.get(i).getAdd_lead_datas().get(j).getName());
                            categories_spinner_lead_ID.add(settings_array.get(i).getAdd_lead_datas().get(j).getId());
                        }
                        ArrayAdapter<String> dataAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,categories_spinner_lead);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_lead.setAdapter(dataAdapter);
                    }

                }
                // user_id is not handled here
                else if (field_name.equalsIgnoreCase("user_id")){

                }
                // get customer_type list
                else if (field_name.equalsIgnoreCase("customer_type")){
                    int customertypedata = settings_array.get(i).getAdd_lead_datas().size();
                    if (customertypedata!=0){
                        categories_customertype = new ArrayList<>();
                        categories_customertype_ID = new ArrayList<>();
                        categories_customertype_ID.add("");
                        categories_customertype.add("Select option");
                        for (int j=0;j<customertypedata;j++){
                            categories_customertype.add(settings_array.get(i).getAdd_lead_datas().get(j).getName());
                            categories_customertype_ID.add(settings_array.get(i).getAdd_lead_datas().get(j).getId());
                        }
                        ArrayAdapter<String> dataAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,categories_customertype);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_customertype.setAdapter(dataAdapter);
                    }

                }
                // get country list
                else if (field_name.equalsIgnoreCase("country")){
                    // Only names are kept here, since the save sends the country label. set_pos
                    // picks the entry named "India", ignoring case; if the name repeats, the last
                    // match wins, and with no match it stays 0.
                    int countrylist = settings_array.get(i).getAdd_lead_datas().size();
                    if (countrylist!=0){
                        catrgories_country = new ArrayList<>();
                        int set_pos = 0;
                        for (int j=0;j<countrylist;j++){
                            catrgories_country.add(settings_array.get(i).getAdd_lead_datas().get(j).getName());
                            if (settings_array.get(i).getAdd_lead_datas().get(j).getName().equalsIgnoreCase("India")){
                                set_pos = j;
                            }
                        }
                        ArrayAdapter<String> dataAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,catrgories_country);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_country.setAdapter(dataAdapter);
                        // The default position is applied after setAdapter, so it targets the new
                        // list.
                        spinner_country.setSelection(set_pos);
                    }
                }
                // get industry list
                else if (field_name.equalsIgnoreCase("industry")){
                    int industrylist = settings_array.get(i).getAdd_lead_datas().size();
                    if (industrylist!=0){
                        categories_industry = new ArrayList<>();
                        categories_industry_ID = new ArrayList<>();
                        categories_industry_ID.add("");
                        categories_industry.add("Select option");
                        for (int j=0;j<industrylist;j++){
                            categories_industry.add(settings_array.get(i).getAdd_lead_datas().get(j).getName());
                            categories_industry_ID.add(settings_array.get(i).getAdd_lead_datas().get(j).getId());
                        }
                        ArrayAdapter<String> dataAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,categories_industry);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_industry.setAdapter(dataAdapter);
                    }
                }
            }

        }
    }
    /**
     * Re-reads the email field and matches it against Android's Patterns.EMAIL_ADDRESS; an empty
     * value also fails. Failure shows a toast but sets no field error, while success clears any
     * error left on the field.
     */
    public boolean emial_validate_only() {
        boolean email_validate = true;
        String email = edt_email.getText().toString();
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            email_validate = false;
            Toast.makeText(AddAccountActivityNavigation.this, "Enter a valid email address", Toast.LENGTH_LONG).show();
        } else {
            edt_email.setError(null);
        }
        return email_validate;
    }
    /**
     * Returns true only when there is an active network that reports itself connected.
     * getActiveNetworkInfo returns null when there is no default network. This says nothing about
     * whether the server itself answers.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Check for network connections
        if (activeNetwork != null && activeNetwork.isConnected()){
            return true;
        }
        else{
            return false;
        }
    }
    /**
     * Builds a form-encoded body: each key and value is UTF-8 URL-encoded, and pairs are joined by
     * "&". Pair order follows HashMap iteration, not insertion order. For example, {"account":"A&B
     * Co"} gives "account=A%26B+Co". A null value makes URLEncoder.encode throw, and the callers'
     * catch-all then yields an empty response.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for(Map.Entry<String, String> entry : params.entrySet()){
            // The flag puts "&" only between pairs, never before the first one.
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
    /**
     * This is the first link of the loading chain. It posts only the token and parses the
     * "settings" object into settings_array, one Add_lead_object per key holding that key's
     * name/id pairs, then calls senddata_spinner. For any status_code it then starts
     * AsynAddLead_users; only an empty response or a JSON error ends the chain here, with the
     * failure message.
     */
    public class AsynAddAccount extends AsyncTask<Void, Void, String>{
        @Override protected void onPreExecute() {
            call_asyntask = false;
            Sessiondata.getInstance().setBACK_Condition(false);
            mprogressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        @Override protected String doInBackground(Void... params) {
            HashMap<String, String> data = new HashMap<String,String>();
            data.put("tokenId", Sessiondata.getInstance().getUser_token());
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/addAccount");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(data));
                writer.flush();
                writer.close();
                os.close();
                int responseCode=conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line=br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_account = reply.toString();
                }
                else {
                    responseServer_account="";
                }
            }catch (SocketTimeoutException ste){
                responseServer_account="";
            }
            catch (ConnectTimeoutException cte){
                responseServer_account="";
            }
            catch (Exception e){
                e.printStackTrace();
                responseServer_account="";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_account;
        }
        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // An empty result means the request failed. The chain stops here, so users and
            // partners are not loaded either.
            if (responseServer_account.equalsIgnoreCase("")){
                Toast.makeText(AddAccountActivityNavigation.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }else {
                Log.d("Lead", ""+responseServer_account.toString());
                String response = responseServer_account;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String status_code = jsonObject.getString("status_code");
                    Log.d("status", ""+status.toString());
                    Log.d("statuscode", ""+status_code.toString());
                    if (status_code.equalsIgnoreCase("200")){
                        settings_array = new ArrayList<>();
                        List<String> json_names = new ArrayList<>();
                        // "settings" maps each field name to an array of objects with name and id.
                        // getJSONArray throws if a value is not an array, which ends the whole
                        // parse in the catch below.
                        JSONObject settings_json_name = jsonObject.getJSONObject("settings");
                        // Keys are collected first and then looked up one by one. Their order only
                        // decides the order in which senddata_spinner visits fields.
                        Iterator x = settings_json_name.keys();
                        while(x.hasNext()){
                            String key = (String) x.next();
                            json_names.add(key);
                        }
                        for (int i=0; i<json_names.size(); i++) {
                            JSONArray jsonArray = settings_json_name.getJSONArray(json_names.get(i));
                            Add_lead_object add_lead_object = new Add_lead_object();
                            add_lead_object.setLead_field_name(json_names.get(i));
                            ArrayList<Add_lead_data> add_lead_datas = new ArrayList<>();
                            for (int j=0; j<jsonArray.length(); j++) {
                                Add_lead_data add_lead_data = new Add_lead_data();
                                JSONObject jsonObject_object = jsonArray.getJSONObject(j);
                                String name = jsonObject_object.getString("name");
                                String id = jsonObject_object.getString("id");
                                add_lead_data.setId(id);
                                add_lead_data.setName(name);
                                add_lead_datas.add(add_lead_data);
                            }
                            add_lead_object.setAdd_lead_datas(add_lead_datas);
                            settings_array.add(add_lead_object);
                        }
                        // The spinners are refreshed before the users request starts; that request
                        // blocks touches again in its own onPreExecute.
                        senddata_spinner();
                        if (checkInternetConenction()){
                            if(call_asyntask){
                                new AsynAddLead_users().execute();
                            }
                        }else {
                            Toast.makeText(AddAccountActivityNavigation.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        if (checkInternetConenction()){
                            if(call_asyntask){
                                new AsynAddLead_users().execute();
                            }
                        }else {
                            Toast.makeText(AddAccountActivityNavigation.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddAccountActivityNavigation.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * This is the second link of the loading chain. It fills the assigned-to spinner with the
     * returned users, preselects the logged-in user, and then starts Asyndetailsaddpartner
     * whatever the status_code.
     */
    public class AsynAddLead_users extends AsyncTask<Void, Void, String>{
        @Override protected void onPreExecute() {
            call_asyntask = false;
            mprogressBar.setVisibility(View.VISIBLE);
            Sessiondata.getInstance().setBACK_Condition(false);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        @Override protected String doInBackground(Void... params) {
            HashMap<String, String> data = new HashMap<String,String>();
            data.put("tokenId", Sessiondata.getInstance().getUser_token());
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/users");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(data));
                writer.flush();
                writer.close();
                os.close();
                int responseCode=conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line=br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_users = reply.toString();
                }
                else {
                    responseServer_users="";
                }
            }catch (SocketTimeoutException ste){
                responseServer_users="";

            }
            catch (ConnectTimeoutException cte){
                responseServer_users="";
            }
            catch (Exception e){
                e.printStackTrace();
                responseServer_users="";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_users;
        }
        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (responseServer_users.equalsIgnoreCase("")){
                Toast.makeText(AddAccountActivityNavigation.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }else {
                Log.d("Lead", ""+responseServer_users.toString());
                String response = responseServer_users;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String status_code = jsonObject.getString("status_code");
                    Log.d("status", ""+status.toString());
                    Log.d("statuscode", ""+status_code.toString());
                    if (status_code.equalsIgnoreCase("200")){
                        // The session's user list is set to null here and not refilled; the parsed
                        // users live only in the local add_lead_users list.
                        Sessiondata.getInstance().setAdd_lead_users_sesssion(null);
                        ArrayList<Add_lead_users> add_lead_users = new ArrayList<>();
                        JSONArray jsonArray_users = jsonObject.getJSONArray("users");
                        for (int i=0;i<jsonArray_users.length();i++){
                            Add_lead_users add_lead_users1 = new Add_lead_users();
                            JSONObject jsonObject1 = jsonArray_users.getJSONObject(i);
                            String id1 = jsonObject1.getString("id");
                            String name1 = jsonObject1.getString("name");
                            add_lead_users1.setUser_id(id1);
                            add_lead_users1.setUser_name(name1);
                            add_lead_users.add(add_lead_users1);
                        }
                        // With no users returned, the assigned-to lists keep their previous,
                        // possibly empty, contents.
                        if (add_lead_users.size()!=0){
                            categories_assignedto = new ArrayList<>();
                            categories_assignedto_ID = new ArrayList<>();
                            int set_pos = 0;
                            for (int j=0; j<add_lead_users.size(); j++) {
                                categories_assignedto.add(add_lead_users.get(j).getUser_name());
                                categories_assignedto_ID.add(add_lead_users.get(j).getUser_id());
                                // The user whose id equals the session's login id, ignoring case,
                                // becomes the default; if several match, the last one wins, and
                                // with none position 0 is used. assignedto_ID is set directly as
                                // well, because validation reads it.
                                if (add_lead_users.get(j).getUser_id().equalsIgnoreCase(Sessiondata.getInstance().getLogin_userid())){
                                    assignedto_ID = j;
                                    set_pos = j;
                                }
                            }
                            ArrayAdapter<String> dataAdapter=new ArrayAdapter<String>(AddAccountActivityNavigation.this,android.R.layout.simple_spinner_item,categories_assignedto);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                            spinner_assignedto.setAdapter(dataAdapter);
                            spinner_assignedto.setSelection(set_pos);
                        }
                        if (checkInternetConenction()){
                            if (call_asyntask){
                                new Asyndetailsaddpartner().execute();
                            }
                        }else {
                            Toast.makeText(AddAccountActivityNavigation.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        if (checkInternetConenction()){
                            if (call_asyntask){
                                new Asyndetailsaddpartner().execute();
                            }
                        }else {
                            Toast.makeText(AddAccountActivityNavigation.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * This is the last link of the loading chain, and nothing is started after it. On status 200
     * it rebuilds the partner lists with a "Choose partner"/"" placeholder at index 0. Any other
     * status leaves the lists built in onCreate.
     */
    public class Asyndetailsaddpartner extends AsyncTask<Void, Void, String> {
        @Override protected void onPreExecute() {
            call_asyntask = false;
            mprogressBar.setVisibility(View.VISIBLE);
            Sessiondata.getInstance().setBACK_Condition(false);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        @Override protected String doInBackground(Void... params) {
            HashMap<String, String> data = new HashMap<String,String>();
            data.put("tokenId", Sessiondata.getInstance().getUser_token());
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/partnersList");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(data));
                writer.flush();
                writer.close();
                os.close();
                int responseCode=conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line=br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_partner = reply.toString();
                }
                else {
                    responseServer_partner="";
                }
            }catch (SocketTimeoutException ste){
                responseServer_partner="";

            }
            catch (ConnectTimeoutException cte){
                responseServer_partner="";
            }
            catch (Exception e){
                e.printStackTrace();
                responseServer_partner="";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_partner;
        }
        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (responseServer_partner.equalsIgnoreCase("")){
                Toast.makeText(AddAccountActivityNavigation.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }else {
                Log.d("Lead_save", ""+responseServer_partner.toString());
                String response = responseServer_partner;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String status_code = jsonObject.getString("status_code");
                    Log.d("status", ""+status.toString());
                    Log.d("statuscode", ""+status_code.toString());
                    if (status_code.equalsIgnoreCase("200")){
                        // For example, one partner with company_name X and company_id 4 gives
                        // names ["Choose partner","X"] and ids ["","4"]. Picking position 1 then
                        // sends partner_id "4".
                        categories_partenr = new ArrayList<>();
                        categories_partenr_id = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("partners");
                        categories_partenr.add("Choose partner");
                        categories_partenr_id.add("");
                        for (int i=0; i<jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String company_name = jsonObject1.getString("company_name");
                            String company_id = jsonObject1.getString("company_id");
                            categories_partenr.add(company_name);
                            categories_partenr_id.add(company_id);
                        }
                        if (categories_partenr.size()!=0){
                            ArrayAdapter<String> dataAdapter_partner=new ArrayAdapter<String>(AddAccountActivityNavigation.this,android.R.layout.simple_spinner_item,categories_partenr);
                            dataAdapter_partner.setDropDownViewResource(R.layout.spinner_addlead_status);
                            spinner_partner.setAdapter(dataAdapter_partner);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Posts the account using the str_ fields captured in validationallfields. com_rating is
     * always sent empty, while the star value goes in rating_com. associate_to is always
     * "company".
     */
    public class AsynSaveAccount extends AsyncTask<Void, Void, String>{
        @Override protected void onPreExecute() {
            call_asyntask = false;
            mprogressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        @Override protected String doInBackground(Void... params) {
            HashMap<String, String> data = new HashMap<String,String>();
            data.put("tokenId", Sessiondata.getInstance().getUser_token());
            data.put("company_name", str_accname);
            data.put("phone", Str_phn);
            data.put("com_email", str_email);
            data.put("website", str_website);
            data.put("assign_to", str_assignto);
            data.put("com_cust_type", str_customertype);
            data.put("source", str_leadsource);
            // This key stays empty; the rating text is sent under rating_com further down.
            data.put("com_rating", "");
            data.put("com_industry", str_industry);
            data.put("pan_no", str_pan);
            data.put("gstin", str_gstin);
            data.put("bill_address", str_address1);
            data.put("bill_address1", str_address2);
            data.put("bill_city", str_city);
            data.put("bill_state", str_state);
            data.put("bill_postal_code", str_zip);
            data.put("bill_country", str_country);
            data.put("associate_to", "company");
            data.put("com_description", str_summary);
            data.put("partner_id", str_partner_id);
            data.put("rating_com", str_rating);
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/accountSubmit");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(data));
                writer.flush();
                writer.close();
                os.close();
                int responseCode=conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line=br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_submit = reply.toString();
                }
                else {
                    responseServer_submit="";
                }
            }catch (SocketTimeoutException ste){
                responseServer_submit="";

            }
            catch (ConnectTimeoutException cte){
                responseServer_submit="";
            }
            catch (Exception e){
                e.printStackTrace();
                responseServer_submit="";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_submit;
        }
        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // An empty result is a failed request; the toast shows the session's message and the
            // input is kept.
            if (responseServer_submit.equalsIgnoreCase("")){
                Toast.makeText(AddAccountActivityNavigation.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }else {
                Log.d("Lead_save", ""+responseServer_submit.toString());
                String response = responseServer_submit;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String status_code = jsonObject.getString("status_code");
                    String statusMessage = jsonObject.getString("statusMessage");
                    Log.d("status", ""+status.toString());
                    Log.d("statuscode", ""+status_code.toString());
                    Log.d("statusmsg", ""+statusMessage.toString());
                    // The reply's url value is used as the new account's id. For every known
                    // forward value, the session gets a one-element, checked account selection and
                    // the contact selection is cleared. An unknown forward stores nothing. In all
                    // 200 cases the text fields are emptied afterwards.
                    if (status_code.equalsIgnoreCase("200")){
                        String url = jsonObject.getString("url");
                        // forward is compared ignoring case, and only the six values below are
                        // handled.
                        String forward = Sessiondata.getInstance().getForward();
                        if (forward.equalsIgnoreCase("addoppo")){
                            ArrayList<Accouname_Object> accouname_objects = new ArrayList<>();
                            Accouname_Object accouname_object = new Accouname_Object();
                            accouname_object.setAccount_name(str_accname);
                            accouname_object.setAccount_id(url);
                            accouname_object.setAccount_check(true);
                            accouname_objects.add(accouname_object);
                            Sessiondata.getInstance().setAccouname_object_select(accouname_objects);
                            Sessiondata.getInstance().getContactname_object_select().clear();
                        }else if (forward.equalsIgnoreCase("addcontact")){
                            ArrayList<Accouname_Object> accouname_objects = new ArrayList<>();
                            Accouname_Object accouname_object = new Accouname_Object();
                            accouname_object.setAccount_name(str_accname);
                            accouname_object.setAccount_id(url);
                            accouname_object.setAccount_check(true);
                            accouname_objects.add(accouname_object);
                            Sessiondata.getInstance().setAccouname_object_select(accouname_objects);
                            Sessiondata.getInstance().getContactname_object_select().clear();
                        }else if (forward.equalsIgnoreCase("editcontact")){
                            ArrayList<Accouname_Object> accouname_objects = new ArrayList<>();
                            Accouname_Object accouname_object = new Accouname_Object();
                            accouname_object.setAccount_name(str_accname);
                            accouname_object.setAccount_id(url);
                            accouname_object.setAccount_check(true);
                            accouname_objects.add(accouname_object);
                            Sessiondata.getInstance().setAccouname_object_select(accouname_objects);
                            Sessiondata.getInstance().getContactname_object_select().clear();
                        }else if (forward.equalsIgnoreCase("addticket")){
                            ArrayList<Accouname_Object> accouname_objects = new ArrayList<>();
                            Accouname_Object accouname_object = new Accouname_Object();
                            accouname_object.setAccount_name(str_accname);
                            accouname_object.setAccount_id(url);
                            accouname_object.setAccount_check(true);
                            accouname_objects.add(accouname_object);
                            Sessiondata.getInstance().setAccouname_object_select(accouname_objects);
                            Sessiondata.getInstance().getContactname_object_select().clear();
                            // The ticket screen opens on top; this activity is not finished here.
                            // forward and backward are then reset to "".
                            Intent startintent = new Intent(AddAccountActivityNavigation.this, AddTicketsActivity.class);
                            startActivity(startintent);
                            Sessiondata.getInstance().setBackward("");
                            Sessiondata.getInstance().setForward("");
                        }else if (forward.equalsIgnoreCase("detailsoppo")){
                            ArrayList<Accouname_Object> accouname_objects = new ArrayList<>();
                            Accouname_Object accouname_object = new Accouname_Object();
                            accouname_object.setAccount_name(str_accname);
                            accouname_object.setAccount_id(url);
                            accouname_object.setAccount_check(true);
                            accouname_objects.add(accouname_object);
                            Sessiondata.getInstance().setAccouname_object_select(accouname_objects);
                            Sessiondata.getInstance().getContactname_object_select().clear();
                        }else if (forward.equalsIgnoreCase("addticket_details")){
                            ArrayList<Accouname_Object> accouname_objects = new ArrayList<>();
                            Accouname_Object accouname_object = new Accouname_Object();
                            accouname_object.setAccount_name(str_accname);
                            accouname_object.setAccount_id(url);
                            accouname_object.setAccount_check(true);
                            accouname_objects.add(accouname_object);
                            Sessiondata.getInstance().setAccouname_object_select(accouname_objects);
                            Sessiondata.getInstance().getContactname_object_select().clear();
                            // Same as the "addticket" case, except that it opens the ticket edit
                            // screen.
                            Intent startintent = new Intent(AddAccountActivityNavigation.this, EditTicketActivity.class);
                            startActivity(startintent);
                            Sessiondata.getInstance().setBackward("");
                            Sessiondata.getInstance().setForward("");
                        }
                        ClearSession();
                    }else {
                        // A non-200 save keeps the input and shows the server's message, so the
                        // user can change the form and retry.
                        Toast.makeText(AddAccountActivityNavigation.this, statusMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddAccountActivityNavigation.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Empties only the text fields. Spinner selections, the rating and the str_ fields are left as
     * they are.
     */
    private void ClearSession(){
        edt_title.setText("");
        edt_email.setText("");
        edt_phone.setText("");
        edt_gstin.setText("");
        edt_pan.setText("");
        edt_website.setText("");
        edt_address1.setText("");
        edt_address2.setText("");
        edt_city.setText("");
        edt_state.setText("");
        edt_zipcode.setText("");
        edt_summary.setText("");
    }
    /**
     * Only the account name is required: an empty name gets an inline error and the method returns
     * false. The text is not trimmed, so a name of only spaces passes.
     */
    public boolean all_fields_check() {
        boolean fields_correct = true;
        if (edt_title.getText().toString().isEmpty()){
            fields_correct = false;
            edt_title.setError("Please enter the account name");
        }
        return fields_correct;
    }
}
