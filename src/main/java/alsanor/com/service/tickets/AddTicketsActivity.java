/*
 * Drives a screen for creating a support ticket, from loading the form's option lists to posting
 * the finished ticket. On start it restores a draft from the Sessiondata singleton and runs
 * AsynAddTicket, which fills the status, priority, type and assignee spinners and then chains
 * AsynAddLead_product to fill the product spinner. Picking a product runs Asyncomplaint to load
 * that product's complaints, which showComplaintDialog offers as a multi-choice dialog. The floating button
 * runs validationallfields, which starts AsynSaveTicket. The call_asyntask flag and Sessiondata's
 * BACK_Condition keep tasks from overlapping and block back navigation while a request runs.
 */
package alsanor.com.service.tickets;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.initial.Dashboard;
import alsanor.com.service.object.Add_lead_data;
import alsanor.com.service.object.Add_lead_object;
import alsanor.com.service.object.Add_lead_products;
import alsanor.com.service.object.TicketDetailsObject;

/**
 * Form state lives in parallel label/ID lists plus selected positions, and Sessiondata carries the
 * draft and the account/contact choices across the search screens this activity opens.
 */
public class AddTicketsActivity extends AppCompatActivity {

    ImageView  img_contactsearch, img_accnamesearch, img_nature;
    TextView txt_priority;
    LinearLayout note_layout, layout_arrow, layout_contact_arrow, layout_edt_complaint;
    SwitchCompat priority;
    FloatingActionButton fabbutton;
    /**
     * Submission values captured by validationallfields and read by AsynSaveTicket on its
     * background thread; the four notification flags hold "1" or "0".
     */
    String str_title, str_summary, str_status, str_accountNo, str_contactNo, str_category, str_category_ID, str_assignto, str_priority, str_main_complaint, str_product, str_sms, str_email, str_cus_sms, str_cus_email;
    ProgressBar mprogressBar;
    /**
     * Each task writes only its own buffer, which ends up as the response body with its lines
     * joined, or "" on a non-200 code or any exception.
     */
    String responseServer, responseServer_submit, responseServer_add, responseServer_product;
    String title = "Add Ticket";
    String str_product_ID, submit_compinat_other;
    /**
     * One entry per key of the settings object returned by AsynAddTicket, each with its name/id
     * pairs; senddata_spinner reads it to rebuild the spinners.
     */
    ArrayList<Add_lead_object> settings_array = new ArrayList<>();
    /**
     * Parallel lists indexed by product spinner position; index 0 is the "Choose Product"
     * placeholder with an empty id and category, so list position p maps to productList entry p - 1.
     */
    List<String> categories_product, categories_product_id, categories_product_category;
    ArrayAdapter<String> dataAdapter_product, dataAdapter_complaint;
    /**
     * Complaint names and ids for the current product, filled by Asyncomplaint; while the id list
     * is empty the complaint field only shows a toast instead of opening the dialog.
     */
    List<String> categories_complaint, categories_complaint_id;
    String submit_complaint_id;
    /**
     * Each spinner has a label list and a matching ID list; the selected position is used as the
     * index into the ID list when the form is read.
     */
    ArrayList<String> categories_status, checked_ids, categories_status_ID, categories_spinner_priority, categories_spinner_priority_ID, categories_spinner_category, categories_assignedto, categories_assignedto_ID;
    ArrayList<String> categories_spinner_category_ID;
    /**
     * str_chosen_ids holds the chosen complaint ids joined by ",," and str_chosen_names their names
     * joined by ","; both are rebuilt by the dialog's OK button and reset on every product change.
     */
    String str_chosen_ids, str_chosen_names, submit_complaint_name;
    ArrayList<String> chosen_names, chosen_ids;
    EditText edt_title, edt_summary, edt_contact, edt_companyname, edt_nature, edt_complaint;
    /**
     * Set false in every task's onPreExecute and back to true in onPostExecute; each launch site
     * checks it, so a request is skipped while another one runs.
     */
    Boolean call_asyntask = true;
    /**
     * Selected spinner positions; they index the matching ID lists and are also set by
     * senddata_spinner and showdata when a draft value is preselected.
     */
    int priority_ID = 0;
    int category_ID = 0;
    int assignedto_ID = 0;
    int status_ID = 0;
    int product_ID = 0;
    Spinner spinner_status, spinner_assignedto, spinner_priority, spinner_category;
    SearchableSpinner spinner_product;
    CheckBox sms_check, email_check, cus_sms_check, cus_email_check;
    /**
     * Products parsed from the product list response; showdata turns it into the product spinner
     * lists.
     */
    ArrayList<Add_lead_products> productList = new ArrayList<>();
    String str_product_qty;
    /**
     * 1 when the launching intent passed page "dashboard", which makes back navigation open
     * Dashboard instead of TicketMainActivity.
     */
    int back_section = 0;
    /**
     * Complaint picker, rebuilt on every call to showComplaintDialog so its list reflects the current
     * categories_complaint.
     */
    Dialog complaintDialog = null;
    int complaint_ID = 0;
    String str_others="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tickets_add_page);

        // requestPermissions is only available from API 23, hence the version check; 200 is the
        // request code for the location permissions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 200);
        }

        Toolbar toolbar = findViewById(R.id.toolbar_lead);
        toolbar.setBackgroundColor(Color.parseColor("#5e6cb3")); // Set toolbar color
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);     // Setting toolbar title

        mprogressBar = findViewById(R.id.progress_bar_id);

        layout_arrow = findViewById(R.id.layout_arrow);
        layout_contact_arrow = findViewById(R.id.layout_contact_arrow);

        img_contactsearch = findViewById(R.id.img_contactsearch);
        img_accnamesearch = findViewById(R.id.img_accnamesearch);
        edt_title = findViewById(R.id.edt_title);
        edt_companyname = findViewById(R.id.edt_companyname);
        edt_contact = findViewById(R.id.edt_contact);
        edt_summary = findViewById(R.id.edt_summary);
        spinner_product = findViewById(R.id.spinner_product);
        spinner_category = findViewById(R.id.spinner_category);
        spinner_assignedto = findViewById(R.id.spinner_assignedto);
        spinner_priority = findViewById(R.id.spinner_priority);
        spinner_status = findViewById(R.id.spinner_status);
        sms_check = findViewById(R.id.sms_check);
        email_check = findViewById(R.id.email_check);
        cus_sms_check = findViewById(R.id.cus_sms_check);
        cus_email_check = findViewById(R.id.cus_email_check);
        fabbutton = findViewById(R.id.fabbutton);
        priority = findViewById(R.id.priority);
        txt_priority = findViewById(R.id.txt_priority);
        note_layout = findViewById(R.id.note_layout);
        layout_edt_complaint = findViewById(R.id.layout_edt_complaint);
        edt_complaint = findViewById(R.id.edt_complaint);
        edt_nature = findViewById(R.id.edt_nature);
        img_nature = findViewById(R.id.img_nature);

        checked_ids = new ArrayList<>();

        // Hides the soft keyboard before validation so the keyboard does not cover the toasts that
        // report missing fields.
        fabbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the keyboard if a view has focus
                View view = AddTicketsActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                validationallfields();
            }
        });

        // The "page" extra only decides the back target; without extras back_section keeps its
        // default 0.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.getString("page").equalsIgnoreCase("dashboard")) {
                back_section = 1;
            } else {
                back_section = 0;
            }
        }
        // Restores title, description and checkboxes first; the draft's saved IDs stay in
        // Sessiondata so the spinners can preselect them once the async lists arrive.
        getAlldatareceive();

        //Async task call
        if (checkInternetConenction()) {
            // Starts the load chain: settings first, then products from
            // AsynAddTicket.onPostExecute, so the product list never loads if this first request
            // does not return.
            if (call_asyntask) {
                new AsynAddTicket().execute();
            }
        } else {
            Toast.makeText(AddTicketsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Fills the company and contact fields from the first entries chosen on the search
        // screens, if any.
        if (Sessiondata.getInstance().getAccouname_object_select().size() != 0) {
            edt_companyname.setText(Sessiondata.getInstance().getAccouname_object_select().get(0).getAccount_name().toString());
        }
        if (Sessiondata.getInstance().getContactname_object_select().size() != 0) {
            edt_contact.setText(Sessiondata.getInstance().getContactname_object_select().get(0).getContact_name().toString());
        }

        // Starting with empty lists makes the complaint field refuse to open its dialog until a
        // product's complaints have loaded.
        categories_complaint = new ArrayList<>();
        categories_complaint_id = new ArrayList<>();
        // The text field and its icon share the same rule: the dialog opens only when complaints
        // for the chosen product exist.
        edt_nature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categories_complaint_id.size()>0){
                    showComplaintDialog();
                }
                else {
                    Toast.makeText(AddTicketsActivity.this, "Please choose the product !", Toast.LENGTH_LONG).show();
                }
            }
        });

        img_nature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categories_complaint_id.size()>0){
                    showComplaintDialog();
                }
                else {
                    Toast.makeText(AddTicketsActivity.this, "Please choose the product !", Toast.LENGTH_LONG).show();
                }
            }
        });

        // getalldata saves the current form as the session draft before leaving, so the values can
        // be restored when this screen is shown again; the backward/forward markers are stored in
        // the session for the search screen.
        edt_companyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getalldata();
                Intent s = new Intent(AddTicketsActivity.this, SearchAccountName.class);
                startActivity(s);
                Sessiondata.getInstance().setBackward("ticketback");
                Sessiondata.getInstance().setForward("ticketfor" + forwardSuffix());
            }
        });

        img_accnamesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getalldata();
                Intent s = new Intent(AddTicketsActivity.this, SearchAccountName.class);
                startActivity(s);
                Sessiondata.getInstance().setBackward("ticketback");
                Sessiondata.getInstance().setForward("ticketfor" + forwardSuffix());
            }
        });

        layout_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getalldata();
                Intent s = new Intent(AddTicketsActivity.this, SearchAccountName.class);
                startActivity(s);
                Sessiondata.getInstance().setBackward("ticketback");
                Sessiondata.getInstance().setForward("ticketfor" + forwardSuffix());
            }
        });
        // Contact search needs a chosen company; the first selected account's id is copied into
        // Account_ID_select before SearchContactName opens.
        img_contactsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_companyname.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(AddTicketsActivity.this, "Please select the company name !", Toast.LENGTH_LONG).show();
                } else {
                    getalldata();
                    Sessiondata.getInstance().setAccount_ID_select(Sessiondata.getInstance().getAccouname_object_select().get(0).getAccount_id());
                    Intent s = new Intent(AddTicketsActivity.this, SearchContactName.class);
                    startActivity(s);
                    Sessiondata.getInstance().setBackward("ticket_contact_back");
                    Sessiondata.getInstance().setForward("ticket_contact_for" + forwardSuffix());
                }
            }
        });

        // The switch only changes txt_priority, and that label's text ("High" or "Normal") is what
        // validationallfields sends as priority, not the priority spinner's id.
        priority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (priority.isChecked()) {
                    txt_priority.setText("High");
                } else {
                    txt_priority.setText("Normal");
                }
            }
        });
        edt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_companyname.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(AddTicketsActivity.this, "Please select the account name !", Toast.LENGTH_LONG).show();
                } else {
                    getalldata();
                    Sessiondata.getInstance().setAccount_ID_select(Sessiondata.getInstance().getAccouname_object_select().get(0).getAccount_id());
                    Intent s = new Intent(AddTicketsActivity.this, SearchContactName.class);
                    startActivity(s);
                    Sessiondata.getInstance().setBackward("ticket_contact_back");
                    Sessiondata.getInstance().setForward("ticket_contact_for" + forwardSuffix());
                }
            }
        });

        layout_contact_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_companyname.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(AddTicketsActivity.this, "Please select the account name !", Toast.LENGTH_LONG).show();
                } else {
                    getalldata();
                    Sessiondata.getInstance().setAccount_ID_select(Sessiondata.getInstance().getAccouname_object_select().get(0).getAccount_id());
                    Intent s = new Intent(AddTicketsActivity.this, SearchContactName.class);
                    startActivity(s);
                    Sessiondata.getInstance().setBackward("ticket_contact_back");
                    Sessiondata.getInstance().setForward("ticket_contact_for" + forwardSuffix());
                }
            }
        });
        // Navigation does nothing while BACK_Condition is false, which the settings, product and
        // save tasks set during their requests; otherwise it opens the target screen and then
        // wipes the form and session draft.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (back_section == 1) {
                    if (Sessiondata.getInstance().getBACK_Condition()) {
                        Intent s = new Intent(AddTicketsActivity.this, Dashboard.class);
                        startActivity(s);
                        ClearSession();
                    }
                } else {
                    if (Sessiondata.getInstance().getBACK_Condition()) {
                        Intent s = new Intent(AddTicketsActivity.this, TicketMainActivity.class);
                        startActivity(s);
                        ClearSession();
                    }
                }
            }
        });

        //-----------------------------------------------------Product spinner---------------------------------------------------
        categories_product = new ArrayList<String>();
        // The placeholder keeps index 0 aligned with an empty id and category, so picking it loads
        // no complaints and fails the product check in validation.
        categories_product.add("Choose Product");
        categories_product_id = new ArrayList<String>();
        categories_product_category = new ArrayList<String>();
        categories_product_id.add("");
        categories_product_category.add("");
        // Creating adapter for spinner
        dataAdapter_product = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_product);
        // Drop down layout style - list view with radio button
        dataAdapter_product.setDropDownViewResource(R.layout.spinner_addlead_status);
        // attaching data adapter to spinner
        spinner_product.setAdapter(dataAdapter_product);
        // Also fires when showdata sets the adapter and selection, so restoring a draft product
        // triggers a complaint load.
        spinner_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Hide the keyboard if a view has focus
                View view2 = AddTicketsActivity.this.getCurrentFocus();
                if (view2 != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                }
                // Any product change drops the previous complaint choice and hides the
                // other-complaint box, because complaints belong to one product.
                chosen_names = new ArrayList<>();
                chosen_ids = new ArrayList<>();
                checked_ids = new ArrayList<>();
                edt_nature.setText("");
                edt_complaint.setText("");
                str_chosen_ids = "";
                str_chosen_names = "";
                layout_edt_complaint.setVisibility(View.GONE);

                // For example position 2 reads categories_product_id.get(2), which is the id of
                // productList entry 1; the category id is sent along with the product to the
                // complaint endpoint.
                product_ID = position;
                str_product_ID = categories_product_id.get(product_ID);
                str_category_ID = categories_product_category.get(product_ID);
                // Load the complaints of the selected product
                if (str_product_ID.equalsIgnoreCase("")) {
                    // The placeholder clears the complaint lists, so the complaint field reverts
                    // to its "choose the product" toast.
                    categories_complaint = new ArrayList<String>();
                    categories_complaint_id = new ArrayList<String>();
                } else {
                    if (checkInternetConenction()) {
                        if (call_asyntask) {
                            new Asyncomplaint().execute();
                        }
                    } else {
                        Toast.makeText(AddTicketsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //-----------------------------------------------------status spinner---------------------------------------------------
        categories_status = new ArrayList<>();
        categories_status_ID = new ArrayList<>();
        ArrayAdapter<String> dataAdapter_status = new ArrayAdapter<String>(this, R.layout.spinner_info_status, categories_status);
        // Drop down layout style - list view with radio button
        dataAdapter_status.setDropDownViewResource(R.layout.spinner_task);
        // attaching data adapter to spinner
        spinner_status.setAdapter(dataAdapter_status);
        // The status list starts empty with no placeholder, so status_ID stays 0 until
        // senddata_spinner fills it; the first visible child's text is drawn white.
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The child is missing when the selection is set before the spinner is laid out.
                if (parent.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                }
                status_ID = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        //-----------------------------------------------------priority spinner---------------------------------------------------
        categories_spinner_priority = new ArrayList<>();
        categories_spinner_priority_ID = new ArrayList<>();
        // The "Select option" entry with an empty id is only shown until senddata_spinner replaces
        // the list with server values.
        categories_spinner_priority_ID.add("");
        categories_spinner_priority.add("Select option");

        ArrayAdapter<String> dataAdapter_priority = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_spinner_priority);
        // Drop down layout style - list view with radio button
        dataAdapter_priority.setDropDownViewResource(R.layout.spinner_addlead_status);
        // attaching data adapter to spinner
        spinner_priority.setAdapter(dataAdapter_priority);
        spinner_priority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                priority_ID = position;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //-----------------------------------------------------category spinner---------------------------------------------------
        categories_spinner_category = new ArrayList<>();
        categories_spinner_category_ID = new ArrayList<>();
        categories_spinner_category_ID.add("");
        categories_spinner_category.add("Select option");

        ArrayAdapter<String> dataAdapter_category = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_spinner_category);
        // Drop down layout style - list view with radio button
        dataAdapter_category.setDropDownViewResource(R.layout.spinner_addlead_status);
        // attaching data adapter to spinner
        spinner_category.setAdapter(dataAdapter_category);
        // Only records the chosen position; its id is looked up in categories_spinner_category_ID
        // when the draft is saved or the ticket is validated.
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Hide the keyboard if a view has focus
                View view2 = AddTicketsActivity.this.getCurrentFocus();
                if (view2 != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                }
                category_ID = position;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        //-----------------------------------------------------assignto spinner---------------------------------------------------
        categories_assignedto = new ArrayList<>();
        // Starts empty; the user_id settings key fills it, preselecting the draft's assignee or
        // else the logged-in user.
        categories_assignedto_ID = new ArrayList<>();
        ArrayAdapter<String> dataAdapter_assignedto = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_assignedto);
        // Drop down layout style - list view with radio button
        dataAdapter_assignedto.setDropDownViewResource(R.layout.spinner_addlead_status);
        // attaching data adapter to spinner
        spinner_assignedto.setAdapter(dataAdapter_assignedto);
        spinner_assignedto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                assignedto_ID = position;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Reads only the first draft entry; a flag of "1" checks the box and any other value unchecks
     * it.
     */
    private void getAlldatareceive() {
        if (Sessiondata.getInstance().getNavigaton_array_Ticket().size() != 0) {
            edt_title.setText(Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_title().toString());
            // Moves the cursor to the end of the restored title.
            edt_title.setSelection(edt_title.getText().length());
            edt_summary.setText(Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_description().toString());
            if (Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_sms().equalsIgnoreCase("1")) {
                sms_check.setChecked(true);
            } else {
                sms_check.setChecked(false);
            }
            if (Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_email().equalsIgnoreCase("1")) {
                email_check.setChecked(true);
            } else {
                email_check.setChecked(false);
            }
            if (Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_cus_sms().equalsIgnoreCase("1")) {
                cus_sms_check.setChecked(true);
            } else {
                cus_sms_check.setChecked(false);
            }
            if (Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_cus_email().equalsIgnoreCase("1")) {
                cus_email_check.setChecked(true);
            } else {
                cus_email_check.setChecked(false);
            }
        }
    }

    //taking all values at that time
    private void getalldata() {
        // Snapshots the form into one TicketDetailsObject, storing ids rather than labels by
        // indexing each ID list with its selected position, and replaces the whole session draft
        // list with it.
        ArrayList<TicketDetailsObject> ticketDetailsObjectArrayList = new ArrayList<>();
        TicketDetailsObject ticketDetailsObject = new TicketDetailsObject();
        ticketDetailsObject.setTicket_title(edt_title.getText().toString());
        // The ticket type's id is stored in the ticket_type_name field, and senddata_spinner later
        // compares that field against ids when preselecting.
        ticketDetailsObject.setTicket_type_name(categories_spinner_category_ID.get(category_ID));
        ticketDetailsObject.setTicket_productID(categories_product_id.get(product_ID));
        ticketDetailsObject.setTicket_assigntoID(categories_assignedto_ID.isEmpty() ? "" : categories_assignedto_ID.get(assignedto_ID));
        ticketDetailsObject.setTicket_priority_ID(categories_spinner_priority_ID.get(priority_ID));
        ticketDetailsObject.setTicket_description(edt_summary.getText().toString());
        // The checkbox flags also refresh the str_* fields, as validationallfields does.
        ticketDetailsObject.setTicket_statusID(categories_status_ID.isEmpty() ? "" : categories_status_ID.get(status_ID).toString());
        if (sms_check.isChecked()) {
            str_sms = "1";
            ticketDetailsObject.setTicket_sms(str_sms);
        } else {
            str_sms = "0";
            ticketDetailsObject.setTicket_sms(str_sms);
        }
        if (email_check.isChecked()) {
            str_email = "1";
            ticketDetailsObject.setTicket_email(str_email);
        } else {
            str_email = "0";
            ticketDetailsObject.setTicket_email(str_email);
        }
        if (cus_sms_check.isChecked()) {
            str_cus_sms = "1";
            ticketDetailsObject.setTicket_cus_sms(str_cus_sms);
        } else {
            str_cus_sms = "0";
            ticketDetailsObject.setTicket_cus_sms(str_cus_sms);
        }
        if (cus_email_check.isChecked()) {
            str_cus_email = "1";
            ticketDetailsObject.setTicket_cus_email(str_cus_email);
        } else {
            str_cus_email = "0";
            ticketDetailsObject.setTicket_cus_email(str_cus_email);
        }

        // A one-element list, so readers only ever use get(0).
        ticketDetailsObjectArrayList.add(ticketDetailsObject);
        Sessiondata.getInstance().setNavigaton_array_Ticket(ticketDetailsObjectArrayList);
    }

    /**
     * Gathers the form, maps the displayed company and contact names to their ids, then checks
     * status, account, contact, product and complaint in that order; the first failing check shows
     * its toast and stops, e.g. a chosen company with an empty contact shows "Please enter the
     * contact name !".
     */
    private void validationallfields() {
        str_summary = "";

        str_title = edt_title.getText().toString();
        // The status and assignee lists stay empty when the settings did not load; an empty id
        // then stops the save at the status check.
        str_status = categories_status_ID.isEmpty() ? "" : categories_status_ID.get(status_ID).toString();
        str_accountNo = edt_companyname.getText().toString();
        str_contactNo = edt_contact.getText().toString();
        str_category = categories_spinner_category_ID.get(category_ID).toString();
        str_assignto = categories_assignedto_ID.isEmpty() ? "" : categories_assignedto_ID.get(assignedto_ID).toString();
        // Priority is taken from the switch label, so it is "High" or "Normal".
        str_priority = txt_priority.getText().toString();
        str_main_complaint = edt_nature.getText().toString();
        // A product id list with only the placeholder means products never loaded, so the product
        // is left empty and later rejected.
        if (categories_product_id.size() > 1) {
            str_product = categories_product_id.get(product_ID).toString();
        } else {
            str_product = "";
        }

        if (sms_check.isChecked()) {
            str_sms = "1";
        } else {
            str_sms = "0";
        }
        if (email_check.isChecked()) {
            str_email = "1";
        } else {
            str_email = "0";
        }
        if (cus_sms_check.isChecked()) {
            str_cus_sms = "1";
        } else {
            str_cus_sms = "0";
        }
        if (cus_email_check.isChecked()) {
            str_cus_email = "1";
        } else {
            str_cus_email = "0";
        }
        // A non-empty text field is replaced by the id of the first session selection, since the
        // server expects ids, not display names.
        if (!str_accountNo.equalsIgnoreCase("")) {
            str_accountNo = Sessiondata.getInstance().getAccouname_object_select().get(0).getAccount_id();
        }
        if (!str_contactNo.equalsIgnoreCase("")) {
            str_contactNo = Sessiondata.getInstance().getContactname_object_select().get(0).getContact_id();
        }
        // Every check must pass before AsynSaveTicket starts; a busy call_asyntask silently skips
        // the save.
        if (all_fields_check()) {
            if (!str_status.equalsIgnoreCase("")) {
                if (!str_accountNo.equalsIgnoreCase("")) {
                    if (!str_contactNo.equalsIgnoreCase("")) {
                        if (!str_product.isEmpty() && !str_product.equalsIgnoreCase("Choose Product")) {
                            if (!str_main_complaint.isEmpty()) {
                                // While the extra complaint box is shown (a chosen complaint is
                                // "Other"), its text is required and becomes str_summary, which
                                // the save task sends as both the description and the
                                // other-complaint value.
                                if (layout_edt_complaint.getVisibility() == View.VISIBLE){
                                    str_summary = edt_complaint.getText().toString();
                                    if (!str_summary.isEmpty()){
                                        if (checkInternetConenction()) {
                                            if (call_asyntask) {
                                                new AsynSaveTicket().execute();
                                            }
                                        } else {
                                            Toast.makeText(AddTicketsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    else {
                                        Toast.makeText(this, "Please enter the other complaint !", Toast.LENGTH_LONG).show();

                                    }
                                }
                                else {
                                    if (checkInternetConenction()) {
                                        if (call_asyntask) {
                                            new AsynSaveTicket().execute();
                                        }
                                    } else {
                                        Toast.makeText(AddTicketsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                Toast.makeText(AddTicketsActivity.this, "Please select the complaint !", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(AddTicketsActivity.this, "Please select the product !", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(AddTicketsActivity.this, "Please enter the contact name !", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AddTicketsActivity.this, "Please select the account name !", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Online only when an active network exists and reports itself connected; null means no
     * network at all.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check for network connections
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body; e.g. {tokenId="a b"} yields "tokenId=a+b".
     * An empty map gives "".
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // Pairs follow HashMap iteration order, not insertion order, and the body does not depend
        // on key order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            // URLEncoder throws on a null value; the tasks' general catch then leaves their
            // response empty.
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Rebuilds only the spinners whose settings keys appear (case_status, priority, ticket_type,
     * user_id); other keys are ignored, and a spinner whose key is absent keeps its current list.
     */
    private void senddata_spinner() {
        int size = settings_array.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                String lead_field_name = settings_array.get(i).getLead_field_name();
                // An empty option list for status, priority or type leaves that spinner as it was;
                // user_id below is rebuilt even when empty.
                if (lead_field_name.equalsIgnoreCase("case_status")) {
                    int listsize = settings_array.get(i).getAdd_lead_datas().size();
                    if (listsize != 0) {
                        categories_status = new ArrayList<>();
                        categories_status_ID = new ArrayList<>();
                        int sel = 0;
                        for (int m = 0; m < listsize; m++) {
                            categories_status.add(settings_array.get(i).getAdd_lead_datas().get(m).getName());
                            categories_status_ID.add(settings_array.get(i).getAdd_lead_datas().get(m).getId());
                            // Preselects the option whose id equals the draft's saved id; if
                            // several match, the last one wins. For example a saved id "3" with
                            // ids ["1","3"] gives position 1.
                            if (Sessiondata.getInstance().getNavigaton_array_Ticket().size() != 0) {
                                if (Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_statusID().equalsIgnoreCase(settings_array.get(i).getAdd_lead_datas().get(m).getId())) {
                                    status_ID = m;
                                    sel = m;
                                }
                            }
                        }
                        // A new adapter is needed because the lists were replaced by new objects,
                        // and the old adapter still holds the old lists.
                        ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_status);
                        // Drop down layout style - list view with radio button
                        dataadapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_status.setAdapter(dataadapter);
                        spinner_status.setSelection(sel);
                    }
                } else if (lead_field_name.equalsIgnoreCase("priority")) {
                    int listsize = settings_array.get(i).getAdd_lead_datas().size();
                    if (listsize != 0) {
                        categories_spinner_priority = new ArrayList<>();
                        categories_spinner_priority_ID = new ArrayList<>();
                        int sel = 0;
                        for (int m = 0; m < listsize; m++) {
                            categories_spinner_priority.add(settings_array.get(i).getAdd_lead_datas().get(m).getName());
                            categories_spinner_priority_ID.add(settings_array.get(i).getAdd_lead_datas().get(m).getId());
                            if (Sessiondata.getInstance().getNavigaton_array_Ticket().size() != 0) {
                                if (Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_priority_ID().equalsIgnoreCase(settings_array.get(i).getAdd_lead_datas().get(m).getId())) {
                                    priority_ID = m;
                                    sel = m;
                                }
                            }
                        }
                        ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_spinner_priority);
                        // Drop down layout style - list view with radio button
                        dataadapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_priority.setAdapter(dataadapter);
                        spinner_priority.setSelection(sel);
                    }
                } else if (lead_field_name.equalsIgnoreCase("ticket_type")) {
                    int listsize = settings_array.get(i).getAdd_lead_datas().size();
                    if (listsize != 0) {
                        categories_spinner_category = new ArrayList<>();
                        categories_spinner_category_ID = new ArrayList<>();
                        int sel = 0;
                        for (int m = 0; m < listsize; m++) {
                            categories_spinner_category.add(settings_array.get(i).getAdd_lead_datas().get(m).getName());
                            categories_spinner_category_ID.add(settings_array.get(i).getAdd_lead_datas().get(m).getId());
                            if (Sessiondata.getInstance().getNavigaton_array_Ticket().size() != 0) {
                                if (Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_type_name().equalsIgnoreCase(settings_array.get(i).getAdd_lead_datas().get(m).getId())) {
                                    category_ID = m;
                                    sel = m;
                                }
                            }
                        }
                        ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_spinner_category);
                        // Drop down layout style - list view with radio button
                        dataadapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_category.setAdapter(dataadapter);
                        spinner_category.setSelection(sel);
                    }
                } else if (lead_field_name.equalsIgnoreCase("user_id")) {
                    // Assignee preselection uses the draft's assignee when a draft exists,
                    // otherwise the option whose id equals the logged-in user's id.
                    int listsize = settings_array.get(i).getAdd_lead_datas().size();
                    categories_assignedto = new ArrayList<>();
                    categories_assignedto_ID = new ArrayList<>();
                    int asign = 0;
                    for (int m = 0; m < listsize; m++) {
                        categories_assignedto.add(settings_array.get(i).getAdd_lead_datas().get(m).getName());
                        categories_assignedto_ID.add(settings_array.get(i).getAdd_lead_datas().get(m).getId());
                        if (Sessiondata.getInstance().getNavigaton_array_Ticket().size() != 0) {
                            if (Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_assigntoID().equalsIgnoreCase(settings_array.get(i).getAdd_lead_datas().get(m).getId())) {
                                assignedto_ID = m;
                                asign = m;
                            }
                        } else {
                            if (settings_array.get(i).getAdd_lead_datas().get(m).getId().equalsIgnoreCase(Sessiondata.getInstance().getLogin_userid())) {
                                assignedto_ID = m;
                                asign = m;
                            }
                        }
                    }

                    ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_assignedto);
                    // Drop down layout style - list view with radio button
                    dataadapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                    spinner_assignedto.setAdapter(dataadapter);
                    spinner_assignedto.setSelection(asign);
                }
            }
        }
    }


    /**
     * Runs after returning from the search screens, so the company and contact fields always show
     * the current session selection, blank when none is chosen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Sessiondata.getInstance().getAccouname_object_select().size() != 0) {
            edt_companyname.setText(Sessiondata.getInstance().getAccouname_object_select().get(0).getAccount_name().toString());
        } else {
            edt_companyname.setText("");
        }
        if (Sessiondata.getInstance().getContactname_object_select().size() != 0) {
            edt_contact.setText(Sessiondata.getInstance().getContactname_object_select().get(0).getContact_name().toString());
        } else {
            edt_contact.setText("");
        }
    }

    /**
     * Resets the complaint state and clears the session draft, product, contact and account
     * selections so the next ticket starts empty.
     */
    protected void ClearSession() {
        edt_title.setText("");
        edt_summary.setText("");
        chosen_names = new ArrayList<>();
        chosen_ids = new ArrayList<>();
        checked_ids = new ArrayList<>();
        str_chosen_ids = "";
        str_chosen_names = "";
        edt_nature.setText("");
        edt_complaint.setText("");

        // The lists are cleared in place, so anything holding the same list objects sees them
        // empty.
        if (Sessiondata.getInstance().getNavigaton_array_Ticket().size() != 0) {
            Sessiondata.getInstance().getNavigaton_array_Ticket().clear();
        }
        if (Sessiondata.getInstance().getAdd_lead_products_sesssion().size() != 0) {
            Sessiondata.getInstance().getAdd_lead_products_sesssion().clear();
        }
        if (Sessiondata.getInstance().getChooseProductObjects_session().size() != 0) {
            Sessiondata.getInstance().getChooseProductObjects_session().clear();
        }
        if (Sessiondata.getInstance().getContactname_object_select().size() != 0) {
            Sessiondata.getInstance().getContactname_object_select().clear();
        }
        if (Sessiondata.getInstance().getAccouname_object_select().size() != 0) {
            Sessiondata.getInstance().getAccouname_object_select().clear();
        }
        Sessiondata.getInstance().setAccount_ID_select("");
    }

    /**
     * Runs only when products arrived; otherwise the spinner keeps its current list, which at
     * first is only the placeholder.
     */
    private void showdata() {
        int size = productList.size();
        int productselect = 0;
        if (size != 0) {

            categories_product = new ArrayList<String>();
            categories_product_id = new ArrayList<String>();
            categories_product_category = new ArrayList<String>();
            // Re-adding the placeholder keeps position p aligned with productList entry p - 1 across
            // the three lists.
            categories_product.add("Choose Product");
            categories_product_id.add("");
            categories_product_category.add("");
            for (int i = 0; i < size; i++) {
                categories_product.add(productList.get(i).getProduct_name());
                categories_product_id.add(productList.get(i).getProduct_id());
                categories_product_category.add(productList.get(i).getProduct_category());
                // Selecting default product name
                if (Sessiondata.getInstance().getNavigaton_array_Ticket().size() != 0) {
                    if (Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_productID().equalsIgnoreCase(productList.get(i).getProduct_id())) {
                        // The +1 skips the placeholder: a draft product matching productList entry 0
                        // selects position 1.
                        productselect = i + 1;
                        product_ID = productselect;
                    }
                }
            }
            dataAdapter_product = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories_product);
            // Drop down layout style - list view with radio button
            dataAdapter_product.setDropDownViewResource(R.layout.spinner_addlead_status);
            spinner_product.setAdapter(dataAdapter_product);
            // Setting the selection fires the product listener, which loads that product's
            // complaints.
            spinner_product.setSelection(productselect);
        }
    }

    /**
     * Ignored while a request holds BACK_Condition false; otherwise this activity finishes, the
     * target screen opens and the form and session are cleared.
     */
    @Override
    public void onBackPressed() {
        if (back_section == 1) {
            if (Sessiondata.getInstance().getBACK_Condition()) {
                super.onBackPressed();
                Intent intent = new Intent(AddTicketsActivity.this, Dashboard.class);
                startActivity(intent);
                ClearSession();
            }
        } else {
            if (Sessiondata.getInstance().getBACK_Condition()) {
                super.onBackPressed();
                Intent intent = new Intent(AddTicketsActivity.this, TicketMainActivity.class);
                startActivity(intent);
                ClearSession();
            }
        }

    }

    /**
     * Added to the Forward values the pickers set; EditTicketActivity's "_details" makes the
     * new-account and new-contact screens come back to it.
     */
    protected String forwardSuffix() {
        return "";
    }

    /** Sent as ticketSubmit's "id": "" creates a ticket, a ticket's id updates it. */
    protected String ticketId() {
        return "";
    }

    /** Opens the saved ticket's page (its id is in Sessiondata Ticket_details_id). */
    protected void openTicketPage() {
        startActivity(new Intent(this, TicketNewDetailsPage.class));
    }

    /** Called when the chosen product's complaints have loaded. */
    protected void onComplaintsLoaded() {
    }

    public boolean all_fields_check() {
        edt_title.getText().toString();
        edt_summary.getText().toString();
        return true;
    }

    //----------------------------------------------------------------------------Asyntask class-----------------------------------------------------------------------------
    public class AsynAddTicket extends AsyncTask<Void, Void, String> {
        /**
         * Blocks other launches, back navigation and all touches on the window until onPostExecute
         * restores them.
         */
        @Override
        protected void onPreExecute() {
            call_asyntask = false;
            mprogressBar.setVisibility(View.VISIBLE);
            Sessiondata.getInstance().setBACK_Condition(false);
            // Disable touch inside activity
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Only the session token is sent; the server returns the option lists for the form.
            HashMap<String, String> params;
            params = new HashMap<String, String>();
            params.put("tokenId", Sessiondata.getInstance().getUser_token());

            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/addTicket");

                // Connect and read each time out after 15000 ms; a timeout is caught below and
                // yields an empty response.
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();

                // Only HTTP 200 counts as success; any other code leaves the response empty.
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    // The lines are joined, so a JSON body over several lines is read whole.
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
                e.printStackTrace();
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
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // An empty response shows the session's stored toast message instead of parsing.
            if (responseServer_add.equalsIgnoreCase("")) {
                Toast.makeText(AddTicketsActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead", "" + responseServer_add.toString());
                String data = responseServer_add;
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(data);
                    String status = jsonobject.getString("status");
                    String statuscode = jsonobject.getString("status_code");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());

                    // This endpoint reports success as status_code "200" inside the JSON, separate
                    // from the HTTP code.
                    if (statuscode.equalsIgnoreCase("200")) {
                        settings_array = new ArrayList<>();
                        ArrayList<String> sendleadfieldname = new ArrayList<>();
                        // Each key of settings maps to an array of objects with name and id, which
                        // become one Add_lead_object in settings_array.
                        JSONObject settings_jsonobj = jsonobject.getJSONObject("settings");
                        Iterator<String> all_settings = settings_jsonobj.keys();
                        while (all_settings.hasNext()) {
                            String add_lead_fieldname = all_settings.next();
                            sendleadfieldname.add(add_lead_fieldname);
                        }

                        for (int m = 0; m < sendleadfieldname.size(); m++) {
                            JSONArray array = settings_jsonobj.getJSONArray(sendleadfieldname.get(m));
                            Add_lead_object add_lead_object = new Add_lead_object();
                            add_lead_object.setLead_field_name(sendleadfieldname.get(m));
                            ArrayList<Add_lead_data> add_lead_datas = new ArrayList<>();
                            for (int k = 0; k < array.length(); k++) {
                                Add_lead_data add_lead_data = new Add_lead_data();
                                JSONObject c = array.getJSONObject(k);
                                String name = c.getString("name");
                                String lead_id = c.getString("id");
                                add_lead_data.setId(lead_id);
                                add_lead_data.setName(name);
                                add_lead_datas.add(add_lead_data);
                            }
                            add_lead_object.setAdd_lead_datas(add_lead_datas);
                            settings_array.add(add_lead_object);
                        }
                        // Spinners are filled before products load, and call_asyntask was set back
                        // to true above, so the chained product request passes its check.
                        senddata_spinner();

                        //Async task call
                        if (checkInternetConenction()) {
                            if (call_asyntask) {
                                new AsynAddLead_product().execute();
                            }
                        } else {
                            Toast.makeText(AddTicketsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        //Async task call
                        if (checkInternetConenction()) {
                            // Products load even when the settings status is not 200, so the
                            // product spinner can still fill.
                            if (call_asyntask) {
                                new AsynAddLead_product().execute();
                            }
                        } else {
                            Toast.makeText(AddTicketsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the product list with the session token and fills productList for showdata, blocking
     * touches and back navigation in the same way as the settings task.
     */
    public class AsynAddLead_product extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            call_asyntask = false;
            mprogressBar.setVisibility(View.VISIBLE);
            Sessiondata.getInstance().setBACK_Condition(false);
            // Disable touch inside activity
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Logs the size of the session product list, which this task does not use.
            Log.e("product_size", "" + Sessiondata.getInstance().getAdd_lead_products_sesssion().size());
            HashMap<String, String> params;
            params = new HashMap<String, String>();
            params.put("tokenId", Sessiondata.getInstance().getUser_token());

            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/listProducts");

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                // As in the settings task, only an HTTP 200 body is read, with its lines joined.
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_product = reply.toString();
                } else {
                    responseServer_product = "";

                }
            } catch (SocketTimeoutException | ConnectTimeoutException e) {
                responseServer_product = "";
            } catch (Exception e) {
                e.printStackTrace();
                responseServer_product = "";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_product;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // An empty response shows the session toast and leaves the product spinner unchanged.
            if (responseServer_product.equalsIgnoreCase("")) {
                Toast.makeText(AddTicketsActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead", "" + responseServer_product.toString());
                String data = responseServer_product;
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(data);
                    String status = jsonobject.getString("status");
                    String statuscode = jsonobject.getString("status_code");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());

                    // On a non-200 status productList keeps its previous contents, which showdata
                    // then shows again.
                    if (statuscode.equalsIgnoreCase("200")) {
                        productList = new ArrayList<>();
                        JSONArray product = jsonobject.getJSONArray("products");

                        for (int i = 0; i < product.length(); i++) {
                            Add_lead_products add_lead_products = new Add_lead_products();
                            JSONObject c = product.getJSONObject(i);
                            String product_id = c.getString("id");
                            String product_name = c.getString("name");
                            String product_category = c.getString("category");

                            add_lead_products.setProduct_id(product_id);
                            add_lead_products.setProduct_name(product_name);
                            add_lead_products.setProduct_category(product_category);
                            productList.add(add_lead_products);
                        }
                    }

                    // Runs for any parsed response; showdata does nothing when productList is empty.
                    showdata();

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the validated ticket; all values come from the fields set by validationallfields,
     * which must run first.
     */
    public class AsynSaveTicket extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            call_asyntask = false;
            mprogressBar.setVisibility(View.VISIBLE);
            Sessiondata.getInstance().setBACK_Condition(false);
            // Disable touch inside activity
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Every value must be non-null, since getPostDataString cannot encode null.
            HashMap<String, String> params;
            params = new HashMap<String, String>();
            params.put("tokenId", Sessiondata.getInstance().getUser_token());
            params.put("case_title", str_title);
            params.put("company_id", str_accountNo);
            params.put("contact_id", str_contactNo);
            params.put("assign_to", str_assignto);
            params.put("status", str_status);
            params.put("priority", str_priority);
            params.put("ticket_type", str_category);
            params.put("case_product_id", str_product);
            params.put("case_description", str_summary);
            params.put("sms", str_sms);
            params.put("email", str_email);
            params.put("customer_sms", str_cus_sms);
            params.put("customer_email", str_cus_email);
            params.put("complaint", str_chosen_ids);
            // Carries the same text as case_description, which is the extra complaint text on the
            // "Other" branch and empty otherwise.
            params.put("complaint_other", str_summary);
            params.put("id", ticketId());



            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/ticketSubmit");

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpsURLConnection.HTTP_OK) {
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
            } catch (SocketTimeoutException | ConnectTimeoutException e) {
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
        protected void onCancelled() {
            Toast.makeText(AddTicketsActivity.this, "Please check your internet connection !",
                    Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (responseServer_submit.equalsIgnoreCase("")) {
                Toast.makeText(AddTicketsActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead_save", "" + responseServer_submit.toString());
                String data = responseServer_submit;
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(data);
                    String status = jsonobject.getString("status");
                    // This endpoint uses camelCase statusCode and statusMessage, unlike the
                    // status_code key read by the other three tasks.
                    String statuscode = jsonobject.getString("statusCode");
                    String statusmessage = jsonobject.getString("statusMessage");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmessage.toString());

                    // On success the returned url is stored as the ticket details id for
                    // TicketNewDetailsPage, and the form and session are cleared after that screen
                    // starts; on failure the server's message is shown and the form is kept.
                    if (statuscode.equalsIgnoreCase("200")) {
                        String ticket_url = jsonobject.getString("url");
                        Sessiondata.getInstance().setTicket_details_id(ticket_url);
                        openTicketPage();
                        Toast.makeText(AddTicketsActivity.this, statusmessage, Toast.LENGTH_LONG).show();
                        ClearSession();
                    } else {
                        Toast.makeText(AddTicketsActivity.this, statusmessage, Toast.LENGTH_LONG).show();

                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Loads complaints for the chosen product and category; it sets call_asyntask but, unlike the
     * other tasks, leaves touch and back navigation enabled.
     */
    public class Asyncomplaint extends AsyncTask<Void, Void, String> {
        /** The product and category this request sends; another product may be picked meanwhile. */
        String product = str_product_ID, category = str_category_ID;

        @Override
        protected void onPreExecute() {
            call_asyntask = false;
            // The progress bar is the only visible sign that complaints are loading.
            mprogressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params;
            params = new HashMap<String, String>();
            params.put("tokenId", Sessiondata.getInstance().getUser_token());
            // Both values come from the product listener, which sets them before starting this
            // task.
            params.put("product", product);
            params.put("category", category);

            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/productComplaint");

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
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
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            // A product picked while this request ran started none; load that product's
            // complaints instead of showing these.
            if (!product.equals(str_product_ID)) {
                if (!str_product_ID.equals("")) {
                    new Asyncomplaint().execute();
                }
                return;
            }
            if (responseServer.equalsIgnoreCase("")) {
                Toast.makeText(AddTicketsActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead", "" + responseServer.toString());
                String data = responseServer;
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(data);
                    String status = jsonobject.getString("status");
                    String statuscode = jsonobject.getString("status_code");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());

                    if (statuscode.equalsIgnoreCase("200")) {
                        // Complaints arrive under the "product" key as objects with complaint and
                        // complaint_id; on a non-200 status the lists keep their previous
                        // contents.
                        JSONArray complaintarray = jsonobject.getJSONArray("product");
                        categories_complaint = new ArrayList<>();
                        categories_complaint_id = new ArrayList<>();

                        for (int i = 0; i < complaintarray.length(); i++) {
                            JSONObject c = complaintarray.getJSONObject(i);
                            String complainttype = c.getString("complaint");
                            String complaintID = c.getString("complaint_id");

                            categories_complaint.add(complainttype);
                            categories_complaint_id.add(complaintID);
                        }
                        onComplaintsLoaded();
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //Complaint selection dialog
    private void showComplaintDialog() {
        // The dialog cannot be closed by an outside tap or back, only by Cancel or OK.
        complaintDialog = new Dialog(this);
        complaintDialog.setCanceledOnTouchOutside(false);
        complaintDialog.setCancelable(false);
        complaintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        complaintDialog.setContentView(R.layout.dialog_share);

        Button cancel = complaintDialog.findViewById(R.id.btn_cancel);
        Button ok = complaintDialog.findViewById(R.id.btn_ok);
        final ListView complaintList = complaintDialog.findViewById(R.id.reassign_list);
        // List positions match categories_complaint, so a checked position k maps to
        // categories_complaint_id.get(k).
        complaintList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, categories_complaint));

        // Re-check the complaints chosen before
        if (checked_ids.size() != 0) {
            // Checks again every complaint whose id was chosen before, matching ids without regard
            // to case.
            for (int j = 0; j < checked_ids.size(); j++) {
                for (int k = 0; k < categories_complaint_id.size(); k++) {
                    if (checked_ids.get(j).equalsIgnoreCase(categories_complaint_id.get(k).toString())) {
                        complaintList.setItemChecked(k, true);
                        break;
                    }
                }
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complaintDialog.dismiss();
            }
        });

        // OK rebuilds the selection from scratch; Cancel leaves the previous selection as it was.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chosen_names = new ArrayList<>();
                chosen_ids = new ArrayList<>();
                checked_ids = new ArrayList<>();
                // The array holds every position that was toggled, with false for ones unchecked
                // again, so only true values are taken.
                SparseBooleanArray checked = complaintList.getCheckedItemPositions();
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        int position = checked.keyAt(i);
                        if (checked.get(position)) {
                            String str = categories_complaint.get(position).toString();
                            chosen_names.add(str);
                            chosen_ids.add(categories_complaint_id.get(position));
                            checked_ids.add(categories_complaint_id.get(position));
                            Log.d("str", "" + str);
                        }
                    }
                }
                // Ids are joined with ",," and names with ","; e.g. ids ["4","9"] and names
                // ["Noise","Other"] become "4,,9,," and "Noise,Other,".
                StringBuffer sb_id = new StringBuffer();
                StringBuffer sb_name = new StringBuffer();
                if (chosen_ids.size() != 0) {
                    for (int s = 0; s < chosen_ids.size(); s++) {
                        sb_id.append(chosen_ids.get(s).toString() + ",,");
                        sb_name.append(chosen_names.get(s).toString() + ",");
                    }
                    // The box for the extra complaint text is shown when any chosen name equals
                    // "Other" (ignoring case) and hidden otherwise.
                    for (int i = 0; i < chosen_names.size(); i++){
                        if (chosen_names.get(i).toString().equalsIgnoreCase("Other")){
                            layout_edt_complaint.setVisibility(View.VISIBLE);
                            break;
                        }
                        layout_edt_complaint.setVisibility(View.GONE);
                    }
                    str_chosen_ids = String.valueOf(sb_id);
                    str_chosen_names = String.valueOf(sb_name);
                    int len_id = str_chosen_ids.length();
                    int len_name = str_chosen_names.length();
                    // Removes the trailing separators, two characters for ids and one for names,
                    // so "4,,9,," becomes "4,,9" and "Noise,Other," becomes "Noise,Other"; the
                    // list is non-empty here, so both strings are long enough.
                    str_chosen_ids = str_chosen_ids.substring(0, len_id - 2);
                    str_chosen_names = str_chosen_names.substring(0, len_name - 1);

                } else {
                    str_chosen_ids = "";
                    str_chosen_names = "";
                    layout_edt_complaint.setVisibility(View.GONE);
                }
                // The field shows the joined names, and validation treats a non-empty value as a
                // chosen complaint.
                edt_nature.setText(str_chosen_names);
                complaintDialog.dismiss();
            }
        });
        // The slide animation must be set on the window attributes before show to take effect on
        // opening.
        complaintDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_slide;
        complaintDialog.show();
    }

}
