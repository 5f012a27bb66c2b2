/*
 * Shows a ticket dashboard with four summary tiles, each a total and a high-priority count, plus a
 * navigation drawer with the user's profile and entry points to ticket lists, ticket creation,
 * profile editing and logout. On creation it restores the saved login into the Sessiondata
 * singleton, then posts the token to the home endpoint through one of the inner AsyncTask classes.
 * That task's onPostExecute parses the JSON into a Dash_board_object and four TicketObject lists
 * stored in Sessiondata, then calls Dash_title to paint the tiles. The call_asyntask flag is
 * cleared in onPreExecute and set again in onPostExecute, so onCreate, onResume and the swipe
 * refresh never start a second fetch while one is running. Logout posts the token to a logout
 * endpoint, wipes the "loginPrefs_status" preferences file, which holds both the login fields and
 * the once-a-day date, clears the session lists and opens the login screen.
 */
package alsanor.com.service.initial;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.Dialogbox.PromptFeedback;
import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.Dash_board_object;
import alsanor.com.service.object.LoginObject;
import alsanor.com.service.object.ModuleObject;
import alsanor.com.service.object.TicketObject;
import alsanor.com.service.others.RoundedImageView;
import alsanor.com.service.pushnotification.SharedPrefManager;
import alsanor.com.service.tickets.AddTicketsActivity;
import alsanor.com.service.tickets.TicketMainActivity;
import alsanor.com.service.tickets.TicketNewDetailsPage;
import alsanor.com.service.utils.GoogleChecker;

/**
 * Activity hosting the dashboard. Its inner AsyncTasks read and write its fields directly:
 * responseServer and responseServer_logout are written on the background thread in doInBackground
 * and read back on the UI thread in onPostExecute, while every other field is touched from
 * lifecycle methods and click handlers.
 */
public class Dashboard extends AppCompatActivity {

    DrawerLayout dashboard_layout;
    /**
     * Each tile has a total view and a "high" view, filled by Dash_title from the
     * Dash_board_object in Sessiondata. The drawer header uses profile_name and profile_email.
     */
    TextView txt_create_toal ,txt_create_high, txt_open_total,
            txt_open_high, txt_closed_total,txt_closed_high
            ,txt_days_high,txt_days_total,txt_tickets,profile_email,profile_name;
   /**
    * The four tile layouts open WorlistPage with a section key; the remaining layouts are rows of
    * the navigation drawer.
    */
   LinearLayout layout_tickets,layout_home,layout_accounts,layout_logout,
           layout_create,layout_open,layout_closed,layout_days;
    /**
     * Key in the "loginPrefs_status" file that stores the last day the daily check ran, as text
     * from getCurrentDate. Because it lives in the same file as the login data, the clear() done
     * at logout removes it too.
     */
    private static final String DATE_KEY = "UPDATE";
    /**
     * Assigned only inside getDatePreference, so setDatePreference works only after
     * getDatePreference has run at least once.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor_preferences;
    GoogleChecker googleChecker;
    ImageView img_tickets;
    /**
     * responseServer holds the reply body read by whichever ticket fetch ran last. The
     * onPostExecute methods read this field rather than their parameter; both hold the same value
     * because doInBackground returns the field. Logout keeps its own field so it cannot overwrite
     * a fetch result.
     */
    String  responseServer_logout,responseServer;
    /**
     * Scratch list used while parsing. It is replaced with a new list before each category is
     * filled, so every Sessiondata setter receives its own list instead of all four sharing one
     * object.
     */
    ArrayList<TicketObject> openticket_array;
    RoundedImageView img_profile;
    /**
     * Pull-to-refresh container. The onPostExecute of every fetch task stops its spinner, so a
     * refresh started while another fetch runs still ends when that fetch finishes.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Inline progress bar; in this class only AsyncOpenTicket_menu shows and hides it.
     */
    ProgressBar mprogressBar;
    /**
     * Listens for the local "registrationComplete" and "pushNotification" broadcasts. It is
     * registered in onResume and unregistered in onPause, so it only receives while the dashboard
     * is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        // Runtime permission requests exist from API 23 onward, so older devices skip the call.
        // The request code 200 identifies this request in a permission result callback.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
        }

        // A VmPolicy builder with no detect calls builds a policy that reports nothing. Installing
        // it replaces whatever VM policy was active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        /**
         * Toolbar Implemented icons and title
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        setSupportActionBar(toolbar);
        // title is a field initialised at its declaration, and such initialisers run before
        // onCreate, so it already holds "Home" here.
        getSupportActionBar().setTitle(title);

        /**
         * Toolbar options item
         */
         Drawable overflowDrawable = toolbar.getOverflowIcon();

        // getOverflowIcon can return null before the menu is set up. Wrapping and then mutating
        // the drawable makes the tint apply to this instance only, not to other users of the same
        // drawable resource state.
        if (overflowDrawable != null) {
            overflowDrawable = DrawableCompat.wrap(overflowDrawable);
            DrawableCompat.setTint(overflowDrawable.mutate(), getResources().getColor(R.color.dash_gray));
            toolbar.setOverflowIcon(overflowDrawable);

        }

        dashboard_layout = findViewById(R.id.drawer_layout);
        // Colours the status bar area that the DrawerLayout draws behind.
        dashboard_layout.setStatusBarBackgroundColor(getResources().getColor(R.color.grar_dark));

        // Links the toolbar's navigation icon to the drawer. syncState runs after the listener is
        // attached so the icon matches whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, dashboard_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        dashboard_layout.setDrawerListener(toggle);
        toggle.syncState();

        // Runs before loginstatus is assigned further down. It does not depend on it, because
        // getDatePreference opens the same preferences file through its own field.
        showMessageOnceDay();
        mprogressBar = findViewById(R.id.progress_bar_id);
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        profile_name = findViewById(R.id.profile_name);
        profile_email = findViewById(R.id.profile_email);
        txt_days_high = findViewById(R.id.txt_days_high);
        txt_days_total = findViewById(R.id.txt_days_total);
        txt_open_high = findViewById(R.id.txt_open_high);
        txt_open_total = findViewById(R.id.txt_open_total);
        txt_closed_high = findViewById(R.id.txt_closed_high);
        txt_closed_total = findViewById(R.id.txt_closed_total);
        txt_create_high = findViewById(R.id.txt_create_high);
        txt_create_toal = findViewById(R.id.txt_create_toal);
        layout_tickets = findViewById(R.id.layout_tickets);
        layout_home = findViewById(R.id.layout_home);
        layout_days=findViewById(R.id.layout_days);
        layout_open = findViewById(R.id.layout_open);
        layout_closed=findViewById(R.id.layout_closed);
        layout_create=findViewById(R.id.layout_create);
        img_profile = findViewById(R.id.img_profile);
        SharedPrefManager.getInstance(this).getDeviceToken();
        layout_logout = findViewById(R.id.layout_logout);
        // This must be assigned before Autologin and before the profile reads below, which all go
        // through loginstatus.
        loginstatus = getSharedPreferences("loginPrefs_status", MODE_PRIVATE);
        loginstatus_editor = loginstatus.edit();
        // A missing name or email leaves the drawer header text empty, because the default value
        // is "".
        profile_name.setText(loginstatus.getString("name", ""));
        profile_email.setText(loginstatus.getString("user_email", ""));
        String profile = loginstatus.getString("profile_pic", "");

        // Picasso runs only when a picture location was saved. Both an empty value and the literal
        // text "null" are skipped, and the rounded view then keeps its layout image.
        if (!profile.toString().equalsIgnoreCase("") && !profile.toString().equalsIgnoreCase("null")) {
            Picasso.with(this).load(profile).into(img_profile);
        }
        // When a launch intent carries a non-empty "message" extra, that value is stored as the
        // ticket details id and the details page opens on top. The dashboard below keeps setting
        // itself up and fetching.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {

            value = extra.getString("message", "");
            if(!value.isEmpty()){
                Sessiondata.getInstance().setTicket_details_id(value);
                Intent intent=new Intent(this, TicketNewDetailsPage.class);
                startActivity(intent);
            }

        }

        // Must run before any fetch starts, because every fetch reads its tokenId from
        // Sessiondata.getUser_token, which Autologin fills from the saved "status" value.
        Autologin();

        // On "registrationComplete" the device subscribes to the Firebase topic "global". The
        // action string decides the branch, so other actions fall through untouched.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration done, subscribe to the `global` topic
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    intent.getStringExtra("message");
                }
            }
        };


        // Each tile opens WorlistPage only when its session list is non-empty. Tapping a tile
        // while its list is empty, or cleared by Clearsession_dash during a load, does nothing.
        // This tile reads the Created list, which the default fetches fill from the "notStarted"
        // array, and passes section "notstarted".
        layout_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Sessiondata.getInstance().getTicketObjects_Created().size()!=0) {

                    Intent i=new Intent(Dashboard.this,WorlistPage.class);
                    i.putExtra("section","notstarted");
                    startActivity(i);
                }

            }
        });
        // The Closed list checked here is filled by AsyncOpenTicket and AsyncOpenTicket_Refresh
        // from the "inProgress" array, so the section passed is "inprogress".
        layout_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sessiondata.getInstance().getTicketObjects_Closed().size()!=0) {

                    Intent i=new Intent(Dashboard.this,WorlistPage.class);
                    i.putExtra("section","inprogress");
                    startActivity(i);
                }
            }
        });
        // Open tile: reads the list parsed from the "open" array and passes section "open".
        layout_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sessiondata.getInstance().getTicketObjects_Open().size()!=0) {

                    Intent i=new Intent(Dashboard.this,WorlistPage.class);
                    i.putExtra("section","open");
                    startActivity(i);
                }
            }
        });
        // Days tile: reads the list parsed from lastSevenDay's "tickets" array and passes section
        // "days".
        layout_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sessiondata.getInstance().getTicketObjects_days().size()!=0) {
                    Intent i=new Intent(Dashboard.this,WorlistPage.class);
                    i.putExtra("section","days");
                    startActivity(i);


                }
            }
        });


        // Logout first asks for confirmation. Nothing is sent until the dialog's positive button
        // is pressed.
        layout_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showPromptDlg_logout();
            }
        });

        // The floating button opens ticket creation and tags the launch with page "dashboard" as
        // an extra.
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Dashboard.this,AddTicketsActivity.class);
                i.putExtra("page","dashboard");
                startActivity(i);
            }
        });
        txt_tickets = findViewById(R.id.txt_tickets);
        img_tickets = findViewById(R.id.img_tickets);
        // The home row is highlighted gray as the current screen. Clicking it only closes the
        // drawer when it is open.
        layout_home.setBackgroundColor(getResources().getColor(R.color.gray));

        layout_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dashboard_layout.isDrawerOpen(GravityCompat.START)){

                    dashboard_layout.closeDrawer(GravityCompat.START);

                }
            }
        });
        // Opens the ticket module directly without closing the drawer first.
        layout_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Dashboard.this,TicketMainActivity.class);
                startActivity(intent);
            }
        });





        // The profile name, picture and email all open ProfileUpdate, so any of the three header
        // items works as the profile link.
        profile_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Dashboard.this,ProfileUpdate.class);
                startActivity(i);
            }
        });

        img_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Dashboard.this,ProfileUpdate.class);
                startActivity(i);
            }
        });

        profile_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Dashboard.this,ProfileUpdate.class);
                startActivity(i);
            }
        });

        // Starts empty so parsing code and later clears never see a null scratch list.
        openticket_array=new ArrayList<>();

        // If page_dash_check is "0" and the cached days list is non-empty, the tiles are repainted
        // from cached data with no network call. If it is "0" and the list is empty, a fetch
        // starts. Any other value, for example "1", always fetches, even when lists are already
        // loaded.
        if (Sessiondata.getInstance().getPage_dash_check().equalsIgnoreCase("0")) {
            if(Sessiondata.getInstance().getTicketObjects_days().size()==0) {
                if (checkInternetConenction()) {

                    // execute() runs onPreExecute synchronously on this thread, so call_asyntask
                    // is already false when onCreate returns. The onResume that follows then sees
                    // false and does not start a second fetch.
                    if (call_asyntask) {
                        // The lists are emptied before loading, so the tile click guards ignore
                        // taps during the load, and a failed fetch leaves them empty rather than
                        // stale.
                        Clearsession_dash();
                        openticket_array = new ArrayList<>();
                        new AsyncOpenTicket().execute();

                    }

                } else {

                    // When offline the tiles keep whatever the layout or an earlier paint put
                    // there.
                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }else{
                // Relies on getDash_board_objects returning the object stored by an earlier fetch,
                // because Dash_title reads every tile value from it.
                Dash_title();
            }

        } else {
            if (checkInternetConenction()) {

                if (call_asyntask) {
                    Clearsession_dash();
                    openticket_array = new ArrayList<>();
                    new AsyncOpenTicket().execute();

                }

            }else {

                Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }

        }

        // A swipe uses the Refresh task, which shows no progress dialog because the swipe spinner
        // already shows progress. If a fetch is already running, call_asyntask is false and
        // nothing new starts; the running task's onPostExecute then stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (checkInternetConenction()) {


                    if(call_asyntask){
                        Clearsession_dash();
                        openticket_array = new ArrayList<>();
                        new AsyncOpenTicket_Refresh().execute();

                    }
                } else {

                    Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    // Offline, the spinner has to be stopped here, since no task will run to stop
                    // it.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });


    }

    /**
     * Formats today as zero-padded day and month plus a four-digit year, using the default time
     * zone. Equal strings therefore mean the same calendar day, and any day change produces a
     * different string.
     */
    public static String getCurrentDate() {
        final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        final Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * When nothing is stored (first run, or after logout cleared the file) or the stored day
     * differs from today, it constructs a GoogleChecker with this activity and true, then stores
     * today. If the stored value equals today it does nothing, so within one day the checker is
     * built at most once per saved state.
     */
    public void showMessageOnceDay() {
        String getStringDatePreference = getDatePreference();
        // run the Google check at most once a day
        if (getStringDatePreference == null) {
            googleChecker = new GoogleChecker(Dashboard.this, true);
            setDatePreference(getCurrentDate());
        } else if (!getStringDatePreference.equals(getCurrentDate())) {
            googleChecker = new GoogleChecker(Dashboard.this, true);
            setDatePreference(getCurrentDate());
        }
    }

    /**
     * Besides reading the stored day, this assigns the preferences field as a side effect.
     * setDatePreference depends on that, which is why showMessageOnceDay always calls this first.
     */
    public String getDatePreference() {

        preferences = getSharedPreferences("loginPrefs_status", MODE_PRIVATE);
        return preferences.getString(DATE_KEY, null);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background. A
     * later getDatePreference in the same process therefore sees the new day immediately.
     */
    public void setDatePreference(String strDate) {

        editor_preferences = preferences.edit();
        editor_preferences.putString(DATE_KEY, strDate);
        editor_preferences.apply();
    }

    /**
     * Set by the first back press and cleared 2000 ms later. A second press while it is true
     * exits.
     */
    boolean doubleBackToExitPressedOnce=false;
    @Override
    public void onBackPressed() {
        // On the second press super.onBackPressed finishes this activity. finishAffinity,
        // available from API 16, also finishes the activities below it in the task that share its
        // affinity, so the app closes instead of returning to an earlier screen. Older devices
        // only finish this activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                finishAffinity();
                overridePendingTransition(R.anim.slide_left_to_right_enter,R.anim.slide_left_to_right_leave);
            }else{
                finish();
                overridePendingTransition(R.anim.slide_left_to_right_enter,R.anim.slide_left_to_right_leave);
            }


            return;
        }



        // First press: arm the flag, hint the user and post a reset on the main thread's Handler.
        // Example: presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only re-arm the
        // flag, because the reset ran at 2 s.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Builds the logout confirmation with PromptFeedback's builder calls. The positive and
     * negative listeners each dismiss the dialog themselves.
     */
    private void showPromptDlg_logout() {
        new PromptFeedback(this).setDialogType(1).
                setAnimationEnable(true)
                .setTitleText(getString(R.string.logout))
                .setContentText(getString(R.string.logout_msg))
                .setPositiveListener(getString(R.string.ok), new PromptFeedback.OnPositiveListener() {
                    @Override
                    public void onClick(PromptFeedback dialog) {
                        // Connectivity is checked when OK is pressed, not when the dialog opens.
                        // The dialog is dismissed either way; offline, only a toast appears and
                        // nothing is sent.
                        if (checkInternetConenction()) {

                            new Asynclogout().execute();

                        } else {

                            Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_LONG).show();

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
     * Builds an application/x-www-form-urlencoded body by URL-encoding every key and value in
     * UTF-8, joining each pair with "=" and the pairs with "&". HashMap iteration order is
     * unspecified, so {tokenId:"a b", date:"all"} can become "date=all&tokenId=a+b" or the
     * reverse. A null value makes URLEncoder.encode throw, which the fetch tasks' catch-all turns
     * into an empty response.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first flag keeps a separator from being written before the first pair.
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
     * Used at logout. It empties the four ticket lists in place, skipping any that are null, and
     * also resets Dash_Action_bar to "today", which Clearsession_dash leaves alone.
     */
    private void ClearSess() {

        if (Sessiondata.getInstance().getTicketObjects_Open() != null) {
            Sessiondata.getInstance().getTicketObjects_Open().clear();

        }
        if (Sessiondata.getInstance().getTicketObjects_days() != null) {
            Sessiondata.getInstance().getTicketObjects_days().clear();

        }
        if (Sessiondata.getInstance().getTicketObjects_Closed() != null) {
            Sessiondata.getInstance().getTicketObjects_Closed().clear();

        }
        if (Sessiondata.getInstance().getTicketObjects_Created() != null) {
            Sessiondata.getInstance().getTicketObjects_Created().clear();

        }
        Sessiondata.getInstance().setDash_Action_bar("today");

    }


    /**
     * getActiveNetworkInfo returns null when no network is active. The method reports only that a
     * network claims to be connected, not that the server can be reached, so a fetch can still
     * fail and produce the empty-response toast.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Check for network connections
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {

            return false;
        }

    }
    /**
     * onResume runs after onCreate and again whenever the user returns from another screen, for
     * example after adding a ticket. Each return refetches with date "all" unless a fetch is
     * already running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The drawer shows the name and email kept now, e.g. after ProfileUpdate changed them.
        profile_name.setText(loginstatus.getString("name", ""));
        profile_email.setText(loginstatus.getString("user_email", ""));

        if (checkInternetConenction()) {
            if(call_asyntask){
                Clearsession_dash();
                openticket_array = new ArrayList<>();
                new AsyncOpenTicket().execute();

            }
         } else {

            Toast.makeText(Dashboard.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // The same receiver is registered once per action.
        // LocalBroadcastManager.unregisterReceiver removes every filter registered for a receiver,
        // so the single call in onPause balances both.
        LocalBroadcastManager.getInstance(Dashboard.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(Dashboard.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));


    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause so no broadcast is delivered while the activity is
        // paused.
        LocalBroadcastManager.getInstance(Dashboard.this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


    /**
     * Default dashboard fetch. It posts date "all", shows the shared progress dialog once per
     * dialog session, and parses four ticket groups plus the tile counts into Sessiondata.
     */
    public class AsyncOpenTicket extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // Cleared first so the call_asyntask checks elsewhere skip starting another fetch
            // until onPostExecute sets it back.
            call_asyntask=false;


            // The dialog appears only while Sessiondata's dialog flag is true, and the flag is
            // cleared right away, so it shows on at most one load until other code sets it again.
            // BACK_Condition stays false during the load and is restored in onPostExecute.
            if(Sessiondata.getInstance().getDialogsession()) {
                Sessiondata.getInstance().setBACK_Condition(false);
                alsanor.com.service.others.ProgressBar.showCommonProgressDialog(Dashboard.this);
               Sessiondata.getInstance().setDialogsession(false);
            }

        }

        @Override
        protected String doInBackground(Void... voids) {
            // The request carries the session token and date "all"; AsyncOpenTicket_menu sends the
            // session's action-bar value instead.
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put("tokenId", Sessiondata.getInstance().getUser_token());
            postDataParams.put("date", "all");


            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/APIService/Rest/home");
                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15000 ms. A slow server ends in a timeout exception that is
                // caught below and becomes an empty response.
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                // The body is written and its stream closed before getResponseCode, which sends
                // the request and blocks until the status line arrives.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();


                // Only HTTP 200 bodies are read; any other status becomes an empty response.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));


                    // The lines are joined, so a body over several lines is parsed whole.
                    StringBuilder reply = new StringBuilder();
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {

                        reply.append(inputLine);


                    }
                    in.close();
                    responseServer = reply.toString();


                } else {
                    responseServer = "";


                }
            } catch (SocketTimeoutException e) {
                // Timeouts and every other failure all collapse to "", so onPostExecute cannot
                // tell them apart and shows the same toast.
                responseServer = "";
            } catch (ConnectTimeoutException e) {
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

            // Stops a swipe spinner that may have been started while this task was running.
            if(mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // The back condition and call_asyntask are restored before parsing, so even a
            // JSONException leaves the dashboard able to fetch again.
            Sessiondata.getInstance().setBACK_Condition(true);
            call_asyntask=true;
            // Dismissed unconditionally, even when onPreExecute did not show the dialog because
            // the dialog flag was already false.
            alsanor.com.service.others.ProgressBar.dismiss();
            // An empty response shows Sessiondata's toast message and changes no state: the lists
            // stay as Clearsession_dash left them, which is empty.
            if (responseServer.equalsIgnoreCase("")) {
                Toast.makeText(Dashboard.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead", "" + responseServer.toString());


                try {
                    JSONObject jobj = new JSONObject(responseServer);
                    // getString throws JSONException when a key is missing, and it converts
                    // numbers to text, so a status_code of 200 as a number or as "200" both match.
                    // Any other code updates nothing and shows no message.
                    String status = jobj.getString("status");
                    String statuscode = jobj.getString("status_code");
                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    if (statuscode.equalsIgnoreCase("200")) {


                        // Mapping into the tiles: the close tile takes inProgressHigh and
                        // inProgressCount, create takes notStarted values, open takes openCount
                        // with allHigh, and days takes lastSevenDay's totalRows and closedHigh.
                        JSONObject ticketlist_jsonobj = jobj.getJSONObject("ticketsList");
                        JSONObject lastSevenDays = jobj.getJSONObject("lastSevenDay");
                        String notStartedCount = ticketlist_jsonobj.getString("notStartedCount");
                        String notStartedHigh = ticketlist_jsonobj.getString("notStartedHigh");
                        String openCount = ticketlist_jsonobj.getString("openCount");
                        String allHigh = ticketlist_jsonobj.getString("allHigh");
                        String inProgressCount = ticketlist_jsonobj.getString("inProgressCount");
                        String inProgressHigh = ticketlist_jsonobj.getString("inProgressHigh");
                        String totalRows = lastSevenDays.getString("totalRows");
                        String closedHigh = lastSevenDays.getString("closedHigh");
                        Dash_board_object objects = new Dash_board_object();
                        objects.setDash_close_high(inProgressHigh);
                        objects.setDash_close_total(inProgressCount);
                        objects.setDash_create_high(notStartedHigh);
                        objects.setDash_create_total(notStartedCount);
                        objects.setDash_open_high(allHigh);
                        objects.setDash_open_total(openCount);
                        objects.setDash_days_high(closedHigh);
                        objects.setDash_days_total(totalRows);

                        // The counts are stored before any list is parsed. If a later key is
                        // missing, the new counts are already in Sessiondata but Dash_title is not
                        // reached, so the tiles keep their old text.
                        Sessiondata.getInstance().setDash_board_objects(objects);
                        // Every element must carry all nine fields read below. One missing field
                        // throws, which aborts the rest of the parse, leaving later lists as
                        // cleared before the fetch.
                        JSONArray array = ticketlist_jsonobj.getJSONArray("open");

                        openticket_array = new ArrayList<>();
                        int count = array.length();
                        for (int i = 0; i < count; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = array.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");

                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);

                        }
                        // Open group stored; the open tile and WorlistPage section "open" read
                        // this list.
                        Sessiondata.getInstance().setTicketObjects_Open(openticket_array);


                        //------------------------------------InProgress--------------------------------------------------
                        JSONArray arrayclose = ticketlist_jsonobj.getJSONArray("inProgress");
                        // A fresh list is used here so the Open list just stored is not appended
                        // to.
                        openticket_array = new ArrayList<>();
                        int countclose = arrayclose.length();
                        for (int i = 0; i < countclose; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = arrayclose.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");
                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);


                        }
                        // The Closed slot receives the "inProgress" entries, matching the
                        // "inprogress" section the closed tile passes to WorlistPage.
                        Sessiondata.getInstance().setTicketObjects_Closed(openticket_array);

                        //--------CREATED----------------
                        JSONArray arraycreated = ticketlist_jsonobj.getJSONArray("notStarted");
                        // The Created slot receives the "notStarted" entries, matching the create
                        // tile's "notstarted" section.
                        openticket_array = new ArrayList<>();
                        int countcreated = arraycreated.length();
                        for (int i = 0; i < countcreated; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = arraycreated.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");

                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);
                        }
                        Sessiondata.getInstance().setTicketObjects_Created(openticket_array);


                        //---------DAYS-----------------
                        JSONArray arraydays = lastSevenDays.getJSONArray("tickets");
                        // Days entries come from lastSevenDay rather than ticketsList.
                        openticket_array = new ArrayList<>();
                        int countdays = arraydays.length();
                        for (int i = 0; i < countdays; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = arraydays.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");
                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);

                        }
                        Sessiondata.getInstance().setTicketObjects_days(openticket_array);
                        // The tiles are repainted only after all four lists and the counts are
                        // stored, so Dash_title never runs on a half-parsed response.
                        Dash_title();





                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


        }
    }

    /**
     * Variant fetch that sends Sessiondata's Dash_Action_bar value as the date (ClearSess resets
     * it to "today") and shows the inline progress bar instead of the dialog. It reads a different
     * set of count keys and arrays from the response.
     */
    public class AsyncOpenTicket_menu extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            call_asyntask=false;

            if(Sessiondata.getInstance().getDialogsession()) {
                Sessiondata.getInstance().setBACK_Condition(false);

                // The inline bar appears only under the same dialog-flag rule, but onPostExecute
                // always hides it.
                mprogressBar.setVisibility(View.VISIBLE);

               Sessiondata.getInstance().setDialogsession(false);
            }


        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put("tokenId", Sessiondata.getInstance().getUser_token());
            // The date parameter comes from the session, so the server answers for whatever period
            // is stored there.
            postDataParams.put("date", Sessiondata.getInstance().getDash_Action_bar());


            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/APIService/Rest/home");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();


                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));


                    StringBuilder reply = new StringBuilder();
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {

                        reply.append(inputLine);


                    }
                    in.close();
                    responseServer = reply.toString();


                } else {
                    responseServer = "";


                }
            } catch (SocketTimeoutException e) {
                responseServer = "";
            } catch (ConnectTimeoutException e) {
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

            if(mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
            Sessiondata.getInstance().setBACK_Condition(true);
            call_asyntask=true;
            // GONE also removes the bar's space from the layout, unlike INVISIBLE.
            mprogressBar.setVisibility(View.GONE);
            if (responseServer.equalsIgnoreCase("")) {
                Toast.makeText(Dashboard.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead", "" + responseServer.toString());


                try {
                    JSONObject jobj = new JSONObject(responseServer);
                    String status = jobj.getString("status");
                    String statuscode = jobj.getString("status_code");
                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    if (statuscode.equalsIgnoreCase("200")) {


                        JSONObject ticketlist_jsonobj = jobj.getJSONObject("ticketsList");
                        JSONObject lastSevenDays = jobj.getJSONObject("lastSevenDay");
                        // Mapping here: create takes ticketsList totalRows with allHigh, open
                        // takes openCount with openHigh, close takes closedCount with closedHigh,
                        // and days uses lastSevenDay exactly as the other tasks do.
                        String total = ticketlist_jsonobj.getString("totalRows");
                        String allHigh = ticketlist_jsonobj.getString("allHigh");
                        String openCount = ticketlist_jsonobj.getString("openCount");
                        String openHigh = ticketlist_jsonobj.getString("openHigh");
                        String closedCount = ticketlist_jsonobj.getString("closedCount");
                        String closedHigh = ticketlist_jsonobj.getString("closedHigh");
                        String lastSeven_total = lastSevenDays.getString("totalRows");
                        String lastSeven_closedHigh = lastSevenDays.getString("closedHigh");
                        Dash_board_object objects = new Dash_board_object();
                        objects.setDash_close_high(closedHigh);
                        objects.setDash_close_total(closedCount);
                        objects.setDash_create_high(allHigh);
                        objects.setDash_create_total(total);
                        objects.setDash_open_high(openHigh);
                        objects.setDash_open_total(openCount);
                        objects.setDash_days_high(lastSeven_closedHigh);
                        objects.setDash_days_total(lastSeven_total);
                        // Stored before the arrays are parsed, so a missing array key leaves the
                        // new counts stored and the tiles unpainted.
                        Sessiondata.getInstance().setDash_board_objects(objects);
                        JSONArray array = ticketlist_jsonobj.getJSONArray("open");

                        openticket_array = new ArrayList<>();
                        int count = array.length();
                        for (int i = 0; i < count; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = array.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");

                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);

                        }
                        Sessiondata.getInstance().setTicketObjects_Open(openticket_array);


//------------------------------------CLOSED--------------------------------------------------
                        JSONArray arrayclose = ticketlist_jsonobj.getJSONArray("closed");

                        // This variant fills the Closed slot from the "closed" array, while the
                        // other two fetch tasks use "inProgress".
                        openticket_array = new ArrayList<>();
                        int countclose = arrayclose.length();
                        for (int i = 0; i < countclose; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = arrayclose.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");
                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);

                        }
                        // After this the closed tile opens section "inprogress" on the data parsed
                        // from "closed".
                        Sessiondata.getInstance().setTicketObjects_Closed(openticket_array);

                        //--------CREATED----------------
                        JSONArray arraycreated = ticketlist_jsonobj.getJSONArray("ticketsAll");

                        // The Created slot is filled from "ticketsAll" here instead of
                        // "notStarted".
                        openticket_array = new ArrayList<>();
                        int countcreated = arraycreated.length();
                        for (int i = 0; i < countcreated; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = arraycreated.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");
                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);
                        }
                        Sessiondata.getInstance().setTicketObjects_Created(openticket_array);


                        //---------DAYS-----------------
                        JSONArray arraydays = lastSevenDays.getJSONArray("tickets");
                        openticket_array = new ArrayList<>();
                        int countdays = arraydays.length();
                        for (int i = 0; i < countdays; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = arraydays.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");
                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);

                        }
                        // The days list has the same source in every fetch variant.
                        Sessiondata.getInstance().setTicketObjects_days(openticket_array);
                        Dash_title();





                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


        }
    }

    /**
     * Swipe-refresh fetch. Request and parsing are the same as AsyncOpenTicket, but it neither
     * shows nor dismisses the progress dialog, because the swipe spinner already indicates
     * progress.
     */
    public class AsyncOpenTicket_Refresh extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            call_asyntask=false;


            // It still consumes the dialog flag, so after a swipe refresh a later AsyncOpenTicket
            // will not show the dialog until other code sets the flag again.
            if(Sessiondata.getInstance().getDialogsession()) {
                Sessiondata.getInstance().setBACK_Condition(false);
                Sessiondata.getInstance().setDialogsession(false);
            }

        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put("tokenId", Sessiondata.getInstance().getUser_token());
            // Date "all", the same as the default fetch, so a refresh shows the same data set as
            // the first load.
            postDataParams.put("date", "all");


            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/APIService/Rest/home");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();


                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));


                    StringBuilder reply = new StringBuilder();
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {

                        reply.append(inputLine);


                    }
                    in.close();
                    responseServer = reply.toString();


                } else {
                    responseServer = "";


                }
            } catch (SocketTimeoutException e) {
                responseServer = "";
            } catch (ConnectTimeoutException e) {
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

            // The spinner stops here for both success and failure.
            if(mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
            Sessiondata.getInstance().setBACK_Condition(true);
            call_asyntask=true;
            // On failure the lists stay empty after Clearsession_dash, so the tiles keep their
            // previous numbers while their clicks do nothing.
            if (responseServer.equalsIgnoreCase("")) {
                Toast.makeText(Dashboard.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead", "" + responseServer.toString());


                try {
                    JSONObject jobj = new JSONObject(responseServer);
                    String status = jobj.getString("status");
                    String statuscode = jobj.getString("status_code");
                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    // Same status rule and key mapping as AsyncOpenTicket, including Closed filled
                    // from "inProgress".
                    if (statuscode.equalsIgnoreCase("200")) {


                        JSONObject ticketlist_jsonobj = jobj.getJSONObject("ticketsList");
                        JSONObject lastSevenDays = jobj.getJSONObject("lastSevenDay");
                        String notStartedCount = ticketlist_jsonobj.getString("notStartedCount");
                        String notStartedHigh = ticketlist_jsonobj.getString("notStartedHigh");
                        String openCount = ticketlist_jsonobj.getString("openCount");
                        String allHigh = ticketlist_jsonobj.getString("allHigh");
                        String inProgressCount = ticketlist_jsonobj.getString("inProgressCount");
                        String inProgressHigh = ticketlist_jsonobj.getString("inProgressHigh");
                        String totalRows = lastSevenDays.getString("totalRows");
                        String closedHigh = lastSevenDays.getString("closedHigh");
                        Dash_board_object objects = new Dash_board_object();
                        objects.setDash_close_high(inProgressHigh);
                        objects.setDash_close_total(inProgressCount);
                        objects.setDash_create_high(notStartedHigh);
                        objects.setDash_create_total(notStartedCount);
                        objects.setDash_open_high(allHigh);
                        objects.setDash_open_total(openCount);
                        objects.setDash_days_high(closedHigh);
                        objects.setDash_days_total(totalRows);

                        Sessiondata.getInstance().setDash_board_objects(objects);
                        JSONArray array = ticketlist_jsonobj.getJSONArray("open");

                        openticket_array = new ArrayList<>();
                        int count = array.length();
                        for (int i = 0; i < count; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = array.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");

                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);

                        }
                        Sessiondata.getInstance().setTicketObjects_Open(openticket_array);


                        //------------------------------------InProgress--------------------------------------------------
                        JSONArray arrayclose = ticketlist_jsonobj.getJSONArray("inProgress");
                            // Fresh list so the Open list just stored stays separate.
                            openticket_array = new ArrayList<>();
                        int countclose = arrayclose.length();
                        for (int i = 0; i < countclose; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = arrayclose.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");
                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);


                        }
                        Sessiondata.getInstance().setTicketObjects_Closed(openticket_array);
                        //--------CREATED----------------
                        JSONArray arraycreated = ticketlist_jsonobj.getJSONArray("notStarted");

                        openticket_array = new ArrayList<>();
                        int countcreated = arraycreated.length();
                        for (int i = 0; i < countcreated; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = arraycreated.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");

                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);
                        }
                        Sessiondata.getInstance().setTicketObjects_Created(openticket_array);


                        //---------DAYS-----------------
                        JSONArray arraydays = lastSevenDays.getJSONArray("tickets");
                        openticket_array = new ArrayList<>();
                        int countdays = arraydays.length();
                        for (int i = 0; i < countdays; i++) {
                            TicketObject ticketlistobject = new TicketObject();

                            JSONObject value = arraydays.getJSONObject(i);

                            String ticket_no = value.getString("ticket_no");
                            String ticket_title = value.getString("ticket_title");
                            String name = value.getString("name");
                            String id = value.getString("id");
                            String createdate = value.getString("createdate");
                            String status1 = value.getString("status");
                            String company_name = value.getString("company_name");
                            String open = value.getString("open");
                            String priority = value.getString("priority");
                            ticketlistobject.setTicket_no(ticket_no);
                            ticketlistobject.setTicket_title(ticket_title);
                            ticketlistobject.setTicket_name(name);
                            ticketlistobject.setTicket_id(id);
                            ticketlistobject.setTicket_createdate(createdate);
                            ticketlistobject.setTicket_status(status1);
                            ticketlistobject.setTicket_companyname(company_name);
                            ticketlistobject.setTicket_open(open);
                            ticketlistobject.setTicket_priority(priority);
                            openticket_array.add(ticketlistobject);

                        }
                        Sessiondata.getInstance().setTicketObjects_days(openticket_array);
                        // Repaint after all four groups are stored.
                        Dash_title();





                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


        }
    }


    /**
     * Posts the session token to the logout endpoint and, on a non-empty reply, clears local login
     * state and opens the login screen.
     */
    public class Asynclogout extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute() {
            // The dialog here is shown on every logout, independent of the dialog-flag rule used
            // by the fetch tasks.
            alsanor.com.service.others.ProgressBar.showCommonProgressDialog(Dashboard.this);
        }

        @Override
        protected String doInBackground(Void... voids) {

            HashMap<String, String> postDataParams = new HashMap<String, String>();
            // Only the token is sent, encoded by getPostDataString.
            postDataParams.put("tokenId",Sessiondata.getInstance().getUser_token().toString());



            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/service/rest/logout");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();


                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));


                    StringBuilder reply = new StringBuilder();
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {

                        reply.append(inputLine);


                    }
                    in.close();
                    responseServer_logout = reply.toString();


                } else {
                    responseServer_logout = "";


                }
            } catch (Exception e) {
                // Every failure, including a non-200 status, leaves the reply empty.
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
            alsanor.com.service.others.ProgressBar.dismiss();
            // An empty reply shows the toast and keeps the user logged in: preferences and session
            // lists are left as they were.
            if(responseServer_logout.equalsIgnoreCase("")){
                Toast.makeText(Dashboard.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }
            else
            {
                // Any non-empty reply counts as success. The body is only logged, never
                // parsed, so a status code inside it is not checked.
                Log.d("login",""+ responseServer_logout.toString());

                // clear() with commit() wipes the whole "loginPrefs_status" file synchronously.
                // This removes the "status" token, so Autologin finds nothing next launch, and the
                // daily date key, so showMessageOnceDay builds the checker again on the next
                // start.
                loginstatus_editor.clear().commit();
                // Empties the session lists and resets the action-bar date so the next login
                // starts without the previous user's tickets.
                ClearSess();
                Intent login_intent = new Intent(Dashboard.this, LoginActivity.class);
                startActivity(login_intent);


            }




        }
    }
    /**
     * Holds the launch intent's "message" extra, used as the ticket id to open; it keeps "" when
     * the intent has no "message" extra.
     */
    String value = "";

    /**
     * Empties the four session lists in place, skipping null ones. It is called right before each
     * fetch; unlike ClearSess it leaves Dash_Action_bar and the stored Dash_board_object
     * untouched.
     */
    public void Clearsession_dash() {

        if (Sessiondata.getInstance().getTicketObjects_Open() != null) {

            Sessiondata.getInstance().getTicketObjects_Open().clear();
        }
        if (Sessiondata.getInstance().getTicketObjects_days() != null) {

            Sessiondata.getInstance().getTicketObjects_days().clear();
        }
        if (Sessiondata.getInstance().getTicketObjects_Closed() != null) {

            Sessiondata.getInstance().getTicketObjects_Closed().clear();
        }
        if (Sessiondata.getInstance().getTicketObjects_Created() != null) {

            Sessiondata.getInstance().getTicketObjects_Created().clear();
        }




    }


    /**
     * Paints all four tiles from Sessiondata's Dash_board_object, so that object and its
     * high-count strings must already be set, which the fetch tasks do before calling this.
     */
    public void Dash_title() {

        txt_create_toal.setText(Sessiondata.getInstance().getDash_board_objects().getDash_create_total());
        // A high count of exactly "0" hides the label with INVISIBLE, which keeps its space so the
        // tile layout does not shift. Any other text is shown with " HIGH" appended, so "3"
        // becomes "3 HIGH".
        if (Sessiondata.getInstance().getDash_board_objects().getDash_create_high().equalsIgnoreCase("0")) {
            txt_create_high.setVisibility(View.INVISIBLE);
        } else {
            txt_create_high.setVisibility(View.VISIBLE);

            txt_create_high.setText(Sessiondata.getInstance().getDash_board_objects().getDash_create_high()+" HIGH");
        }

        txt_closed_total.setText(Sessiondata.getInstance().getDash_board_objects().getDash_close_total());
        // Same rule for the close tile, whose value comes from the inProgress or closed counts
        // depending on which fetch ran.
        if (Sessiondata.getInstance().getDash_board_objects().getDash_close_high().equalsIgnoreCase("0")) {
            txt_closed_high.setVisibility(View.INVISIBLE);
        } else {
            txt_closed_high.setVisibility(View.VISIBLE);

            txt_closed_high.setText(Sessiondata.getInstance().getDash_board_objects().getDash_close_high()+" HIGH");
        }
        txt_open_total.setText(Sessiondata.getInstance().getDash_board_objects().getDash_open_total());
        if (Sessiondata.getInstance().getDash_board_objects().getDash_open_high().equalsIgnoreCase("0")) {
            txt_open_high.setVisibility(View.INVISIBLE);
        } else {
            txt_open_high.setVisibility(View.VISIBLE);

            txt_open_high.setText(Sessiondata.getInstance().getDash_board_objects().getDash_open_high()+" HIGH");
        }
        txt_days_total.setText(Sessiondata.getInstance().getDash_board_objects().getDash_days_total());
        // Same rule for the days tile, using lastSevenDay's closedHigh.
        if (Sessiondata.getInstance().getDash_board_objects().getDash_days_high().equalsIgnoreCase("0")) {
            txt_days_high.setVisibility(View.INVISIBLE);
        } else {
            txt_days_high.setVisibility(View.VISIBLE);

            txt_days_high.setText(Sessiondata.getInstance().getDash_board_objects().getDash_days_high()+" HIGH");
        }



    }



    /**
     * Rebuilds the login session from saved preferences. The "status" entry holds the token; when
     * it is non-empty, user and module details are copied into new LoginObject and ModuleObject
     * instances stored in Sessiondata. When it is empty nothing is set, and fetches send whatever
     * token Sessiondata already has.
     */
    private void Autologin() {

        String token = loginstatus.getString("status", "");
        if (!token.equalsIgnoreCase("")) {
            LoginObject loginObject = new LoginObject();
            ModuleObject moduleObject= new ModuleObject();
            String username = loginstatus.getString("name", "");
            String mobile = loginstatus.getString("user_mobile", "");
            // With no saved mobile number the dashdialog value defaults to "0", otherwise to "". A
            // stored dashdialog value is used in both cases.
            if(mobile.isEmpty()){
                String dialog = loginstatus.getString("dashdialog", "0");
                loginObject.setUser_dash(dialog);
            }else{
                String dialog = loginstatus.getString("dashdialog", "");
                loginObject.setUser_dash(dialog);
            }

            String email = loginstatus.getString("user_email", "");
            String profile = loginstatus.getString("profile_pic", "");
            String organiz = loginstatus.getString("organization_name", "");
            String website = loginstatus.getString("website", "");
            String userid = loginstatus.getString("userid", "");

            // The con_ entries are copied as raw strings into the module object; "" stands for any
            // entry that was never saved.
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


            loginObject.setUsername(username);
            loginObject.setUser_mobile(mobile);
            loginObject.setUser_email(email);
            loginObject.setUser_organization_name(organiz);
            loginObject.setUser_website(website);
            loginObject.setUser_profile(profile);
            loginObject.setUser_id(userid);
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

            // The token and user id are set separately from the two objects, and the fetch tasks
            // read the token from here.
            Sessiondata.getInstance().setLoginObject_session(loginObject);
            Sessiondata.getInstance().setModuleObject_session(moduleObject);
            Sessiondata.getInstance().setUser_token(token);
            Sessiondata.getInstance().setLogin_userid(userid);

        }


    }

    /**
     * Assigned in onCreate before Autologin runs. Its editor is kept for the full wipe done at
     * logout.
     */
    SharedPreferences loginstatus;
    SharedPreferences.Editor loginstatus_editor;

    FloatingActionButton fab;
    /**
     * True while no fetch task is running; each fetch task clears it in onPreExecute and sets it
     * again in onPostExecute.
     */
    Boolean call_asyntask=true;
    /**
     * Toolbar title, read in onCreate.
     */
    String title = "Home";


}
