/*
 * Shows one ticket in a five-tab pager (Info, Contact, Tasks, Notes, Timeline) and fetches it
 * from a REST endpoint so the toolbar title can show its case number. onCreate requests runtime
 * permissions and sets up the toolbar, pager and tabs. If a network is connected, it then starts
 * AsyndetailsTicket. That task posts the session token and ticket id as a form-encoded body and
 * keeps the reply in responseServer; onPostExecute then parses status_code and ticket.case_no from
 * it. Both toolbar navigation and the back key route to WorlistPage or TicketMainActivity, chosen
 * by the session's ticket section.
 */
package alsanor.com.service.tickets;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import alsanor.com.service.initial.WorlistPage;
import alsanor.com.service.tickets_details_fragment.Allcontactinfo;
import alsanor.com.service.tickets_details_fragment.Infofragment;
import alsanor.com.service.tickets_details_fragment.Taskfragment;
import alsanor.com.service.tickets_details_fragment.Notesfragment;
import alsanor.com.service.tickets_details_fragment.Timelinefragment;

public class TicketNewDetailsPage extends AppCompatActivity {
    DrawerLayout dashboard_layout;
    /**
     * Guards against starting a second details request: onPreExecute sets it false and
     * onPostExecute sets it back to true.
     */
    Boolean call_asyntask = true;
    ProgressBar mprogressBar;
    private ViewPager mViewPager;
    /**
     * Raw body of the last details request, its lines joined, or an empty string after a failure
     * or an empty 200 reply; onPostExecute reads this field rather than its argument.
     */
    String responseServer;
    /**
     * Starts empty, so the toolbar shows no title until the case number arrives.
     */
    String title = "";

    /**
     * Parallel to PAGES: index i gives the label for fragment i, so both arrays must keep the same
     * length and order.
     */
    private final String[] PAGE_TITLES = new String[]{"Info", "Contact", "Tasks", "Notes", "Timeline"};
    /**
     * The fragments are built once with the activity, and the adapter hands back these same
     * instances on every getItem call.
     */
    private final Fragment[] PAGES = new Fragment[]{
            new Infofragment(),
            new Allcontactinfo(),
            new Taskfragment(),
            new Notesfragment(),
            new Timelinefragment(),


    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_new_details);

        // Above LOLLIPOP_MR1 (API 22) means API 23 or later, where runtime permissions must be
        // requested; the request code is 200.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(Color.parseColor("#5e6cb3"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        mprogressBar = findViewById(R.id.progress_bar_id);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A section of "1" (any case) returns to WorlistPage with the section head as the
                // "section" extra and a left-to-right slide; any other value opens
                // TicketMainActivity. getTicket_section must not be null, or equalsIgnoreCase
                // throws.
                if (Sessiondata.getInstance().getTicket_section().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(TicketNewDetailsPage.this, WorlistPage.class);
                    intent.putExtra("section", Sessiondata.getInstance().getTicket_section_head());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_left_to_right_leave);
                } else {
                    Intent i = new Intent(TicketNewDetailsPage.this, TicketMainActivity.class);
                    startActivity(i);
                }

            }
        });
        mViewPager = findViewById(R.id.viewpager);
        // The framework FragmentManager is used because the pages are android.app.Fragment
        // instances.
        mViewPager.setAdapter(new TicketDetailsPagerAdapter(getFragmentManager()));

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Creates one tab per adapter page and labels each from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);


        // With no connected network, only a toast is shown and the title stays empty.
        if (checkInternetConenction()) {

            if (call_asyntask) {

                new AsyndetailsTicket().execute();
            }

        } else {

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Set by Infofragment; called when this page comes back to the front so the ticket reloads.
     */
    public interface FragmentRefreshListener {
        void onRefresh();
    }

    private FragmentRefreshListener fragmentRefreshListener;

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    private boolean resumedOnce = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce && fragmentRefreshListener != null) {
            fragmentRefreshListener.onRefresh();
        }
        resumedOnce = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ticket_details, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu_item_obj) {
        int id = menu_item_obj.getItemId();
        // Opens EditTicketActivity with no extras and returns true so the selection is consumed
        // here.
        if (id == R.id.edit) {
            Intent i = new Intent(this, EditTicketActivity.class);
            startActivity(i);

            return true;
        }
        return super.onOptionsItemSelected(menu_item_obj);
    }


    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity first; the same section routing as the
        // toolbar then starts the next screen.
        super.onBackPressed();
        if (Sessiondata.getInstance().getTicket_section().equalsIgnoreCase("1")) {
            Intent intent = new Intent(TicketNewDetailsPage.this, WorlistPage.class);
            intent.putExtra("section", Sessiondata.getInstance().getTicket_section_head());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_left_to_right_leave);

        } else {
            Intent i = new Intent(this, TicketMainActivity.class);
            startActivity(i);

        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getActiveNetworkInfo() != null
                && connec.getActiveNetworkInfo().isConnected()) {

            return true;

        } else {
            return false;
        }
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread, so the session flags and the title change on the UI thread.
     */
    public class AsyndetailsTicket extends AsyncTask<Void, Void, String> {


        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {

            call_asyntask = false;
            // The session's back condition stays false while the request is in flight and is set
            // to true again in onPostExecute.
            Sessiondata.getInstance().setBACK_Condition(false);


        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection conn = null;
            BufferedWriter writer;
            String response = null;
            OutputStream os;

            // The form body carries two fields, tokenId and id, both read from the session.
            HashMap<String, String> postDataParams = new HashMap<>();

            postDataParams.put("tokenId", Sessiondata.getInstance().getUser_token());
            postDataParams.put("id",Sessiondata.getInstance().getTicket_details_id());

            try {
                URL url = new URL("https://crm.example/APIService/Rest/ticketDetails");
                conn = (HttpURLConnection) url.openConnection();
                // Read and connect limits are 15 seconds each; a timeout is caught below and turns
                // into an empty response.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                os = conn.getOutputStream();
                writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is fully written and the stream closed before getResponseCode, which
                // completes the POST.
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();


                int responseCode = conn.getResponseCode();
                // Any status other than 200 gives an empty string; the error body is never read.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();

                    // every line of the body is kept, so a reply spread over lines parses whole
                    while ((response = br.readLine()) != null) {
                        reply.append(response);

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
        protected void onPostExecute(final String response) {
            super.onPostExecute(response);

            call_asyntask = true;
            Sessiondata.getInstance().setBACK_Condition(true);
            // Empty covers every failure and a 200 reply with no body; both show the session's
            // toast message.
            if (responseServer == null || responseServer.equalsIgnoreCase("")) {

                Toast.makeText(TicketNewDetailsPage.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();

            }
            else {

                Log.d("Lead_save", "" + responseServer.toString());

                try {

                    // The outer catch handles text that is not JSON and the inner one handles
                    // missing keys; both print a trace and show the session's toast message,
                    // leaving the title unchanged.
                    JSONObject json = new JSONObject(responseServer);

                    try {
                        String Status = json.getString("status");
                        // Read with getString, so a numeric 200 also compares equal to "200".
                        String StatusCode = json.getString("status_code");
                        String Statusmsg = json.getString("statusMessage");

                        Log.d("status", "" + Status.toString());
                        Log.d("statuscode", "" + StatusCode.toString());
                        Log.d("statusmsg", "" + Statusmsg.toString());

                        if (StatusCode.equalsIgnoreCase("200")) {

                            // For example, {"status_code":"200","ticket":{"case_no":"C-1"}} sets
                            // the toolbar title to "C-1".
                            JSONObject casesObj = json.getJSONObject("ticket");
                            String caseNo = casesObj.getString("case_no");
                            getSupportActionBar().setTitle(caseNo);

                       }


                    } catch (JSONException e) {

                        e.printStackTrace();
                        Toast.makeText(TicketNewDetailsPage.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TicketNewDetailsPage.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }
            }


        }

    }

    /**
     * Joins the entries as key=value pairs separated by "&", each part URL-encoded as UTF-8. For
     * example, tokenId "a b" and id "7" give "tokenId=a+b&id=7", in whatever order the HashMap
     * iterates.
     */
    private String getPostDataString(HashMap<String, String> params) throws
            UnsupportedEncodingException {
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

    private class TicketDetailsPagerAdapter extends FragmentPagerAdapter {
        public TicketDetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {


            Log.e("position", "" + position);
            // position runs from 0 to 4 because getCount returns PAGES.length, and the same
            // fragment instance is returned each time.
            return PAGES[position];
        }

        @Override
        public int getCount() {
            Log.e("position_length", "" + PAGES.length);
            return PAGES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.e("position_position", "" + PAGE_TITLES[position]);
            // Indexed in step with PAGES, so tab i is labeled with the title of fragment i.
            return PAGE_TITLES[position];
        }
    }
}
