/*
 * Robolectric tests that drive the tickets home screen against a stub backend, from login through
 * both tabs' lists, search, filter, paging, row taps and error replies. Each test calls open(),
 * which logs in on the real login screen and waits until both tabs have loaded. Helpers then read
 * a tab's rows back as text, such as "L:TK0002", so one string can be compared with the expected
 * order and section headers. The shared home controller lets filter() pause and stop the home
 * screen and back() resume it, so every filter() is paired with a back(). post and postRaw call
 * the backend directly to change its data between screen loads.
 */
package alsanor.com.service;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.initial.LoginActivity;
import alsanor.com.service.library.PinnedHeaderListView;
import alsanor.com.service.tickets.AddTicketsActivity;
import alsanor.com.service.tickets.TicketAllFilter;
import alsanor.com.service.tickets.TicketMainActivity;
import alsanor.com.service.tickets.TicketNewDetailsPage;
import stubs.backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Tickets home (JOBS.md T1-T6), on a tall screen so that a dozen rows show at once. */
@Config(qualifiers = "w400dp-h4000dp")
public class TicketsHomeJobsTest extends BackendTest {
    /**
     * Tab positions: the same index selects a TabLayout tab and ends the pager fragment tag that
     * page() looks up.
     */
    static final int OPEN = 0, ALL = 1;
    /**
     * The All tab's rows from the seed data, in shown() form, where a letter and colon mark the
     * first row under each section header.
     */
    static final String ALL_SEED = "A:TK0009 B:TK0010 TK0004 L:TK0002 TK0006 TK0011 N:TK0001 TK0007 O:TK0005 TK0008 W:TK0012 TK0003";
    /**
     * Set by open() and reused by filter() and back() to move the home screen through pause, stop
     * and resume, so it has to be a field.
     */
    ActivityController<TicketMainActivity> home;

    @Test
    public void t1TabsShowOpenAndAllTicketsUnderLetterSections() throws Exception {
        TicketMainActivity a = open();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // Both tab titles are joined so that one assert checks their order as well as their text.
        assertEquals("Open Tickets|All", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText());
        assertEquals("A:TK0009 B:TK0010 TK0004 L:TK0002 N:TK0001 O:TK0005 TK0008 W:TK0012 TK0003", shown(a, OPEN));
        assertEquals(ALL_SEED, shown(a, ALL));
        // pull-to-refresh fetches again: a ticket made meanwhile shows up
        post("ticketSubmit", "company_id=1&contact_id=1&assign_to=1&status=1&priority=High&ticket_type=&case_product_id=1&complaint=2");
        // The reload runs asynchronously, so the new TK0013 is polled for; it shows under W ahead
        // of TK0012.
        refresh(a, ALL);
        waitFor(() -> shown(a, ALL).endsWith("W:TK0013 TK0012 TK0003"));
    }

    @Test
    public void t2SearchSendsTheWordAndClearingShowsAll() {
        TicketMainActivity a = open();
        // The tab that is not on show adds no items, so the toolbar has exactly one search and one
        // filter.
        assertEquals(2, menu(a).size());  // only the tab on show adds its search and filter
        SearchView search = (SearchView) menu(a).findItem(R.id.action_search).getActionView();
        search.setQuery("leakage", false);
        // The search result arrives asynchronously, so the test polls rather than asserting at
        // once.
        waitFor(() -> shown(a, OPEN).equals("W:TK0012 TK0003"));
        search.setQuery("no such ticket", false);
        waitFor(() -> shown(a, OPEN).isEmpty());
        assertEquals("No tickets found", text(page(a, OPEN).findViewById(R.id.empty_msg)));
        search.setQuery("", false);
        // With the query cleared, the full Open list comes back: the nine tickets that t1 expects
        // on that tab.
        waitFor(() -> list(a, OPEN).getAdapter().getCount() == 9);
        assertEquals(View.GONE, page(a, OPEN).findViewById(R.id.empty_msg).getVisibility());
        // on the All tab the toolbar (one search, one filter) searches that tab
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(ALL).select();
        assertEquals(2, menu(a).size());
        ((SearchView) menu(a).findItem(R.id.action_search).getActionView()).setQuery("leakage", false);
        waitFor(() -> shown(a, ALL).equals("N:TK0007 W:TK0012 TK0003"));
        // A search on the All tab leaves the Open tab's nine rows untouched.
        assertEquals(9, list(a, OPEN).getAdapter().getCount());
    }

    @Test
    public void t3FilterKeepsMatchingTicketsAndClearingShowsAll() {
        TicketMainActivity a = open();
        // getCreatedFromResId shows which drawable built the icon; the plain filter icon means no
        // filter is applied.
        assertEquals(R.mipmap.filter, shadowOf(menu(a).findItem(R.id.filter_lead).getIcon()).getCreatedFromResId());
        TicketAllFilter f = filter(a);
        // choices() writes each group heading with a trailing colon and each checkbox as its bare
        // label.
        assertEquals("Status: Not Started In Progress On Hold Closed Priority: High Normal "
                + "Type: Breakdown Installation Preventive maintenance Assigned to: Asha Rao Vikram Das", choices(f));
        box(f, "Not Started").performClick();
        box(f, "In Progress").performClick();  // one choice per setting
        box(f, "High").performClick();
        // Checking In Progress unchecks Not Started in the same status group, which gives false,
        // true, true.
        assertEquals("[false, true, true]", "[" + box(f, "Not Started").isChecked() + ", "
                + box(f, "In Progress").isChecked() + ", " + box(f, "High").isChecked() + "]");
        // Apply finishes the filter screen; back() checks this and then resumes the home screen.
        f.findViewById(R.id.btn_filter_apply).performClick();
        back(a, f);
        // Only TK0002 matches In Progress with High, and the filter narrows both tabs alike.
        waitFor(() -> shown(a, ALL).equals("L:TK0002") && shown(a, OPEN).equals("L:TK0002"));
        // The white icon marks an active filter.
        assertEquals(R.mipmap.filter_white, shadowOf(menu(a).findItem(R.id.filter_lead).getIcon()).getCreatedFromResId());
        // the screen keeps the applied choices; one more that nothing matches empties the list
        f = filter(a);
        // Reopening the filter screen shows the earlier choices still checked.
        assertEquals(true, box(f, "High").isChecked());
        box(f, "Asha Rao").performClick();
        f.findViewById(R.id.btn_filter_apply).performClick();
        back(a, f);
        // Adding one more choice that no ticket meets leaves the list empty and shows the empty
        // message.
        waitFor(() -> shown(a, ALL).isEmpty());
        assertEquals("No tickets found", text(page(a, ALL).findViewById(R.id.empty_msg)));
        f = filter(a);
        f.findViewById(R.id.btn_filter_clear).performClick();
        back(a, f);
        waitFor(() -> shown(a, ALL).equals(ALL_SEED));
        // Clear empties the session's list of applied choices and brings the plain icon back.
        assertEquals(0, Sessiondata.getInstance().getFilter_apply_session_List().size());
        assertEquals(R.mipmap.filter, shadowOf(menu(a).findItem(R.id.filter_lead).getIcon()).getCreatedFromResId());
    }

    @Test
    public void t4RowOpensThatTicketsDetails() {
        TicketMainActivity a = open();
        // Row 3 on the All tab is TK0002 (A:TK0009, B:TK0010, TK0004, L:TK0002), whose id is "2".
        row(a, ALL, 3).findViewById(R.id.layout_list).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TicketNewDetailsPage.class.getName(), next.getComponent().getClassName());
        assertEquals("2", Sessiondata.getInstance().getTicket_details_id());
        // The session holds the tab index, here 1 for All.
        assertEquals("1", Sessiondata.getInstance().getTicket_session());  // back returns to this tab
        row(a, OPEN, 0).findViewById(R.id.layout_list).performClick();
        // Row 0 on the Open tab is TK0009, so the id becomes "9" and the tab becomes 0.
        assertEquals("9|0", Sessiondata.getInstance().getTicket_details_id() + "|" + Sessiondata.getInstance().getTicket_session());
    }

    @Test
    public void t5ClearDemoDataRemovesDemoTicketsAndHidesTheItem() throws Exception {
        // A non-demo ticket is made first, so after clearing, TK0013 is the only ticket left.
        post("ticketSubmit", "company_id=1&contact_id=1&assign_to=1&status=1&priority=High&ticket_type=&case_product_id=1&complaint=2");
        TicketMainActivity a = open();
        View item = a.findViewById(R.id.layout_demodata);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_positive).performClick();
        waitFor(() -> item.getVisibility() == View.GONE);
        // The cleared demo state is stored as "0" in the login preferences.
        assertEquals("0", a.getSharedPreferences("loginPrefs_status", 0).getString("demo", ""));
        // Clearing starts the home screen again; that intent builds a fresh activity b, which is
        // checked on its own.
        Intent again = shadowOf(a).getNextStartedActivity();
        TicketMainActivity b = Robolectric.buildActivity(TicketMainActivity.class, again).setup().get();
        waitFor(() -> shown(b, ALL).equals("W:TK0013") && shown(b, OPEN).equals("W:TK0013"));
        assertEquals(View.GONE, b.findViewById(R.id.layout_demodata).getVisibility());
    }

    @Test
    public void t6NewTicketButtonOpensOneForm() {
        TicketMainActivity a = open();
        a.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddTicketsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ticket", next.getStringExtra("page"));
        // A second call finds nothing, so the tap started exactly one activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // ---- the rules the lists rest on

    @Test
    public void pagingLoadsTheNextPageAtTheEndThenTellsTheTotal() throws Exception {
        // 125 tickets: the 25 oldest (second page) bring a "#" section and lower-case titles
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
        JSONArray tickets = seed.getJSONArray("tickets");
        // Copies of the first seed ticket get ids 13 to 125, with age in days equal to the id, so
        // a higher id is older. Ids up to 100 get "Unit check", even ids above 100 get a digit-led
        // title that falls under "#", and odd ids get a lower-case title.
        for (int i = 13; i <= 125; i++) {
            tickets.put(new JSONObject(tickets.getJSONObject(0).toString()).put("id", "" + i).put("case_no", "TK" + i)
                    .put("create_date_days_ago", i).put("case_title", i <= 100 ? "Unit check " + i : i % 2 == 0 ? "24h visit " + i : "unit check " + i));
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The server restarts with the enlarged seed file in place of the default data.
        server = StubServer.start(443, file, Paths.get("target/stub.p12"), "changeit");
        TicketMainActivity a = open();
        // The first page holds 100 rows: the 12 seed tickets plus ids 13 to 100.
        assertEquals(100, list(a, ALL).getAdapter().getCount());
        assertEquals("A B L N O U W", sections(a, ALL));
        assertEquals("A", pinned(a, ALL));
        // Reaching the end while idle asks for the next page; the 25 older tickets bring "#" and
        // lower-case U rows.
        scrollToEnd(a, ALL);
        waitFor(() -> list(a, ALL).getAdapter().getCount() == 125);
        assertEquals("# A B L N O U W", sections(a, ALL));
        assertEquals("U", pinned(a, ALL));  // the list stays near where it was
        // substring keeps the comparison to the first two rows from that position.
        assertEquals("U:TK100 TK13", shownFrom(a, ALL, indexOf(a, ALL, "TK100")).substring(0, 12));
        assertEquals("TK101 TK103", shownFrom(a, ALL, indexOf(a, ALL, "TK101")).substring(0, 11));
        scrollToEnd(a, ALL);
        // After the last page, a further scroll to the end shows the total instead of loading
        // more.
        waitFor(() -> snackbar(a, ALL) != null);
        assertEquals("Total 125 Tickets", snackbar(a, ALL));
        // a search pages with its word
        SearchView search = (SearchView) menu(a).findItem(R.id.action_search).getActionView();
        // Ids 13 to 100 give 88 "Unit check" titles and the odd ids 101 to 125 give 13 lower-case
        // ones, 101 in all, so one page of 100 and then one more row.
        search.setQuery("unit", false);
        waitFor(() -> sections(a, OPEN).equals("U"));
        assertEquals(100, list(a, OPEN).getAdapter().getCount());
        scrollToEnd(a, OPEN);
        waitFor(() -> list(a, OPEN).getAdapter().getCount() == 101);
        assertEquals("U", sections(a, OPEN));
        // refresh starts again from the first page, without the word
        refresh(a, OPEN);
        // Refresh reloads the first page without the search word, so every section returns.
        waitFor(() -> sections(a, OPEN).equals("# A B L N O U W"));
        assertEquals(100, list(a, OPEN).getAdapter().getCount());
    }

    @Test
    public void aFailedReloadTellsWhyAndKeepsTheRows() throws Exception {
        TicketMainActivity a = open();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the refresh stops before any request, shows a toast and ends the
        // spinner.
        shadowOf(cm).setActiveNetworkInfo(null);
        refresh(a, ALL);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(false, ((SwipeRefreshLayout) page(a, ALL).findViewById(R.id.swipeToRefresh)).isRefreshing());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Logging out on the server side invalidates the app's token, so the next reload is
        // refused.
        postRaw("https://api.example/alsanor/rest/logout", "tokenId=" + Sessiondata.getInstance().getUser_token());
        refresh(a, ALL);
        waitFor(() -> "Invalid token, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped the request fails; the rows already shown stay in place.
        server.stop();
        refresh(a, ALL);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Connection Problem"));
        assertEquals(ALL_SEED, shown(a, ALL));
    }

    @Test
    public void aRowShowsItsTicketsTitle() {
        TicketMainActivity a = open();
        View r = row(a, ALL, 0);
        assertEquals("AC installation in staff room|TK0009", text(r.findViewById(R.id.txt_ticketname)) + "|" + text(r.findViewById(R.id.txt_ticket)));
    }

    @Test
    public void aSearchTypedWhileARefreshRunsShowsItsRows() throws Exception {
        TicketMainActivity a = open();
        SearchView search = (SearchView) menu(a).findItem(R.id.action_search).getActionView();
        refresh(a, OPEN);
        search.setQuery("leakage", false);  // before the refresh's reply is taken in
        // The search's rows must win over the reply of the refresh started just before it.
        waitFor(() -> shown(a, OPEN).equals("W:TK0012 TK0003"));
    }

    @Test
    public void aLogoutWithAnEmptyReplyTellsOfTheFailure() {
        TicketMainActivity a = open();
        // The stub answers with an empty body, and the app must show a failure and stay on this
        // screen.
        server.layout = StubServer.Layout.EMPTY;
        a.findViewById(R.id.layout_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_positive).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Connection Problem"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // ---- helpers

    /** Logs in on the login screen, then opens the tickets home and waits for both tabs. */
    private TicketMainActivity open() {
        // Logging in through the real screen puts the user's token in the session that later calls
        // use.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText("admin@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("admin123");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen starts its next activity only after the login reply, which marks the
        // end of login.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        home = Robolectric.buildActivity(TicketMainActivity.class).setup();
        TicketMainActivity a = home.get();
        // A tab counts as loaded once it has rows or shows its empty message.
        waitFor(() -> loaded(a, OPEN) && loaded(a, ALL));
        while (shadowOf(a).getNextStartedActivity() != null) ;  // Dashboard, the location permission request
        return a;
    }

    private static boolean loaded(TicketMainActivity a, int tab) {
        // Covers both outcomes of a load: rows in the adapter, or an empty reply that shows the
        // message.
        return list(a, tab).getAdapter().getCount() > 0 || page(a, tab).findViewById(R.id.empty_msg).getVisibility() == View.VISIBLE;
    }

    private static View page(TicketMainActivity a, int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and the
        // position, so the tag finds each tab's page.
        return a.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    private static PinnedHeaderListView list(TicketMainActivity a, int tab) {
        return page(a, tab).findViewById(R.id.list);
    }

    private static View row(TicketMainActivity a, int tab, int position) {
        ListView l = list(a, tab);
        // getChildAt counts only the rows on screen, so the adapter position is shifted by the
        // first visible one; an off-screen row gives null.
        return l.getChildAt(position - l.getFirstVisiblePosition());
    }

    /** The rows on screen: "L:TK0002" for a row under its section header, "TK0006" for one without. */
    private static String shown(TicketMainActivity a, int tab) {
        return shownFrom(a, tab, 0);
    }

    private static String shownFrom(TicketMainActivity a, int tab, int first) {
        ListView l = list(a, tab);
        if (first != l.getFirstVisiblePosition()) {
            // setSelection takes effect at the next layout, which the empty waitFor lets run.
            l.setSelection(first);
            waitFor(() -> true);
        }
        StringBuilder s = new StringBuilder();
        // When first is already at the top, the loop starts at child 0 and reads every row on
        // screen.
        for (int i = first - l.getFirstVisiblePosition(); i < l.getChildCount(); i++) {
            View r = l.getChildAt(i);
            TextView head = r.findViewById(R.id.header_text);
            s.append(s.length() == 0 ? "" : " ").append(head.getVisibility() == View.VISIBLE ? text(head) + ":" : "")
                    .append(text(r.findViewById(R.id.txt_ticket)));
        }
        return s.toString();
    }

    private static int indexOf(TicketMainActivity a, int tab, String no) {
        ListView l = list(a, tab);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // The adapter items are TicketObject; -1 means the ticket number is not loaded.
            if (no.equals(((alsanor.com.service.object.TicketObject) l.getAdapter().getItem(i)).getTicket_no())) return i;
        }
        return -1;
    }

    private static String sections(TicketMainActivity a, int tab) {
        StringBuilder s = new StringBuilder();
        // The adapter's SectionIndexer gives the section letters, which are joined by spaces.
        for (Object o : ((android.widget.SectionIndexer) list(a, tab).getAdapter()).getSections()) s.append(s.length() == 0 ? "" : " ").append(o);
        return s.toString();
    }

    /** The title the list pins over its top row. */
    private static String pinned(TicketMainActivity a, int tab) throws Exception {
        // The pinned header view is private, so reflection reads it.
        Field f = PinnedHeaderListView.class.getDeclaredField("mHeaderView");
        f.setAccessible(true);
        return text((View) f.get(list(a, tab)));
    }

    /** Scrolls to the last row and lets the list come to rest, as a fling to the end does. */
    private static void scrollToEnd(TicketMainActivity a, int tab) {
        ListView l = list(a, tab);
        // Selecting the last row does not report a scroll state, so the idle state is sent by hand
        // to the adapter, which listens for scrolls.
        l.setSelection(l.getAdapter().getCount() - 1);
        waitFor(() -> true);
        ((AbsListView.OnScrollListener) l.getAdapter()).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String snackbar(TicketMainActivity a, int tab) {
        View t = page(a, tab).findViewById(android.support.design.R.id.snackbar_text);
        // Null until a snackbar is shown on that page.
        return t == null ? null : text(t);
    }

    /** A pull on the list: the refresh layout tells its listener. */
    private static void refresh(TicketMainActivity a, int tab) throws Exception {
        SwipeRefreshLayout swipe = page(a, tab).findViewById(R.id.swipeToRefresh);
        // The listener is read by reflection and called directly, as a finished pull would; the
        // refreshing flag is left to the app.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    private static android.view.Menu menu(TicketMainActivity a) {
        // Lets queued work run so that the menu reflects the current tab.
        waitFor(() -> true);
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    /** The filter icon opens the filter screen, shown with its choices loaded. */
    private TicketAllFilter filter(TicketMainActivity a) {
        // Acts like a tap on the filter item, which starts the filter activity.
        menu(a).performIdentifierAction(R.id.filter_lead, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Pausing and stopping home matches it being covered by the filter screen, so back() can
        // restart it.
        home.pause().stop();
        TicketAllFilter f = Robolectric.buildActivity(TicketAllFilter.class, next).setup().get();
        // The choices load asynchronously; the filter screen is returned once at least one group
        // is shown.
        waitFor(() -> ((ViewGroup) f.findViewById(R.id.layout_filter_groups)).getChildCount() > 0);
        return f;
    }

    private void back(TicketMainActivity a, TicketAllFilter f) {
        assertEquals(true, f.isFinishing());
        // Restart and resume let the home screen take in the choices just applied.
        home.restart().start().resume();
    }

    private static String choices(TicketAllFilter f) {
        ViewGroup g = f.findViewById(R.id.layout_filter_groups);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            // Group headings are not CheckBoxes and get a colon, which marks where each group
            // starts in the string.
            s.append(i == 0 ? "" : " ").append(text(v)).append(v instanceof CheckBox ? "" : ":");
        }
        return s.toString();
    }

    private static CheckBox box(TicketAllFilter f, String label) {
        ViewGroup g = f.findViewById(R.id.layout_filter_groups);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof CheckBox && label.equals(text(g.getChildAt(i)))) return (CheckBox) g.getChildAt(i);
        }
        // Fails the test when the label is not among the choices.
        throw new AssertionError("no choice " + label);
    }

    /** A call to the backend as the app makes it, with the logged-in user's token. */
    private static String post(String call, String form) throws Exception {
        String token = Sessiondata.getInstance().getUser_token();
        // Without a session token, a direct login gets one from the reply's tokenId.
        if (token == null || token.isEmpty()) {
            JSONObject login = new JSONObject(postRaw("https://service-api.example/API/Rest/login", "email=admin@example.com&password=admin123&android_id="));
            token = login.getString("tokenId");
        }
        return postRaw("https://crm.example/api/Rest/" + call, "tokenId=" + token + "&" + form);
    }

    private static String postRaw(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so a failed call fails the test with that
        // exception.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
