/*
 * Drives the dashboard screens end to end under Robolectric against a backend reached over HTTP.
 * Each test logs in through LoginActivity, follows started intents into the next activity, and
 * checks what that screen shows or starts. Navigation is followed by popping intents off the
 * shadow activity's started-activity queue, so each helper that builds the next screen consumes
 * the intent it uses. Server-side changes are posted straight to the REST endpoints, and a refresh
 * or a new activity then shows whether the UI picked them up.
 */
package alsanor.com.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.initial.Dashboard;
import alsanor.com.service.initial.LoginActivity;
import alsanor.com.service.initial.ProfileUpdate;
import alsanor.com.service.initial.WorlistPage;
import alsanor.com.service.tickets.AddTicketsActivity;
import alsanor.com.service.tickets.TicketMainActivity;
import alsanor.com.service.tickets.TicketNewDetailsPage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dashboard jobs D1-D9 of JOBS.md, from the login screen, against the stand-in backend. */
public class DashboardJobsTest extends BackendTest {
    /**
     * Controller of the Dashboard that login() opens, kept so D5 can pause and resume that same
     * activity and see the name it redraws.
     */
    private ActivityController<Dashboard> dashboard;

    /** Logs in as the admin through LoginActivity and opens the Dashboard it starts, tiles loaded. */
    private Dashboard login() {
        LoginActivity la = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) la.findViewById(R.id.edt_email)).setText("admin@example.com");
        ((EditText) la.findViewById(R.id.edt_password)).setText("admin123");
        // The click makes LoginActivity start Dashboard, and the Dashboard is built from that very
        // intent, so any extras LoginActivity put on it reach the activity.
        la.findViewById(R.id.btn_login).performClick();
        dashboard = Robolectric.buildActivity(Dashboard.class, next(la, Dashboard.class)).setup();
        return loaded(dashboard.get());
    }

    /**
     * Treats a non-empty open-ticket list in the session as the sign that the dashboard's data has
     * arrived; an empty list from the server would keep it waiting.
     */
    private static Dashboard loaded(Dashboard d) {
        waitFor(() -> !Sessiondata.getInstance().getTicketObjects_Open().isEmpty());
        return d;
    }

    /** The next activity a started of class c (permission requests and the like are skipped). */
    private static Intent next(Activity a, Class<?> c) {
        // Walks the started-activity queue. An intent for another class is popped and dropped,
        // while one for c is only peeked so it stays at the head. When the queue runs dry the
        // check is false and waitFor keeps waiting.
        waitFor(() -> {
            for (Intent i; (i = shadowOf(a).peekNextStartedActivity()) != null; shadowOf(a).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return true;
            }
            return false;
        });
        // Pops the matching intent that the check left at the head of the queue.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Drains the queue and stops at the first intent for c, so intents after a match stay queued;
     * on true the queue is left empty.
     */
    private static boolean startsNothing(Activity a, Class<?> c) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return false;
        }
        return true;
    }

    /**
     * Parses the whole reply as one JSON object: the Scanner delimiter \\A matches only at the
     * start of input, so next() returns the full stream. HttpURLConnection throws IOException from
     * getInputStream on an error HTTP status, which fails the calling test.
     */
    private static JSONObject post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes("UTF-8"));
        }
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /**
     * Changes a ticket's status on the server with the logged-in user's token, outside the app, so
     * only a later fetch can show it; from and to go as empty form fields.
     */
    private static void setStatus(String ticket, String status) throws Exception {
        post("https://crm.example/api/Rest/ticketStatusUpdate", "tokenId=" + Sessiondata.getInstance().getUser_token()
                + "&id=" + ticket + "&from=&to=&type=case&status=" + status);
    }

    /** What the user's pull on the tiles ends in: the refresh listener Dashboard registered. */
    private static void pullToRefresh(Dashboard d) throws Exception {
        SwipeRefreshLayout swipe = d.findViewById(R.id.swipeToRefresh);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Calling onRefresh
        // on it runs the app's handler without simulating the drag, and a renamed field would
        // throw NoSuchFieldException.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        loaded(d);
    }

    /**
     * Joins the eight tile texts in the order create, closed, open, days, with the total before
     * the HIGH label, each followed by '|'. A tile that isn't VISIBLE gives "-" rather than its
     * stale text.
     */
    private static String tiles(Dashboard d) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.txt_create_toal, R.id.txt_create_high, R.id.txt_closed_total, R.id.txt_closed_high,
                R.id.txt_open_total, R.id.txt_open_high, R.id.txt_days_total, R.id.txt_days_high}) {
            View v = d.findViewById(id);
            s.append(v.getVisibility() == View.VISIBLE ? text(v) : "-").append('|');
        }
        return s.toString();
    }

    /** Opens the worklist that a tile starts and waits for its rows. */
    private static WorlistPage worklist(Dashboard d, int tile) {
        // The click must start WorlistPage. The page is made visible so its list is laid out, then
        // it is waited on until the adapter holds its single group.
        d.findViewById(tile).performClick();
        WorlistPage w = Robolectric.buildActivity(WorlistPage.class, next(d, WorlistPage.class)).setup().visible().get();
        ExpandableListView list = w.findViewById(R.id.simple_expandable);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        return w;
    }

    /** Each row's ticket number, with "!" where the high-priority mark shows. */
    private static String[] rows(WorlistPage w) {
        ExpandableListView list = w.findViewById(R.id.simple_expandable);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // Reads only group 0, the one group the worklist shows. Each row is bound through
        // getChildView with no view to reuse, so every child is inflated, not just those on
        // screen.
        String[] r = new String[a.getChildrenCount(0)];
        for (int k = 0; k < r.length; k++) {
            View row = a.getChildView(0, k, false, null, list);
            r[k] = text(row.findViewById(R.id.txt_ticket))
                    + (row.findViewById(R.id.img_priority).getVisibility() == View.VISIBLE ? "!" : "");
        }
        return r;
    }

    /**
     * Gathers every AlertDialog shown so far; the list only grows within a test, which is what the
     * update-check test counts.
     */
    private static List<AlertDialog> prompts() {
        List<AlertDialog> l = new ArrayList<>();
        for (android.app.Dialog g : ShadowDialog.getShownDialogs()) if (g instanceof AlertDialog) l.add((AlertDialog) g);
        return l;
    }

    /**
     * Searches depth first, pre-order, for the first TextView whose text starts with prefix, or
     * returns null; a view that is not a group ends its branch because the loop condition fails at
     * once.
     */
    private static String findText(View v, String prefix) {
        if (v instanceof TextView && text(v).startsWith(prefix)) return text(v);
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            String s = findText(((ViewGroup) v).getChildAt(k), prefix);
            if (s != null) return s;
        }
        return null;
    }

    @Test
    public void D1_summaryTilesAndPullToRefresh() throws Exception {
        Dashboard d = login();
        assertEquals("4|2 HIGH|3|1 HIGH|9|4 HIGH|4|1 HIGH|", tiles(d));
        // After ticket 9 moves to status 4, create drops from 4 to 3 with HIGH from 2 to 1, and
        // open drops from 9 to 8 with HIGH from 4 to 3; closed and days stay the same.
        setStatus("9", "4"); // a new High ticket is closed elsewhere
        pullToRefresh(d);
        assertEquals("3|1 HIGH|3|1 HIGH|8|3 HIGH|4|1 HIGH|", tiles(d));
    }

    @Test
    public void D2_tileOpensItsWorklistThenATicket() {
        Dashboard d = login();
        WorlistPage w = worklist(d, R.id.layout_open);
        assertEquals("OPEN", w.getSupportActionBar().getTitle());
        // The open tile's worklist holds nine rows, matching that tile's total.
        assertEquals(9, rows(w).length);
        // the user drags the list to its end, slowly, and lets go
        ExpandableListView list = w.findViewById(R.id.simple_expandable);
        // Events go to the decor view rather than the list, so they are routed as a real touch
        // would be; the press starts 10 px above the list's bottom edge.
        View screen = w.getWindow().getDecorView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int y = at[1] + list.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Twenty-five moves of 60 px, 500 ms apart, carry the finger 1500 px up over 12.5 s. The
        // release comes 30 s after the press at the final point.
        for (int s = 1; s <= 25; s++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 500, MotionEvent.ACTION_MOVE, 100, y - s * 60, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 30000, MotionEvent.ACTION_UP, 100, y - 1500, 0));
        // Runs the scroll and any posted work before looking for the total line, which is searched
        // anywhere under the coordinator layout.
        ShadowLooper.idleMainLooper();
        assertEquals("Total 9 Tickets", findText(w.findViewById(R.id.coordinatellayout), "Total"));
        // Only rows currently laid out are children of the list, so the wanted ticket must be on
        // screen after the drag.
        for (int k = 0; k < list.getChildCount(); k++) {
            View ticket = list.getChildAt(k).findViewById(R.id.txt_ticket);
            if (ticket != null && text(ticket).equals("TK0003")) list.getChildAt(k).performClick();
        }
        TicketNewDetailsPage p = Robolectric.buildActivity(TicketNewDetailsPage.class, next(w, TicketNewDetailsPage.class)).setup().get();
        waitFor(() -> "TK0003".equals(String.valueOf(p.getSupportActionBar().getTitle())));
        // Back on the worklist must finish it and start Dashboard, which next() then finds.
        w.onBackPressed();
        assertTrue(w.isFinishing());
        next(w, Dashboard.class);
    }

    @Test
    public void tileSectionsListsAndHighLabels() throws Exception {
        Dashboard d = login();
        WorlistPage w = worklist(d, R.id.layout_create);
        assertEquals("NOT STARTED", w.getSupportActionBar().getTitle());
        // Rows are compared in order, so each section fixes both which tickets appear and their
        // order; "!" marks rows whose priority image is visible.
        assertArrayEquals(new String[]{"TK0009!", "TK0001!", "TK0005", "TK0012"}, rows(w));
        w = worklist(d, R.id.layout_closed);
        assertEquals("IN PROGRESS", w.getSupportActionBar().getTitle());
        assertArrayEquals(new String[]{"TK0002!", "TK0010", "TK0004"}, rows(w));
        w = worklist(d, R.id.layout_days);
        assertEquals("> 7 DAYS", w.getSupportActionBar().getTitle());
        assertArrayEquals(new String[]{"TK0012", "TK0004", "TK0003!", "TK0008"}, rows(w));
        // with no ticket in progress the tile shows 0, no HIGH label, and opens nothing
        for (String id : new String[]{"2", "4", "10"}) setStatus(id, "3");
        pullToRefresh(d);
        assertEquals("0", text(d.findViewById(R.id.txt_closed_total)));
        // At zero the HIGH label is hidden with INVISIBLE, not shown with a zero count.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.txt_closed_high).getVisibility());
        d.findViewById(R.id.layout_closed).performClick();
        assertTrue(startsNothing(d, WorlistPage.class));
    }

    @Test
    public void D3_newTicketButtonAndBack() {
        Dashboard d = login();
        d.findViewById(R.id.fab).performClick();
        // The floating button starts AddTicketsActivity with page set to dashboard, and the form
        // is built from that intent.
        Intent i = next(d, AddTicketsActivity.class);
        assertEquals("dashboard", i.getStringExtra("page"));
        AddTicketsActivity a = Robolectric.buildActivity(AddTicketsActivity.class, i).setup().get();
        waitFor(() -> Sessiondata.getInstance().getBACK_Condition());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        next(a, Dashboard.class);
    }

    /** Runs the drawer's slide as frames would: computeScroll is what each drawing pass calls. */
    private static void slide(DrawerLayout drawer) {
        // Twenty steps of 50 ms move the main looper's clock by one second. After each step
        // computeScroll lets the drawer's settle animation catch up, as a drawn frame would.
        for (int k = 0; k < 20; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void D4_drawerItems() {
        Dashboard d = login();
        DrawerLayout drawer = d.findViewById(R.id.drawer_layout);
        // openDrawer only starts the animation; without slide() the drawer would not yet report
        // itself open.
        drawer.openDrawer(GravityCompat.START);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        d.findViewById(R.id.layout_home).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        d.findViewById(R.id.layout_tickets).performClick();
        next(d, TicketMainActivity.class);
        // Name, email and picture in the drawer header each start ProfileUpdate; next() consumes
        // each intent, so each click is checked on its own.
        for (int id : new int[]{R.id.profile_name, R.id.profile_email, R.id.img_profile}) {
            d.findViewById(id).performClick();
            next(d, ProfileUpdate.class);
        }
    }

    @Test
    public void D5_profileShowsAndSavesNameAndMobile() {
        Dashboard d = login();
        // ProfileUpdate is built directly, not from a drawer click, and its fields fill from the
        // logged-in session.
        ProfileUpdate p = Robolectric.buildActivity(ProfileUpdate.class).setup().get();
        EditText name = p.findViewById(R.id.edt_name), mobile = p.findViewById(R.id.edt_mobile);
        assertEquals("Asha Rao|admin@example.com|9876500010|Alsanor Demo Services", text(name) + "|"
                + text(p.findViewById(R.id.edt_email)) + "|" + text(mobile) + "|" + text(p.findViewById(R.id.edt_organization)));
        // A name of a single space is refused, so the check ignores surrounding whitespace.
        name.setText(" ");
        p.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter the name !", ShadowToast.getTextOfLatestToast());
        name.setText("Asha Menon");
        mobile.setText("9000000001");
        p.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        SharedPreferences prefs = p.getSharedPreferences("loginPrefs_status", 0);
        assertEquals("Asha Menon 9000000001", prefs.getString("name", "") + " " + prefs.getString("user_mobile", ""));
        assertEquals("Asha Menon", Sessiondata.getInstance().getLoginObject_session().getUsername());
        p.finish();
        // Resuming the Dashboard kept by login() shows that it redraws the header name on resume;
        // a new TicketMainActivity reads the new name too.
        dashboard.pause().resume();
        assertEquals("Asha Menon", text(d.findViewById(R.id.profile_name)));
        TicketMainActivity t = Robolectric.buildActivity(TicketMainActivity.class).setup().get();
        assertEquals("Asha Menon", text(t.findViewById(R.id.profile_name)));
    }

    private static void confirmLogout(Activity a) {
        a.findViewById(R.id.layout_logout).performClick();
        // The confirmation's accept control is the prompt_positive view inside the latest dialog's
        // layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_positive).performClick();
    }

    /**
     * A logout must start LoginActivity and clear every key in loginPrefs_status. The old token
     * must also be dead: the home endpoint answers it with status_code 401 in its JSON.
     */
    private static void assertLoggedOut(Activity a, String token) throws Exception {
        next(a, LoginActivity.class);
        assertTrue(a.getSharedPreferences("loginPrefs_status", 0).getAll().isEmpty());
        assertEquals("401", post("https://api.example/APIService/Rest/home", "tokenId=" + token + "&date=all")
                .getString("status_code"));
    }

    @Test
    public void D6_logoutFromDashboard() throws Exception {
        Dashboard d = login();
        String token = Sessiondata.getInstance().getUser_token();
        confirmLogout(d);
        assertLoggedOut(d, token);
    }

    @Test
    public void D6_logoutFromTicketsDrawer() throws Exception {
        Dashboard d = login();
        String token = Sessiondata.getInstance().getUser_token();
        // The same logout is reached from TicketMainActivity's drawer, opened through the
        // dashboard's tickets item.
        d.findViewById(R.id.layout_tickets).performClick();
        TicketMainActivity t = Robolectric.buildActivity(TicketMainActivity.class, next(d, TicketMainActivity.class)).setup().get();
        confirmLogout(t);
        assertLoggedOut(t, token);
    }

    @Test
    public void D7_pushMessageOpensItsTicket() {
        Dashboard d = login();
        // A Dashboard started with a message extra opens that ticket's details: message 8 leads to
        // the page titled TK0008. The tiles are not awaited, since only the started intent
        // matters.
        Dashboard pushed = Robolectric.buildActivity(Dashboard.class, new Intent(d, Dashboard.class).putExtra("message", "8")).setup().get();
        TicketNewDetailsPage p = Robolectric.buildActivity(TicketNewDetailsPage.class, next(pushed, TicketNewDetailsPage.class)).setup().get();
        waitFor(() -> "TK0008".equals(String.valueOf(p.getSupportActionBar().getTitle())));
    }

    @Test
    public void extrasWithoutMessageOpenTheTilesOnly() {
        Dashboard d = login();
        // An extra other than message leaves the Dashboard on its tiles: it loads and starts no
        // details page.
        Dashboard pushed = loaded(Robolectric.buildActivity(Dashboard.class, new Intent(d, Dashboard.class).putExtra("title", "New ticket")).setup().get());
        assertTrue(startsNothing(pushed, TicketNewDetailsPage.class));
    }

    @Test
    public void D8_updatePromptOpensTheStorePage() {
        Dashboard d = login();
        // The first AlertDialog shown after login is the update prompt, naming the version in the
        // store.
        AlertDialog prompt = prompts().get(0);
        assertEquals("Version 1.0.1 is available in the store.", shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = null;
        // Drains the queue and keeps the last ACTION_VIEW intent; if none was started, store stays
        // null and the next line fails the test.
        for (Intent i; (i = shadowOf(d).getNextStartedActivity()) != null; ) if (Intent.ACTION_VIEW.equals(i.getAction())) store = i;
        assertEquals("market://details?id=alsanor.com.service", store.getDataString());
    }

    @Test
    public void updateCheckRunsOnceADayAndOnlyForANewerVersion() {
        Dashboard d = login();
        assertEquals(1, prompts().size());
        // the same day: no new check
        loaded(Robolectric.buildActivity(Dashboard.class).setup().get());
        assertEquals(1, prompts().size());
        // a later day: checked again
        SharedPreferences prefs = d.getSharedPreferences("loginPrefs_status", 0);
        // An old value under UPDATE makes the next Dashboard check again. It shows a second prompt
        // and rewrites UPDATE to Dashboard.getCurrentDate().
        prefs.edit().putString("UPDATE", "01/01/2000").commit();
        loaded(Robolectric.buildActivity(Dashboard.class).setup().get());
        assertEquals(2, prompts().size());
        assertEquals(Dashboard.getCurrentDate(), prefs.getString("UPDATE", ""));
        // the installed version is the store's: no prompt
        shadowOf(d.getPackageManager()).getInternalMutablePackageInfo(d.getPackageName()).versionName = "1.0.1";
        prefs.edit().putString("UPDATE", "01/01/2000").commit();
        loaded(Robolectric.buildActivity(Dashboard.class).setup().get());
        assertEquals(2, prompts().size());
    }

    @Test
    public void D9_backTwiceExits() {
        Dashboard d = login();
        d.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // too slow: the first press is forgotten
        d.onBackPressed();
        // After the 2.1 s gap this press counts as a new first press, so the activity stays; the
        // press right after it finishes.
        assertFalse(d.isFinishing());
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    @Test
    public void offlineDashboardRefreshAndLogoutOnlyWarn() throws Exception {
        Dashboard d = login();
        ShadowToast.reset();
        // Removing the active network affects the whole app context, so the new Dashboard, its
        // refresh and its logout all see no connection. Each ShadowToast.reset makes the latest
        // toast belong to the step that follows.
        shadowOf((ConnectivityManager) d.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Dashboard offline = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pullToRefresh(offline);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        confirmLogout(offline);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Offline logout neither starts LoginActivity nor clears the token stored under status.
        assertTrue(startsNothing(offline, LoginActivity.class));
        assertFalse(d.getSharedPreferences("loginPrefs_status", 0).getString("status", "").isEmpty());
    }
}
