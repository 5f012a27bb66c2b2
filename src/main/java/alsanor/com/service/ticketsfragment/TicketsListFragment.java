/*
 * Shows a paged list of tickets, sorted and grouped by the first letter of their titles, with
 * pull-to-refresh, a search box and server-side filters. Three AsyncTask subclasses POST the same
 * form to the tickets endpoint and share the paging fields, search_word, the ticket_list
 * accumulator and the call_asyntask lock. Each reply appends its rows to ticket_list, stores that
 * list in the Sessiondata singleton and calls LoadData. LoadData copies the stored list through
 * getTickets, sorts it and installs a fresh TicketsAdapter. When the list comes to rest at its
 * end, the adapter calls additems, which asks for the next 100 rows with the task that matches how
 * the list was last loaded.
 */
package alsanor.com.service.ticketsfragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.library.PinnedHeaderListView;
import alsanor.com.service.library.SearchablePinnedHeaderListViewAdapter;
import alsanor.com.service.library.StringArrayAlphabetIndexer;
import alsanor.com.service.object.TicketObject;
import alsanor.com.service.tickets.TicketAllFilter;
import alsanor.com.service.tickets.TicketNewDetailsPage;
import alsanor.com.service.utils.CircularContactView;
import alsanor.com.service.utils.ImageCache;
import alsanor.com.service.utils.async_task_thread_pool.AsyncTaskEx;
import alsanor.com.service.utils.async_task_thread_pool.AsyncTaskThreadPool;

/**
 * Handles the ticket List
 */
public class TicketsListFragment extends Fragment {
    /**
     * Kept from onCreateView so that LoadData and the adapter's getView can inflate rows and the
     * pinned header long after onCreateView has returned.
     */
    private LayoutInflater mInflater;
    private TicketsAdapter mAdapter;
    private PinnedHeaderListView mListView;
    /**
     * The arguments of the most recent onScroll call, stored there by the adapter and read in
     * onScrollStateChanged to decide whether the last row is on screen.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    /**
     * Sent as the "limit" and "end" form fields. Every request path sets limit to "100". end is ""
     * for a first page; additems sets it to the current row count plus 100, so after 100 rows it
     * becomes "200".
     */
    String LimitValue,EndValue;
    /**
     * The sorted copy built by getTickets that backs the current adapter; LoadData replaces it on
     * each reply.
     */
    ArrayList<TicketObject> tickets;
    /**
     * Accumulates rows across pages. Each reply appends to it, and it is the object handed to
     * Sessiondata. Every first-page request replaces it with an empty list first, so the new rows
     * do not pile onto the old ones.
     */
    ArrayList<TicketObject> ticket_list=new ArrayList<TicketObject>();
    int currentScrollState = 0;
    /**
     * The row count just before the latest page request. LoadData scrolls to this position so a
     * page load does not jump back to the top. Every fresh list resets it to 0.
     */
    int old_end_value=0;

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * responseServer holds the reply of the two list tasks and responseServer_search holds the
     * reply of the search task; "" stands for no usable reply. statusmsg keeps the last
     * statusMessage and is shown in empty_msg when the list comes back empty.
     */
    String responseServer,responseServer_search,statusmsg;
    /**
     * The server's "nextData" value from the latest reply. additems requests another page only
     * while this equals "YES" ignoring case; any other value makes it show the total instead.
     */
    String NextDATA="YES";
    String search_word = "";
    /**
     * Stays 0 until the first non-empty query, so an empty query that arrives before any search
     * has been made reloads nothing. The shown code never sets it back to 0.
     */
    int searchemptyvalue=0;
    /**
     * 1 while a search typed during a running request waits for it; that request's onPostExecute
     * then starts the search in place of showing its own rows.
     */
    int searchwordfilter=0;

    ProgressBar mprogressBar;
    TextView empty_msg;
    Boolean flag_loading;
    Snackbar snackbar;
    CoordinatorLayout coordinatellayout;
    /**
     * Single-request lock: every task's onPreExecute clears it and its onPostExecute sets it back.
     * Every trigger checks it first, so a scroll, refresh or resume that arrives while a request
     * is running starts nothing, and a search waits for it (searchwordfilter).
     */
    Boolean call_asyntask=true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Asking for an options menu makes the framework call onCreateOptionsMenu and
        // onPrepareOptionsMenu for this fragment.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    /** The "type" sent with every tickets request; TicketsTabFragment sends "open". */
    protected String getTicketType() {
        return "all";
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);

        // Each invalidateOptionsMenu call runs this again, so the icon follows the filter state.
        // The white icon is used while at least one filter entry is applied.
        MenuItem action_filter = menu.findItem(R.id.filter_lead);
        if(Sessiondata.getInstance().getFilter_apply_session_List().size() != 0){
            action_filter.setIcon(getResources().getDrawable(R.mipmap.filter_white));
        }
        else{
            action_filter.setIcon(getResources().getDrawable(R.mipmap.filter));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflater = inflater;
        // Finds the views used later by the tasks and LoadData; empty_msg starts hidden until a
        // reply with no rows arrives.
        View rootView = inflater.inflate(R.layout.ticket_list_fragment, container, false);
        mprogressBar=rootView.findViewById(R.id.progress_bar_id);
        mListView = rootView.findViewById(R.id.list);
        coordinatellayout=rootView.findViewById(R.id.coordinatellayout);
        empty_msg=rootView.findViewById(R.id.empty_msg);
        empty_msg.setVisibility(View.GONE);

        // Publishes the current ticket_list, which is empty on first creation, so that getTickets
        // below builds the initial adapter from it before any reply arrives.
        Sessiondata.getInstance().setTicketAlllist_session(ticket_list);

        mSwipeRefreshLayout = rootView.findViewById( R.id.swipeToRefresh );

        // The first page is fetched only when a network is connected. If a request is already
        // running the lock holds, and that request's reply fills the list.
        if(checkInternetConenction()){
            LimitValue="100";
            EndValue="";
            if(call_asyntask){
                // Replaced before the request, so the reply fills a new list while Sessiondata
                // still holds the list used for the first draw below.
                ticket_list=new ArrayList<>();
                new AsynAlllist().execute();
            }
        }
        else{
            Toast.makeText(getActivity(),"No Internet Connection", Toast.LENGTH_LONG).show();
        }

        tickets = getTickets();
        // Orders titles by their upper-cased first character and breaks ties with the full
        // case-sensitive compareTo. Example: "apple" against "Banana" gives 'A'(65) minus 'B'(66)
        // = -1, so apple comes first; "alpha" against "Alpha" ties on 'A', then compareTo puts
        // "Alpha" first because 'A' is below 'a'. An empty title counts as a space and sorts ahead
        // of titles that start with a letter or digit.
        Collections.sort(tickets, new Comparator<TicketObject>() {
            @Override
            public int compare(TicketObject lhs, TicketObject rhs) {
                char lhsFirstLetter = TextUtils.isEmpty(lhs.getTicket_title()) ? ' ' : lhs.getTicket_title().charAt(0);
                char rhsFirstLetter = TextUtils.isEmpty(rhs.getTicket_title()) ? ' ' : rhs.getTicket_title().charAt(0);
                int firstLetterComparison = Character.toUpperCase(lhsFirstLetter) - Character.toUpperCase(rhsFirstLetter);
                if (firstLetterComparison == 0){
                    return lhs.getTicket_title().compareTo(rhs.getTicket_title());
                }
                return firstLetterComparison;
            }
        });

        mAdapter = new TicketsAdapter(tickets);
        mAdapter.notifyDataSetChanged();
        // Resolves the theme's colorBackground attribute to a resource id and then to a color, so
        // the pinned header matches the screen background.
        int colorBackground = getResIdFromAttribute(getActivity(), android.R.attr.colorBackground);
        int background = getResources().getColor(colorBackground);
        mAdapter.setPinnedHeaderBackgroundColor(background);
        mAdapter.setPinnedHeaderTextColor(getResources().getColor(R.color.pinned_header_text));

        View pinnedHeaderView = mInflater.inflate(R.layout.pinned_header_listview_side_header, mListView, false);
        mListView.setPinnedHeaderView(pinnedHeaderView);
        mListView.setAdapter(mAdapter);
        // The adapter is also the scroll listener, so paging and the enabling of pull-to-refresh
        // both run inside it.
        mListView.setOnScrollListener(mAdapter);
        mListView.setEnableHeaderTransparencyChanges(false);
        // Posting the notify defers it until the list has been laid out with its new adapter and
        // pinned header.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }

        });

        mSwipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh always starts over from the first page of the full list: it drops the
                // search word and the scroll position. invalidateOptionsMenu redraws the filter
                // icon.
                if(checkInternetConenction()){
                    getActivity().invalidateOptionsMenu();
                    LimitValue="100";
                    EndValue="";
                    search_word="";
                    old_end_value=0;
                    if(call_asyntask){
                        ticket_list=new ArrayList<>();
                        // The swipe variant runs without the progress bar, because the swipe
                        // layout already shows its own spinner. Both list tasks stop that spinner
                        // in onPostExecute.
                        new AsynAlllistSwipe().execute();
                    }
                }
                else{
                    Toast.makeText(getActivity(),"No Internet Connection", Toast.LENGTH_LONG).show();
                    // No task will run, so the spinner is stopped here or it would keep turning.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        } );
        return rootView;
    }

    /**
     * Rebuilds the screen from the list stored in Sessiondata. It shows statusmsg when no rows
     * came back, makes a sorted copy, and installs a new adapter, which also rebuilds the alphabet
     * sections. It then restores the scroll position.
     */
    private void LoadData(){

        if(ticket_list.size() == 0){
            empty_msg.setVisibility(View.VISIBLE);
            empty_msg.setText(statusmsg);
        }
        else {
            empty_msg.setVisibility(View.GONE);
        }
        tickets = new ArrayList<TicketObject>();
        tickets = getTickets();

        // Same ordering as the initial draw in onCreateView; the adapter's sections are built from
        // this sorted order.
        Collections.sort(tickets, new Comparator<TicketObject>() {
            @Override
            public int compare(TicketObject lhs, TicketObject rhs) {
                char lhsFirstLetter = TextUtils.isEmpty(lhs.getTicket_title()) ? ' ' : lhs.getTicket_title().charAt(0);
                char rhsFirstLetter = TextUtils.isEmpty(rhs.getTicket_title()) ? ' ' : rhs.getTicket_title().charAt(0);
                int firstLetterComparison = Character.toUpperCase(lhsFirstLetter) - Character.toUpperCase(rhsFirstLetter);
                if (firstLetterComparison == 0){
                    return lhs.getTicket_title().compareTo(rhs.getTicket_title());
                }
                return firstLetterComparison;
            }
        });

        mAdapter = new TicketsAdapter(tickets);
        mAdapter.notifyDataSetChanged();
        int colorBackground = getResIdFromAttribute(getActivity(), android.R.attr.colorBackground);
        int background = getResources().getColor(colorBackground);
        mAdapter.setPinnedHeaderBackgroundColor(background);
        mAdapter.setPinnedHeaderTextColor(getResources().getColor(R.color.pinned_header_text));

        View pinnedHeaderView = mInflater.inflate(R.layout.pinned_header_listview_side_header, mListView, false);
        mListView.setPinnedHeaderView(pinnedHeaderView);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        mListView.setEnableHeaderTransparencyChanges(false);
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }

        });
        // old_end_value is 0 for a fresh list, so it shows the top. After a page load it is the
        // previous row count: with 100 rows before the page, selection goes to position 100 of the
        // newly sorted list.
        mListView.setSelection(old_end_value);
    }

    /**
     * Copies each ticket in Sessiondata into a new TicketObject. Only name, company name, title,
     * status, number, id and open are carried over; createdate is not. toString is called on each
     * of these seven fields, so each must be non-null.
     */
    private ArrayList<TicketObject> getTickets() {
        ArrayList<TicketObject> tickets = new ArrayList<TicketObject>();
        int count=Sessiondata.getInstance().getTicketAlllist_session().size();
        for (int i = 0; i < count; i++) {
            TicketObject ticket=new TicketObject();
            ticket.setTicket_name(Sessiondata.getInstance().getTicketAlllist_session().get(i).getTicket_name().toString());
            ticket.setTicket_companyname(Sessiondata.getInstance().getTicketAlllist_session().get(i).getTicket_companyname().toString());
            ticket.setTicket_title(Sessiondata.getInstance().getTicketAlllist_session().get(i).getTicket_title().toString());
            ticket.setTicket_status(Sessiondata.getInstance().getTicketAlllist_session().get(i).getTicket_status().toString());
            ticket.setTicket_no(Sessiondata.getInstance().getTicketAlllist_session().get(i).getTicket_no().toString());
            ticket.setTicket_id(Sessiondata.getInstance().getTicketAlllist_session().get(i).getTicket_id().toString());
            ticket.setTicket_open(Sessiondata.getInstance().getTicketAlllist_session().get(i).getTicket_open().toString());
            tickets.add(ticket);
        }
        return tickets;
    }

    /**
     * Loads the next page after the user scrolls to the end. The "Yes" variant is set by the two
     * list tasks and "No" by the search task, so each page is fetched the same way as the rows
     * already shown. An empty list requests nothing. When nextData is not "YES", a snackbar shows
     * the total instead of a request.
     */
    private void additems(){
        int total_item=ticket_list.size();
        if(Sessiondata.getInstance().getLead_search_list_variant().equalsIgnoreCase("Yes")){
            if(NextDATA.equalsIgnoreCase("YES")) {
                if (total_item != 0) {
                    if (checkInternetConenction()) {
                        // Example: with 100 rows loaded, old_end_value becomes 100 and EndValue
                        // becomes "200", with the limit still "100".
                        old_end_value = total_item;
                        total_item = total_item + 100;
                        LimitValue = "100";
                        EndValue = String.valueOf(total_item);
                        if(call_asyntask){
                            new AsynAlllist().execute();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
            else{
                // Shows the row count with white, centered text on the app's color.
                // setTextAlignment needs API 17 (JELLY_BEAN_MR1), so older devices center the text
                // with gravity instead.
                snackbar= Snackbar.make(coordinatellayout, "Total "+total_item+" Tickets",Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.lead_colour));
                TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                }
                else{
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                snackbar.show();
            }
        }
        else{
            // Search branch: the same paging rules, but the page is fetched with the search task
            // so the current search_word is applied.
            if(NextDATA.equalsIgnoreCase("YES")) {
                if (total_item != 0) {
                    if (checkInternetConenction()) {
                        old_end_value = total_item;
                        total_item = total_item + 100;
                        LimitValue = "100";
                        EndValue = String.valueOf(total_item);
                        if(call_asyntask){
                            new AsyncTicketlistSearch().execute();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
            else{
                snackbar= Snackbar.make(coordinatellayout, "Total "+total_item+" Tickets",Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.lead_colour));
                TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                }
                else{
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                snackbar.show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Submitting only hides the keyboard by clearing focus; the search itself runs on every
        // text change, each time as a new first-page request.
        inflater.inflate(R.menu.leads, menu);
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box reloads the full list, but only after a non-empty query has
                // been made. If a request is running, searchwordfilter defers the reload, and that
                // request's onPostExecute then runs the search task with the current, empty
                // search_word.
                search_word=newText;
                if(search_word.equalsIgnoreCase("")){
                    if(searchemptyvalue!=0){
                        if(checkInternetConenction()){
                            old_end_value=0;
                            LimitValue="100";
                            EndValue="";
                            if(call_asyntask){
                                ticket_list=new ArrayList<>();
                                new AsynAlllist().execute();
                            }
                            else{
                                searchwordfilter=1;
                            }
                        }
                        else{
                            Toast.makeText(getActivity(),"No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else{
                    // Every text change starts a new search from the first page. A change that
                    // arrives while a request runs is searched once that request ends.
                    if(checkInternetConenction()){
                        searchemptyvalue=1;
                        old_end_value=0;
                        LimitValue="100";
                        EndValue="";
                        if(call_asyntask){
                            ticket_list=new ArrayList<>();
                            new AsyncTicketlistSearch().execute();
                        }
                        else{
                            searchwordfilter=1;
                        }
                    }
                    else{
                        Toast.makeText(getActivity(),"No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the filter screen. When the user returns, onResume reloads the list if Sessiondata
        // says a filter was applied.
        if (id == R.id.filter_lead) {
            Intent intent = new Intent(getActivity().getApplicationContext(),TicketAllFilter.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row views looked up once and kept on the row view's tag. updateTask is the photo task of a
     * recycled row, cancelled before the row is bound again.
     */
    private static class ViewHolder {
        public CircularContactView friendProfileCircularContactView;
        public AsyncTaskEx<Void, Void, Bitmap> updateTask;
        TextView txt_ticketname,txt_companyname,txt_name,txt_ticket,txt_status,txt_days,txt_date,headerView;
        LinearLayout layout_list;
    }
    /**
     * Adapter built from the sorted tickets. It supplies alphabet sections for the pinned headers,
     * binds rows, filters by title, and acts as the list's scroll listener for paging and for
     * enabling pull-to-refresh.
     */
    private class TicketsAdapter extends SearchablePinnedHeaderListViewAdapter<TicketObject> {

        private final int[] PHOTO_TEXT_BACKGROUND_COLORS;
        private final int CONTACT_PHOTO_IMAGE_SIZE;
        /**
         * The list given to the constructor; getOriginalList returns it so the base adapter can
         * filter against the full set.
         */
        private ArrayList<TicketObject> mTickets;
        private final AsyncTaskThreadPool mAsyncTaskThreadPool = new AsyncTaskThreadPool(1, 2, 10);

        public TicketsAdapter(ArrayList<TicketObject> tickets) {
            mTickets = tickets;
            setData(tickets);
            // Colors for the letter circle and the photo size in pixels, read once per adapter
            // from resources.
            PHOTO_TEXT_BACKGROUND_COLORS = getResources().getIntArray(R.array.contacts_text_background_colors);
            CONTACT_PHOTO_IMAGE_SIZE = getResources().getDimensionPixelSize(R.dimen.list_item__contact_imageview_size);
        }
        @Override
        public CharSequence getSectionTitle(int sectionIndex) {
            // Section objects come from the indexer set in setData, which is why they are cast to
            // AlphaBetSection to read their names.
            return ((StringArrayAlphabetIndexer.AlphaBetSection) getSections()[sectionIndex]).getName();
        }

        public void setData(ArrayList<TicketObject> tickets) {
            // The indexer is built from the titles in the same order as the list, so section
            // positions line up with adapter positions.
            setSectionIndexer(new StringArrayAlphabetIndexer(generateTicketTitles(tickets), true));
        }
        private String[] generateTicketTitles(List<TicketObject> items) {
            // A null list gives an empty title array, so the indexer then has no sections.
            List<String> titles = new ArrayList<String>();
            if (items != null) {
                for (TicketObject ticket : items) {
                    titles.add(ticket.getTicket_title());
                }
            }
            return titles.toArray(new String[titles.size()]);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final TicketObject ticket;
            // Inflates a row and finds its views only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.ticket_alllist_child, parent, false);
                holder.friendProfileCircularContactView = convertView.findViewById(R.id.listview_item__friendPhotoImageView);
                holder.friendProfileCircularContactView.getTextView().setTextColor(Color.WHITE);

                holder.txt_ticketname = convertView.findViewById(R.id.txt_ticketname);
                holder.txt_companyname = convertView.findViewById(R.id.txt_companyname);
                holder.txt_ticket = convertView.findViewById(R.id.txt_ticket);
                holder.txt_status = convertView.findViewById(R.id.txt_status);
                holder.txt_name = convertView.findViewById(R.id.txt_name);
                holder.txt_date = convertView.findViewById(R.id.txt_date);
                holder.headerView = convertView.findViewById(R.id.header_text);
                holder.layout_list = convertView.findViewById(R.id.layout_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Takes the ticket at this position from the base adapter, whose list is the one a
            // filter has narrowed.
            ticket = getItem(position);
            String ticket_title = ticket.getTicket_title();
            String company_name = ticket.getTicket_companyname();
            String ticket_name = ticket.getTicket_name();
            String ticketno= ticket.getTicket_no();
            String ticket_status= ticket.getTicket_status();
            String ticket_open= ticket.getTicket_open();

            holder.txt_ticketname.setText(ticket_title);
            holder.txt_companyname.setText(company_name);
            holder.txt_name.setText(ticket_name);
            holder.txt_ticket.setText(ticketno);
            holder.txt_status.setText(ticket_status);
            holder.txt_date.setText(ticket_open);

            // The ticket's name is the key for the in-memory photo cache; rows with an empty name
            // skip the lookup.
            boolean isPhotoPresent = !TextUtils.isEmpty(ticket.getTicket_name());
            boolean isPhotoFound = false;

            // Cancels any photo task still running for the ticket this recycled row showed before,
            // so it does not draw a stale image here.
            if (holder.updateTask != null && !holder.updateTask.isCancelled()) {
                holder.updateTask.cancel(true);
            }

            Bitmap contactPhotoBitmap = null;
            if (isPhotoPresent) {
                contactPhotoBitmap = ImageCache.INSTANCE.getBitmapFromMemCache(ticket.getTicket_name());
            }

            if (contactPhotoBitmap != null) {
                holder.friendProfileCircularContactView.setImageBitmap(contactPhotoBitmap);
                isPhotoFound = true;
            }
            if (!isPhotoFound) {
                // The color is chosen by position modulo the array length; with five colors, for
                // example, position 7 gets index 7 % 5 = 2.
                final int photoTextBackgroundColor = PHOTO_TEXT_BACKGROUND_COLORS[position % PHOTO_TEXT_BACKGROUND_COLORS.length];
                // With no company name the circle shows a person icon; otherwise it shows the
                // company's first letter, upper-cased in the default locale.
                if (TextUtils.isEmpty(company_name)) {
                    holder.friendProfileCircularContactView.setImageResource(R.drawable.ic_person_white_120dp, photoTextBackgroundColor);
                } else {
                    String photo_name = TextUtils.isEmpty(company_name) ? "" : company_name.substring(0, 1).toUpperCase(Locale.getDefault());
                    holder.friendProfileCircularContactView.setTextAndBackgroundColor(photo_name, photoTextBackgroundColor);
                    holder.friendProfileCircularContactView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    holder.friendProfileCircularContactView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                }

                // Attached inside the no-cached-photo branch, so it is set on each bind that found
                // no cached bitmap, and it captures this row's ticket.
                holder.layout_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // startActivity only queues the launch, so the values stored on this main
                        // thread right after it are in place before the details screen is created.
                        Intent intent = new Intent(getActivity().getApplicationContext(), TicketNewDetailsPage.class);
                        startActivity(intent);
                        Sessiondata.getInstance().setTicket_details_id(ticket.getTicket_id());
                        // the tab to open again on return: 0 for the open tickets, 1 for all
                        Sessiondata.getInstance().setTicket_session(getTicketType().equals("open") ? "0" : "1");
                        Sessiondata.getInstance().setTicket_section("0");
                    }
                });
            }
            // Fills the row's own header text for the section this position belongs to.
            bindSectionHeader(holder.headerView, null, position);
            return convertView;
        }

        @Override
        public boolean doFilter(TicketObject item, CharSequence constraint) {
            if (TextUtils.isEmpty(constraint)) {
                return true;
            } else {
                String name = item.getTicket_title();
                if (!TextUtils.isEmpty(name) && name.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()))) {
                    return true;
                }
                return false;
            }
        }
        @Override
        public ArrayList<TicketObject> getOriginalList() {
            return mTickets;
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Load the next page once the list has come to rest at its end
            int currentEnd=firstVisibleItem+visibleItemCount;
            // The three counts come from the latest onScroll call, so a page loads only when the
            // last row is visible and the list has stopped moving.
            if(currentEnd == totalItemCount && scrollState == SCROLL_STATE_IDLE){
                // Example: first visible 90 plus 10 visible gives 100; with 100 rows in total and
                // the list idle, the next page is requested.
                additems();
            }
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);

            // Pull-to-refresh is enabled only when the list is empty, or when row 0 is visible
            // with its top at exactly 0. A downward drag in the middle of the list therefore
            // scrolls the list instead of refreshing.
            if (mListView == null || mListView.getChildCount() <= 0) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                boolean halfVisiblePosition0 = mListView.getFirstVisiblePosition() == 0;
                boolean topEqual = mListView.getChildAt(0).getTop() == 0;
                mSwipeRefreshLayout.setEnabled(halfVisiblePosition0 && topEqual);
            }
            // Stores the counts for onScrollStateChanged, which gets no counts of its own.
            TicketsListFragment.this.firstVisibleItem = firstVisibleItem;
            TicketsListFragment.this.visibleItemCount = visibleItemCount;
            TicketsListFragment.this.totalItemCount = totalItemCount;
        }
    }


    /**
     * Returns the resource id behind a theme attribute, or 0 when attr is 0. The id stays 0 when
     * the attribute does not resolve to a resource.
     */
    public static int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    /**
     * Reports only whether an active network exists and is connected; it does not check that the
     * server can be reached. It needs the fragment to be attached, because it uses getActivity.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Builds a form-url-encoded body, encoding each key and value as UTF-8 and joining pairs with
     * "&". For example, limit=100 and end="" give "limit=100&end=", in the HashMap's iteration
     * order. An empty map gives "". A null key or value makes URLEncoder throw, and the tasks'
     * catch then turns that into an empty reply.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for(Map.Entry<String, String> entry : params.entrySet()){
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
     * Fetches a page of the full list, showing the progress bar. Its reply is appended to
     * ticket_list and marks the list as a non-search list for additems.
     */
    public class AsynAlllist extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // execute() runs this at once on the main thread, so the lock is cleared before any
            // other trigger can check it. Every trigger tests call_asyntask before starting a
            // task.
            call_asyntask=false;
            Sessiondata.getInstance().setBACK_Condition(false);
            // The bar is shown only while the Sessiondata dialog flag is true. The flag is then
            // cleared, and onPostExecute sets it back.
            if(Sessiondata.getInstance().getDialogsession()){
                mprogressBar.setVisibility(View.VISIBLE);
                Sessiondata.getInstance().setDialogsession(false);
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("tokenId", Sessiondata.getInstance().getUser_token());
            params.put("type", getTicketType());
            params.put("limit", LimitValue);
            params.put("end", EndValue);
            params.put("search", search_word);
            // Each applied filter adds its head/id pair as an extra form field. A filter head
            // equal to one of the fixed keys replaces that field's value.
            if(Sessiondata.getInstance().getFilter_apply_session_List().size() != 0){
                for(int i =0;i<Sessiondata.getInstance().getFilter_apply_session_List().size();i++){
                    params.put(Sessiondata.getInstance().getFilter_apply_session_List().get(i).getLead_head(),Sessiondata.getInstance().getFilter_apply_session_List().get(i).getLead_id());
                }
            }

            HttpURLConnection conn = null;
            try
            {
                URL url = new URL("https://crm.example/api/rest/tickets");
                conn = (HttpURLConnection) url.openConnection();
                // Both the connect and the read timeout are 15 seconds. A timeout, a non-200
                // status or any other exception leaves responseServer as "", which onPostExecute
                // reports with the session's toast message.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();
                int responseCode=conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line = "";
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line=br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer=reply.toString();
                }
                else {
                    responseServer="";
                }
            } catch (SocketTimeoutException e) {
                responseServer="";
            } catch (ConnectTimeoutException e) {
                responseServer="";
            } catch (Exception e){
                e.printStackTrace();
                responseServer="";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The lock is released first, so the request that a deferred search starts below, and
            // any later trigger, can run.
            call_asyntask=true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            Sessiondata.getInstance().setDialogsession(true);
            mSwipeRefreshLayout.setRefreshing(false);
            Sessiondata.getInstance().setContactList_session(null);
            // "Yes" makes additems fetch further pages with this list task rather than the search
            // task.
            Sessiondata.getInstance().setLead_search_list_variant("Yes");
            // A search typed while this request ran starts now, in place of this reply's rows.
            if(searchwordfilter==1){
                searchwordfilter=0;
                ticket_list=new ArrayList<>();
                new AsyncTicketlistSearch().execute();
                return;
            }
            // Rows are added only when status_code is "200"; any other code shows statusMessage.
            // nextData is stored before that check, so it changes even for a failed status.
            if(responseServer.equalsIgnoreCase("")){
                Toast.makeText(getActivity(),Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }
            else{
                Log.d("Lead", "" + responseServer.toString());
                String myJson = responseServer;
                JSONObject parentObject = null;
                try {
                    parentObject = new JSONObject(myJson);
                    String status =parentObject.getString("status");
                    String statuscode =parentObject.getString("status_code");
                    statusmsg =parentObject.getString("statusMessage");
                    NextDATA=parentObject.getString("nextData");
                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());
                    if(statuscode.equalsIgnoreCase("200")){
                        JSONArray parentArray=parentObject.getJSONArray("tickets");
                        // A missing key throws JSONException, which is only logged. Rows added
                        // before it stay in ticket_list, but the screen is not rebuilt.
                        for(int i=0;i<parentArray.length();i++){
                            TicketObject ticketObject=new TicketObject();
                            JSONObject finalObject=parentArray.getJSONObject(i);
                            String ticket_no=finalObject.getString("ticket_no");
                            String ticket_title=finalObject.getString("ticket_title");
                            String ticket_name=finalObject.getString("name");
                            String ticket_id=finalObject.getString("id");
                            String ticket_createdate=finalObject.getString("createdate");
                            String ticket_status=finalObject.getString("status");
                            String ticket_company_name=finalObject.getString("company_name");
                            String ticket_open=finalObject.getString("open");
                            ticketObject.setTicket_no(ticket_no);
                            ticketObject.setTicket_title(ticket_title);
                            ticketObject.setTicket_name(ticket_name);
                            ticketObject.setTicket_id(ticket_id);
                            ticketObject.setTicket_createdate(ticket_createdate);
                            ticketObject.setTicket_status(ticket_status);
                            ticketObject.setTicket_companyname(ticket_company_name);
                            ticketObject.setTicket_open(ticket_open);
                            ticket_list.add(ticketObject);
                        }
                        Sessiondata.getInstance().setTicketAlllist_session(ticket_list);
                        LoadData();
                    }
                    else{
                        Toast.makeText(getActivity(),statusmsg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Same request and reply handling as AsynAlllist, used by pull-to-refresh: it never shows the
     * progress bar, and its onPostExecute stops the swipe spinner.
     */
    public class AsynAlllistSwipe extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            call_asyntask=false;
            Sessiondata.getInstance().setBACK_Condition(false);
            // Clears the dialog flag without showing the bar, so the swipe spinner is the only
            // indicator.
            if(Sessiondata.getInstance().getDialogsession()){
                Sessiondata.getInstance().setDialogsession(false);
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("tokenId", Sessiondata.getInstance().getUser_token());
            params.put("type", getTicketType());
            params.put("limit", LimitValue);
            params.put("end", EndValue);
            params.put("search", search_word);
            if(Sessiondata.getInstance().getFilter_apply_session_List().size() != 0){
                for(int i =0;i<Sessiondata.getInstance().getFilter_apply_session_List().size();i++){
                    params.put(Sessiondata.getInstance().getFilter_apply_session_List().get(i).getLead_head(),Sessiondata.getInstance().getFilter_apply_session_List().get(i).getLead_id());
                }
            }

            HttpURLConnection conn = null;
            try
            {
                URL url = new URL("https://crm.example/api/rest/tickets");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();
                int responseCode=conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line = "";
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line=br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer=reply.toString();
                }
                else {
                    responseServer="";
                }
            } catch (SocketTimeoutException e) {
                responseServer="";
            } catch (ConnectTimeoutException e) {
                responseServer="";
            } catch (Exception e){
                e.printStackTrace();
                responseServer="";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask=true;
            Sessiondata.getInstance().setBACK_Condition(true);
            Sessiondata.getInstance().setDialogsession(true);
            mSwipeRefreshLayout.setRefreshing(false);
            Sessiondata.getInstance().setContactList_session(null);
            Sessiondata.getInstance().setLead_search_list_variant("Yes");
            // A search typed while this request ran starts now, in place of this reply's rows.
            if(searchwordfilter==1){
                searchwordfilter=0;
                ticket_list=new ArrayList<>();
                new AsyncTicketlistSearch().execute();
                return;
            }
            if(responseServer.equalsIgnoreCase("")){
                Toast.makeText(getActivity(),Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }
            else{
                Log.d("Lead", "" + responseServer.toString());
                String myJson = responseServer;
                JSONObject parentObject = null;
                try {
                    parentObject = new JSONObject(myJson);
                    String status =parentObject.getString("status");
                    String statuscode =parentObject.getString("status_code");
                    statusmsg =parentObject.getString("statusMessage");
                    NextDATA=parentObject.getString("nextData");
                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());
                    if(statuscode.equalsIgnoreCase("200")){
                        JSONArray parentArray=parentObject.getJSONArray("tickets");
                        for(int i=0;i<parentArray.length();i++){
                            TicketObject ticketObject=new TicketObject();
                            JSONObject finalObject=parentArray.getJSONObject(i);
                            String ticket_no=finalObject.getString("ticket_no");
                            String ticket_title=finalObject.getString("ticket_title");
                            String ticket_name=finalObject.getString("name");
                            String ticket_id=finalObject.getString("id");
                            String ticket_createdate=finalObject.getString("createdate");
                            String ticket_status=finalObject.getString("status");
                            String ticket_company_name=finalObject.getString("company_name");
                            String ticket_open=finalObject.getString("open");
                            ticketObject.setTicket_no(ticket_no);
                            ticketObject.setTicket_title(ticket_title);
                            ticketObject.setTicket_name(ticket_name);
                            ticketObject.setTicket_id(ticket_id);
                            ticketObject.setTicket_createdate(ticket_createdate);
                            ticketObject.setTicket_status(ticket_status);
                            ticketObject.setTicket_companyname(ticket_company_name);
                            ticketObject.setTicket_open(ticket_open);
                            ticket_list.add(ticketObject);
                        }
                        Sessiondata.getInstance().setTicketAlllist_session(ticket_list);

                        LoadData();
                    }
                    else{
                        Toast.makeText(getActivity(),statusmsg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Fetches a page filtered by search_word into responseServer_search, then marks the list as a
     * search result, so additems pages with this task.
     */
    public class AsyncTicketlistSearch extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            call_asyntask=false;
            // Unlike the list tasks, BACK_Condition is cleared only when the progress bar is
            // shown.
            if(Sessiondata.getInstance().getDialogsession()){
                Sessiondata.getInstance().setBACK_Condition(false);
                mprogressBar.setVisibility(View.VISIBLE);
                Sessiondata.getInstance().setDialogsession(false);
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("tokenId", Sessiondata.getInstance().getUser_token());
            params.put("type", getTicketType());
            params.put("limit", LimitValue);
            params.put("end", EndValue);
            params.put("search", search_word);

            if(Sessiondata.getInstance().getFilter_apply_session_List().size() != 0){
                for(int i =0;i<Sessiondata.getInstance().getFilter_apply_session_List().size();i++){
                    params.put(Sessiondata.getInstance().getFilter_apply_session_List().get(i).getLead_head(),Sessiondata.getInstance().getFilter_apply_session_List().get(i).getLead_id());
                }
            }

            HttpURLConnection conn = null;
            try
            {
                URL url = new URL("https://crm.example/api/rest/tickets");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();
                int responseCode=conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line = "";
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line=br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer_search=reply.toString();
                }
                else {
                    responseServer_search="";
                }
            } catch (SocketTimeoutException e) {
                responseServer_search="";
            } catch (ConnectTimeoutException e) {
                responseServer_search="";
            } catch (Exception e){
                e.printStackTrace();
                responseServer_search="";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseServer_search;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask=true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setBACK_Condition(true);
            Sessiondata.getInstance().setDialogsession(true);
            Sessiondata.getInstance().setContactList_session(null);
            // "No" makes additems fetch further pages with this search task.
            Sessiondata.getInstance().setLead_search_list_variant("No");
            // A search typed while this request ran starts now, in place of this reply's rows.
            if(searchwordfilter==1){
                searchwordfilter=0;
                ticket_list=new ArrayList<>();
                new AsyncTicketlistSearch().execute();
                return;
            }
            if(responseServer_search.equalsIgnoreCase("")){
                Toast.makeText(getActivity(),Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }
            else{
                Log.d("Lead", "" + responseServer_search.toString());
                String myJson = responseServer_search;
                JSONObject parentObject = null;
                try {
                    parentObject = new JSONObject(myJson);
                    String status =parentObject.getString("status");
                    String statuscode =parentObject.getString("status_code");
                    statusmsg =parentObject.getString("statusMessage");
                    NextDATA=parentObject.getString("nextData");
                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());
                    // Parsing matches the list tasks: status "200" appends rows and rebuilds the
                    // screen, any other code shows the message, and a missing key ends parsing
                    // with rows already appended.
                    if(statuscode.equalsIgnoreCase("200")){
                        JSONArray parentArray=parentObject.getJSONArray("tickets");
                        for(int i=0;i<parentArray.length();i++){
                            TicketObject ticketObject=new TicketObject();
                            JSONObject finalObject=parentArray.getJSONObject(i);
                            String ticket_no=finalObject.getString("ticket_no");
                            String ticket_title=finalObject.getString("ticket_title");
                            String ticket_name=finalObject.getString("name");
                            String ticket_id=finalObject.getString("id");
                            String ticket_createdate=finalObject.getString("createdate");
                            String ticket_status=finalObject.getString("status");
                            String ticket_company_name=finalObject.getString("company_name");
                            String ticket_open=finalObject.getString("open");
                            ticketObject.setTicket_no(ticket_no);
                            ticketObject.setTicket_title(ticket_title);
                            ticketObject.setTicket_name(ticket_name);
                            ticketObject.setTicket_id(ticket_id);
                            ticketObject.setTicket_createdate(ticket_createdate);
                            ticketObject.setTicket_status(ticket_status);
                            ticketObject.setTicket_companyname(ticket_company_name);
                            ticketObject.setTicket_open(ticket_open);
                            ticket_list.add(ticketObject);
                        }
                        Sessiondata.getInstance().setTicketAlllist_session(ticket_list);
                        LoadData();
                    }
                    else{
                        Toast.makeText(getActivity(),statusmsg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the filter icon on each return to this screen, for example after the filter
        // screen closes.
        getActivity().invalidateOptionsMenu();
        // Reload the list when a ticket filter has been applied
        if(Sessiondata.getInstance().getFilter_apply_value_List().equalsIgnoreCase("yes")){
            if(checkInternetConenction()){
                old_end_value=0;
                LimitValue="100";
                EndValue="";
                if(call_asyntask){
                    ticket_list=new ArrayList<TicketObject>();
                    new AsynAlllist().execute();
                }
            }
            else{
                Toast.makeText(getActivity(),"No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
}
