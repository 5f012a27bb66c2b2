/*
 * Shows one ticket section (open, in progress, older than seven days or not started), chosen by
 * the "section" intent extra, as a single always-expanded group in an ExpandableListView.
 * AsyncOpenTicket copies the matching ticket list out of the Sessiondata singleton off the main
 * thread. Its onPostExecute calls Displaylistview, which rebuilds the one-group model, installs a
 * new ExpandableAdapter and stretches the list to the height of all its rows.
 * AsyncTicketSearch instead posts a form to the tickets endpoint and appends the parsed
 * tickets to the same openticket_array before redrawing. Tapping a row stores the ticket id and
 * section in Sessiondata and opens TicketNewDetailsPage, while back and toolbar navigation return
 * to Dashboard.
 */
package alsanor.com.service.initial;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.TicketObject;
import alsanor.com.service.tickets.TicketNewDetailsPage;

public class WorlistPage extends AppCompatActivity {

    /**
     * Rows currently shown. AsyncOpenTicket replaces it with fresh copies,
     * AsyncTicketSearch appends to it, and Displaylistview and additems read it.
     */
    ArrayList<TicketObject> openticket_array = new ArrayList<>();
    CoordinatorLayout coordinatellayout;
    /**
     * Section key taken from the intent extra. It picks the toolbar title and which Sessiondata
     * list AsyncOpenTicket copies, and it is handed to the details page as the section head.
     */
    String section = "";
    TextView empty_msg;
    /**
     * Static, so these hold the views of the most recent instance; Displaylistview replaces the
     * adapter every time it runs.
     */
    private static ExpandableListView expandableListView;
    private static ExpandableAdapter adapter;
    ArrayList<String> header_arraylist;
    HashMap<String, List<TicketObject>> hashMaps_list;
    Snackbar snackbar;
    /**
     * Position passed to setSelection after each redraw; onResume resets it to 0 so a refreshed
     * list starts at the first row.
     */
    int old_end_value = 0;
    /**
     * Holds the last nextData value read from a search response.
     */
    String NextDATA = "YES";
    DrawerLayout dashboard_layout;
    FloatingActionButton fab;
    /**
     * Latest values reported by onScroll, read by onScrollStateChanged to tell whether the end of
     * the list is on screen.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Sent as the search form field of the search request.
     */
    String search_word = "";
    int searchemptyvalue = 0;
    /**
     * Cleared while AsyncTicketSearch runs and set again when it finishes; onCreate and
     * onResume start AsyncOpenTicket only while it is true.
     */
    Boolean call_asyntask = true;
    /**
     * LimitValue and EndValue are sent as the limit and end form fields of the search request;
     * onResume sets them to "100" and empty.
     */
    String LimitValue, EndValue, statusmsg;
    ProgressBar mprogressBar;
    /**
     * Body of the last search response, or empty after a non-200 code or any exception.
     */
    String responseServer_Search;
    String responseServer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.worklist_page);
        Toolbar toolbar = findViewById(R.id.toolbar_lead);
        toolbar.setBackgroundColor(Color.parseColor("#b0cb1f"));
        setSupportActionBar(toolbar);
        coordinatellayout = findViewById(R.id.coordinatellayout);
        expandableListView = findViewById(R.id.simple_expandable);
        mprogressBar = findViewById(R.id.progress_bar_id);
        // Reassigning openticket_array later does not change what Sessiondata received here; the
        // search task stores the list again after it appends rows.
        Sessiondata.getInstance().setTicketopenlist_session(openticket_array);
        empty_msg = findViewById(R.id.empty_msg);
        empty_msg.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, section stays empty, so the title is blank and AsyncOpenTicket
            // copies no tickets.
            section = bundle.getString("section");
        }
        if (section.equalsIgnoreCase("open")) {
            getSupportActionBar().setTitle("OPEN");
        } else if (section.equalsIgnoreCase("inprogress")) {
            getSupportActionBar().setTitle("IN PROGRESS");
        } else if (section.equalsIgnoreCase("days")) {
            getSupportActionBar().setTitle("> 7 DAYS");
        } else if (section.equalsIgnoreCase("notstarted")) {
            getSupportActionBar().setTitle("NOT STARTED");
        } else {
            getSupportActionBar().setTitle("");
        }
        // The task works on a background thread and its onPostExecute runs on the main thread only
        // after onCreate returns, so the empty model and adapter set up below are in place before
        // the result is drawn.
        if (call_asyntask) {
            openticket_array = new ArrayList<TicketObject>();
            new AsyncOpenTicket().execute();
        }
        header_arraylist = new ArrayList<>();
        hashMaps_list = new HashMap<>();
        // openticket_array is not reset here: the task is already filling it on its thread.
        // Group indicators are hidden because getGroupView keeps the single group expanded at all
        // times.
        expandableListView.setGroupIndicator(null);
        adapter = new ExpandableAdapter(getApplicationContext(), header_arraylist, hashMaps_list);
        expandableListView.setAdapter(adapter);
        // Sizes the list to its current, empty content until the task result arrives and
        // Displaylistview sizes it again.
        justifyListViewHeightBasedOnChildren(expandableListView);
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // show the ticket count once scrolling stops at the end of the list
                if (firstVisibleItem + visibleItemCount == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    // End of list reached and scrolling stopped, e.g. first 5 + visible 8 == total
                    // 13, so the count snackbar is shown.
                    additems();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (expandableListView != null && expandableListView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = expandableListView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = expandableListView.getChildAt(0).getTop() == 0;
                }
                // Stored for onScrollStateChanged, which receives no positions of its own.
                WorlistPage.this.firstVisibleItem = firstVisibleItem;
                WorlistPage.this.visibleItemCount = visibleItemCount;
                WorlistPage.this.totalItemCount = totalItemCount;
            }


        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page flag "0" is set before Dashboard starts, the same as in onBackPressed.
                Sessiondata.getInstance().setPage_dash_check("0");
                Intent mDash = new Intent(WorlistPage.this, Dashboard.class);
                startActivity(mDash);
                overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_left_to_right_leave);
            }
        });
    }

    /**
     * Rebuilds the model from scratch. With at least one ticket it becomes one group under the
     * empty-string key that holds openticket_array itself. With no tickets there are zero groups
     * and the list is blank.
     */
    private void Displaylistview() {
        int ticketListSize = openticket_array.size();
        header_arraylist = new ArrayList<>();
        hashMaps_list = new HashMap<>();
        header_arraylist = new ArrayList<>();
        hashMaps_list = new HashMap<>();
        if (ticketListSize != 0) {
            if (openticket_array.size() != 0) {
                hashMaps_list.put("", openticket_array);
                header_arraylist.add("");
            }
        }
        expandableListView.setGroupIndicator(null);
        adapter = new

                ExpandableAdapter(getApplicationContext(), header_arraylist, hashMaps_list);

        expandableListView.setAdapter(adapter);
        // Restores the position in old_end_value; after onResume sets it to 0, the first row is
        // selected.
        expandableListView.setSelection(old_end_value);
        // Must follow setAdapter, because the height is measured from the new adapter's rows.
        justifyListViewHeightBasedOnChildren(expandableListView);
    }

    /**
     * Builds an application/x-www-form-urlencoded body: every key and value is UTF-8 URL-encoded,
     * and the pairs are joined with & in HashMap iteration order. For example, type=open and
     * search=ab c yield type=open&search=ab+c, or the reverse order.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The flag puts & only between pairs, so a single entry gets no separator and an empty
            // map yields an empty string.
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
     * Loads the current section's tickets from Sessiondata rather than the network, showing the
     * progress bar until Displaylistview redraws.
     */
    public class AsyncOpenTicket extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            mprogressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Copies nine fields of each ticket in the session list for this section into new
         * TicketObject instances, so the shown rows are separate objects from the session ones.
         * Any exception is printed, responseServer is set to empty, and the rows copied so far
         * stay in openticket_array.
         */
        protected String doInBackground(Void... arg0) {
            try {
                // notstarted reads the Created list, inprogress the Closed list, open the Open
                // list and days the days list; any other section copies nothing.
                if (section.equalsIgnoreCase("notstarted")) {
                    int len = Sessiondata.getInstance().getTicketObjects_Created().size();
                    // A fresh list replaces the field, so running the task again does not
                    // duplicate rows.
                    openticket_array = new ArrayList<TicketObject>();
                    for (int k = 0; k < len; k++) {
                        TicketObject ticketObject = new TicketObject();
                        ticketObject.setTicket_priority(Sessiondata.getInstance().getTicketObjects_Created().get(k).getTicket_priority());
                        ticketObject.setTicket_companyname(Sessiondata.getInstance().getTicketObjects_Created().get(k).getTicket_companyname());
                        ticketObject.setTicket_createdate(Sessiondata.getInstance().getTicketObjects_Created().get(k).getTicket_createdate());
                        ticketObject.setTicket_id(Sessiondata.getInstance().getTicketObjects_Created().get(k).getTicket_id());
                        ticketObject.setTicket_name(Sessiondata.getInstance().getTicketObjects_Created().get(k).getTicket_name());
                        ticketObject.setTicket_open(Sessiondata.getInstance().getTicketObjects_Created().get(k).getTicket_open());
                        ticketObject.setTicket_status(Sessiondata.getInstance().getTicketObjects_Created().get(k).getTicket_status());
                        ticketObject.setTicket_title(Sessiondata.getInstance().getTicketObjects_Created().get(k).getTicket_title());
                        ticketObject.setTicket_no(Sessiondata.getInstance().getTicketObjects_Created().get(k).getTicket_no());
                        openticket_array.add(ticketObject);
                    }
                } else if (section.equalsIgnoreCase("inprogress")) {
                    int len = Sessiondata.getInstance().getTicketObjects_Closed().size();
                    openticket_array = new ArrayList<TicketObject>();
                    for (int k = 0; k < len; k++) {
                        TicketObject ticketObject = new TicketObject();
                        ticketObject.setTicket_priority(Sessiondata.getInstance().getTicketObjects_Closed().get(k).getTicket_priority());
                        ticketObject.setTicket_companyname(Sessiondata.getInstance().getTicketObjects_Closed().get(k).getTicket_companyname());
                        ticketObject.setTicket_createdate(Sessiondata.getInstance().getTicketObjects_Closed().get(k).getTicket_createdate());
                        ticketObject.setTicket_id(Sessiondata.getInstance().getTicketObjects_Closed().get(k).getTicket_id());
                        ticketObject.setTicket_name(Sessiondata.getInstance().getTicketObjects_Closed().get(k).getTicket_name());
                        ticketObject.setTicket_open(Sessiondata.getInstance().getTicketObjects_Closed().get(k).getTicket_open());
                        ticketObject.setTicket_status(Sessiondata.getInstance().getTicketObjects_Closed().get(k).getTicket_status());
                        ticketObject.setTicket_title(Sessiondata.getInstance().getTicketObjects_Closed().get(k).getTicket_title());
                        ticketObject.setTicket_no(Sessiondata.getInstance().getTicketObjects_Closed().get(k).getTicket_no());
                        openticket_array.add(ticketObject);
                    }
                } else if (section.equalsIgnoreCase("open")) {
                    int len = Sessiondata.getInstance().getTicketObjects_Open().size();
                    openticket_array = new ArrayList<TicketObject>();
                    for (int k = 0; k < len; k++) {
                        TicketObject ticketObject = new TicketObject();
                        ticketObject.setTicket_priority(Sessiondata.getInstance().getTicketObjects_Open().get(k).getTicket_priority());
                        ticketObject.setTicket_companyname(Sessiondata.getInstance().getTicketObjects_Open().get(k).getTicket_companyname());
                        ticketObject.setTicket_createdate(Sessiondata.getInstance().getTicketObjects_Open().get(k).getTicket_createdate());
                        ticketObject.setTicket_id(Sessiondata.getInstance().getTicketObjects_Open().get(k).getTicket_id());
                        ticketObject.setTicket_name(Sessiondata.getInstance().getTicketObjects_Open().get(k).getTicket_name());
                        ticketObject.setTicket_open(Sessiondata.getInstance().getTicketObjects_Open().get(k).getTicket_open());
                        ticketObject.setTicket_status(Sessiondata.getInstance().getTicketObjects_Open().get(k).getTicket_status());
                        ticketObject.setTicket_title(Sessiondata.getInstance().getTicketObjects_Open().get(k).getTicket_title());
                        ticketObject.setTicket_no(Sessiondata.getInstance().getTicketObjects_Open().get(k).getTicket_no());
                        openticket_array.add(ticketObject);
                    }
                } else if (section.equalsIgnoreCase("days")) {
                    int len = Sessiondata.getInstance().getTicketObjects_days().size();
                    openticket_array = new ArrayList<TicketObject>();
                    for (int k = 0; k < len; k++) {
                        TicketObject ticketObject = new TicketObject();
                        ticketObject.setTicket_priority(Sessiondata.getInstance().getTicketObjects_days().get(k).getTicket_priority());
                        ticketObject.setTicket_companyname(Sessiondata.getInstance().getTicketObjects_days().get(k).getTicket_companyname());
                        ticketObject.setTicket_createdate(Sessiondata.getInstance().getTicketObjects_days().get(k).getTicket_createdate());
                        ticketObject.setTicket_id(Sessiondata.getInstance().getTicketObjects_days().get(k).getTicket_id());
                        ticketObject.setTicket_name(Sessiondata.getInstance().getTicketObjects_days().get(k).getTicket_name());
                        ticketObject.setTicket_open(Sessiondata.getInstance().getTicketObjects_days().get(k).getTicket_open());
                        ticketObject.setTicket_status(Sessiondata.getInstance().getTicketObjects_days().get(k).getTicket_status());
                        ticketObject.setTicket_title(Sessiondata.getInstance().getTicketObjects_days().get(k).getTicket_title());
                        ticketObject.setTicket_no(Sessiondata.getInstance().getTicketObjects_days().get(k).getTicket_no());
                        openticket_array.add(ticketObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                responseServer = "";
            }
            return responseServer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, so views can be changed here; the result string is not
            // read.
            mprogressBar.setVisibility(View.GONE);
            Displaylistview();

        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network means no connection.
     */
    private boolean checkInternetConenction() {
        // Get Connectivity Manager
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Details of the currently active default data network
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // activeNetwork is null when there is no Internet connection

        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the list's layout height to the sum of every adapter row's measured height plus one
     * divider between each pair. The layout's weight (worklist_page) still fits the list to the
     * screen, so the list scrolls itself and its end can be reached.
     * For an ExpandableListView, getAdapter returns the flat wrapper, so the count covers the
     * group header and its visible children. Example: a 40 px header and two 120 px rows with a 2
     * px divider give 280 + 2 * 2 = 284.
     */
    public void justifyListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        ViewGroup vg = listView;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh and measured with 0, 0, which equals
            // MeasureSpec.UNSPECIFIED, so it reports its natural height whatever the list width.
            View listItem = adapter.getView(i, null, vg);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams par = listView.getLayoutParams();
        par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(par);
        // Asks for a new layout pass so the changed height takes effect.
        listView.requestLayout();
    }

    /**
     * Shows a long snackbar with the current row count, e.g. "Total 12 Tickets" for twelve rows,
     * on the lead colour background with white centred text.
     */
    private void additems() {
        int size = openticket_array.size();
        snackbar = Snackbar
                .make(coordinatellayout, "Total " + size + " Tickets", Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.lead_colour));
        TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // setTextAlignment exists from API 17; older versions centre the text with gravity
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        } else
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        snackbar.show();
    }

    /**
     * Also runs right after onCreate on first start, so when the filter flag is "yes" the section
     * list is loaded a second time. The paging values reset here are used by the search request,
     * not by AsyncOpenTicket.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Sessiondata.getInstance().getFilter_apply_value().equalsIgnoreCase("yes")) {
            if (checkInternetConenction()) {
                old_end_value = 0;
                LimitValue = "100";
                EndValue = "";
                if (call_asyntask) {
                    openticket_array = new ArrayList<TicketObject>();
                    new AsyncOpenTicket().execute();
                }
            } else {
                // With no connection only a toast appears and the shown rows are left as they are.
                Toast.makeText(WorlistPage.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Adapter over a header list and a map from header text to ticket rows. Every lookup goes
     * through the header text, so each header must be a key in the map.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {
        String type;
        String id;
        private int[] PHOTO_TEXT_BACKGROUND_COLORS;


        private int CONTACT_PHOTO_IMAGE_SIZE;

        private Context _context;
        private List<String> header; // header titles
        // ticket rows keyed by header title
        private HashMap<String, List<TicketObject>> child;

        public ExpandableAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<TicketObject>> listChildData) {
            this._context = context;
            this.header = listDataHeader;
            this.child = listChildData;
            // This getResources belongs to the enclosing activity, which the inner class can
            // reach.
            Resources resources = getResources();
            CONTACT_PHOTO_IMAGE_SIZE = resources.getDimensionPixelSize(R.dimen.list_item__contact_imageview_size);
            PHOTO_TEXT_BACKGROUND_COLORS = resources.getIntArray(R.array.contacts_text_background_colors);
        }

        @Override
        public int getGroupCount() {
            return header.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child count is the size of the list stored under that group's header; for the single
            // "" group this is all of openticket_array.
            return this.child.get(this.header.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.header.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return this.child.get(this.header.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds returns false, so the list does not treat
            // them as identities across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Expands the group each time it is drawn, so rows can never be collapsed, and hides the
         * header text so only the header layout shows. A new view is inflated on every call and
         * convertView is not reused.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.header_lead_recent, parent, false);
            TextView lblListHeader = convertView.findViewById(R.id.recent_head);
            lblListHeader.setText(header.get(groupPosition));
            lblListHeader.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Inflates a fresh row and fills it from the ticket at this position. txt_ticketname shows
         * the ticket title, txt_ticket the ticket number, and txt_days the ticket_open value.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.ticket_list_child_row, parent, false);
            TextView txt_ticketname = convertView.findViewById(R.id.txt_ticketname);
            TextView txt_companyname = convertView.findViewById(R.id.txt_companyname);
            TextView txt_name = convertView.findViewById(R.id.txt_name);
            TextView txt_ticket = convertView.findViewById(R.id.txt_ticket);
            TextView txt_status = convertView.findViewById(R.id.txt_status);
            TextView txt_days = convertView.findViewById(R.id.txt_days);
            ImageView img_priority = convertView.findViewById(R.id.img_priority);
            txt_ticketname.setText(child.get(header.get(groupPosition))
                    .get(childPosition).getTicket_title());
            txt_companyname.setText(child.get(header.get(groupPosition))
                    .get(childPosition).getTicket_companyname());
            txt_name.setText(child.get(header.get(groupPosition))
                    .get(childPosition).getTicket_name());
            txt_ticket.setText(child.get(header.get(groupPosition))
                    .get(childPosition).getTicket_no());
            txt_status.setText(child.get(header.get(groupPosition))
                    .get(childPosition).getTicket_status());
            txt_days.setText(child.get(header.get(groupPosition))
                    .get(childPosition).getTicket_open());
            LinearLayout lines_layout = convertView.findViewById(R.id.layout_row);

            // Compared without case, so "High" or "high" shows the icon. Any other value makes it
            // INVISIBLE, which keeps its space so the rows stay aligned.
            if (child.get(header.get(groupPosition))
                    .get(childPosition).getTicket_priority().equalsIgnoreCase("High")) {
                img_priority.setVisibility(View.VISIBLE);
            } else {
                img_priority.setVisibility(View.INVISIBLE);

            }
            // startActivity only queues the launch, so the id and section values set after it are
            // already in Sessiondata when the details page is created on the main thread, together
            // with the fixed session "0" and section "1" values.
            lines_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), TicketNewDetailsPage.class);
                    startActivity(intent);
                    Sessiondata.getInstance().setTicket_details_id(child.get(header.get(groupPosition))
                            .get(childPosition).getTicket_id());
                    Sessiondata.getInstance().setTicket_session("0");
                    Sessiondata.getInstance().setTicket_section("1");
                    Sessiondata.getInstance().setTicket_section_head(section);
                }
            });
            return convertView;
        }
    }

    /**
     * Posts a search to the tickets endpoint and appends the returned tickets to openticket_array
     * before redrawing.
     */
    public class AsyncTicketSearch extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // Blocks AsyncOpenTicket and sets the back condition to false while the request runs.
            // The progress bar and touch block apply only when the dialog flag is set, and
            // clearing it here makes an overlapping search skip them.
            call_asyntask = false;
            Sessiondata.getInstance().setBACK_Condition(false);
            if (Sessiondata.getInstance().getDialogsession()) {
                mprogressBar.setVisibility(View.VISIBLE);
                Sessiondata.getInstance().setDialogsession(false);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

        }

        protected String doInBackground(Void... arg0) {

            // Fixed fields come first, then each applied filter keyed by its lead head with its
            // lead id as the value. Two filters with the same head keep only the later one, and a
            // head equal to a fixed key such as search replaces that value.
            HashMap<String, String> data = new HashMap<>();
            data.put("tokenId", Sessiondata.getInstance().getUser_token());
            data.put("type", "open");
            data.put("limit", LimitValue);
            data.put("end", EndValue);
            data.put("search", search_word);
            if (Sessiondata.getInstance().getFilter_apply_session().size() != 0) {
                for (int i = 0; i < Sessiondata.getInstance().getFilter_apply_session().size(); i++) {
                    data.put(Sessiondata.getInstance().getFilter_apply_session().get(i).getLead_head(),
                            Sessiondata.getInstance().getFilter_apply_session().get(i).getLead_id());
                }
            }
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/tickets");

                conn = (HttpURLConnection) url.openConnection();
                // Connecting and reading each time out after 15 seconds; a read timeout raises
                // SocketTimeoutException.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                // The body is written and closed before getResponseCode, which completes the POST
                // and waits for the reply.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(data));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    // The lines are joined, so a body over several lines is parsed whole.
                    StringBuilder reply = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_Search = reply.toString();
                } else {
                    responseServer_Search = "";
                }
            } catch (SocketTimeoutException e) {
                responseServer_Search = "";
            } catch (ConnectTimeoutException sktimeout) {
                responseServer_Search = "";
            } catch (Exception e) {
                e.printStackTrace();
                responseServer_Search = "";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_Search;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Undoes what onPreExecute set: AsyncOpenTicket may run again, back handling and the
            // dialog flag are restored, and touches are accepted again.
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            Sessiondata.getInstance().setDialogsession(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Sessiondata.getInstance().setContactRecents_session(null);
            Sessiondata.getInstance().setLead_search_recent_variant("No");
            // An empty body shows the toast message stored in Sessiondata, and no rows change.
            if (responseServer_Search.equalsIgnoreCase("")) {
                Toast.makeText(WorlistPage.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead", "" + responseServer_Search.toString());
                try {
                    String status, statuscode;
                    // The four status keys are read with getString, so a missing one throws
                    // JSONException. That exception is only printed, and no rows are added.
                    JSONObject jsonobj_main = new JSONObject(responseServer_Search);
                    status = jsonobj_main.getString("status");
                    statuscode = jsonobj_main.getString("status_code");
                    statusmsg = jsonobj_main.getString("statusMessage");
                    NextDATA = jsonobj_main.getString("nextData");
                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());
                    // status_code is compared as text, so a numeric 200 in the JSON also matches
                    // because getString converts it to "200".
                    if (statuscode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray_lead = jsonobj_main.getJSONArray("tickets");
                        for (int i = 0; i < jsonArray_lead.length(); i++) {
                            TicketObject ticketObject = new TicketObject();
                            JSONObject ticket_object = jsonArray_lead.getJSONObject(i);
                            String ticket_no = ticket_object.getString("ticket_no");
                            String ticket_ticketname = ticket_object.getString("ticket_title");
                            String ticket_name = ticket_object.getString("name");
                            String ticket_ticketid = ticket_object.getString("id");
                            String ticket_createdate = ticket_object.getString("createdate");
                            String ticket_status = ticket_object.getString("status");
                            String ticket_companyname = ticket_object.getString("company_name");
                            // The "open" field is stored with setTicket_open, which the row shows
                            // as its days text. The "name" field goes to ticket_name and
                            // "company_name" goes to ticket_companyname.
                            String ticket_open = ticket_object.getString("open");
                            ticketObject.setTicket_no(ticket_no);
                            ticketObject.setTicket_title(ticket_ticketname);
                            ticketObject.setTicket_name(ticket_name);
                            ticketObject.setTicket_id(ticket_ticketid);
                            ticketObject.setTicket_createdate(ticket_createdate);
                            ticketObject.setTicket_status(ticket_status);
                            ticketObject.setTicket_companyname(ticket_companyname);
                            ticketObject.setTicket_open(ticket_open);
                            // Rows are appended to what openticket_array already holds rather than
                            // replacing it, so a second response adds to the first.
                            openticket_array.add(ticketObject);
                        }
                        // The grown list goes back to Sessiondata before Displaylistview rebuilds
                        // the adapter from it.
                        Sessiondata.getInstance().setTicketopenlist_session(openticket_array);
                        Displaylistview();

                    } else {
                        // A status_code other than 200 shows the server's statusMessage, and the
                        // list is left unchanged.
                        Toast.makeText(WorlistPage.this, statusmsg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * super finishes this activity first; then Dashboard starts with page flag "0" and the
     * left-to-right slide, the same as toolbar navigation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Sessiondata.getInstance().setPage_dash_check("0");
        Intent mDash_intent = new Intent(WorlistPage.this, Dashboard.class);
        startActivity(mDash_intent);
        overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_left_to_right_leave);

    }


}
