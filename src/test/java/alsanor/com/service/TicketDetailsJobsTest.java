/*
 * Opens ticket detail pages against the inherited backend server and checks each tab and the
 * screens reached from them. These cover info and status, contact with its dial and map intents,
 * tasks, notes, timeline, complaints, expenses and service reports. open logs in and stores the
 * token, user id and ticket id in the Sessiondata singleton, which is where the page takes its
 * ticket from. It then builds the page and drains the intents its start queued. The fields token,
 * controller and page are shared by the helpers and replaced by each open. Some tests change
 * server.layout or the active network, or hold the server's store lock, to shape how replies
 * arrive.
 */
package alsanor.com.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Fragment;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.initial.WorlistPage;
import alsanor.com.service.tickets.EditTicketActivity;
import alsanor.com.service.tickets.Expense_View_Activity;
import alsanor.com.service.tickets.ServiceReportActivity;
import alsanor.com.service.tickets.ServiceReportViewpage;
import alsanor.com.service.tickets.TicketMainActivity;
import alsanor.com.service.tickets.TicketNewDetailsPage;
import alsanor.com.service.tickets.ViewsolutionActivity;
import alsanor.com.service.tickets_details_fragment.Infofragment;
import alsanor.com.service.tickets_details_fragment.MailContentView;
import alsanor.com.service.tickets_details_fragment.Taskfragment;
import stubs.backend.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** JOBS.md V1-V10: the ticket details page (TicketNewDetailsPage) and the screens it opens. */
public class TicketDetailsJobsTest extends BackendTest {
    /**
     * Token from the last login. post sends this one rather than the session's, so requests work
     * before the session is filled.
     */
    String token;
    ActivityController<TicketNewDetailsPage> controller;
    TicketNewDetailsPage page;

    JSONObject post(String url, String... kv) throws Exception {
        // The body is tokenId first, then each pair with only the value URL-encoded, and only the
        // reply's first line is parsed.
        StringBuilder b = new StringBuilder("tokenId=" + token);
        for (int i = 0; i < kv.length; i += 2)
            b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) { os.write(b.toString().getBytes("UTF-8")); }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
            return new JSONObject(r.readLine());
        }
    }

    /** Logs in as the admin (what LoginActivity keeps), opens the ticket's page as the lists do, waits for the Info tab. */
    void open(String ticketId) throws Exception {
        token = post("https://service-api.example/API/Rest/login", "email", "admin@example.com", "password", "admin123", "android_id", "").getString("tokenId");
        Sessiondata.getInstance().setUser_token(token);
        // The user id is set to "1" here rather than read from the login reply.
        Sessiondata.getInstance().setLogin_userid("1");
        Sessiondata.getInstance().setTicket_details_id(ticketId);
        controller = Robolectric.buildActivity(TicketNewDetailsPage.class).setup();
        page = controller.get();
        // The complaints list getting an adapter marks the Info tab's ticket as loaded.
        waitFor(() -> list(R.id.list_complaints).getAdapter() != null);
        while (shadowOf(page).getNextStartedActivity() != null) ; // the permission request
    }

    ListView list(int id) { return page.findViewById(id); }

    String field(int id) { return text(page.findViewById(id)); }

    void tab(int position) {
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(position);
        waitFor(() -> true);
    }

    /**
     * Locale.US keeps the digits ASCII whatever the default locale is; v2 compares this with the
     * closed-on field.
     */
    static String today() { return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()); }

    @Test
    public void v1_titleEditMenuAndBack() throws Exception {
        open("2");
        // The action bar title is the ticket number, which arrives after setup.
        waitFor(() -> "TK0002".equals(String.valueOf(page.getSupportActionBar().getTitle())));
        assertTrue(shadowOf(page).clickMenuItem(R.id.edit));
        assertEquals(EditTicketActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // With no worklist section in the session, back finishes the page and starts the tickets
        // list.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(TicketMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // opened from a worklist section: back returns to that section
        Sessiondata.getInstance().setTicket_section("1");
        Sessiondata.getInstance().setTicket_section_head("open");
        // The page is already finishing, yet a second back press still queues a start. It now goes
        // to the worklist, carrying the section head, not the section number, as the "section"
        // extra.
        page.onBackPressed();
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(WorlistPage.class.getName(), back.getComponent().getClassName());
        assertEquals("open", back.getStringExtra("section"));
    }

    @Test
    public void v2_infoFieldsAndStatusChange() throws Exception {
        open("2");
        assertEquals("TK0002", field(R.id.edt_leadno));
        assertEquals("Low water flow", field(R.id.edt_title));
        assertEquals("City Care Hospital", field(R.id.edt_companyname));
        assertEquals("Meera Iyer", field(R.id.edt_contact));
        assertEquals("Water Purifier RO", field(R.id.edt_product));
        // The ticket is not closed yet, so closed-on is empty.
        assertEquals("", field(R.id.edtclosedon));
        final Spinner status = page.findViewById(R.id.spinner_status);
        waitFor(() -> status.getAdapter().getCount() == 4);
        assertEquals("In Progress", status.getSelectedItem());

        // A touch precedes the selection, as when a user opens the spinner, before position 3 is
        // chosen.
        status.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        status.setSelection(3);
        waitFor(() -> "Status updated".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing Closed is sent to the server and fills closed-on with today's date.
        waitFor(() -> today().equals(field(R.id.edtclosedon)));
        assertEquals("Closed", status.getSelectedItem());
        // Position 3, Closed, is stored as status "4".
        assertEquals("4", post("https://crm.example/api/Rest/ticketDetails", "id", "2").getJSONObject("ticket").getString("status"));
    }

    @Test
    public void v3_contactTab() throws Exception {
        open("2");
        tab(1);
        assertEquals("Meera Iyer", field(R.id.txt_contact));
        assertEquals("9876500002", field(R.id.txt_mobile));
        assertEquals("City Care Hospital", field(R.id.txt_company));
        assertEquals("Chennai", field(R.id.txt_city));
        assertEquals(View.VISIBLE, page.findViewById(R.id.call_layout).getVisibility());

        page.findViewById(R.id.call_layout).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer, with the mobile number as a tel: URI.
        assertEquals("tel:9876500002", dial.getDataString());

        page.findViewById(R.id.call_direction).performClick();
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The address goes into the q parameter of a maps URL, with spaces encoded as %20. The
        // data string doubles as the failure message.
        assertTrue(map.getDataString(), map.getDataString().startsWith("http://maps.google.co.in/maps?q=12%20Lake%20Road"));
    }

    @Test
    public void v4_tasksTabTickAfterConfirm() throws Exception {
        open("2");
        tab(2);
        final ListView tasks = list(R.id.po_list);
        // Ticket 2 has two tasks, one open and one done.
        waitFor(() -> tasks.getChildCount() == 2);
        // Row order is not fixed, so o is the index of the open task and 1 - o that of the done
        // one.
        final int o = text(tasks.getChildAt(0).findViewById(R.id.txt_product)).equals("Replace sediment filter") ? 0 : 1;
        View open = tasks.getChildAt(o), done = tasks.getChildAt(1 - o);
        assertEquals("Replace sediment filter", text(open.findViewById(R.id.txt_product)));
        assertFalse(((CheckBox) open.findViewById(R.id.primary_address_2)).isChecked());
        assertTrue(((CheckBox) done.findViewById(R.id.primary_address_2)).isChecked());
        // A done task is ticked and its title struck through.
        assertTrue((((TextView) done.findViewById(R.id.txt_product)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // cancel: the tick is taken back and nothing is sent
        final CheckBox box = open.findViewById(R.id.primary_address_2);
        // Ticking asks for confirmation first.
        box.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_negative).performClick();
        assertFalse(box.isChecked());

        box.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's title is the task_complete string.
        assertEquals(page.getString(R.string.task_complete), text(confirm.findViewById(R.id.prompt_title)));
        confirm.findViewById(R.id.prompt_positive).performClick();
        waitFor(() -> "Task completed".equals(ShadowToast.getTextOfLatestToast()));
        // the list reloads: the row is drawn done
        waitFor(() -> (((TextView) tasks.getChildAt(o).findViewById(R.id.txt_product)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(((CheckBox) tasks.getChildAt(o).findViewById(R.id.primary_address_2)).isChecked());
    }

    @Test
    public void v5_notesTab() throws Exception {
        open("2");
        tab(3);
        final ListView notes = list(R.id.list_notes);
        // Rows are waited for, not only an adapter.
        waitFor(() -> notes.getAdapter() != null && notes.getChildCount() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.txt_empty).getVisibility());
        boolean found = false;
        for (int i = 0; i < notes.getChildCount(); i++)
            found |= "Customer prefers visits before noon.".equals(text(notes.getChildAt(i).findViewById(android.R.id.text1)));
        assertTrue(found);
    }

    @Test
    public void emptyTabsOnTicketWithoutChildren() throws Exception {
        open("1");
        // Ticket 1 has one complaint and no expenses or service reports.
        assertEquals(1, list(R.id.list_complaints).getAdapter().getCount());
        assertEquals(0, list(R.id.list_expenses).getAdapter().getCount());
        assertEquals(0, list(R.id.list_service_reports).getAdapter().getCount());
        tab(2);
        // The tasks tab shows nolist_layout when there are no tasks.
        waitFor(() -> page.findViewById(R.id.nolist_layout).getVisibility() == View.VISIBLE);
        tab(3);
        final ListView notes = list(R.id.list_notes);
        waitFor(() -> notes.getAdapter() != null);
        assertEquals(0, notes.getAdapter().getCount());
        // Looked up next to the notes list, so the empty label read is the one in the notes tab.
        View empty = ((View) notes.getParent()).findViewById(R.id.txt_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No notes", text(empty));
    }

    @Test
    public void v6_timelineMailAndPlainEntries() throws Exception {
        // Logs in only to create a ticket; open logs in again.
        token = post("https://service-api.example/API/Rest/login", "email", "admin@example.com", "password", "admin123", "android_id", "").getString("tokenId");
        // Creates a new ticket for account 1 and contact 1 with all four notice flags set, so its
        // timeline starts fresh. Its "url" value is the new ticket's id, which is passed to open.
        JSONObject made = post("https://crm.example/api/Rest/ticketSubmit", "case_title", "", "company_id", "1", "contact_id", "1",
                "assign_to", "2", "status", "1", "priority", "High", "ticket_type", "", "case_product_id", "1", "case_description", "",
                "sms", "1", "email", "1", "customer_sms", "1", "customer_email", "1", "complaint", "1", "complaint_other", "");
        open(made.getString("url"));
        tab(4);
        final ListView timeline = list(R.id.list_timeline);
        // The fresh ticket has exactly two timeline entries.
        waitFor(() -> timeline.getAdapter() != null && timeline.getChildCount() == 2);
        int mail = -1, plain = -1;
        // Their order is not fixed, so each is found by text: the mail to the contact, and the
        // entry ending in " created".
        for (int i = 0; i < 2; i++) {
            String t = text(timeline.getChildAt(i).findViewById(android.R.id.text1));
            if (t.equals("Mail sent to ravi.kumar@example.com")) mail = i;
            if (t.endsWith(" created")) plain = i;
        }
        assertTrue(mail >= 0 && plain >= 0);

        timeline.performItemClick(timeline.getChildAt(plain), plain, plain);
        // Tapping a plain entry opens nothing.
        assertNull(shadowOf(page).getNextStartedActivity());

        timeline.performItemClick(timeline.getChildAt(mail), mail, mail);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(MailContentView.class.getName(), intent.getComponent().getClassName());
        // The mail entry's intent carries what MailContentView shows: recipient, sender, subject
        // and body.
        Activity view = Robolectric.buildActivity(MailContentView.class, intent).setup().get();
        assertEquals("ravi.kumar@example.com", text(view.findViewById(R.id.edt_to)));
        assertEquals("admin@example.com", text(view.findViewById(R.id.edt_from)));
        assertTrue(text(view.findViewById(R.id.edt_subject)).endsWith(" created"));
        assertTrue(text(view.findViewById(R.id.edt_content)).startsWith("Dear Ravi Kumar"));
    }

    @Test
    public void v7_complaintSolution() throws Exception {
        open("2");
        View row = list(R.id.list_complaints).getChildAt(0);
        assertEquals("Low water flow", text(row.findViewById(R.id.comlaint)));
        // Each complaint row has its own solution button, which opens the solution text for that
        // complaint.
        row.findViewById(R.id.solution).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ViewsolutionActivity.class.getName(), intent.getComponent().getClassName());
        Activity view = Robolectric.buildActivity(ViewsolutionActivity.class, intent).setup().get();
        assertEquals("Replace the sediment filter.", text(view.findViewById(R.id.edt_addnote)));
    }

    @Test
    public void v8_expenseView() throws Exception {
        open("2");
        View row = list(R.id.list_expenses).getChildAt(0);
        assertEquals("Travel", text(row.findViewById(R.id.txt_category)));
        assertEquals("350", text(row.findViewById(R.id.txt_amount)));
        row.findViewById(R.id.layout_expense_tab).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Expense_View_Activity.class.getName(), intent.getComponent().getClassName());
        // The view screen is built from the intent the row click queued.
        Activity view = Robolectric.buildActivity(Expense_View_Activity.class, intent).setup().get();
        assertEquals("Travel", text(view.findViewById(R.id.edt_category)));
        assertEquals("350", text(view.findViewById(R.id.edt_amount)));
        assertEquals("Pending", text(view.findViewById(R.id.edt_status)));
        assertEquals("Vikram Das", text(view.findViewById(R.id.edt_name)));
    }

    @Test
    public void v9_serviceReportView() throws Exception {
        // Ticket 6 is the one with a service report.
        open("6");
        View row = list(R.id.list_service_reports).getChildAt(0);
        assertEquals("SR-0001", text(row.findViewById(R.id.note_data)));
        assertEquals("Vikram Das", text(row.findViewById(R.id.txt_user)));
        row.findViewById(R.id.layout_row).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ServiceReportViewpage.class.getName(), intent.getComponent().getClassName());
        final Activity view = Robolectric.buildActivity(ServiceReportViewpage.class, intent).setup().get();
        // The view screen loads its report after setup, so the report number is waited for.
        waitFor(() -> text(view.findViewById(R.id.edt_reportno)).equals("SR-0001"));
        assertEquals("Vikram Das", text(view.findViewById(R.id.edt_service)));
        assertEquals("Closed", text(view.findViewById(R.id.edt_status)));
        assertEquals("Cash", text(view.findViewById(R.id.edt_payment)));
        assertEquals("Sediment filter clogged", text(view.findViewById(R.id.edt_obser)));
    }

    @Test
    public void v10_addServiceReportAppearsInList() throws Exception {
        open("1");
        // Ticket 1 starts with no service reports.
        assertEquals(0, list(R.id.list_service_reports).getAdapter().getCount());
        page.findViewById(R.id.btn_add_service_report).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ServiceReportActivity.class.getName(), intent.getComponent().getClassName());
        // The page is paused and stopped, as if the form now covered it.
        controller.pause().stop();

        final ServiceReportActivity form = Robolectric.buildActivity(ServiceReportActivity.class, intent).setup().get();
        final Spinner engineer = form.findViewById(R.id.spinner_serviceeng);
        waitFor(() -> engineer.getAdapter().getCount() > 0 && ((Spinner) form.findViewById(R.id.spinner_payment)).getAdapter().getCount() > 0);
        // The engineer spinner's default is the same user later shown as the report's service-by.
        assertEquals("Asha Rao", engineer.getSelectedItem());

        // checked error: no report number
        form.findViewById(R.id.fabbutton).performClick();
        // Saving without a report number only raises a toast.
        assertEquals("Please enter the report no !", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((TextView) form.findViewById(R.id.edt_reportno)).setText("SR-0100");
        form.findViewById(R.id.edt_in_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 30);
        // Choosing 9:30 through the picker's positive button fills the in-time as "09 : 30 AM": a
        // two-digit hour, a spaced colon, then AM or PM.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("09 : 30 AM", text(form.findViewById(R.id.edt_in_time)));
        form.findViewById(R.id.fabbutton).performClick();
        // A successful save finishes the form.
        waitFor(form::isFinishing);
        assertEquals("Service report added", ShadowToast.getTextOfLatestToast());

        // Bringing the page back to the front reloads its report list, which now holds SR-0100.
        controller.restart().resume();
        final ListView reports = list(R.id.list_service_reports);
        waitFor(() -> reports.getAdapter().getCount() == 1 && reports.getChildCount() == 1);
        assertEquals("SR-0100", text(reports.getChildAt(0).findViewById(R.id.note_data)));
        assertEquals("Asha Rao", field(R.id.edt_serviceby));
    }

    @Test
    public void v9_serviceReportViewAfterAnEmptyReplyAndAReplyOverLines() throws Exception {
        open("6");
        list(R.id.list_service_reports).getChildAt(0).findViewById(R.id.layout_row).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // With an EMPTY reply, the view screen toasts the session's toast_msg.
        server.layout = StubServer.Layout.EMPTY;
        Robolectric.buildActivity(ServiceReportViewpage.class, intent).setup();
        waitFor(() -> Sessiondata.getInstance().getToast_msg().equals(ShadowToast.getTextOfLatestToast()));

        // With LINES, the same report is read correctly when its reply spans several lines.
        server.layout = StubServer.Layout.LINES;
        final Activity view = Robolectric.buildActivity(ServiceReportViewpage.class, intent).setup().get();
        waitFor(() -> text(view.findViewById(R.id.edt_reportno)).equals("SR-0001"));
        assertEquals("Sediment filter clogged", text(view.findViewById(R.id.edt_obser)));
    }

    @Test
    public void v10_submitAfterTheOptionsFailedToLoadChecksTheNetwork() throws Exception {
        open("1");
        page.findViewById(R.id.btn_add_service_report).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is off before the form is created, so its options fail to load and it
        // toasts.
        shadowOf(cm).setActiveNetworkInfo(null);
        ServiceReportActivity form = Robolectric.buildActivity(ServiceReportActivity.class, intent).setup().get();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.edt_reportno)).setText("SR-0100");
        // Cleared so the next assertion can only pass on a new toast from the save.
        ShadowToast.reset();
        form.findViewById(R.id.fabbutton).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // The save is refused offline, and the form stays open.
        assertFalse(form.isFinishing());
        // Restores the network for the tests that follow.
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    @Test
    public void detailsTasksAndOptionsReadOverSeveralLines() throws Exception {
        token = post("https://service-api.example/API/Rest/login", "email", "admin@example.com", "password", "admin123", "android_id", "").getString("tokenId");
        Sessiondata.getInstance().setUser_token(token);
        Sessiondata.getInstance().setLogin_userid("1");
        Sessiondata.getInstance().setTicket_details_id("2");
        // Set after the login, whose reply post reads as one line. From here on, every load the
        // page makes gets multi-line replies.
        server.layout = StubServer.Layout.LINES;
        controller = Robolectric.buildActivity(TicketNewDetailsPage.class).setup();
        page = controller.get();
        waitFor(() -> "TK0002".equals(String.valueOf(page.getSupportActionBar().getTitle())));
        waitFor(() -> "Low water flow".equals(field(R.id.edt_title)));
        final Spinner status = page.findViewById(R.id.spinner_status);
        waitFor(() -> status.getAdapter().getCount() == 4);
        // The same values as the single-line tests expect, now read from multi-line replies.
        assertEquals("In Progress", status.getSelectedItem());
        tab(2);
        final ListView tasks = list(R.id.po_list);
        waitFor(() -> tasks.getChildCount() == 2);
    }

    @Test
    public void contactTabChosenBeforeThePagerIsLaidOut() throws Exception {
        open("2"); // the session now holds ticket 2
        // A second page for the session's ticket is created, started and resumed, but not yet made
        // visible.
        ActivityController<TicketNewDetailsPage> again = Robolectric.buildActivity(TicketNewDetailsPage.class).create().start().postCreate(null).resume();
        page = again.get();
        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).select();
        again.visible();
        waitFor(() -> "Meera Iyer".equals(field(R.id.txt_contact)));
        assertEquals("9876500002", field(R.id.txt_mobile));
    }

    @Test
    public void ticketNotFoundStillLoadsStatusOptions() throws Exception {
        token = post("https://service-api.example/API/Rest/login", "email", "admin@example.com", "password", "admin123", "android_id", "").getString("tokenId");
        Sessiondata.getInstance().setUser_token(token);
        Sessiondata.getInstance().setLogin_userid("1");
        Sessiondata.getInstance().setTicket_details_id("999"); // no such ticket: ticketDetails replies 404
        controller = Robolectric.buildActivity(TicketNewDetailsPage.class).setup();
        page = controller.get();
        final Spinner status = page.findViewById(R.id.spinner_status);
        // Status options load even though the ticket request fails; none is chosen and the lead
        // number stays empty.
        waitFor(() -> status.getAdapter().getCount() == 4);
        assertEquals(0, status.getSelectedItemPosition());
        assertEquals("", field(R.id.edt_leadno));
    }

    @Test
    public void directionsKeepAddressSigns() throws Exception {
        token = post("https://service-api.example/API/Rest/login", "email", "admin@example.com", "password", "admin123", "android_id", "").getString("tokenId");
        // The bill address holds '#', '&' and '%', each of which post URL-encodes as a value. The
        // reply's "url" is the new account's id.
        String company = post("https://crm.example/api/Rest/accountSubmit", "company_name", "Lakeview Clinic", "phone", "", "com_email", "",
                "website", "", "pan_no", "", "gstin", "", "com_description", "", "bill_address", "Flat #4 & 50% Lane", "bill_address1", "",
                "bill_city", "Chennai", "bill_state", "Tamil Nadu", "bill_postal_code", "600001", "assign_to", "1", "com_cust_type", "",
                "source", "", "com_industry", "", "bill_country", "India", "com_rating", "", "rating_com", "", "associate_to", "company",
                "partner_id", "").getString("url");
        // A ticket for that account, opened below.
        JSONObject made = post("https://crm.example/api/Rest/ticketSubmit", "case_title", "", "company_id", company, "contact_id", "1",
                "assign_to", "2", "status", "1", "priority", "High", "ticket_type", "", "case_product_id", "1", "case_description", "",
                "sms", "1", "email", "1", "customer_sms", "1", "customer_email", "1", "complaint", "1", "complaint_other", "");
        open(made.getString("url"));
        tab(1);
        page.findViewById(R.id.call_direction).performClick();
        Intent map = shadowOf(page).getNextStartedActivity();
        // Decoded, q equals address, city, state, country and postal code joined by spaces, with
        // all three signs intact.
        assertEquals("Flat #4 & 50% Lane Chennai Tamil Nadu India 600001", Uri.parse(map.getDataString()).getQueryParameter("q"));
    }

    @Test
    public void leavingWhileInfoAndTasksReload() throws Exception {
        open("2");
        tab(1); // Info, Contact and Tasks are all attached
        final ListView tasks = list(R.id.po_list);
        waitFor(() -> tasks.getChildCount() == 2);
        final Spinner status = page.findViewById(R.id.spinner_status);
        // Both Info and Tasks must finish their first loads before the reload is provoked.
        waitFor(() -> status.getAdapter().getCount() == 4);
        View infoBusy = null, tasksBusy = null;
        // Finds the Info and Tasks fragments among the page's fragments and takes each one's
        // progress bar.
        for (Fragment f : page.getFragmentManager().getFragments()) {
            if (f instanceof Infofragment) infoBusy = f.getView().findViewById(R.id.progress_bar_id);
            if (f instanceof Taskfragment) tasksBusy = f.getView().findViewById(R.id.progress_bar_id);
        }
        final View info = infoBusy, tasksProgress = tasksBusy;
        // The private store field is read by reflection, as backendStore does in the form tests.
        java.lang.reflect.Field f = server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        synchronized (f.get(server)) { // the backend holds its replies until the user has left
            controller.pause().stop().restart().resume(); // back on the page: Info and Tasks reload
            // Both reloads are in flight while replies are held.
            assertEquals(View.VISIBLE, info.getVisibility());
            assertEquals(View.VISIBLE, tasksProgress.getVisibility());
            // The user leaves, and the page is destroyed before either reply arrives.
            page.onBackPressed();
            controller.pause().stop().destroy();
        }
        // Once the lock is released, both progress bars end hidden even though the page is gone.
        waitFor(() -> info.getVisibility() == View.GONE && tasksProgress.getVisibility() == View.GONE);
    }
}
