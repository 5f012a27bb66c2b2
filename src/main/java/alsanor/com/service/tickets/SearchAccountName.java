/*
 * Shows a searchable list of accounts, grouped under first-letter section headers, and lets the
 * user pick one for a ticket. The list is fetched page by page from a REST endpoint. Two
 * AsyncTasks post the session token, page limit, end marker and search word, then parse the JSON
 * reply. Each appends the accounts to accountRecents_array, publishes that array to the
 * Sessiondata singleton and calls LoadData, which copies, sorts and rebinds the list through a new
 * AccountsAdapter. Scrolling to the bottom while idle calls additems, which requests the next page
 * with whichever task last ran, as recorded in the session's lead search variant. The
 * call_asyntask flag keeps at most one request running, and tapping a row writes the chosen
 * account into the session before the activity finishes.
 */
package alsanor.com.service.tickets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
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
import alsanor.com.service.object.Accouname_Object;
import alsanor.com.service.object.AccountRecent;
import alsanor.com.service.utils.CircularContactView;
import alsanor.com.service.utils.ImageCache;
import alsanor.com.service.utils.async_task_thread_pool.AsyncTaskEx;
import alsanor.com.service.utils.async_task_thread_pool.AsyncTaskThreadPool;

/**
 * Paging fields and the in-flight flag are shared across callbacks: the tasks' pre and post hooks
 * write them on the UI thread, the scroll and search listeners read them, and doInBackground reads
 * the paging strings when it builds the request.
 */
public class SearchAccountName extends AppCompatActivity {
    ProgressBar mprogressBar;
    FloatingActionButton fab;
    /**
     * Text shown as the toolbar title.
     */
    String title = "Account Name";
    /**
     * Sorted copy of the session account list that backs the adapter; rebuilt on every LoadData.
     */
    ArrayList<AccountRecent> accounts;
    /**
     * Accounts accumulated across pages. It is reset to a new empty list before a first-page or
     * new-search request, and both tasks' onPostExecute append to it.
     */
    ArrayList<AccountRecent> accountRecents_array = new ArrayList<AccountRecent>();
    /**
     * Raw reply bodies of the list task and the search task. Either is set to an empty string on a
     * non-200 HTTP code or any exception, and onPostExecute treats that as failure.
     */
    String responseServer,responseServer_search;
    String statusmsg;
    /**
     * Page parameters sent as "limit" and "end". LimitValue is always "100" in this code. EndValue
     * is empty for a first page and is the loaded count plus 100 for later pages.
     */
    String LimitValue, EndValue;
    TextView empty_msg;
    CoordinatorLayout coordinatellayout;
    Snackbar snackbar;
    int currentScrollState = 0;
    /**
     * Size of the list before the latest page request; LoadData scrolls to this row after the new
     * page is drawn.
     */
    int old_end_value = 0;
    /**
     * Copy of the server's "nextData" value. Anything other than YES (case-insensitive) stops
     * paging and makes additems show the total count instead.
     */
    String NextDATA = "YES";
    /**
     * Current query text, sent as "search" by both tasks, so an empty word requests the unfiltered
     * list.
     */
    String search_word = "";
    /**
     * Stays 0 until a non-empty query is typed; while it is 0, an empty query text change triggers
     * no reload.
     */
    int searchemptyvalue = 0;
    int searchwordfilter = 0;
    Boolean flag_loading;
    /**
     * Guard against overlapping requests. Each task sets it false in onPreExecute and true in
     * onPostExecute, and every caller checks it before calling execute.
     */
    Boolean call_asyntask = true;

    /**
     * Builds the toolbar, list and FAB, starts the first page request if a network is available,
     * and installs an initially empty adapter. The list fills in when AsynAccountlist finishes and
     * calls LoadData.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchaccountname);
        Toolbar toolbar = findViewById(R.id.toolbar_lead);
        toolbar.setBackgroundColor(Color.parseColor("#333f50"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);

        mprogressBar = findViewById(R.id.progress_bar_id);
        mListView = findViewById(R.id.list);
        coordinatellayout = findViewById(R.id.coordinatellayout);
        empty_msg = findViewById(R.id.empty_msg);
        empty_msg.setVisibility(View.GONE);
        // Publishes the current empty array to the session, so getAccounts below (which reads the
        // session list) yields an empty list rather than whatever the singleton held before.
        Sessiondata.getInstance().setAccountList_session(accountRecents_array);
        fab = findViewById(R.id.fab);

        if (checkInternetConenction()) {
            LimitValue = "100";
            EndValue = "";
            // Skipped while another request is in flight.
            if (call_asyntask) {
                // A fresh array so the first page is not appended to earlier results.
                accountRecents_array = new ArrayList<AccountRecent>();
                new AsynAccountlist().execute();
            }
        } else {
            Toast.makeText(SearchAccountName.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }


        // Opens the add-account screen and writes a backward/forward marker pair to the session.
        // Which pair is written depends on whether the current forward marker is "ticketfor", or
        // "addticket" left by an add-account screen that was closed without saving.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Sessiondata.getInstance().getForward().equalsIgnoreCase("ticketfor") || Sessiondata.getInstance().getForward().equalsIgnoreCase("addticket")) {
                    Intent intent = new Intent(SearchAccountName.this, AddAccountActivityNavigation.class);
                    startActivity(intent);
                    Sessiondata.getInstance().setBackward("search_ticket");
                    Sessiondata.getInstance().setForward("addticket");
                } else {
                    Intent intent = new Intent(SearchAccountName.this, AddAccountActivityNavigation.class);
                    startActivity(intent);
                    Sessiondata.getInstance().setBackward("search_ticket_details");
                    Sessiondata.getInstance().setForward("addticket_details");
                }
            }
        });

        accounts = getAccounts();
        // Orders by upper-cased first letter, then breaks ties with case-sensitive
        // String.compareTo on the whole name. Example: "apple" vs "Banana" gives 'A'(65) minus
        // 'B'(66) = -1, so apple comes first. "apple" vs "Apricot" tie on 'A'; compareTo then
        // compares 'a'(97) with 'A'(65), so Apricot sorts first. An empty name counts as a space
        // and so precedes letters.
        Collections.sort(accounts, new Comparator<AccountRecent>() {
            @Override
            public int compare(final AccountRecent object1, final AccountRecent object2) {
                char object_one = TextUtils.isEmpty(object1.getAccount_companyname()) ? ' ' : object1.getAccount_companyname().charAt(0);
                char object_two = !TextUtils.isEmpty(object2.getAccount_companyname()) ? object2.getAccount_companyname().charAt(0) : ' ';
                int compare = Character.toUpperCase(object_one) - Character.toUpperCase(object_two);
                if (compare == 0) {
                    return object1.getAccount_companyname().compareTo(object2.getAccount_companyname());
                }
                return compare;
            }
        });

        // AccountsAdapter is also set below as the list's scroll listener, so it both pins section
        // headers and triggers paging.
        mAdapter = new AccountsAdapter(accounts);
        mAdapter.notifyDataSetChanged();
        // Set the color of the pinned header background.
        int resourceIdFromAttribute = getResIdFromAttribute(SearchAccountName.this, android.R.attr.colorBackground);
        // Resolves the theme's colorBackground attribute to a colour resource so the pinned header
        // uses the window background colour.
        int pinnedHeaderBackgroundColor = getResources().getColor(resourceIdFromAttribute);
        mAdapter.setPinnedHeaderBackgroundColor(pinnedHeaderBackgroundColor);
        mAdapter.setPinnedHeaderTextColor(getResources().getColor(R.color.pinned_header_text));

        // Set the pinned header view.
        final LayoutInflater inflater = getLayoutInflater();
        // Inflated against the list for its layout params but not attached (attachToRoot false);
        // PinnedHeaderListView receives it as the floating header.
        mListView.setPinnedHeaderView(inflater.inflate(R.layout.pinned_header_listview_side_header, mListView, false));

        // Set the adapter
        mListView.setAdapter(mAdapter);

        // Set the on scroll listener
        mListView.setOnScrollListener(mAdapter);
        mListView.setEnableHeaderTransparencyChanges(false);
        // Queues a second notifyDataSetChanged on the list's message queue so it runs after the
        // current setup has finished.
        mListView.post(new Runnable() {

            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();

            }
        });

        // The toolbar's navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //load listview
    private void LoadData() {
        // Rebuilds the whole list from the session after each page. The server's statusMessage is
        // shown when the session list is empty. Then the session list is copied and sorted, and
        // the adapter is replaced.
        if(Sessiondata.getInstance().getAccountList_session().size() == 0)
        {
            empty_msg.setVisibility(View.VISIBLE);
            empty_msg.setText(statusmsg);
        }else
        {
            empty_msg.setVisibility(View.GONE);
        }

        accounts = getAccounts();
        // Same ordering as the comparator in onCreate.
        Collections.sort(accounts, new Comparator<AccountRecent>() {
            @Override
            public int compare(final AccountRecent object1, final AccountRecent object2) {
                char object_one = TextUtils.isEmpty(object1.getAccount_companyname()) ? ' ' : object1.getAccount_companyname().charAt(0);
                char object_two = !TextUtils.isEmpty(object2.getAccount_companyname()) ? object2.getAccount_companyname().charAt(0) : ' ';
                int compare = Character.toUpperCase(object_one) - Character.toUpperCase(object_two);
                if (compare == 0) {
                    return object1.getAccount_companyname().compareTo(object2.getAccount_companyname());
                }
                return compare;
            }
        });

        // A new adapter on each load, so section indexes are recomputed from the sorted list in
        // its constructor.
        mAdapter = new AccountsAdapter(accounts);
        mAdapter.notifyDataSetChanged();
        // Set the color of the pinned header background.
        int resourceIdFromAttribute = getResIdFromAttribute(SearchAccountName.this, android.R.attr.colorBackground);
        int pinnedHeaderBackgroundColor = getResources().getColor(resourceIdFromAttribute);
        mAdapter.setPinnedHeaderBackgroundColor(pinnedHeaderBackgroundColor);
        mAdapter.setPinnedHeaderTextColor(getResources().getColor(R.color.pinned_header_text));

        // Set the pinned header view.
        final LayoutInflater inflater = getLayoutInflater();
        mListView.setPinnedHeaderView(inflater.inflate(R.layout.pinned_header_listview_side_header, mListView, false));

        // Set the adapter
        mListView.setAdapter(mAdapter);

        // Set the on scroll listener
        mListView.setOnScrollListener(mAdapter);
        mListView.setEnableHeaderTransparencyChanges(false);
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });

        // Jumps to the row where the list ended before the latest page. Example: when the second
        // page arrives with old_end_value 100, the list selects row 100. After a first-page or
        // new-search load, old_end_value is 0 and the list starts at the top.
        mListView.setSelection(old_end_value);
    }

    /**
     * Copies each session account into a new AccountRecent field by field, so sorting and binding
     * work on separate objects from the session list. Every field goes through toString, so each
     * must be non-null.
     */
    private ArrayList<AccountRecent> getAccounts() {

        ArrayList<AccountRecent> aList = new ArrayList<AccountRecent>();
        int accountsize = Sessiondata.getInstance().getAccountList_session().size();

        for (int loop = 0; loop < accountsize; loop++) {
            AccountRecent mAccountRecent = new AccountRecent();
            mAccountRecent.setAccount_companyname(Sessiondata.getInstance().getAccountList_session().get(loop).getAccount_companyname().toString());
            mAccountRecent.setAccount_companyid(Sessiondata.getInstance().getAccountList_session().get(loop).getAccount_companyid().toString());
            mAccountRecent.setAccount_rating(Sessiondata.getInstance().getAccountList_session().get(loop).getAccount_rating().toString());
            mAccountRecent.setAccount_cratedate(Sessiondata.getInstance().getAccountList_session().get(loop).getAccount_cratedate().toString());
            mAccountRecent.setAccount_username(Sessiondata.getInstance().getAccountList_session().get(loop).getAccount_username().toString());

            aList.add(mAccountRecent);

        }
        return aList;


    }

    /**
     * Sizes a ListView to show every row without scrolling. Each row is built and measured
     * unconstrained, the heights are summed and the dividers between rows are added. Example:
     * three 50px rows with a 2px divider give 150 + 2*2 = 154px. Returns without change if no
     * adapter is set.
     */
    public void justifyListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams par = listView.getLayoutParams();
        par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(par);
        listView.requestLayout();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * True only when an active network exists and reports itself connected. It says nothing about
     * whether the server answers; the tasks handle that through their timeouts.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;

    }

    /**
     * Builds an application/x-www-form-urlencoded body. Each key and value is URL-encoded as
     * UTF-8, and pairs are joined with '&'. Example: limit=100 and search "a b" become
     * limit=100&search=a+b, in whatever order the HashMap iterates.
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

    //***** listview data endless
    private PinnedHeaderListView mListView;
    /**
     * Replaced on every LoadData; the list's scroll listener is always the current adapter.
     */
    private AccountsAdapter mAdapter;
    /**
     * Last values reported by onScroll, read by onScrollStateChanged to detect that the final row
     * is on screen.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private LayoutInflater mInflater;

    /**
     * Requests the next page when the user reaches the bottom, reusing the task that produced the
     * current list. The session's lead search variant is "Yes" after the plain list task and "No"
     * after the search task, so paging a search keeps sending the search word. Nothing is
     * requested when the list is empty. When the server reported no further data, a snackbar shows
     * the total instead.
     */
    private void additems() {
        int end_value = accountRecents_array.size();
        if(Sessiondata.getInstance().getLead_search_list_variant().equalsIgnoreCase("Yes"))
        {
            if (NextDATA.equalsIgnoreCase("YES")) {
                if (end_value == 0) {
                } else {
                    if (checkInternetConenction()) {
                        old_end_value = end_value;
                        // Example: with 100 accounts loaded, old_end_value becomes 100 and
                        // EndValue becomes "200", while LimitValue stays "100".
                        end_value = end_value + 100;
                        String end = String.valueOf(end_value);
                        LimitValue = "100";
                        EndValue = end;
                        if(call_asyntask) {
                            new AsynAccountlist().execute();
                        }
                    } else {
                        Toast.makeText(SearchAccountName.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                // Example: with 137 accounts and nextData not YES, the snackbar reads "Total 137
                // Accounts".
                snackbar = Snackbar
                        .make(coordinatellayout, "Total " + end_value+" Accounts", Snackbar.LENGTH_LONG);

                // Changing message text color
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.lead_colour));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);

                // setTextAlignment exists from API 17 (JELLY_BEAN_MR1); older versions center the
                // text with gravity instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                } else {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                snackbar.show();
            }

        }else {

            // Same paging as above, but through the search task, so the current search_word also
            // filters the next page.
            if (NextDATA.equalsIgnoreCase("YES")) {
                if (end_value == 0) {
                } else {
                    if (checkInternetConenction()) {
                        old_end_value = end_value;
                        end_value = end_value + 100;
                        String end = String.valueOf(end_value);
                        LimitValue = "100";
                        EndValue = end;
                        if(call_asyntask)
                        {
                            new AsyncAccountlistSearch().execute();
                        }
                    } else {
                        Toast.makeText(SearchAccountName.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }

                }

            } else {
                snackbar = Snackbar
                        .make(coordinatellayout, "Total " + end_value+" Accounts", Snackbar.LENGTH_LONG);

                // Changing message text color
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.lead_colour));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                } else {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                snackbar.show();
            }
        }
    }

    /**
     * Looks up a theme attribute in the activity's theme, following references, and returns the
     * resource id it resolves to. Attribute 0 returns 0 without a lookup.
     */
    public static int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    /**
     * Caches one row's child views on the row via setTag so recycled rows skip findViewById.
     * updateTask holds any image task bound to the row so it can be cancelled when the row is
     * reused.
     */
    private static class ViewHolder {
        TextView listview_item;
        public CircularContactView friendProfileCircularContactView;
        TextView txt_name, txt_date;
        RatingBar rating;
        TextView headerView;
        LinearLayout layout_list;
        public AsyncTaskEx<Void, Void, Bitmap> updateTask;
    }

    /**
     * Binds AccountRecent rows with first-letter section headers and name filtering from
     * SearchablePinnedHeaderListViewAdapter. It also serves as the list's scroll listener for
     * header pinning and load-more.
     */
    private class AccountsAdapter extends SearchablePinnedHeaderListViewAdapter<AccountRecent> {

        /**
         * Unfiltered list returned by getOriginalList; the same list is given to setData for
         * section indexing.
         */
        private ArrayList<AccountRecent> mAccounts;
        private final int[] PHOTO_TEXT_BACKGROUND_COLORS;
        private final int CONTACT_PHOTO_IMAGE_SIZE;
        private final AsyncTaskThreadPool mAsyncTaskThreadPool = new AsyncTaskThreadPool(1, 2, 10);

        /**
         * Section indexes come from the company names in the order given; both callers pass an
         * already sorted list.
         */
        public AccountsAdapter(final ArrayList<AccountRecent> accounts) {
            mAccounts = accounts;
            setData(accounts);
            PHOTO_TEXT_BACKGROUND_COLORS = getResources().getIntArray(R.array.contacts_text_background_colors);
            CONTACT_PHOTO_IMAGE_SIZE = getResources().getDimensionPixelSize(R.dimen.list_item__contact_imageview_size);
        }

        @Override
        public CharSequence getSectionTitle(int sectionIndex) {
            // Sections from the indexer are cast to AlphaBetSection to read their display name;
            // sectionIndex must lie within getSections().
            final StringArrayAlphabetIndexer.AlphaBetSection section = (StringArrayAlphabetIndexer.AlphaBetSection) getSections()[sectionIndex];
            return section.getName();
        }


        public void setData(final ArrayList<AccountRecent> data) {
            final String[] accountNameStrings = generateAccountNames(data);
            setSectionIndexer(new StringArrayAlphabetIndexer(accountNameStrings, true));
        }

        /**
         * Company names in list order, one per account; a null list yields an empty array.
         */
        private String[] generateAccountNames(final List<AccountRecent> accounts) {
            ArrayList<String> accountNameStrings = new ArrayList<String>();
            if (accounts != null) {
                for (final AccountRecent account : accounts) {
                    accountNameStrings.add(account.getAccount_companyname());
                }
            }
            return accountNameStrings.toArray(new String[accountNameStrings.size()]);
        }

        /**
         * Binds one row with the company name, user name, date and rating. The avatar comes from
         * the image memory cache keyed by company name or, failing that, the upper-cased first
         * letter on a colour chosen by position. A non-numeric rating string makes
         * Float.parseFloat throw.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final View view;
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.account_list_chid_row, parent, false);
                holder.friendProfileCircularContactView = view.findViewById(R.id.listview_item__friendPhotoImageView);
                holder.friendProfileCircularContactView.getTextView().setTextColor(Color.WHITE);
                holder.listview_item = view.findViewById(R.id.listview_item);
                holder.txt_name=view.findViewById(R.id.txt_name);
                holder.txt_date=view.findViewById(R.id.txt_date);
                holder.rating=view.findViewById(R.id.rating);
                holder.layout_list=view.findViewById(R.id.layout_list);
                holder.headerView = view.findViewById(R.id.header_text);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final AccountRecent accountRecent = getItem(position);
            final String name = accountRecent.getAccount_companyname();

            final String user_name = accountRecent.getAccount_username();
            final String date = accountRecent.getAccount_cratedate();
            final  float rating=Float.parseFloat(accountRecent.getAccount_rating());
            holder.listview_item.setText(name);
            holder.txt_name.setText(user_name);
            holder.txt_date.setText(date);
            holder.rating.setRating(rating);
            final boolean hasCompanyName = !TextUtils.isEmpty(accountRecent.getAccount_companyname());

            // Cancels any task still tied to a recycled row so it cannot write into a row that now
            // shows another account.
            if (holder.updateTask != null && !holder.updateTask.isCancelled()) {
                holder.updateTask.cancel(true);
            }

            // The cache is queried only for a non-empty company name; an empty name goes straight
            // to the fallback avatar.
            final Bitmap photo = hasCompanyName ? ImageCache.INSTANCE.getBitmapFromMemCache(accountRecent.getAccount_companyname()) : null;

            if (photo != null) {
                holder.friendProfileCircularContactView.setImageBitmap(photo);
            } else {
                // Colours cycle by position; with five colours, row 7 uses index 7 % 5 = 2.
                final int backgroundColorToUse = PHOTO_TEXT_BACKGROUND_COLORS[position %
                        PHOTO_TEXT_BACKGROUND_COLORS.length];
                // An empty name gets a generic person icon instead of a letter.
                if ((TextUtils.isEmpty(name))) {
                    holder.friendProfileCircularContactView.setImageResource(R.drawable.ic_person_white_120dp, backgroundColorToUse);
                } else {
                    final String firstLetter = (TextUtils.isEmpty(name) ? "" :
                            name.substring(0, 1).toUpperCase(Locale.getDefault()));
                    holder.friendProfileCircularContactView.setTextAndBackgroundColor(firstLetter, backgroundColorToUse);
                    holder.friendProfileCircularContactView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    holder.friendProfileCircularContactView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                }

                // Tapping the row hides the soft keyboard and stores this account in the session
                // as the only selected account, with its check flag set. It then clears the
                // session's selected contacts and closes the screen.
                holder.layout_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        View view = getCurrentFocus();

                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        ArrayList<Accouname_Object> mylist = new ArrayList<Accouname_Object>();
                        Accouname_Object obj = new Accouname_Object();
                        obj.setAccount_name(accountRecent.getAccount_companyname());
                        obj.setAccount_id(accountRecent.getAccount_companyid());
                        obj.setAccount_check(true);
                        mylist.add(obj);
                        Sessiondata.getInstance().setAccouname_object_select(mylist);
                        Sessiondata.getInstance().getContactname_object_select().clear();

                        finish();
                    }
                });
            }
            // Hands the row's header view to the base adapter's section binding for this position.
            bindSectionHeader(holder.headerView, null, position);
            return view;
        }

        /**
         * Case-insensitive substring match on the company name using the default locale. An empty
         * constraint keeps every row, and a row with an empty name never matches a non-empty
         * constraint. Example: "TEC" matches "Biotech Ltd".
         */
        @Override
        public boolean doFilter(AccountRecent item, CharSequence constraint) {
            if (TextUtils.isEmpty(constraint)) {
                return true;
            }
            final String filterString = item.getAccount_companyname();

            return (!TextUtils.isEmpty(filterString) && filterString.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault())));
        }

        /**
         * Supplies the unfiltered list to the base class.
         */
        @Override
        public ArrayList<AccountRecent> getOriginalList() {
            return mAccounts;
        }



        /**
         * Loads more when scrolling comes to rest with the final row visible. Example: first
         * visible 90, 10 visible and 100 total give lastItem 100, equal to the total, so an idle
         * state calls additems.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            final int lastItem = firstVisibleItem + visibleItemCount;
            if(lastItem==totalItemCount)
            {
                if(scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    additems();
                }
            }

        }

        /**
         * Keeps the pinned header in step with the first visible row and records the counts that
         * onScrollStateChanged compares.
         */
        @Override
        public void onScroll(AbsListView view, int newfirstVisibleItem, int newvisibleItemCount, int newtotalItemCount)
        {
            ((PinnedHeaderListView) view).configureHeaderView(newfirstVisibleItem);
            if(mListView != null && mListView.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
            }

            firstVisibleItem= newfirstVisibleItem;
            visibleItemCount=newvisibleItemCount;
            totalItemCount=newtotalItemCount;
        }

    }

    /**
     * Fetches one page for the current LimitValue, EndValue and search_word. On success it appends
     * the page to accountRecents_array and redraws. It marks the session variant "Yes" so later
     * paging repeats this task.
     */
    public class AsynAccountlist extends AsyncTask<Void, Void, String> {
        /** The query this request sends; the text may change while it runs. */
        String word = search_word;

        /**
         * Blocks new requests, and shows the progress bar only when the session dialog flag is
         * set, clearing the flag; onPostExecute sets it back.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            call_asyntask = false;
            Sessiondata.getInstance().setBACK_Condition(true);
            if(Sessiondata.getInstance().getDialogsession())
            {
                mprogressBar.setVisibility(View.VISIBLE);
                Sessiondata.getInstance().setDialogsession(false);
            }

        }

        /**
         * Runs off the UI thread. It posts the form fields to the accounts endpoint with 15-second
         * connect and read timeouts, then returns the body, or an empty string on a non-200 code
         * or any exception.
         */
        @Override
        protected String doInBackground(Void... voids) {

            HashMap<String, String> data = new HashMap<String, String>();

            data.put("tokenId", Sessiondata.getInstance().getUser_token());
            data.put("type", "list");
            data.put("limit", LimitValue);
            data.put("end", EndValue);
            // search_word is sent here too, so this task also carries any current query.
            data.put("search", word);

            String result = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/accounts");

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));

                writer.write(getPostDataString(data));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();

                    // The lines are joined, so responseServer holds the whole body.
                    while ((result = br.readLine()) != null)
                    {
                        reply.append(result);
                    }
                    br.close();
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

        /**
         * Runs on the UI thread. It re-enables requests, hides the spinner, and records this task
         * as the source for paging before parsing.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setDialogsession(true);
            Sessiondata.getInstance().setBACK_Condition(true);
            // The session list is cleared first; on an empty, non-200 or malformed reply it stays
            // null and LoadData is not called.
            Sessiondata.getInstance().setAccountList_session(null);
            Sessiondata.getInstance().setLead_search_list_variant("Yes");
            // Text typed while this request ran started none; load the latest text instead.
            if (!word.equals(search_word)) {
                new AsyncAccountlistSearch().execute();
                return;
            }
            // An empty body stands for a network failure, timeout or non-200 code; the session's
            // stored toast message is shown.
            if (responseServer.equalsIgnoreCase("")) {
                Toast.makeText(SearchAccountName.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead", "" + responseServer.toString());
                final String jsonString = responseServer;

                try {
                    // A missing status, status_code, statusMessage or nextData key makes getString
                    // throw JSONException, which shows the failure message and leaves the displayed
                    // list as it was.
                    JSONObject json = new JSONObject(jsonString);

                    String status = json.getString("status");
                    String status_code = json.getString("status_code");
                    statusmsg = json.getString("statusMessage");
                    NextDATA = json.getString("nextData");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + status_code.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());
                    // status_code from the JSON body, compared as a string, decides success; any
                    // other value shows the server's statusMessage.
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONArray jArray = json.getJSONArray("accounts");

                        int length = jArray.length();

                        int loop = 0;
                        for (loop = 0; loop < jArray.length(); loop++) {
                            // Every account needs all five keys. A missing key throws and skips
                            // the rest of the page, after earlier entries have already been
                            // appended to accountRecents_array.
                            AccountRecent accountRecent = new AccountRecent();
                            JSONObject e = jArray.getJSONObject(loop);
                            String company_name = e.getString("company_name");
                            String company_id = e.getString("company_id");
                            String name = e.getString("name");
                            String rating = e.getString("rating");
                            String createdate = e.getString("createdate");

                            accountRecent.setAccount_companyname(company_name);
                            accountRecent.setAccount_companyid(company_id);
                            accountRecent.setAccount_username(name);
                            accountRecent.setAccount_rating(rating);
                            accountRecent.setAccount_cratedate(createdate);
                            accountRecents_array.add(accountRecent);
                        }

                        // Publishing the accumulated array, not just this page, lets LoadData
                        // redraw everything loaded so far.
                        Sessiondata.getInstance().setAccountList_session(accountRecents_array);
                        LoadData();

                    } else {
                        Toast.makeText(SearchAccountName.this, statusmsg, Toast.LENGTH_LONG).show();

                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SearchAccountName.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Wires the search action so every text change restarts paging from the first page with the
     * new word. Submit only drops focus, because the search already ran while typing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.acc_ser, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search_word = newText;
                // A cleared query reloads the full list only after a real search has run
                // (searchemptyvalue 1); otherwise nothing happens.
                if (search_word.equalsIgnoreCase("")) {
                    if (searchemptyvalue == 0) {

                    } else {
                        if (checkInternetConenction()) {
                            // Paging and results restart from zero so the unfiltered first page
                            // replaces the search results.
                            accountRecents_array = new ArrayList<AccountRecent>();
                            old_end_value = 0;
                            LimitValue = "100";
                            EndValue = "";
                            if (call_asyntask) {
                                new AsynAccountlist().execute();
                            }
                        } else {
                            Toast.makeText(SearchAccountName.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Any non-empty text resets paging and results, then runs the search task. A
                    // keystroke arriving while a request is in flight starts no new request; that
                    // request, on finishing, searches search_word instead of showing its reply.
                    if (checkInternetConenction()) {
                        searchemptyvalue = 1;
                        old_end_value = 0;
                        LimitValue = "100";
                        EndValue = "";
                        accountRecents_array = new ArrayList<AccountRecent>();
                        if (call_asyntask) {
                            new AsyncAccountlistSearch().execute();
                        }
                    } else {
                        Toast.makeText(SearchAccountName.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Same request and parsing as AsynAccountlist, with the reply kept in responseServer_search.
     * It marks the session variant "No" so paging repeats the search task.
     */
    public class AsyncAccountlistSearch extends AsyncTask<Void, Void, String> {
        /** The query this request sends; the text may change while it runs. */
        String word = search_word;

        /**
         * Same spinner handling as AsynAccountlist, but it leaves BACK_Condition untouched.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            call_asyntask = false;
            if(Sessiondata.getInstance().getDialogsession()) {
                mprogressBar.setVisibility(View.VISIBLE);
                Sessiondata.getInstance().setDialogsession(false);
            }
        }

        /**
         * Posts the same form fields as the list task, including search_word, with the same
         * timeouts and empty-string failure result.
         */
        @Override
        protected String doInBackground(Void... voids) {

            HashMap<String, String> data = new HashMap<String, String>();

            data.put("tokenId", Sessiondata.getInstance().getUser_token());
            data.put("type", "list");
            data.put("limit", LimitValue);
            data.put("end", EndValue);
            data.put("search", word);

            String result = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://crm.example/api/Rest/accounts");

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));

                writer.write(getPostDataString(data));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();

                    // The lines are joined, so responseServer_search holds the whole body.
                    while ((result = br.readLine()) != null)
                    {
                        reply.append(result);
                    }
                    br.close();
                    responseServer_search = reply.toString();

                } else {
                    responseServer_search = "";

                }
            } catch (SocketTimeoutException e) {
                responseServer_search = "";
            } catch (ConnectTimeoutException e) {
                responseServer_search = "";
            } catch (Exception e) {
                e.printStackTrace();
                responseServer_search = "";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }

            return responseServer_search;

        }

        /**
         * Same flow as AsynAccountlist.onPostExecute except that it sets the variant to "No" and
         * does not touch BACK_Condition.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            Sessiondata.getInstance().setDialogsession(true);
            Sessiondata.getInstance().setAccountList_session(null);
            Sessiondata.getInstance().setLead_search_list_variant("No");
            // Text typed while this request ran started none; load the latest text instead.
            if (!word.equals(search_word)) {
                new AsyncAccountlistSearch().execute();
                return;
            }

            if (responseServer_search.equalsIgnoreCase("")) {
                Toast.makeText(SearchAccountName.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            } else {
                Log.d("Lead", "" + responseServer_search.toString());
                final String jsonString = responseServer_search;

                try {
                    JSONObject json = new JSONObject(jsonString);

                    String status = json.getString("status");
                    String status_code = json.getString("status_code");
                    statusmsg = json.getString("statusMessage");
                    NextDATA = json.getString("nextData");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + status_code.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());

                    // Success is decided by the JSON status_code string "200"; other values show
                    // statusMessage.
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONArray jArray = json.getJSONArray("accounts");

                        int length = jArray.length();

                        int loop = 0;
                        for (loop = 0; loop < jArray.length(); loop++) {
                            AccountRecent accountRecent = new AccountRecent();
                            JSONObject e = jArray.getJSONObject(loop);
                            String company_name = e.getString("company_name");
                            String company_id = e.getString("company_id");
                            String name = e.getString("name");
                            String rating = e.getString("rating");
                            String createdate = e.getString("createdate");

                            accountRecent.setAccount_companyname(company_name);
                            accountRecent.setAccount_companyid(company_id);
                            accountRecent.setAccount_username(name);
                            accountRecent.setAccount_rating(rating);
                            accountRecent.setAccount_cratedate(createdate);
                            accountRecents_array.add(accountRecent);
                        }


                        // The accumulated array is published so LoadData shows every search page
                        // loaded so far.
                        Sessiondata.getInstance().setAccountList_session(accountRecents_array);
                        LoadData();

                    } else {
                        Toast.makeText(SearchAccountName.this, statusmsg, Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SearchAccountName.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }


            }


        }


    }
}
