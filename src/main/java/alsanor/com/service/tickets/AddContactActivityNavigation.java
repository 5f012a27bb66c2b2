/*
 * Shows a form for entering a new contact, fills its salutation and country choices from the
 * server, and posts the finished contact back. onCreate restores any draft values held in the
 * Sessiondata singleton. AsynAddContact then posts the session token, parses the returned settings
 * into settings_array, and senddata_spinner rebuilds both spinners from that list. Tapping the
 * floating button copies the form into the str_ fields, checks them and starts AsynSaveContact,
 * whose result handler records the new contact in Sessiondata according to the session's forward
 * value. Both tasks share the call_asyntask flag, so a new request is started only when none is
 * running.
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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import alsanor.com.service.object.Contactname_Object;

/**
 * Activity that owns the form; all of its state lives in the view references and string fields
 * below, plus the shared Sessiondata singleton.
 */
public class AddContactActivityNavigation extends AppCompatActivity
{
    /**
     * Its adapter starts empty and is replaced by senddata_spinner once the settings response
     * arrives.
     */
    Spinner spinner_salutation;
    String title = "Add Contact";
    /**
     * Starts with a single "Select option" entry until the server's country list replaces it.
     */
    SearchableSpinner spinner_country;
    LinearLayout layout_arrow;
    ImageView img_accnamesearch, img_contactsearch;
    /**
     * categories_title and categories_title_ID are filled in parallel, so index i of one matches
     * index i of the other; catrgories_country holds only names.
     */
    List<String> categories_title, categories_title_ID, catrgories_country;
    EditText edt_firstname, edt_lastname, edt_alternaticephone, edt_address, edt_address2,
            edt_city, edt_state, edt_zipcode, edt_email, edt_phone, edt_desgnation, edt_department, edt_alteremail, edt_companyname, edt_summary;
    CardView card_more, card_address;
    FloatingActionButton fabbutton;
    ProgressBar mprogressBar;
    /**
     * Each holds the body of its HTTP response, lines joined, or "" after any failure; the
     * onPostExecute handlers read these fields rather than their parameter.
     */
    String responseServer, responseServer_submit;
    LinearLayout more_layout, layout_address;
    /**
     * Guard shared by both AsyncTasks: false from onPreExecute until onPostExecute, and every
     * start site checks it, so a second request is not launched while one is in flight.
     */
    Boolean call_asyntask = true;
    /**
     * One entry per key of the server's "settings" object, each holding that key's id/name list;
     * replaced wholesale on each successful settings load.
     */
    ArrayList<Add_lead_object> settings_array = new ArrayList<>();
    /**
     * Snapshot of the form taken by validationallfields on the UI thread, so
     * AsynSaveContact.doInBackground reads plain strings instead of touching views off the main
     * thread.
     */
    String str_firstname, str_lastname, str_saluation, str_email, Str_phn, str_designation, str_department, str_alterphn, str_alteremail,
            str_address1, str_address2, str_state, str_country, str_accname, str_city, str_zip, str_summary;

    /**
     * Binds every view, restores the draft, starts the settings request and wires the click
     * handlers; the views must be bound before alldataget runs, because alldataget writes into
     * them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contact_page);
        Toolbar toolbar = findViewById(R.id.toolbar_lead);
        toolbar.setBackgroundColor(Color.parseColor("#08b9cd"));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar, hence this order.
        getSupportActionBar().setTitle(title);

        //EditText
        edt_firstname = findViewById(R.id.edt_firstname);
        edt_lastname = findViewById(R.id.edt_lastname);
        edt_companyname = findViewById(R.id.edt_companyname);
        edt_email = findViewById(R.id.edt_email);
        edt_phone = findViewById(R.id.edt_phone);
        edt_desgnation = findViewById(R.id.edt_desgnation);
        edt_department = findViewById(R.id.edt_department);
        edt_alternaticephone = findViewById(R.id.edt_alternaticephone);
        edt_alteremail = findViewById(R.id.edt_alteremail);
        edt_address = findViewById(R.id.edt_address);
        edt_address2 = findViewById(R.id.edt_address2);
        edt_city = findViewById(R.id.edt_city);
        edt_state = findViewById(R.id.edt_state);
        edt_zipcode = findViewById(R.id.edt_zipcode);
        edt_summary = findViewById(R.id.edt_summary);

        //Spinner
        spinner_country = findViewById(R.id.spinner_country);

        //ImageView
        img_accnamesearch = findViewById(R.id.img_accnamesearch);

        //linear layout
        layout_arrow = findViewById(R.id.layout_arrow);
        // The arrow layout is always hidden on this screen.
        layout_arrow.setVisibility(View.GONE);

        //card view
        card_address = findViewById(R.id.card_address);
        card_more = findViewById(R.id.card_more);

        //Linear layout
        more_layout = findViewById(R.id.more_layout);
        layout_address = findViewById(R.id.layout_address);

        mprogressBar = findViewById(R.id.progress_bar_id);
        // Reset here even though the field initializer already made a list, so the list is empty
        // until the settings response fills it.
        settings_array = new ArrayList<>();

        // Restores the draft text before the network call; the salutation and country are restored
        // later, inside senddata_spinner, because their choices only exist once the settings
        // arrive.
        alldataget();
        if (checkInternetConenction())
        {
            if (call_asyntask)
            {
                // Loads the spinner options; the form stays usable offline, but the spinners keep
                // their placeholder lists.
                new AsynAddContact().execute();
            }
        } else
        {
            Toast.makeText(AddContactActivityNavigation.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Shows the name of the first selected account, if any. onResume repeats this, so the
        // value is refreshed whenever the screen comes back to the front.
        if (Sessiondata.getInstance().getAccouname_object_select().size() != 0)
        {
            edt_companyname.setText((Sessiondata.getInstance().getAccouname_object_select().get(0)).getAccount_name().toString());
        } else
        {
            edt_companyname.setText("");
        }

//More
        card_more.setOnClickListener(new View.OnClickListener()
                                     {
                                         @Override
                                         public void onClick(View v)
                                         {
                                             // Toggles the extra-fields section; on opening, focus
                                             // moves to designation with the cursor placed after
                                             // its existing text.
                                             if (more_layout.getVisibility() == View.VISIBLE)
                                             {
                                                 more_layout.setVisibility(View.GONE);
                                             } else
                                             {
                                                 more_layout.setVisibility(View.VISIBLE);
                                                 edt_desgnation.requestFocus();
                                                 edt_desgnation.setSelection(edt_desgnation.getText().length());
                                             }
                                         }
                                     }
        );

//address
        card_address.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                // Same toggle for the address section, with the
                                                // cursor placed at the end of the first address
                                                // line.
                                                if (layout_address.getVisibility() == View.VISIBLE)
                                                {
                                                    layout_address.setVisibility(View.GONE);
                                                } else
                                                {
                                                    layout_address.setVisibility(View.VISIBLE);
                                                    edt_address.requestFocus();
                                                    edt_address.setSelection(edt_address.getText().length());
                                                }
                                            }
                                        }
        );

        spinner_salutation = findViewById(R.id.spinner_salutation);
        fabbutton = findViewById(R.id.fabbutton);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     // finish only schedules the close, so ClearSession
                                                     // still runs and empties both the session draft and
                                                     // the visible fields.
                                                     finish();
                                                     ClearSession();
                                                 }
                                             }
        );

        fabbutton.setOnClickListener(new View.OnClickListener()
                                     {
                                         @Override
                                         public void onClick(View v)
                                         {
                                             // getCurrentFocus is null when no view has focus, so
                                             // the keyboard is hidden only when there is a focused
                                             // view to take its window token from.
                                             View view_keybord = getCurrentFocus();
                                             if (view_keybord != null)
                                             {
                                                 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                 imm.hideSoftInputFromWindow(view_keybord.getWindowToken(), 0);
                                             }
                                             // All validation and the save request start from
                                             // here.
                                             validationallfields();
                                         }
                                     }
        );

//salution
        categories_title = new ArrayList<String>();
        categories_title_ID = new ArrayList<String>();
        ArrayAdapter<String> dataAdapter__category_title = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_title);
        dataAdapter__category_title.setDropDownViewResource(R.layout.spinner_task);
        spinner_salutation.setAdapter(dataAdapter__category_title);

        catrgories_country = new ArrayList<String>();
        catrgories_country.add("Select option");
        ArrayAdapter<String> dataAdapter_country = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, catrgories_country);
        dataAdapter_country.setDropDownViewResource(R.layout.spinner_addlead_status);
        spinner_country.setAdapter(dataAdapter_country);

        // Recolours the collapsed spinner's visible child to white each time a salutation is
        // picked.
        spinner_salutation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The child is missing when the selection is set before the spinner is laid out.
                if (parent.getChildAt(0) != null) ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

    }

    /**
     * Copies each saved draft string from Sessiondata into its text field; the salutation, country
     * and company name are restored elsewhere.
     */
    private void alldataget()
    {
        edt_firstname.setText(Sessiondata.getInstance().getCon_str_firstname());
        edt_lastname.setText(Sessiondata.getInstance().getCon_str_lastname());
        edt_email.setText(Sessiondata.getInstance().getCon_str_email());
        edt_phone.setText(Sessiondata.getInstance().getCon_str_phone());
        edt_desgnation.setText(Sessiondata.getInstance().getCon_str_designation());
        edt_department.setText(Sessiondata.getInstance().getCon_str_department());
        edt_alternaticephone.setText(Sessiondata.getInstance().getCon_str_altphone());
        edt_alteremail.setText(Sessiondata.getInstance().getCon_str_altemail());
        edt_summary.setText(Sessiondata.getInstance().getCon_str_summary());
        edt_city.setText(Sessiondata.getInstance().getCon_str_city());
        edt_state.setText(Sessiondata.getInstance().getCon_str_state());
        edt_zipcode.setText(Sessiondata.getInstance().getCon_str_zip());
        edt_address.setText(Sessiondata.getInstance().getCon_str_add1());
        edt_address2.setText(Sessiondata.getInstance().getCon_str_add2());
    }

    /**
     * Reverse of alldataget: writes every field and both spinner selections into Sessiondata, and
     * moves the cursor to the end of the two name fields.
     */
    private void alldetailsave()
    {
        Sessiondata.getInstance().setCon_str_firstname(edt_firstname.getText().toString());
        edt_firstname.setSelection(edt_firstname.getText().length());
        Sessiondata.getInstance().setCon_str_lastname(edt_lastname.getText().toString());
        edt_lastname.setSelection(edt_lastname.getText().length());
        // getSelectedItem returns null when the spinner has no items, so this step needs the
        // salutation list to be loaded first.
        Sessiondata.getInstance().setCon_str_saluation(spinner_salutation.getSelectedItem().toString());
        Sessiondata.getInstance().setCon_str_email(edt_email.getText().toString());
        Sessiondata.getInstance().setCon_str_phone(edt_phone.getText().toString());
        Sessiondata.getInstance().setCon_str_designation(edt_desgnation.getText().toString());
        Sessiondata.getInstance().setCon_str_department(edt_department.getText().toString());
        Sessiondata.getInstance().setCon_str_altphone(edt_alternaticephone.getText().toString());
        Sessiondata.getInstance().setCon_str_altemail(edt_alteremail.getText().toString());
        Sessiondata.getInstance().setCon_str_summary(edt_summary.getText().toString());
        Sessiondata.getInstance().setCon_str_city(edt_city.getText().toString());
        Sessiondata.getInstance().setCon_str_state(edt_state.getText().toString());
        Sessiondata.getInstance().setCon_str_country(spinner_country.getSelectedItem().toString());
        Sessiondata.getInstance().setCon_str_zip(edt_zipcode.getText().toString());
        Sessiondata.getInstance().setCon_str_add1(edt_address.getText().toString());
        Sessiondata.getInstance().setCon_str_add2(edt_address2.getText().toString());
    }

    /**
     * Takes a snapshot of the form, swaps the company text for an account id, runs the field
     * checks, then shows the first failing rule as a toast or starts the save.
     */
    private void validationallfields()
    {

        str_designation = edt_desgnation.getText().toString();
        str_department = edt_department.getText().toString();
        str_alterphn = edt_alternaticephone.getText().toString();
        str_alteremail = edt_alteremail.getText().toString();
        str_firstname = edt_firstname.getText().toString();
        str_lastname = edt_lastname.getText().toString();
        str_accname = edt_companyname.getText().toString();
        str_email = edt_email.getText().toString();
        Str_phn = edt_phone.getText().toString();

        str_summary = edt_summary.getText().toString();
        str_address1 = edt_address.getText().toString();

        str_address2 = edt_address2.getText().toString();
        str_city = edt_city.getText().toString();
        str_state = edt_state.getText().toString();
        str_zip = edt_zipcode.getText().toString();
        // The country spinner always has at least its placeholder entry; the salutation spinner is
        // empty until the settings load, and then no salutation ("") is sent.
        str_country = spinner_country.getSelectedItem().toString();
        str_saluation = spinner_salutation.getSelectedItem() == null ? "" : spinner_salutation.getSelectedItem().toString();

        // A non-empty company field is treated as coming from the session selection, so the value
        // sent as company_id is the first selected account's id, not the typed text; this step
        // needs that selection list to be non-empty.
        if (!str_accname.equalsIgnoreCase(""))
        {
            str_accname = Sessiondata.getInstance().getAccouname_object_select().get(0).getAccount_id();
        }


        // all_fields_check marks the empty fields with inline errors; the toasts below are shown
        // only when it passes, so an empty account is reported only after names and phone are
        // filled.
        if (all_fields_check())
        {
            if (str_accname.equalsIgnoreCase(""))
            {
                Toast.makeText(AddContactActivityNavigation.this, "Please enter the account name !", Toast.LENGTH_LONG).show();
            } else if (str_firstname.equalsIgnoreCase("") && str_lastname.equalsIgnoreCase(""))
            {
                Toast.makeText(AddContactActivityNavigation.this, "Please enter the first name !", Toast.LENGTH_LONG).show();
            } else if (Str_phn.equalsIgnoreCase(""))
            {
                Toast.makeText(AddContactActivityNavigation.this, "Please enter the phone number !", Toast.LENGTH_LONG).show();
            } else
            {
                // Connectivity is checked again at submit time, because the network may have
                // dropped since onCreate.
                if (checkInternetConenction())
                {
                    if (call_asyntask)
                    {
                        new AsynSaveContact().execute();
                    }
                } else
                {
                    Toast.makeText(AddContactActivityNavigation.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Rebuilds the salutation and country spinners from settings_array, matching the stored
     * session value by name, case-insensitively, to choose the initial selection.
     */
    private void senddata_spinner()
    {
        int array_size = settings_array.size();
        if (array_size != 0)
        {
            for (int i = 0; i < array_size; i++)
            {
                String lead_field_name = settings_array.get(i).getLead_field_name();
                // Only the "name_title" and "country" keys are used; any other settings keys are
                // skipped.
                if (lead_field_name.equalsIgnoreCase("name_title"))
                {
                    int name_title_size = settings_array.get(i).getAdd_lead_datas().size();
                    if (name_title_size != 0)
                    {
                        // Index to preselect; it stays 0 when the stored salutation is empty or
                        // matches no name, and when several names match, the last one wins.
                        int selection = 0;
                        categories_title = new ArrayList<String>();
                        categories_title_ID = new ArrayList<String>();
                        for (int j = 0; j < name_title_size; j++)
                        {
                            String name = settings_array.get(i).getAdd_lead_datas().get(j).getName();
                            String id = settings_array.get(i).getAdd_lead_datas().get(j).getId();
                            categories_title.add(name);
                            categories_title_ID.add(id);
                            // Example: stored "mr" with names ["Ms", "Mr"] gives selection = 1,
                            // because the match ignores case.
                            if (!Sessiondata.getInstance().getCon_str_saluation().equalsIgnoreCase(""))
                            {
                                if (Sessiondata.getInstance().getCon_str_saluation().equalsIgnoreCase(settings_array.get(i).getAdd_lead_datas().get(j).getName()))
                                {
                                    selection = j;
                                }
                            }
                        }
                        // A new adapter over the new list is needed because categories_title now
                        // points to a different list from the one the placeholder adapter wraps.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_title);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_task);
                        spinner_salutation.setAdapter(dataAdapter);
                        spinner_salutation.setSelection(selection);
                    }
                } else if (lead_field_name.equalsIgnoreCase("country"))
                {
                    int country_size = settings_array.get(i).getAdd_lead_datas().size();
                    if (country_size != 0)
                    {
                        // Falls back to index 0 when neither India nor the stored country appears
                        // in the list.
                        int selection = 0;
                        catrgories_country = new ArrayList<String>();
                        for (int j = 0; j < country_size; j++)
                        {
                            String name = settings_array.get(i).getAdd_lead_datas().get(j).getName();
                            catrgories_country.add(name);
                            // Without a stored country, India is preselected
                            if (Sessiondata.getInstance().getCon_str_country().equalsIgnoreCase(""))
                            {
                                if (settings_array.get(i).getAdd_lead_datas().get(j).getName().equalsIgnoreCase("India"))
                                {
                                    selection = j;
                                }
                            } else if (Sessiondata.getInstance().getCon_str_country().equalsIgnoreCase(settings_array.get(i).getAdd_lead_datas().get(j).getName()))
                            {
                                selection = j;
                            }
                        }
                        ArrayAdapter<String> dataAdapter_country = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, catrgories_country);
                        dataAdapter_country.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_country.setAdapter(dataAdapter_country);
                        // setSelection must come after setAdapter, because the index refers to the
                        // new adapter's items.
                        spinner_country.setSelection(selection);
                    }
                }
            }
        }

    }


    /**
     * getActiveNetworkInfo returns null when there is no default network, so both conditions are
     * required; a connected network does not guarantee that the server is reachable.
     */
    private boolean checkInternetConenction()
    {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Posts only the session token and turns the JSON "settings" reply into settings_array; it
     * never sends any form data.
     */
    public class AsynAddContact extends AsyncTask<Void, Void, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Claims the shared guard and blocks all touches on the window until onPostExecute
            // releases both.
            call_asyntask = false;
            mprogressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... voids)
        {
            // The only form parameter is tokenId; a null token makes the UTF-8 encoding step
            // throw, and the catch-all below turns that into an empty response.
            HashMap<String, String> adddata = new HashMap<>();
            adddata.put("tokenId", Sessiondata.getInstance().getUser_token());
            HttpURLConnection conn = null;
            try
            {
                URL url = new URL("https://crm.example/api/Rest/addContact");
                conn = (HttpURLConnection) url.openConnection();
                // Connecting and each read may each wait up to 15000 ms before a timeout exception
                // ends the request.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                // The body is written as UTF-8 form data and the streams are closed before
                // getResponseCode, which waits for the server's reply.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(adddata));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                // Any status other than 200 is treated the same as a failure: the body is not read
                // and the result is "".
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    // The lines are joined, so a body over several lines is parsed whole.
                    while ((line = br.readLine()) != null)
                    {
                        reply.append(line);
                    }
                    br.close();
                    responseServer = reply.toString();
                } else
                {
                    responseServer = "";
                }
            } catch (SocketTimeoutException e)
            {
                responseServer = "";
            } catch (ConnectTimeoutException e)
            {
                responseServer = "";
            } catch (Exception e)
            {
                e.printStackTrace();
                responseServer = "";
            } finally
            {
                if (conn != null)
                    conn.disconnect();
            }

            return responseServer;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // Releases the guard and the touch block first, so the screen is usable again even if
            // parsing below fails.
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (responseServer.equalsIgnoreCase(""))
            {
                // The failure message is whatever text Sessiondata currently holds; the specific
                // cause is not shown.
                Toast.makeText(AddContactActivityNavigation.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else
            {
                Log.d("Lead", "" + responseServer.toString());
                String response = responseServer;
                JSONObject json = null;
                try
                {
                    json = new JSONObject(response);
                    String status = json.getString("status");
                    // getString also accepts a numeric status_code, because org.json converts it
                    // to text, so 200 and "200" both pass the check below.
                    String statuscode = json.getString("status_code");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    if (statuscode.equalsIgnoreCase("200"))
                    {
                        settings_array = new ArrayList<>();
                        // Keys are collected first and then read one by one; JSONObject key order
                        // is not guaranteed, so settings_array order may differ from the response.
                        ArrayList<String> json_keys = new ArrayList<>();
                        JSONObject jsonobject_settings = json.getJSONObject("settings");
                        Iterator<String> keysItr = jsonobject_settings.keys();
                        while (keysItr.hasNext())
                        {
                            String key = keysItr.next();
                            json_keys.add(key);
                        }

                        for (int i = 0; i < json_keys.size(); i++)
                        {
                            // Every settings value must be an array of objects with "name" and
                            // "id"; if one is not, JSONException skips senddata_spinner and leaves
                            // settings_array holding only the entries parsed so far.
                            JSONArray keyvalue = jsonobject_settings.getJSONArray(json_keys.get(i));
                            Add_lead_object add_lead_object = new Add_lead_object();
                            add_lead_object.setLead_field_name(json_keys.get(i));
                            ArrayList<Add_lead_data> lead_data_array = new ArrayList<>();
                            for (int j = 0; j < keyvalue.length(); j++)
                            {
                                Add_lead_data add_lead_data = new Add_lead_data();
                                JSONObject option = keyvalue.getJSONObject(j);
                                String name = option.getString("name");
                                add_lead_data.setId(option.getString("id"));
                                add_lead_data.setName(name);
                                lead_data_array.add(add_lead_data);
                            }
                            add_lead_object.setAdd_lead_datas(lead_data_array);
                            settings_array.add(add_lead_object);
                        }
//                    call spinner.
                        senddata_spinner();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Posts the snapshot taken by validationallfields and, on a 200 status, records the new
     * contact in Sessiondata for whichever screen the forward value names.
     */
    public class AsynSaveContact extends AsyncTask<Void, Void, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            call_asyntask = false;
            mprogressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... voids)
        {
            // Field mapping: the main phone goes as "mobile", the alternate phone as "phone", and
            // the second address line as "address1". Any null value makes getPostDataString throw,
            // which ends the request with an empty response.
            HashMap<String, String> adddata = new HashMap<>();
            adddata.put("tokenId", Sessiondata.getInstance().getUser_token());
            adddata.put("title", str_saluation);
            adddata.put("first_name", str_firstname);
            adddata.put("last_name", str_lastname);
            adddata.put("company_id", str_accname);
            adddata.put("mobile", Str_phn);
            adddata.put("email", str_email);
            adddata.put("designation", str_designation);
            adddata.put("department", str_department);
            adddata.put("alt_email", str_alteremail);
            adddata.put("phone", str_alterphn);
            adddata.put("address", str_address1);
            adddata.put("address1", str_address2);
            adddata.put("city", str_city);
            adddata.put("state", str_state);
            adddata.put("postal_code", str_zip);
            adddata.put("country", str_country);

            // When the forward value is "oppo_details", the contact is linked to a deal by the
            // stored opportunity id; otherwise it is linked to the company, with no associate_id,
            // and the account travels as company_id.
            if (Sessiondata.getInstance().getForward().equalsIgnoreCase("oppo_details"))
            {
                adddata.put("associate_to", "deal");
                adddata.put("associate_id", Sessiondata.getInstance().getOppo_details_id());
            } else
            {
                adddata.put("associate_to", "company");
            }

            adddata.put("con_description", str_summary);
            HttpURLConnection conn = null;
            try
            {
                URL url = new URL("https://crm.example/api/Rest/contactSubmit");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(adddata));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                // Same handling as in AsynAddContact: only a 200 status is read, keeping the
                // whole body, and every failure leaves "".
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line = br.readLine()) != null)
                    {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_submit = reply.toString();
                } else
                {
                    responseServer_submit = "";
                }
            } catch (SocketTimeoutException e)
            {
                responseServer_submit = "";
            } catch (ConnectTimeoutException e)
            {
                responseServer_submit = "";
            } catch (Exception e)
            {
                e.printStackTrace();
                responseServer_submit = "";
            } finally
            {
                if (conn != null)
                    conn.disconnect();
            }

            return responseServer_submit;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Checks the field rather than the parameter; both hold the same string here.
            if (responseServer_submit.equalsIgnoreCase(""))
            {
                Toast.makeText(AddContactActivityNavigation.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else
            {
                Log.d("Lead_save", "" + responseServer_submit.toString());
                String response = responseServer_submit;
                JSONObject json = null;
                try
                {
                    json = new JSONObject(response);
                    String status = json.getString("status");
                    String statuscode = json.getString("status_code");
                    // statusMessage is read before the status check, so a success reply missing it
                    // throws JSONException and only the failure message is shown.
                    String statusmessage = json.getString("statusMessage");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmessage.toString());
                    if (statuscode.equalsIgnoreCase("200"))
                    {

                        // The reply's "url" value is stored both as the new contact's id and as
                        // the contact-details id.
                        String url = json.getString("url");
                        ArrayList<Contactname_Object> contactname_object_array = new ArrayList<>();
                        Contactname_Object contactname_object = new Contactname_Object();
                        // Each known forward value picks what gets stored; an unmatched value
                        // leaves the session untouched and does not call ClearSession. None of
                        // these branches calls finish.
                        String for_ward = Sessiondata.getInstance().getForward();
                        if (for_ward.equalsIgnoreCase("oppo_contact_for"))
                        {
                            // Display name: first "X" with last "" gives "X", "" with "Y" gives
                            // "Y", and both give "X Y"; the same rule repeats in the later
                            // branches.
                            if (str_lastname.equalsIgnoreCase(""))
                            {
                                contactname_object.setContact_name(str_firstname);
                            } else if (str_firstname.equalsIgnoreCase(""))
                            {
                                contactname_object.setContact_name(str_lastname);
                            } else
                            {
                                contactname_object.setContact_name(str_firstname + " " + str_lastname);
                            }
                            contactname_object.setContact_id(url);
                            contactname_object.setContact_keycontact("");
                            contactname_object_array.add(contactname_object);
                            // The selection list is replaced with one that holds only the new
                            // contact.
                            Sessiondata.getInstance().setContactname_object_select(contactname_object_array);
                            Sessiondata.getInstance().setContact_details_id(url);
                            ClearSession();
                        } else if (for_ward.equalsIgnoreCase("acc_details"))
                        {
                            // Only sets a "1" flag on the session; no contact object is stored in
                            // this branch.
                            Sessiondata.getInstance().setOppo_detail_Session("1");
                            ClearSession();
                        } else if (for_ward.equalsIgnoreCase("ticket_contact_for"))
                        {
                            if (str_lastname.equalsIgnoreCase(""))
                            {
                                contactname_object.setContact_name(str_firstname);
                            } else if (str_firstname.equalsIgnoreCase(""))
                            {
                                contactname_object.setContact_name(str_lastname);
                            } else
                            {
                                contactname_object.setContact_name(str_firstname + " " + str_lastname);
                            }
                            contactname_object.setContact_id(url);
                            contactname_object.setContact_keycontact("");
                            contactname_object_array.add(contactname_object);
                            Sessiondata.getInstance().setContactname_object_select(contactname_object_array);
                            // The ticket form is started before ClearSession runs; the contact
                            // selection survives, because ClearSession does not touch it.
                            Intent intent_ticket = new Intent(AddContactActivityNavigation.this, AddTicketsActivity.class);
                            startActivity(intent_ticket);
                            Sessiondata.getInstance().setContact_details_id(url);
                            ClearSession();
                        } else if (for_ward.equalsIgnoreCase("oppo_contact_for_details"))
                        {
                            if (str_lastname.equalsIgnoreCase(""))
                            {
                                contactname_object.setContact_name(str_firstname);
                            } else if (str_firstname.equalsIgnoreCase(""))
                            {
                                contactname_object.setContact_name(str_lastname);
                            } else
                            {
                                contactname_object.setContact_name(str_firstname + " " + str_lastname);
                            }
                            contactname_object.setContact_id(url);
                            contactname_object.setContact_keycontact("");
                            contactname_object_array.add(contactname_object);
                            Sessiondata.getInstance().setContactname_object_select(contactname_object_array);
                            Sessiondata.getInstance().setContact_details_id(url);
                            ClearSession();
                        } else if (for_ward.equalsIgnoreCase("account_addoppo_acc"))
                        {
                            if (str_lastname.equalsIgnoreCase(""))
                            {
                                contactname_object.setContact_name(str_firstname);
                            } else if (str_firstname.equalsIgnoreCase(""))
                            {
                                contactname_object.setContact_name(str_lastname);
                            } else
                            {
                                contactname_object.setContact_name(str_firstname + " " + str_lastname);
                            }
                            contactname_object.setContact_id(url);
                            contactname_object.setContact_keycontact("");
                            contactname_object_array.add(contactname_object);
                            Sessiondata.getInstance().setContactname_object_select(contactname_object_array);
                            Sessiondata.getInstance().setContact_details_id(url);
                            ClearSession();
                        } else if (for_ward.equalsIgnoreCase("ticket_contact_for_details"))
                        {
                            if (str_lastname.equalsIgnoreCase(""))
                            {
                                contactname_object.setContact_name(str_firstname);
                            } else if (str_firstname.equalsIgnoreCase(""))
                            {
                                contactname_object.setContact_name(str_lastname);
                            } else
                            {
                                contactname_object.setContact_name(str_firstname + " " + str_lastname);
                            }
                            contactname_object.setContact_id(url);
                            contactname_object.setContact_keycontact("");
                            contactname_object_array.add(contactname_object);
                            Sessiondata.getInstance().setContactname_object_select(contactname_object_array);
                            // Same as the ticket branch above, but it opens the ticket editing
                            // screen instead.
                            Intent intent_ticket = new Intent(AddContactActivityNavigation.this, EditTicketActivity.class);
                            startActivity(intent_ticket);
                            Sessiondata.getInstance().setContact_details_id(url);
                            ClearSession();
                        } else if (for_ward.equalsIgnoreCase("oppo_details"))
                        {
                            // Sets the opportunity-contact flag to "1"; the deal link was already
                            // sent with the request.
                            Sessiondata.getInstance().setOppoContact_detail_Session("1");
                            ClearSession();
                        }
                    } else
                    {
                        // A non-200 status shows the server's own message and leaves the form and
                        // draft as they are, so the user can correct and resubmit.
                        Toast.makeText(AddContactActivityNavigation.this, statusmessage, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(AddContactActivityNavigation.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body from the map, in the map's iteration order,
     * which HashMap does not define; for example, tokenId "a b" and title "Mr." give
     * "tokenId=a+b&title=Mr." in some order.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException
    {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            // Puts "&" between pairs but never before the first one or after the last.
            if (first) first = false;
            else result.append("&");
            // Both key and value are URL-encoded, so spaces become "+" and characters such as "&"
            // or "=" inside a value cannot split the body.
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    @Override
    public void onBackPressed()
    {
        // ClearSession runs after the finish calls, because they only schedule the close.
        super.onBackPressed();
        finish();
        ClearSession();
    }

    /**
     * Runs after onCreate and on every return to the screen, so an account chosen while this
     * screen was paused shows up in the company field.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (Sessiondata.getInstance().getAccouname_object_select().size() != 0)
        {
            edt_companyname.setText((Sessiondata.getInstance().getAccouname_object_select().get(0)).getAccount_name().toString());
        } else
        {
            edt_companyname.setText("");
        }
    }

    /**
     * Resets every draft string and the forward/backward navigation values in Sessiondata to "",
     * then blanks the text fields; it leaves the spinners, the account selection and the contact
     * selection as they are.
     */
    private void ClearSession()
    {
        Sessiondata.getInstance().setCon_str_firstname("");
        Sessiondata.getInstance().setCon_str_lastname("");
        Sessiondata.getInstance().setCon_str_saluation("");
        Sessiondata.getInstance().setCon_str_email("");
        Sessiondata.getInstance().setCon_str_phone("");
        Sessiondata.getInstance().setCon_str_designation("");
        Sessiondata.getInstance().setCon_str_department("");
        Sessiondata.getInstance().setCon_str_altphone("");
        Sessiondata.getInstance().setCon_str_altemail("");
        Sessiondata.getInstance().setCon_str_summary("");
        Sessiondata.getInstance().setCon_str_city("");
        Sessiondata.getInstance().setCon_str_state("");
        Sessiondata.getInstance().setCon_str_country("");
        Sessiondata.getInstance().setCon_str_zip("");
        Sessiondata.getInstance().setCon_str_add1("");
        Sessiondata.getInstance().setCon_str_add2("");
        Sessiondata.getInstance().setBackward("");
        Sessiondata.getInstance().setForward("");
        edt_firstname.setText("");
        edt_email.setText("");
        edt_phone.setText("");
        edt_lastname.setText("");
        edt_companyname.setText("");
        edt_desgnation.setText("");
        edt_department.setText("");
        edt_alternaticephone.setText("");
        edt_alteremail.setText("");
        edt_address.setText("");
        edt_address2.setText("");
        edt_city.setText("");
        edt_state.setText("");
        edt_zipcode.setText("");
        edt_summary.setText("");
    }


    /**
     * Checks names and phone independently so both inline errors can appear at once; for example,
     * first "", last "Y" and phone "" flags only the phone and returns false.
     */
    public boolean all_fields_check()
    {
        String first_name = edt_firstname.getText().toString();
        String company_text = edt_companyname.getText().toString();
        String phone_text = edt_phone.getText().toString();
        boolean chk_phone;
        boolean chk = true;
        // The name rule passes when either name is non-empty; the error is always shown on the
        // first-name field.
        if (first_name.isEmpty() && edt_lastname.getText().toString().equalsIgnoreCase(""))
        {
            chk = false;
            edt_firstname.setError("Please enter the first name");
        }

        if (phone_text.isEmpty())
        {
            chk_phone = false;
            edt_phone.setError("Please enter the phone number");
        } else
        {
            chk_phone = true;
        }

        if (!chk || !chk_phone)
        {
            return false;
        } else
        {
            return true;
        }
    }


}
