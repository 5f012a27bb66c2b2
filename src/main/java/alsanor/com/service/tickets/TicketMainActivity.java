/*
 * Hosts the tickets screen: a navigation drawer, a two-tab pager of ticket fragments, and drawer
 * actions for going home, editing the profile and logging out. On creation it rebuilds the
 * Sessiondata singleton from the "loginPrefs_status" preferences, and only then reads the user's
 * name, email and picture from that singleton, so Autologin has to run before those reads. Logout
 * and demo-data clearing each go through a confirmation dialog and a connectivity check, then an
 * AsyncTask that posts the session token as a form field. Both tasks write the server reply into
 * the shared responseServer_logout field, which their onPostExecute reads back. Leaving for the
 * dashboard clears the cached ticket lists and filters held in Sessiondata.
 */
package alsanor.com.service.tickets;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.Dialogbox.PromptFeedback;
import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.initial.Dashboard;
import alsanor.com.service.initial.LoginActivity;
import alsanor.com.service.initial.ProfileUpdate;
import alsanor.com.service.object.LoginObject;
import alsanor.com.service.object.ModuleObject;
import alsanor.com.service.others.ProgressBar;
import alsanor.com.service.others.RoundedImageView;
import alsanor.com.service.pushnotification.SharedPrefManager;
import alsanor.com.service.ticketsfragment.TicketsListFragment;
import alsanor.com.service.ticketsfragment.TicketsTabFragment;

/**
 * Drawer items, pager and tabs are looked up from R.layout.tickets_main_page in onCreate, so every
 * view field is null until onCreate has run.
 */
public class TicketMainActivity extends AppCompatActivity {
    LinearLayout layout_leads, layout_opportunities, layout_accounts, layout_contact,
            layout_quotes, layout_tasks, layout_demodata, layout_location,
            layout_home, layout_myprofile, layout_tickets, layout_logout;
    /**
     * Shown as the toolbar title.
     */
    String title = "Tickets";
    /**
     * onPause hands this receiver to LocalBroadcastManager.unregisterReceiver.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Preferences holding the login state; its "status" key carries the session token, and a
     * successful logout clears the whole file.
     */
    SharedPreferences loginstatus;
    SharedPreferences.Editor loginstatus_editor;
    /**
     * Holds the reply from whichever background task ran last, or "" after a non-200 reply or an
     * exception. Both AsyncTasks write it, and their onPostExecute reads this field rather than
     * the passed result.
     */
    String responseServer_logout;
    DrawerLayout dashboard_layout;
    FloatingActionButton fab;
    private ViewPager mViewPager;
    TextView txt_tickets;
    ImageView img_tickets;
    /**
     * Parallel to PAGES: the title at index i labels the fragment at index i, so both arrays must
     * keep the same length and order.
     */
    private final String[] PAGE_TITLES = { "Open Tickets", "All" };
    /**
     * These instances are built once with the activity, and the adapter hands back these same
     * objects instead of creating new ones.
     */
    private final Fragment[] PAGES = { new TicketsTabFragment(),new TicketsListFragment() };
    TextView profile_name, profile_email;
    RoundedImageView img_profile;
    boolean doubleBackToExitPressedOnce=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tickets_main_page);
        // Runtime permission requests exist from API 23 on; 200 is the request code a permission
        // result would carry.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            String[] PERMISSIONS = {android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION};
            requestPermissions(PERMISSIONS, 200);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#f0785a"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        dashboard_layout = findViewById(R.id.drawer_layout);
        dashboard_layout.setStatusBarBackgroundColor(getResources().getColor(R.color.tickets));
        // The toggle links the toolbar's hamburger icon to the drawer. syncState runs after the
        // listener is set so the icon matches the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, dashboard_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        dashboard_layout.setDrawerListener(toggle);
        toggle.syncState();

        layout_logout = findViewById(R.id.layout_logout);
        // The editor is kept in a field so later steps, such as clearing
        // demo data or logging out, can write through it.
        loginstatus = getSharedPreferences("loginPrefs_status", MODE_PRIVATE);
        loginstatus_editor = loginstatus.edit();
        Autologin();
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(new TicketsPagerAdapter(getFragmentManager()));
        // The stored session string picks the opening tab: "0" opens the open-tickets tab and "1"
        // the full list. A null or non-numeric value makes parseInt throw. This call must follow
        // setAdapter, because the pager has no pages before that.
        mViewPager.setCurrentItem(Integer.parseInt(Sessiondata.getInstance().getTicket_session()));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The tab labels come from TicketsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
        profile_name = findViewById(R.id.profile_name);
        profile_email = findViewById(R.id.profile_email);
        // Needs a login object already in Sessiondata, either set by Autologin above or left by an
        // earlier screen.
        profile_name.setText(Sessiondata.getInstance().getLoginObject_session().getUsername().toString());
        profile_email.setText(Sessiondata.getInstance().getLoginObject_session().getUser_email().toString());

        layout_home = findViewById(R.id.layout_home);
        layout_tickets = findViewById(R.id.layout_tickets);
        layout_demodata = findViewById(R.id.layout_demodata);
        layout_demodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDlg_demo();
            }
        });
        Modulepage();

        img_profile = findViewById(R.id.img_profile);
        // The picture is loaded only when the stored URL is neither empty nor the literal text
        // "null"; otherwise the layout's default image stays. Picasso fetches the image in the
        // background and sets it when it arrives.
        if(!Sessiondata.getInstance().getLoginObject_session().getUser_profile().toString().equalsIgnoreCase("")
                && !Sessiondata.getInstance().getLoginObject_session().getUser_profile().toString().equalsIgnoreCase("null")){
            Picasso.with(TicketMainActivity.this)
                    .load(Sessiondata.getInstance().getLoginObject_session().getUser_profile().toString())
                    .into(img_profile);
        }

        SharedPrefManager.getInstance(TicketMainActivity.this).getDeviceToken();

        // Logout first asks for confirmation through showPromptDlg_logout.
        layout_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDlg_logout();
            }
        });
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "page" extra tells AddTicketsActivity which section opened it.
                Intent intent = new Intent(TicketMainActivity.this,AddTicketsActivity.class);
                intent.putExtra("page","ticket");
                startActivity(intent);
            }
        });
        txt_tickets = findViewById(R.id.txt_tickets);
        img_tickets = findViewById(R.id.img_tickets);


        layout_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dashboard and then drops the cached ticket and filter data. This
                // activity is not finished here.
                Intent i = new Intent(TicketMainActivity.this, Dashboard.class);
                startActivity(i);
                ClearSession();
            }
        });
        // Gray marks Tickets as the current drawer section, so tapping it only closes the drawer.
        layout_tickets.setBackgroundColor(getResources().getColor(R.color.gray));
        layout_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dashboard_layout.isDrawerOpen(Gravity.START))
                    dashboard_layout.closeDrawer(GravityCompat.START);
            }
        });

        // The name, the email and the picture all lead to the same profile editor.
        profile_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TicketMainActivity.this, ProfileUpdate.class);
                startActivity(intent);
            }
        });
        img_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TicketMainActivity.this, ProfileUpdate.class);
                startActivity(intent);
            }
        });
        profile_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TicketMainActivity.this, ProfileUpdate.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Each drawer item is shown only when its module flag is exactly "1", ignoring case; any other
     * value, including "", hides it. The demo item follows the stored "demo" preference, not the
     * module object. The drawer fields used here must already be bound to views; this drawer has
     * only the tickets and demo items of these.
     */
    private void Modulepage() {
        String module_campaign = Sessiondata.getInstance().getModuleObject_session().getModule_Campaigns();
        String module_doc = Sessiondata.getInstance().getModuleObject_session().getModule_Document();
        String module_invoice = Sessiondata.getInstance().getModuleObject_session().getModule_Invoice();
        String module_lead = Sessiondata.getInstance().getModuleObject_session().getModule_Leads();
        String module_opportunity = Sessiondata.getInstance().getModuleObject_session().getModule_Opportunities();
        String module_orders = Sessiondata.getInstance().getModuleObject_session().getModule_Orders();
        String module_quotes = Sessiondata.getInstance().getModuleObject_session().getModule_Quotes();
        String module_service = Sessiondata.getInstance().getModuleObject_session().getModule_Service();
        String module_tickets = Sessiondata.getInstance().getModuleObject_session().getModule_Tickets();
        String module_demo = Sessiondata.getInstance().getModuleObject_session().getDemo();
        String demologin = loginstatus.getString("demo", "");
        if (demologin.equalsIgnoreCase("1"))
            layout_demodata.setVisibility(View.VISIBLE);
        else
            layout_demodata.setVisibility(View.GONE);
        if (module_tickets.equalsIgnoreCase("1"))

            layout_tickets.setVisibility(View.VISIBLE);
        else
            layout_tickets.setVisibility(View.GONE);
    }

    /**
     * The first back press closes an open drawer. Otherwise the activity finishes through super,
     * marks page_dash_check as "1", opens the dashboard with a left-to-right slide and clears the
     * ticket session data.
     */
    public void onBackPressed() {
        if (dashboard_layout.isDrawerOpen(Gravity.START))
            dashboard_layout.closeDrawer(GravityCompat.START);
        else {
            super.onBackPressed();
            Sessiondata.getInstance().setPage_dash_check("1");
            startActivity(new Intent(TicketMainActivity.this, Dashboard.class));
            // Must come right after startActivity so the slide applies to this transition.
            overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_left_to_right_leave);
            ClearSession();
        }
    }

    /**
     * Empties the shared ticket lists and filter collections so the next visit starts fresh. The
     * first six may be null and are checked for it. The two selection lists are read directly, so
     * they must never be null. Clearing an empty list changes nothing, so the size checks only
     * skip a call that does no work.
     */
    private void ClearSession(){
        if (Sessiondata.getInstance().getTicketopenlist_session() != null)
            Sessiondata.getInstance().getTicketopenlist_session().clear();
        if (Sessiondata.getInstance().getTicketAlllist_session() != null)
            Sessiondata.getInstance().getTicketAlllist_session().clear();
        if (Sessiondata.getInstance().getFilter_apply_session() != null)
            Sessiondata.getInstance().getFilter_apply_session().clear();
        if (Sessiondata.getInstance().getLeadFiltersSession() != null)
            Sessiondata.getInstance().getLeadFiltersSession().clear();
        if (Sessiondata.getInstance().getFilter_apply_session_List() != null)
            Sessiondata.getInstance().getFilter_apply_session_List().clear();
        if (Sessiondata.getInstance().getLeadFiltersSession_List() != null)
            Sessiondata.getInstance().getLeadFiltersSession_List().clear();

        if (Sessiondata.getInstance().getContactname_object_select().size() != 0)
            Sessiondata.getInstance().getContactname_object_select().clear();
        if (Sessiondata.getInstance().getAccouname_object_select().size() != 0)
            Sessiondata.getInstance().getAccouname_object_select().clear();
    }

    /**
     * Dialog type 1 confirms logout. On OK it runs Asynclogout only if a network is connected,
     * otherwise it shows a toast. The dialog is dismissed either way.
     */
    private void showPromptDlg_logout() {
        new PromptFeedback(TicketMainActivity.this)
                .setDialogType(1)
                .setAnimationEnable(true)
                .setTitleText(getString(R.string.logout))
                .setContentText(getString(R.string.logout_msg))
                .setPositiveListener(getString(R.string.ok), new PromptFeedback.OnPositiveListener() {
                    @Override
                    public void onClick(PromptFeedback dialog) {
                        if (checkInternetConenction()) {
                            new TicketMainActivity.Asynclogout().execute();
                        } else {
                            Toast.makeText(TicketMainActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeListener(getString(R.string.cancel), new PromptFeedback.OnNegativeListener() {
            @Override
            public void onClick(PromptFeedback dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Builds a form-urlencoded body, joining UTF-8-encoded key=value pairs with "&" and putting no
     * "&" before the first pair. For example, {"tokenId": "a b"} becomes "tokenId=a+b", because
     * URLEncoder turns a space into "+". Pairs come out in HashMap iteration order, which does not
     * matter with the single entry used here.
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

    /**
     * Dialog type 5 confirms clearing demo data. On OK it runs Asynclear_demo when a network is
     * connected, otherwise it shows a toast.
     */
    private void showPromptDlg_demo() {
        new PromptFeedback(TicketMainActivity.this)
                .setDialogType(5)
                .setAnimationEnable(true)
                .setTitleText(getString(R.string.delete))
                .setContentText(getString(R.string.delete_demo))
                .setPositiveListener(getString(R.string.ok), new PromptFeedback.OnPositiveListener() {
                    @Override
                    public void onClick(PromptFeedback dialog) {
                        if (checkInternetConenction()) {
                            new TicketMainActivity.Asynclear_demo().execute();
                        } else {
                            Toast.makeText(TicketMainActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeListener(getString(R.string.cancel), new PromptFeedback.OnNegativeListener() {
            @Override
            public void onClick(PromptFeedback dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; that does not
     * prove the server can be reached.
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
     * FragmentPagerAdapter calls getItem only for positions whose fragment is not yet in the
     * FragmentManager. The fragments that come back are the preallocated PAGES entries.
     */
    private class TicketsPagerAdapter extends FragmentPagerAdapter {

        public TicketsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("position",""+position);
            return PAGES[position];
        }

        @Override
        public int getCount() {
            Log.e("position_length",""+PAGES.length);
            return PAGES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.e("position_position",""+PAGE_TITLES[position]);
            return PAGE_TITLES[position];
        }
    }

    /**
     * Asks the server to delete demo data. On a status_code of "200" it hides the demo item and
     * starts this screen again.
     */
    public class Asynclear_demo extends AsyncTask<Void,Void,String>{

        @Override
        protected void onPreExecute() {
            ProgressBar.showCommonProgressDialog(TicketMainActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> params_login = new HashMap<>();

            // The token is the "status" preference that Autologin copied into Sessiondata.
            String token_id = Sessiondata.getInstance().getUser_token().toString();
            params_login.put("tokenId", token_id);

            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/CRMAPI/Rest/ClearDemoData");
                conn = (HttpURLConnection) url.openConnection();
                // A connect or read past 15 seconds throws, and the catch below turns that into an
                // empty reply.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The body is written and closed before getResponseCode, which sends the request
                // and waits for the status.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params_login));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                // The body is read only on HTTP 200; any other status counts as an empty reply.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_logout = reply.toString();
                } else {
                    responseServer_logout = "";

                }
            } catch (Exception e) {
                e.printStackTrace();
                responseServer_logout = "";

            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_logout;

        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.dismiss();
            // An empty reply shows the generic toast message stored in Sessiondata.
            if (responseServer_logout.equalsIgnoreCase("")) {
                Toast.makeText(TicketMainActivity.this,Sessiondata.getInstance().getToast_msg(),Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead_save",""+responseServer_logout.toString());
                String response = responseServer_logout;
                try {
                    // The reply must be a JSON object with status, status_code and statusMessage.
                    // A missing key throws JSONException, which is only logged, so the user sees
                    // nothing.
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    String statuscode = object.getString("status_code");
                    String statusmsg = object.getString("statusMessage");
                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());

                    // status_code is compared as text, so the JSON may hold either the string
                    // "200" or the number 200, since getString turns a number into text.
                    if (statuscode.equalsIgnoreCase("200")) {
                        Log.d("demo",""+responseServer_logout.toString());
                        if (dashboard_layout.isDrawerOpen(Gravity.START))
                            dashboard_layout.closeDrawer(GravityCompat.START);

                        // Writing "0" makes Modulepage hide the demo item from now on; commit
                        // writes it synchronously.
                        loginstatus_editor.putString("demo", "0");
                        loginstatus_editor.commit();
                        layout_demodata.setVisibility(View.GONE);
                        // Starts a new TicketMainActivity on top; the current one is not finished.
                        Intent intent = new Intent(TicketMainActivity.this,TicketMainActivity.class);
                        startActivity(intent);
                        Toast.makeText(TicketMainActivity.this, statusmsg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * A non-empty "status" preference counts as a saved login and also serves as the session
     * token. Each field defaults to "". The values fill a new LoginObject and ModuleObject, which
     * replace whatever Sessiondata held before.
     */
    private void Autologin() {
        String status = loginstatus.getString("status", "");
        if (!(status.equalsIgnoreCase(""))) {
            LoginObject loginObject = new LoginObject();
            ModuleObject moduleObject = new ModuleObject();

            String name = loginstatus.getString("name", "");
            String moblie = loginstatus.getString("user_mobile", "");
            String dashdialog = loginstatus.getString("dashdialog", "");
            // With an empty mobile number, dashdialog is read again with "0" as the default. A
            // missing key then gives "0" instead of "", and a stored value comes back unchanged.
            if(moblie.isEmpty())
            {
                dashdialog = loginstatus.getString("dashdialog", "0");
            }
            String user_email = loginstatus.getString("user_email", "");
            String profile_pic = loginstatus.getString("profile_pic", "");
            String org_name = loginstatus.getString("organization_name", "");
            String website = loginstatus.getString("website", "");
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
            String designation = loginstatus.getString("user_designation", "");


            loginObject.setUsername(name);
            loginObject.setUser_mobile(moblie);
            loginObject.setUser_email(user_email);
            loginObject.setUser_organization_name(org_name);
            loginObject.setUser_website(website);
            loginObject.setUser_profile(profile_pic);
            loginObject.setUser_id(userid);

            loginObject.setUser_dash(dashdialog);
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
            moduleObject.setDesination(designation);
            Sessiondata.getInstance().setLoginObject_session(loginObject);
            Sessiondata.getInstance().setModuleObject_session(moduleObject);
            // The stored status doubles as the token both AsyncTasks send as tokenId.
            Sessiondata.getInstance().setUser_token(status);
            Sessiondata.getInstance().setLogin_userid(userid);
        }
    }

    /**
     * Sends the logout request. Any non-empty reply counts as success, and then it wipes the saved
     * login and opens the login screen.
     */
    public class Asynclogout extends AsyncTask<Void, Void, String>{
        @Override
        protected void onPreExecute() {
            ProgressBar.showCommonProgressDialog(TicketMainActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> params_login = new HashMap<>();
            // Reads the token that Autologin stored, so it needs a non-null token in Sessiondata.
            String token_id = Sessiondata.getInstance().getUser_token().toString();
            params_login.put("tokenId", token_id);

            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/alsanor/rest/logout");
                conn = (HttpURLConnection) url.openConnection();
                // Same 15-second limits and error-to-empty handling as the demo-clearing task.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params_login));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                // Only an HTTP 200 reply is read.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_logout = reply.toString();
                } else {
                    responseServer_logout = "";

                }
            } catch (Exception e) {
                e.printStackTrace();
                responseServer_logout = "";

            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_logout;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.dismiss();
            // The reply body is not parsed here; its only use is to tell an empty reply from a
            // non-empty one.
            if (responseServer_logout.equalsIgnoreCase("")) {
                Toast.makeText(TicketMainActivity.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("login",""+responseServer_logout.toString());

                // Clearing every preference removes "status", so Autologin finds no saved login on
                // the next start.
                loginstatus_editor.clear().commit();
                // Opens the login screen without finishing this activity.
                Intent intent = new Intent(TicketMainActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The drawer shows the name and email kept now, e.g. after ProfileUpdate changed them.
        profile_name.setText(Sessiondata.getInstance().getLoginObject_session().getUsername().toString());
        profile_email.setText(Sessiondata.getInstance().getLoginObject_session().getUser_email().toString());
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver field before the superclass pause runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

}
