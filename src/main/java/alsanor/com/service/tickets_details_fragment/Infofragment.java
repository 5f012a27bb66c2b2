/*
 * Shows one service ticket in a tab of TicketNewDetailsPage and lets the user change its status.
 * When the view is created, and whenever the host page signals a refresh, AsyndetailsTicket posts
 * the session token and ticket id and parses the reply. The reply fills the text fields, the
 * complaint, expense and service report lists and two Sessiondata entries, then AsynAddTicket
 * starts and its case_status options fill the status spinner with the ticket's own status
 * selected. A user pick in that spinner runs AsynTicketStatusUpdate, which reloads the ticket on
 * success. The call_asyntask flag guards every task start, and spinnerTouched separates user picks
 * from programmatic selections.
 */
package alsanor.com.service.tickets_details_fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.ListViews.Complaints_Adapter;
import alsanor.com.service.ListViews.Expense_Adapter;
import alsanor.com.service.ListViews.Service_Report_Add_Adapter;
import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.AccountDetailsObject;
import alsanor.com.service.object.Add_lead_data;
import alsanor.com.service.object.Add_lead_object;
import alsanor.com.service.object.Complaint_Object;
import alsanor.com.service.object.ContactDetailObject;
import alsanor.com.service.object.Expense_Object;
import alsanor.com.service.object.Service_report_new;
import alsanor.com.service.object.TicketDetailsObject;
import alsanor.com.service.object.Ticket_New_Details;
import alsanor.com.service.others.NonScrollListView;
import alsanor.com.service.tickets.ServiceReportActivity;
import alsanor.com.service.tickets.TicketNewDetailsPage;

public class Infofragment extends Fragment {

    /**
     * Status picker whose options, and the parallel categories_status_ID list, are filled only
     * after the settings reply arrives, so it starts empty.
     */
    Spinner spinner_status;

    /**
     * Raw reply of the latest details or status-update request, or an empty string after any
     * failure; both tasks write and read this one field.
     */
    String responseServer;
    /**
     * Raw reply of the settings request, kept apart from responseServer so the chained settings
     * load cannot overwrite a ticket reply.
     */
    String responseServer_add;

    /**
     * Made visible by each task's onPreExecute and hidden again in its onPostExecute.
     */
    ProgressBar mprogressBar;

    EditText edt_leadno, edt_title, edt_companyname, edt_contact, edt_phone, edt_email, edt_category,
            edt_product, edt_assignto, edt_priority, edt_summary, edt_address, edt_address2,
            edt_city, edt_state, edt_zipcode, edt_country,edt_servicedone,edt_serviceby,edtclosedon;

    /**
     * Each successful details reply gives these a fresh adapter, replacing the previous rows.
     */
    NonScrollListView list_complaints, list_expenses, list_service_reports;


    /**
     * Holds at most one parsed ticket, replaced by each details reply with status_code 200;
     * Alldata and senddata_spinner read element 0 only after checking that the list is not empty.
     */
    ArrayList<TicketDetailsObject> ticketDetailsObjects;
    /**
     * Company and contact ids of the shown ticket, set by Alldata only when the matching name is
     * not the text "null"; otherwise the previous value stays.
     */
    String Acc_ID;
    String Con_ID;

    /**
     * Option names and ids at the same index form one status choice; senddata_spinner replaces
     * both together, so a spinner position indexes both.
     */
    ArrayList<String> categories_status;
    ArrayList<String> categories_status_ID;

    /**
     * Name of the status selected when the settings last loaded; it is sent as the from value of a
     * status change.
     */
    String status_Cureentname;
    int status_ID = 0;

    /**
     * Set by a touch on the spinner and cleared by the next selection, a refresh, a status-update
     * reply and onResume, so selections made by setSelection or by a new adapter do not send a
     * status change.
     */
    private Boolean spinnerTouched = false;
    /**
     * Id and name of the user's latest pick, read by AsynTicketStatusUpdate on its background
     * thread as the status and to values.
     */
    String status_select_id="";
    String status_select_name="";

    /**
     * True while no request of this fragment is running. Each task clears it in onPreExecute and
     * sets it again at the top of onPostExecute, and every start checks it, so a tap or refresh
     * during a load is dropped rather than queued.
     */
    Boolean call_asyntask=true;

    /**
     * Parsed settings reply: one entry per settings key, each with its list of id and name
     * options; replaced whole by each settings reply with code 200.
     */
    ArrayList<Add_lead_object> settings_array=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onPreExecute runs synchronously inside execute() and shows mprogressBar, so all view
        // lookups happen before the first load starts; the load's results arrive on the main
        // thread only after this method returns, so the spinner and listeners below are in place
        // by then.
        View view=inflater.inflate(R.layout.ticket_info_fragment,container,false);
        spinner_status=view.findViewById(R.id.spinner_status);

        mprogressBar=view.findViewById(R.id.progress_bar_id);

        edt_leadno=view.findViewById(R.id.edt_leadno);
        edt_title=view.findViewById(R.id.edt_title);
        edt_companyname=view.findViewById(R.id.edt_companyname);
        edt_contact=view.findViewById(R.id.edt_contact);
        edt_phone=view.findViewById(R.id.edt_phone);
        edt_email=view.findViewById(R.id.edt_email);
        edt_category=view.findViewById(R.id.edt_category);
        edt_product=view.findViewById(R.id.edt_product);
        edt_assignto=view.findViewById(R.id.edt_assignto);
        edt_priority=view.findViewById(R.id.edt_priority);
        edt_summary=view.findViewById(R.id.edt_summary);
        edt_address=view.findViewById(R.id.edt_address);
        edt_address2=view.findViewById(R.id.edt_address2);
        edt_city=view.findViewById(R.id.edt_city);
        edt_state=view.findViewById(R.id.edt_state);
        edt_zipcode=view.findViewById(R.id.edt_zipcode);
        edt_country=view.findViewById(R.id.edt_country);
        edtclosedon=view.findViewById(R.id.edtclosedon);
        edt_servicedone=view.findViewById(R.id.edt_servicedone);
        edt_serviceby=view.findViewById(R.id.edt_serviceby);
        list_complaints=view.findViewById(R.id.list_complaints);
        list_expenses=view.findViewById(R.id.list_expenses);
        list_service_reports=view.findViewById(R.id.list_service_reports);

        // A new service report for this ticket (Sessiondata Ticket_details_id); the page's refresh
        // listener reloads the list when it comes back.
        view.findViewById(R.id.btn_add_service_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ServiceReportActivity.class));
            }
        });

        // Fresh lists for each created view, so Alldata and senddata_spinner see no ticket and no
        // settings until a reply arrives.
        ticketDetailsObjects=new ArrayList<>();
        settings_array=new ArrayList<>();

        edt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; with an empty field the URI is just tel:.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + edt_phone.getText().toString()));
                startActivity(intent);

            }
        });

        edt_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The first load starts only when a network is up; otherwise the fields stay empty until
        // the host page triggers a refresh.
        if (checkInternetConenction()) {

            if(call_asyntask){
                new AsyndetailsTicket().execute();
            }

        } else {

            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();

        }

        edt_companyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(edt_companyname.getText().toString().equalsIgnoreCase("")){

                }else{

                }

            }
        });

        edt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(edt_contact.getText().toString().equalsIgnoreCase("")){

                }else{

                }

            }
        });

        categories_status = new ArrayList<String>();
        categories_status_ID = new ArrayList<String>();

        ArrayAdapter<String> dataadapter;

        // Placeholder adapter over the empty lists. senddata_spinner later sets a new adapter over
        // new list objects, because it replaces these ArrayLists instead of filling them.
        dataadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_white_item, categories_status);
        dataadapter.setDropDownViewResource(R.layout.spinner_task);
        spinner_status.setAdapter(dataadapter);

        Sessiondata.getInstance().setCheck_info_stausValue(0);
        // Returning false leaves the touch to the spinner so its drop-down still opens; the flag
        // only marks that the next selection comes from the user.
        spinner_status.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                spinnerTouched = true;
                return false;
            }
        });
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // only react to selections made by the user, not programmatic ones
                if (spinnerTouched) {


                    spinnerTouched = false;

                    // The same position indexes both lists; they always have equal length because
                    // senddata_spinner adds to them in pairs.
                    status_select_id = categories_status_ID.get(position);
                    status_select_name = categories_status.get(position);

                    if (checkInternetConenction()) {

                        if(call_asyntask){

                            // The task reads status_select_id, status_select_name and
                            // status_Cureentname from these fields in the background, so they are
                            // set before execute.
                            new AsynTicketStatusUpdate().execute();

                        }

                    } else {

                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    }

                } else {


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ((TicketNewDetailsPage) getActivity()).setFragmentRefreshListener(new TicketNewDetailsPage.FragmentRefreshListener() {
            // The host activity must be a TicketNewDetailsPage or the cast above throws. Each
            // refresh reloads the ticket, and that reload in turn reloads the settings and
            // reselects the spinner.
            @Override
            public void onRefresh() {

                // Clear the flag so the programmatic selection made after the reload is not taken
                // as a user pick.
                spinnerTouched = false;

                if (checkInternetConenction()) {

                    if(call_asyntask){
                        new AsyndetailsTicket().execute();
                    }

                } else {

                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();

                }

            }
        });

        return view;
    }

    private void Alldata(){

        // Before the first successful reply there is nothing to show, and the fields keep whatever
        // they held.
        if(ticketDetailsObjects.size()==0){

        }else {

            // org.json's getString turns a JSON null into the text "null", so each field treats
            // that text, in any letter case, as blank. The account and contact lists are read at
            // index 0; the details parser always puts exactly one entry in each.
            if (ticketDetailsObjects.get(0).getTicket_title().equalsIgnoreCase("null")) {

                edt_title.setText("");

            } else {

                edt_title.setText(ticketDetailsObjects.get(0).getTicket_title().toString());

            }


            if (ticketDetailsObjects.get(0).getTicket_caseno().equalsIgnoreCase("null")) {

                edt_leadno.setText("");

            } else {

                edt_leadno.setText(ticketDetailsObjects.get(0).getTicket_caseno().toString());


            }



            // Acc_ID is taken only when the company name is real; with "null" the field is cleared
            // and the old id is kept.
            if (ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_company_name().equalsIgnoreCase("null")) {

                edt_companyname.setText("");

            } else {

                edt_companyname.setText(ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_company_name().toString());
                Acc_ID = ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_company_id().toString();

            }

            if (ticketDetailsObjects.get(0).getTicket_contactDetailObjects().get(0).getContact_company_name().equalsIgnoreCase("null")) {

                edt_contact.setText("");

            } else {

                Con_ID= ticketDetailsObjects.get(0).getTicket_contactDetailObjects().get(0).getContact_id();

                edt_contact.setText(ticketDetailsObjects.get(0).getTicket_contactDetailObjects().get(0).getContact_company_name().toString());

            }


            // Phone comes from the contact's mobile, while email comes from the account's
            // com_email value, so the two can belong to different records.
            if (ticketDetailsObjects.get(0).getTicket_contactDetailObjects().get(0).getContact_mobile().equalsIgnoreCase("null")) {

                edt_phone.setText("");

            } else {

                edt_phone.setText(ticketDetailsObjects.get(0).getTicket_contactDetailObjects().get(0).getContact_mobile().toString());

            }

            if (ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_email().equalsIgnoreCase("null")) {

                edt_email.setText("");

            } else {

                edt_email.setText(ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_email().toString());

            }

            if (ticketDetailsObjects.get(0).getTicket_type_name().equalsIgnoreCase("null")) {

                edt_category.setText("");

            } else {

                edt_category.setText(ticketDetailsObjects.get(0).getTicket_type_name().toString());

            }


            if (ticketDetailsObjects.get(0).getTicket_productname().equalsIgnoreCase("null")) {

                edt_product.setText("");

            } else {

                edt_product.setText(ticketDetailsObjects.get(0).getTicket_productname().toString());

            }

            if (ticketDetailsObjects.get(0).getTicket_ownername().equalsIgnoreCase("null")) {

                edt_assignto.setText("");

            } else {

                edt_assignto.setText(ticketDetailsObjects.get(0).getTicket_ownername().toString());

            }


            // The priority field shows the raw priority value from the reply, not a looked-up
            // name.
            if (ticketDetailsObjects.get(0).getTicket_priority_ID().equalsIgnoreCase("null")) {

                edt_priority.setText("");

            } else {

                edt_priority.setText(ticketDetailsObjects.get(0).getTicket_priority_ID().toString());


            }

            if (ticketDetailsObjects.get(0).getTicket_closedon().equalsIgnoreCase("null")) {

                edtclosedon.setText("");

            } else {

                edtclosedon.setText(ticketDetailsObjects.get(0).getTicket_closedon().toString());

            }

            if (ticketDetailsObjects.get(0).getTicket_servicedone().equalsIgnoreCase("null")) {

                edt_servicedone.setText("");

            } else {

                edt_servicedone.setText(ticketDetailsObjects.get(0).getTicket_servicedone().toString());

            }

            if (ticketDetailsObjects.get(0).getTicket_servicedoneby().equalsIgnoreCase("null")) {

                edt_serviceby.setText("");

            } else {

                edt_serviceby.setText(ticketDetailsObjects.get(0).getTicket_servicedoneby().toString());

            }



            if (ticketDetailsObjects.get(0).getTicket_description().equalsIgnoreCase("null")) {

                edt_summary.setText("");

            } else {

                edt_summary.setText(ticketDetailsObjects.get(0).getTicket_description().toString());

            }

            // Both address lines, city, state, country and zip all come from the account's bill_
            // values.
            if (ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_address1().equalsIgnoreCase("null")) {

                edt_address.setText("");

            } else {

                edt_address.setText(ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_address1().toString());

            }

            if (ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_address2().equalsIgnoreCase("null")) {

                edt_address2.setText("");

            } else {

                edt_address2.setText(ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_address2().toString());

            }


            if (ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_city().equalsIgnoreCase("null")) {

                edt_city.setText("");

            } else {

                edt_city.setText(ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_city().toString());

            }

            if (ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_state().equalsIgnoreCase("null")) {

                edt_state.setText("");

            } else {

                edt_state.setText(ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_state().toString());

            }


            if (ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_country().equalsIgnoreCase("null")) {

                edt_country.setText("");

            } else {

                edt_country.setText(ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_country().toString());

            }

            if (ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_zipcode().equalsIgnoreCase("null")) {

                edt_zipcode.setText("");

            } else {

                edt_zipcode.setText(ticketDetailsObjects.get(0).getTicket_accountDetailsObjects().get(0).getAccount_zipcode().toString());

            }

        }


    }

    /**
     * Finds the case_status entry among the settings and rebuilds the status spinner from its
     * options, selecting the ticket's current status. The priority, ticket_type and user_id keys
     * are matched but change nothing. With no settings, or an empty case_status list, the spinner
     * keeps its previous adapter and status_Cureentname its previous value.
     */
    private void senddata_spinner(){


        int size_add=settings_array.size();

        if(size_add==0){

        }else {

            for (int i=0;i<size_add;i++){

                if (settings_array.get(i).getLead_field_name().equalsIgnoreCase("case_status")) {

                    int size_data=settings_array.get(i).getAdd_lead_datas().size();

                    if(size_data==0){

                    }else {

                        // New list objects each time, so an older adapter keeps its own lists
                        // while the item listener always indexes the newest pair through these
                        // fields.
                        categories_status = new ArrayList<String>();
                        categories_status_ID = new ArrayList<String>();
                        int selectedposition=0;

                        // For options [{id 3, name A}, {id 5, name B}] and a ticket status of 5,
                        // p=1 matches, so selectedposition is 1 and status_Cureentname becomes B.
                        // With no match, or no ticket loaded, position 0 is used; if two ids
                        // matched, the later one would win.
                        for (int p = 0; p < size_data; p++) {



                            categories_status.add(settings_array.get(i).getAdd_lead_datas().get(p).getName());
                            categories_status_ID.add(settings_array.get(i).getAdd_lead_datas().get(p).getId());

                            // preselect the ticket's current status, when a ticket has loaded
                            if (ticketDetailsObjects.size() != 0 && ticketDetailsObjects.get(0).getTicket_statusID().toString().equalsIgnoreCase(categories_status_ID.get(p).toString())) {

                                selectedposition=p;

                            }

                        }
                        ArrayAdapter<String> dataadapter;

                        dataadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_white_item, categories_status);
                        dataadapter.setDropDownViewResource(R.layout.spinner_addlead_status);
                        spinner_status.setAdapter(dataadapter);
                        // setSelection fires onItemSelected, which sends nothing while
                        // spinnerTouched is false.
                        spinner_status.setSelection(selectedposition);

                        if(categories_status.size()==0){

                        }else {

                            // Taken from the spinner rather than from the ticket, so it is the
                            // name actually shown; it becomes the from value of the next status
                            // change.
                            status_Cureentname=spinner_status.getSelectedItem().toString();

                        }

                    }

                } else if (settings_array.get(i).getLead_field_name().equalsIgnoreCase("priority")) {
                } else if (settings_array.get(i).getLead_field_name().equalsIgnoreCase("ticket_type")) {
                }else if (settings_array.get(i).getLead_field_name().equalsIgnoreCase("user_id")) {

                }

            }

        }



    }

    /**
     * Loads one ticket by the session's ticket id and passes the reply to the fields, the lists
     * and the session, then chains the settings load. An empty reply or a JSON error shows the
     * session's toast message; after a JSON error some results may already be stored.
     */
    public class AsyndetailsTicket extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {

            // Cleared before anything else so any start attempted during the request is skipped.
            call_asyntask=false;

            mprogressBar.setVisibility(View.VISIBLE);
            Sessiondata.getInstance().setBACK_Condition(false);
            // FLAG_NOT_TOUCHABLE makes the window ignore touches until onPostExecute clears it,
            // which blocks edits and spinner picks during the load. getActivity() is called here
            // without a check, so the fragment must be attached when the task starts.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,

                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... params) {

            // Form body with the session token and the ticket id; toString is called on the id, so
            // the session must already hold one.
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put("tokenId", Sessiondata.getInstance().getUser_token());
            postDataParams.put("id", Sessiondata.getInstance().getTicket_details_id().toString());

            HttpURLConnection conn = null;
            try {

                URL url = new URL("https://crm.example/api/Rest/ticketDetails");

                conn = (HttpURLConnection) url.openConnection();
                // 15 seconds to connect and 15 seconds per read; a timeout lands in the catches
                // below and yields an empty reply.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The body is written in UTF-8 and the writer closed before getResponseCode, which
                // sends the request and waits for the status line.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                // Any HTTP status other than 200 is treated like a failure: the body is not read
                // and the reply becomes empty.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Decoded with the platform default charset, which on Android is UTF-8.
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    String line = "";

                    // every line read is kept, joined, as the response
                    while ((line = in.readLine()) != null) {

                        reply.append(line);
                    }
                    in.close();
                    responseServer = reply.toString();
                } else {
                    responseServer = "";
                }

            } catch (SocketTimeoutException e) {

                // Read and connect timeouts, and any other exception such as an unknown host, all
                // end as an empty reply; only the catch-all prints a stack trace.
                responseServer = "";


            } catch (ConnectTimeoutException e2) {

                responseServer = "";


            } catch (Exception e) {


                e.printStackTrace();

                responseServer = "";

            } finally {
                // disconnect runs on every path, including after an exception.
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Reset first so the chained settings load below passes its guard.
            call_asyntask=true;

            mprogressBar.setVisibility(View.GONE);
            // The session's back flag is false only while a request runs; it is restored here even
            // when the activity is gone.
            Sessiondata.getInstance().setBACK_Condition(true);
            // The user may have left (or rotated) while the request ran; nothing is left to show.
            if (getActivity() == null)
                return;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // This reads the shared field rather than the parameter s. AsynTicketStatusUpdate
            // writes the same responseServer field.
            if (responseServer.equalsIgnoreCase("")) {

                Toast.makeText(getActivity(), Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();

            } else {

                Log.d("Lead_save", "" + responseServer.toString());

                try {

                    // The reply's own status_code, read as a string, decides success; HTTP 200 was
                    // already needed to get here. getString throws JSONException when a key is
                    // absent, which jumps to the catch at the end.
                    JSONObject jsonObject = new JSONObject(responseServer);

                    String status = jsonObject.getString("status");
                    String statuscode = jsonObject.getString("status_code");
                    String statusMessage = jsonObject.getString("statusMessage");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusMessage.toString());

                    // Only code 200 rebuilds the ticket; the else branch keeps the previous
                    // ticketDetailsObjects, fields and lists untouched.
                    if (statuscode.equalsIgnoreCase("200")) {

                        ticketDetailsObjects = new ArrayList<>();
                        TicketDetailsObject ticketDetailsObject = new TicketDetailsObject();

                        JSONObject jsonObject_result = jsonObject.getJSONObject("ticket");

                        ticketDetailsObject.setTicket_caseid(jsonObject_result.getString("case_id"));
                        ticketDetailsObject.setTicket_caseno(jsonObject_result.getString("case_no"));
                        ticketDetailsObject.setTicket_title(jsonObject_result.getString("case_title"));
                        ticketDetailsObject.setTicket_companyid(jsonObject_result.getString("company_id"));
                        ticketDetailsObject.setTicket_contactid(jsonObject_result.getString("contact_id"));
                        ticketDetailsObject.setTicket_assigntoID(jsonObject_result.getString("assign_to"));
                        ticketDetailsObject.setTicket_priority_ID(jsonObject_result.getString("priority"));
                        ticketDetailsObject.setTicket_productID(jsonObject_result.getString("case_product_id"));
                        ticketDetailsObject.setTicket_producttype(jsonObject_result.getString("product_type"));
                        // This status value is the id that senddata_spinner compares with each
                        // option id to choose the selection.
                        ticketDetailsObject.setTicket_statusID(jsonObject_result.getString("status"));
                        ticketDetailsObject.setTicket_type(jsonObject_result.getString("ticket_type"));
                        ticketDetailsObject.setTicket_type_name(jsonObject_result.getString("type_name"));
                        ticketDetailsObject.setTicket_description(jsonObject_result.getString("case_description"));
                        ticketDetailsObject.setTicket_ownerID(jsonObject_result.getString("case_owner_id"));
                        ticketDetailsObject.setTicket_sms(jsonObject_result.getString("sms"));
                        ticketDetailsObject.setTicket_email(jsonObject_result.getString("email"));
                        ticketDetailsObject.setTicket_cus_email(jsonObject_result.getString("customer_email"));
                        ticketDetailsObject.setTicket_cus_sms(jsonObject_result.getString("customer_sms"));
                        ticketDetailsObject.setTicket_statusname(jsonObject_result.getString("status_name"));
                        ticketDetailsObject.setTicket_ownername(jsonObject_result.getString("owner"));
                        ticketDetailsObject.setTicket_createdate(jsonObject_result.getString("create_date"));
                        ticketDetailsObject.setTicket_createuser(jsonObject_result.getString("create_user"));
                        ticketDetailsObject.setTicket_closedon(jsonObject_result.getString("closed_on"));
                        ticketDetailsObject.setTicket_servicedone(jsonObject_result.getString("last_service_done"));
                        ticketDetailsObject.setTicket_servicedoneby(jsonObject_result.getString("last_service_by"));
                        ticketDetailsObject.setTicket_productname(jsonObject_result.getString("product_name"));


                        // account and contact are single objects, wrapped into one-element lists
                        // because the holder classes store lists.
                        JSONObject jsonObject_account = jsonObject_result.getJSONObject("account");

                        ArrayList<AccountDetailsObject> accountDetailsObjectArrayList = new ArrayList<>();
                        AccountDetailsObject accountDetailsObject = new AccountDetailsObject();

                        accountDetailsObject.setAccount_address1(jsonObject_account.getString("bill_address"));
                        accountDetailsObject.setAccount_address2(jsonObject_account.getString("bill_address1"));
                        accountDetailsObject.setAccount_city(jsonObject_account.getString("bill_city"));
                        accountDetailsObject.setAccount_state(jsonObject_account.getString("bill_state"));
                        accountDetailsObject.setAccount_zipcode(jsonObject_account.getString("bill_postal_code"));
                        accountDetailsObject.setAccount_country(jsonObject_account.getString("bill_country"));
                        accountDetailsObject.setAccount_company_name(jsonObject_account.getString("company_name"));
                        accountDetailsObject.setAccount_phone(jsonObject_account.getString("phone"));
                        accountDetailsObject.setAccount_email(jsonObject_account.getString("com_email"));
                        accountDetailsObject.setAccount_company_id(jsonObject_account.getString("company_id"));

                        accountDetailsObjectArrayList.add(accountDetailsObject);
                        ticketDetailsObject.setTicket_accountDetailsObjects(accountDetailsObjectArrayList);

                        JSONObject jsonObject_contact = jsonObject_result.getJSONObject("contact");

                        ArrayList<ContactDetailObject> contactDetailObjectArrayList = new ArrayList<>();
                        ContactDetailObject contactDetailObject = new ContactDetailObject();

                        contactDetailObject.setContact_firstname(jsonObject_contact.getString("first_name"));
                        contactDetailObject.setContact_lastname(jsonObject_contact.getString("last_name"));
                        contactDetailObject.setContact_mobile(jsonObject_contact.getString("mobile"));
                        contactDetailObject.setContact_id(jsonObject_contact.getString("contact_id"));
                        contactDetailObject.setContact_company_name(jsonObject_contact.getString("contact_name"));
                        // Allcontactinfo shows the contact's title and phone.
                        contactDetailObject.setContact_title(jsonObject_contact.getString("contact_name"));
                        contactDetailObject.setContact_phone(jsonObject_contact.getString("mobile"));

                        contactDetailObjectArrayList.add(contactDetailObject);
                        ticketDetailsObject.setTicket_contactDetailObjects(contactDetailObjectArrayList);

                        ticketDetailsObjects.add(ticketDetailsObject);

                        // Stored before the complaints, expenses and service_reports arrays are
                        // read, so if one of those keys is absent the session already has the new
                        // ticket while the fields and lists below keep their old content.
                        Sessiondata.getInstance().setTicketDetailsObjectsession(ticketDetailsObjects);

                        // The Contact tab (Allcontactinfo) reads the same ticket as a
                        // Ticket_New_Details, which also carries the complaints, expenses and
                        // service reports listed at the end of this tab.
                        Ticket_New_Details ticket_new_details = new Ticket_New_Details();
                        ticket_new_details.setTicket_contact_objects(contactDetailObjectArrayList);
                        ticket_new_details.setTicket_account_objects(accountDetailsObjectArrayList);

                        // Each array is parsed in full; any entry without one of the keys throws
                        // and skips everything after it, including Alldata and the settings load.
                        ArrayList<Complaint_Object> complaint_objects = new ArrayList<>();
                        JSONArray jsonArray_complaints = jsonObject_result.getJSONArray("complaints");
                        for (int i = 0; i < jsonArray_complaints.length(); i++) {
                            JSONObject jsonObject_complaint = jsonArray_complaints.getJSONObject(i);
                            Complaint_Object complaint_object = new Complaint_Object();
                            complaint_object.setComplaint_id(jsonObject_complaint.getString("complaint_id"));
                            complaint_object.setComplaint_name(jsonObject_complaint.getString("complaint"));
                            complaint_object.setComplaint_solution(jsonObject_complaint.getString("solution"));
                            complaint_objects.add(complaint_object);
                        }
                        ticket_new_details.setTicket_complaint_objects(complaint_objects);

                        ArrayList<Expense_Object> expense_objects = new ArrayList<>();
                        JSONArray jsonArray_expenses = jsonObject_result.getJSONArray("expenses");
                        for (int i = 0; i < jsonArray_expenses.length(); i++) {
                            JSONObject jsonObject_expense = jsonArray_expenses.getJSONObject(i);
                            Expense_Object expense_object = new Expense_Object();
                            expense_object.setExpense_expense_date(jsonObject_expense.getString("expense_expense_date"));
                            expense_object.setExpense_expense_create_date(jsonObject_expense.getString("expense_expense_create_date"));
                            expense_object.setExpense_category(jsonObject_expense.getString("expense_category"));
                            expense_object.setExpense_amount(jsonObject_expense.getString("expense_amount"));
                            expense_object.setExpense_remarks(jsonObject_expense.getString("expense_remarks"));
                            expense_object.setExpense_status(jsonObject_expense.getString("expense_status"));
                            expense_object.setExpense_name(jsonObject_expense.getString("expense_name"));
                            expense_object.setExpense_create_date(jsonObject_expense.getString("expense_create_date"));
                            expense_object.setExpense_create_time(jsonObject_expense.getString("expense_create_time"));
                            expense_object.setExpense_latitude(jsonObject_expense.getString("expense_latitude"));
                            expense_object.setExpense_longtitude(jsonObject_expense.getString("expense_longtitude"));
                            expense_objects.add(expense_object);
                        }
                        ticket_new_details.setExpense_objects(expense_objects);

                        ArrayList<Service_report_new> service_report_news = new ArrayList<>();
                        JSONArray jsonArray_reports = jsonObject_result.getJSONArray("service_reports");
                        for (int i = 0; i < jsonArray_reports.length(); i++) {
                            JSONObject jsonObject_report = jsonArray_reports.getJSONObject(i);
                            Service_report_new service_report_new = new Service_report_new();
                            service_report_new.setService_report_id(jsonObject_report.getString("service_report_id"));
                            service_report_new.setService_no(jsonObject_report.getString("service_report_no"));
                            service_report_new.setService_org_id(jsonObject_report.getString("service_org_id"));
                            service_report_new.setService_ticket_id(jsonObject_report.getString("service_ticket_id"));
                            service_report_new.setService_report_date(jsonObject_report.getString("service_report_date"));
                            service_report_new.setService_in_time(jsonObject_report.getString("service_in_time"));
                            service_report_new.setService_out_time(jsonObject_report.getString("service_out_time"));
                            service_report_new.setService_problem(jsonObject_report.getString("service_problem"));
                            service_report_new.setService_remarks(jsonObject_report.getString("service_remarks"));
                            service_report_new.setService_replaced(jsonObject_report.getString("service_replaced"));
                            service_report_new.setService_amount(jsonObject_report.getString("service_amount"));
                            service_report_new.setService_payment(jsonObject_report.getString("service_payment"));
                            service_report_new.setService_owner_id(jsonObject_report.getString("service_owner_id"));
                            service_report_new.setService_status(jsonObject_report.getString("service_status"));
                            service_report_new.setService_name(jsonObject_report.getString("service_name"));
                            service_report_new.setService_create_date(jsonObject_report.getString("service_create_date"));
                            service_report_new.setService_create_time(jsonObject_report.getString("service_create_time"));
                            service_report_new.setService_latitude(jsonObject_report.getString("service_latitude"));
                            service_report_new.setService_longtitude(jsonObject_report.getString("service_longtitude"));
                            service_report_news.add(service_report_new);
                        }
                        ticket_new_details.setServiceReportObjects(service_report_news);

                        ArrayList<Ticket_New_Details> ticket_new_detailses = new ArrayList<>();
                        ticket_new_detailses.add(ticket_new_details);
                        Sessiondata.getInstance().setTicket_new_details_session(ticket_new_detailses);

                        list_complaints.setAdapter(new Complaints_Adapter(getActivity(), complaint_objects));
                        list_expenses.setAdapter(new Expense_Adapter(getActivity(), expense_objects));
                        list_service_reports.setAdapter(new Service_Report_Add_Adapter(getActivity(), service_report_news));


                        // The fields are filled only after all three arrays parsed and the list
                        // adapters were set.
                        Alldata();

                        // call_asyntask was set true at the top, so the settings load starts
                        // unless the network dropped in the meantime.
                        if(checkInternetConenction()){

                            if(call_asyntask){

                                new AsynAddTicket().execute();
                            }

                        }else {

                            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_LONG).show();

                        }


                    } else {


                        // A valid reply whose code is not 200 still loads the settings. With
                        // ticketDetailsObjects empty, senddata_spinner then selects the first
                        // option.
                        if(checkInternetConenction()){

                            if(call_asyntask){

                                new AsynAddTicket().execute();
                            }

                        }else {

                            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_LONG).show();

                        }

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(getActivity(), Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    /**
     * Posts a status change for the session's ticket, from the name last shown to the user's pick,
     * and on success reloads the ticket so the spinner and fields show the server's state.
     */
    public class AsynTicketStatusUpdate extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {

            // Same guard, progress bar, back flag and touch block as the details task.
            call_asyntask=false;

            mprogressBar.setVisibility(View.VISIBLE);
            Sessiondata.getInstance().setBACK_Condition(false);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,

                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... params) {

            // For a change from A to B with id 5 the body carries from=A, to=B, type=case and
            // status=5 next to the token and ticket id, joined by getPostDataString in the
            // HashMap's own order.
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put("tokenId", Sessiondata.getInstance().getUser_token());
            postDataParams.put("id", Sessiondata.getInstance().getTicket_details_id().toString());
            postDataParams.put("from", status_Cureentname);
            postDataParams.put("to", status_select_name);
            postDataParams.put("type", "case");
            postDataParams.put("status", status_select_id);

            HttpURLConnection conn = null;
            try {

                URL url = new URL("https://crm.example/api/Rest/ticketStatusUpdate");

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    String line = "";

                    while ((line = in.readLine()) != null) {

                        reply.append(line);
                    }
                    in.close();
                    responseServer = reply.toString();
                } else {
                    responseServer = "";
                }

            } catch (SocketTimeoutException e) {

                responseServer = "";


            } catch (ConnectTimeoutException e2) {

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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            call_asyntask=true;

            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            // The user may have left (or rotated) while the request ran; nothing is left to show.
            if (getActivity() == null)
                return;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Any request failure ends here with the session's toast message and no reload.
            if (responseServer.equalsIgnoreCase("")) {

                Toast.makeText(getActivity(), Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();

            } else {

                Log.d("Lead", "" + responseServer.toString());

                // Cleared on any non-empty reply so the reload's setSelection is not taken as a
                // user pick.
                spinnerTouched = false;

                try {

                    JSONObject jsonObject = new JSONObject(responseServer);

                    String status = jsonObject.getString("status");
                    String statuscode = jsonObject.getString("status_code");
                    String statusMessage = jsonObject.getString("statusMessage");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusMessage.toString());

                    // On another code only the server's message is shown and no reload runs, so
                    // the spinner keeps the user's pick while status_Cureentname still holds the
                    // earlier name.
                    if (statuscode.equalsIgnoreCase("200")) {


                        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_LONG).show();

                        // call_asyntask was reset at the top, so this reload starts when the
                        // network is up, and it re-runs the settings load too.
                        if (checkInternetConenction()) {

                            if(call_asyntask){
                                new AsyndetailsTicket().execute();
                            }

                        } else {

                            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                        }

                    } else {

                        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {

                    // A reply that is not valid JSON, or lacks one of the three keys, is only
                    // logged and the user sees no message.
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Fetches the option lists, under the settings key, using only the session token, and hands
     * them to senddata_spinner. It is started only from the details task's onPostExecute, so after
     * a 200 reply the default selection matches the ticket just loaded.
     */
    public class AsynAddTicket extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {

            call_asyntask=false;

            mprogressBar.setVisibility(View.VISIBLE);
            Sessiondata.getInstance().setBACK_Condition(false);

            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,

                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(Void... params) {

            HashMap<String, String> postDataParams = new HashMap<String, String>();
            // Only the token is sent, with no ticket id.
            postDataParams.put("tokenId", Sessiondata.getInstance().getUser_token());

            HttpURLConnection conn = null;
            try {

                URL url = new URL("https://crm.example/api/Rest/addTicket");

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    String line = "";

                    while ((line = in.readLine()) != null) {

                        reply.append(line);
                    }
                    in.close();
                    responseServer_add = reply.toString();
                } else {
                    responseServer_add = "";
                }

            } catch (SocketTimeoutException e) {

                responseServer_add = "";


            } catch (ConnectTimeoutException e2) {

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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            call_asyntask=true;

            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            // The user may have left (or rotated) while the request ran; nothing is left to show.
            if (getActivity() == null)
                return;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // A failed request shows the session's toast message and leaves the spinner as it was.
            if (responseServer_add.equalsIgnoreCase("")) {

                Toast.makeText(getActivity(), Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();

            } else {

                Log.d("Lead", "" + responseServer_add.toString());

                try {

                    JSONObject jsonObject = new JSONObject(responseServer_add);

                    String status = jsonObject.getString("status");
                    String statuscode = jsonObject.getString("status_code");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());

                    // Any other code leaves settings_array and the spinner unchanged without a
                    // message.
                    if (statuscode.equalsIgnoreCase("200")) {

                        // Replaced before parsing; if parsing then throws, settings_array holds
                        // only the keys read so far and senddata_spinner is not called.
                        settings_array=new ArrayList<>();

                        ArrayList<String> settings_key_array=new ArrayList<>();
                        JSONObject jsonObject_object=jsonObject.getJSONObject("settings");
                        int size_settings=jsonObject_object.length();

                        // Keys are copied out first; JSONObject does not promise a key order, and
                        // senddata_spinner matches entries by name, so order does not matter.
                        Iterator<String> iterator=jsonObject_object.keys();

                        while (iterator.hasNext()){

                            settings_key_array.add(iterator.next());

                        }

                        // each settings key holds a list of {id, name} options
                        for (int i=0;i<settings_key_array.size();i++){
                            // Every settings value must be an array of objects with id and name
                            // entries, or the whole parse stops at the catch.
                            JSONArray jsonArray=jsonObject_object.getJSONArray(settings_key_array.get(i));

                            Add_lead_object add_lead_object=new Add_lead_object();
                            add_lead_object.setLead_field_name(settings_key_array.get(i));

                            ArrayList<Add_lead_data> add_lead_datas=new ArrayList<>();

                            for(int j=0;j<jsonArray.length();j++){

                                Add_lead_data add_lead_data=new Add_lead_data();

                                JSONObject jsonObject_data=jsonArray.getJSONObject(j);

                                String Int_name=jsonObject_data.getString("name");

                                add_lead_data.setId(jsonObject_data.getString("id"));
                                add_lead_data.setName(Int_name);

                                add_lead_datas.add(add_lead_data);

                            }

                            add_lead_object.setAdd_lead_datas(add_lead_datas);

                            settings_array.add(add_lead_object);

                        }

                        // Runs on the main thread here, so it can replace the spinner's adapter
                        // directly.
                        senddata_spinner();

                    }

                } catch (JSONException e) {

                    // Parse errors are only logged; the spinner keeps its previous options.
                    e.printStackTrace();

                }

            }
        }
    }


    /*check Internet connection*/

    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only for an active network that reports itself connected, which says nothing about
        // whether the server answers. getActivity() is used without a check, so the fragment must
        // be attached when this runs.
        if (activeNetwork != null && activeNetwork.isConnected()) {

            return true;

        }

        return false;
    }
    /**
     * Builds an application/x-www-form-urlencoded body: each key and value is URL-encoded in UTF-8
     * and the pairs are joined by &, with none before the first. For tokenId "a b" and id "7" it
     * yields tokenId=a+b&id=7 or id=7&tokenId=a+b, since HashMap order is not fixed. An empty map
     * gives an empty string, and a null value makes URLEncoder.encode throw, which the callers'
     * catch-all turns into an empty reply.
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
    public void onResume() {
        super.onResume();
        // A touch that opened the spinner but led to no pick would leave the flag set, and the
        // next programmatic selection after returning would then be sent as a status change.
        spinnerTouched = false;
    }
}
