/*
 * Drives the new-ticket screen and its account and contact pickers under Robolectric, against the
 * inherited backend server, and checks what was saved by calling the same REST endpoints directly.
 * login must run first in each test, because it fills the Sessiondata singleton with the token and
 * user id that post sends. A screen opened by another is never started for real: next takes the
 * intent the opener queued and builds that activity from it. back then replays the opener's return
 * to the front so that it shows what the picker left in the session. The tests also read the
 * session's forward value to see which route a picker or add screen has been set to.
 */
package alsanor.com.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.tickets.AddAccountActivityNavigation;
import alsanor.com.service.tickets.AddContactActivityNavigation;
import alsanor.com.service.tickets.AddTicketsActivity;
import alsanor.com.service.tickets.SearchAccountName;
import alsanor.com.service.tickets.SearchContactName;
import alsanor.com.service.tickets.TicketNewDetailsPage;
import stubs.backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N1-N6 of JOBS.md: the new-ticket form, its account and contact pickers and their add screens. */
public class NewTicketJobsTest extends BackendTest {

    /** Posts k=v pairs to the stand-in and returns its JSON reply. */
    static JSONObject post(String url, String... kv) throws Exception {
        // The body starts with the session's token, so login must come first. Keys and the token
        // go in as they are, while each value is URL-encoded. For post(url, "id", "2") the body is
        // "tokenId=<token>&id=2". An odd number of varargs fails when kv[i + 1] runs past the end.
        StringBuilder body = new StringBuilder("tokenId=" + Sessiondata.getInstance().getUser_token());
        for (int i = 0; i < kv.length; i += 2)
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) { os.write(body.toString().getBytes("UTF-8")); }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
            // Only the first line of the reply is parsed, so this helper needs the server to
            // answer on a single line.
            return new JSONObject(r.readLine());
        }
    }

    /**
     * Returns the stored record's "ticket" object from ticketDetails, so a test can check what a
     * save wrote.
     */
    static JSONObject ticket(String id) throws Exception {
        return post("https://crm.example/api/Rest/ticketDetails", "id", id).getJSONObject("ticket");
    }

    /** Logs in as the admin and keeps what LoginActivity keeps for the other screens. */
    static void login() throws Exception {
        JSONObject r = post("https://service-api.example/API/Rest/login", "email", "admin@example.com", "password", "admin123", "android_id", "");
        // post reads the token back from here, so every later request in the test carries it.
        Sessiondata.getInstance().setUser_token(r.getString("tokenId"));
        Sessiondata.getInstance().setLogin_userid(r.getJSONObject("userInfo").getString("user_id"));
    }

    /** Opens the form as Dashboard's new-ticket button does, once its options have loaded. */
    static ActivityController<AddTicketsActivity> newForm() {
        ActivityController<AddTicketsActivity> c = Robolectric.buildActivity(AddTicketsActivity.class,
                new Intent().putExtra("page", "dashboard")).setup();
        Spinner product = c.get().findViewById(R.id.spinner_product);
        // The product list counts as loaded once it holds more than its first entry. Position 0 is
        // the one a save rejects with "Please select the product !" in the ordering test.
        waitFor(() -> product.getAdapter().getCount() > 1);
        return c;
    }

    /** The next screen started, past onCreate's permission requests; null if none. */
    static Intent started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        while (i != null && i.getComponent() == null) i = shadowOf(from).getNextStartedActivity();
        return i;
    }

    /** Waits for the next screen started, which must be of this class, and builds it. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = started(from)) != null);
        // Fails the test if the opener started some other activity, instead of building the wrong
        // screen.
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, i[0]).setup();
    }

    /** The screen comes back to the front after the one above it closed. */
    static void back(ActivityController<?> c) {
        // Called on the screen below after the one above has finished. The tests read a picked
        // account or contact from the form only after this replay, as edt_companyname in n2.
        c.pause().stop().restart().start().resume();
    }

    static void pickProduct(Activity form, int position) {
        ((Spinner) form.findViewById(R.id.spinner_product)).setSelection(position);
        // Choosing a product shows progress_bar_id while that product's complaints load. Waiting
        // for it to go away means pickComplaints runs against the new list.
        waitFor(() -> form.findViewById(R.id.progress_bar_id).getVisibility() == View.GONE);
    }

    /** Toggles the complaints at these rows of the complaint dialog and presses OK. */
    static void pickComplaints(Activity form, int... rows) {
        form.findViewById(R.id.img_nature).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.reassign_list);
        // Each listed row is flipped, not set. Calling this twice with the same rows therefore
        // undoes the first call, as n1 does with rows 0 and 2.
        for (int r : rows) list.setItemChecked(r, !list.isItemChecked(r));
        d.findViewById(R.id.btn_ok).performClick();
    }

    static ActivityController<SearchAccountName> openAccounts(Activity form) {
        form.findViewById(R.id.layout_arrow).performClick();
        ActivityController<SearchAccountName> s = next(form, SearchAccountName.class);
        // The first page of accounts must have arrived before any row is tapped.
        waitFor(() -> ((ListView) s.get().findViewById(R.id.list)).getAdapter().getCount() > 0);
        return s;
    }

    /** Taps the account row with this name. */
    static void tapAccount(SearchAccountName s, String name) {
        ListView list = s.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no convertView inflates a fresh row for each position, so a row's text
            // can be read without it being on screen. Every row whose name matches is clicked, and
            // a name with no match clicks nothing.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row.findViewById(R.id.listview_item)).equals(name)) row.findViewById(R.id.layout_list).performClick();
        }
    }

    static ActivityController<SearchContactName> openContacts(Activity form) {
        form.findViewById(R.id.layout_contact_arrow).performClick();
        ActivityController<SearchContactName> s = next(form, SearchContactName.class);
        // Only an adapter is waited for, not rows, since a chosen account may have no contacts.
        waitFor(() -> ((ListView) s.get().findViewById(R.id.list_contacts)).getAdapter() != null);
        return s;
    }

    static void tapContact(SearchContactName s, int row) {
        ((ListView) s.findViewById(R.id.list_contacts)).performItemClick(null, row, 0);
        assertTrue(s.isFinishing());
    }

    static void search(Activity screen, String word) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar_lead);
        ((SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search))).setQuery(word, false);
    }

    static void save(Activity form) {
        form.findViewById(R.id.fabbutton).performClick();
    }

    @Test
    public void n1_formLoadsOptionsAndOtherShowsItsTextBox() throws Exception {
        login();
        AddTicketsActivity a = newForm().get();
        Spinner status = a.findViewById(R.id.spinner_status), assignee = a.findViewById(R.id.spinner_assignedto);
        Spinner type = a.findViewById(R.id.spinner_category), product = a.findViewById(R.id.spinner_product);
        // A fresh form offers four status options.
        assertEquals(4, status.getAdapter().getCount());
        assertEquals("Breakdown", type.getAdapter().getItem(0));
        assertEquals("Asha Rao", assignee.getSelectedItem());
        assertEquals("Air Conditioner 1.5T", product.getAdapter().getItem(1));
        a.findViewById(R.id.img_nature).performClick();
        // Opening the complaint dialog before a product is picked only raises this toast.
        assertEquals("Please choose the product !", ShadowToast.getTextOfLatestToast());
        pickProduct(a, 1);
        pickComplaints(a, 0, 2);
        // Rows 0 and 2 of product 1 are "Not cooling" and "Other". The chosen names are joined by
        // a bare comma, and choosing Other reveals the free-text complaint box.
        assertEquals("Not cooling,Other", text(a.findViewById(R.id.edt_nature)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_edt_complaint).getVisibility());
        pickComplaints(a, 0, 2);
        // Toggling the same rows again clears both, which empties the field and hides the box.
        assertEquals("", text(a.findViewById(R.id.edt_nature)));
        assertEquals(View.GONE, a.findViewById(R.id.layout_edt_complaint).getVisibility());
    }

    @Test
    public void n2_pickAnAccountBySectionSearchAndNextPage() throws Exception {
        login();
        // 95 extra accounts, named "Zeta 0" to "Zeta 94", push the total past one page and fill
        // the Z section.
        for (int i = 0; i < 95; i++) post("https://crm.example/api/Rest/accountSubmit", "company_name", "Zeta " + i, "assign_to", "1");
        ActivityController<AddTicketsActivity> form = newForm();
        ActivityController<SearchAccountName> s = openAccounts(form.get());
        assertEquals("ticketfor", Sessiondata.getInstance().getForward());
        ListView list = s.get().findViewById(R.id.list);
        // The first page holds 100 rows.
        assertEquals(100, list.getAdapter().getCount());
        assertEquals("A", text(list.getAdapter().getView(0, null, list).findViewById(R.id.header_text)));
        // Rows 0 to 5 come before the Z section, which starts at row 6 with a "Z" header. Row 7
        // shares that letter, so its header is hidden.
        assertEquals("Z", text(list.getAdapter().getView(6, null, list).findViewById(R.id.header_text)));
        assertEquals(View.GONE, list.getAdapter().getView(7, null, list).findViewById(R.id.header_text).getVisibility());
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) list.getAdapter();
        // First visible 90 plus 10 visible reaches the 100 loaded rows. With an idle scroll state,
        // this asks for the next page, which adds one row to make 101.
        scroll.onScroll(list, 90, 10, 100);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 101);
        search(s.get(), "care");
        // The search "care" narrows the list to a single account.
        waitFor(() -> list.getAdapter().getCount() == 1);
        tapAccount(s.get(), "City Care Hospital");
        assertTrue(s.get().isFinishing());
        back(form);
        assertEquals("City Care Hospital", text(form.get().findViewById(R.id.edt_companyname)));
        // The chosen account is kept at index 0 of the session's selection list, with id 2.
        assertEquals("2", Sessiondata.getInstance().getAccouname_object_select().get(0).getAccount_id());
    }

    @Test
    public void n3_newAccountIsSelectedInTheForm() throws Exception {
        login();
        ActivityController<AddTicketsActivity> form = newForm();
        SearchAccountName s = openAccounts(form.get()).get();
        // The picker's add button sets forward to "addticket", routing the new account back to the
        // form.
        s.findViewById(R.id.fab).performClick();
        assertEquals("addticket", Sessiondata.getInstance().getForward());
        AddAccountActivityNavigation add = next(s, AddAccountActivityNavigation.class).get();
        waitFor(() -> ((Spinner) add.findViewById(R.id.spinner_partner)).getAdapter().getCount() > 1);
        ((EditText) add.findViewById(R.id.edt_title)).setText("Delta Labs");
        ((EditText) add.findViewById(R.id.edt_email)).setText("info@delta.example.com");
        save(add);
        // Saving the new account opens the form again directly with the account filled in, rather
        // than returning to the picker.
        AddTicketsActivity back = next(add, AddTicketsActivity.class).get();
        assertEquals("Delta Labs", text(back.findViewById(R.id.edt_companyname)));
        String id = Sessiondata.getInstance().getAccouname_object_select().get(0).getAccount_id();
        // The new account is looked up by name through the accounts endpoint, to check that the
        // form holds the id the server gave it.
        JSONObject found = post("https://crm.example/api/Rest/accounts", "type", "list", "limit", "100", "end", "", "search", "Delta")
                .getJSONArray("accounts").getJSONObject(0);
        assertEquals(id, found.getString("company_id"));
    }

    @Test
    public void n3_accountErrors_emptyNameMalformedEmailRefusedName() throws Exception {
        login();
        // Built on its own, with no form below it, since none of these saves leaves the screen.
        AddAccountActivityNavigation add = Robolectric.buildActivity(AddAccountActivityNavigation.class).setup().get();
        waitFor(() -> ((Spinner) add.findViewById(R.id.spinner_partner)).getAdapter().getCount() > 1);
        EditText name = add.findViewById(R.id.edt_title), email = add.findViewById(R.id.edt_email);
        save(add);
        assertEquals("Please enter the account name", name.getError().toString());
        name.setText("Delta Labs");
        // Once the name check passes, a malformed address is refused with a toast.
        email.setText("info@delta");
        save(add);
        assertEquals("Enter a valid email address", ShadowToast.getTextOfLatestToast());
        email.setText("");
        // The lower-case form of an existing account's name is still refused. The typed name
        // stays, and no screen opens.
        name.setText("sunrise textiles");
        save(add);
        waitFor(() -> "Account name already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("sunrise textiles", text(name));
        assertNull(started(add));
    }

    @Test
    public void n4_pickAContactOfTheChosenAccount() throws Exception {
        login();
        ActivityController<AddTicketsActivity> form = newForm();
        // The contact field is tapped before any account is chosen.
        form.get().findViewById(R.id.edt_contact).performClick();
        assertEquals("Please select the account name !", ShadowToast.getTextOfLatestToast());
        tapAccount(openAccounts(form.get()).get(), "Sunrise Textiles");
        back(form);
        SearchContactName s = openContacts(form.get()).get();
        // Opening the contact picker stores the chosen account's id, 1, in the session and sets
        // forward to "ticket_contact_for".
        assertEquals("1", Sessiondata.getInstance().getAccount_ID_select());
        assertEquals("ticket_contact_for", Sessiondata.getInstance().getForward());
        ListView list = s.findViewById(R.id.list_contacts);
        // That account has two contacts, and "ravi" leaves one.
        assertEquals(2, list.getAdapter().getCount());
        search(s, "ravi");
        waitFor(() -> list.getAdapter().getCount() == 1);
        tapContact(s, 0);
        back(form);
        assertEquals("Ravi Kumar", text(form.get().findViewById(R.id.edt_contact)));
        // The chosen contact is kept at index 0 of the session's selection list, with id 1.
        assertEquals("1", Sessiondata.getInstance().getContactname_object_select().get(0).getContact_id());
    }

    static AddContactActivityNavigation openAddContact(SearchContactName s) {
        s.findViewById(R.id.fab).performClick();
        AddContactActivityNavigation add = next(s, AddContactActivityNavigation.class).get();
        // The salutation spinner filling marks the add-contact screen as loaded.
        waitFor(() -> ((Spinner) add.findViewById(R.id.spinner_salutation)).getAdapter().getCount() > 0);
        return add;
    }

    static void typeContact(AddContactActivityNavigation add, String first, String last, String phone) {
        ((EditText) add.findViewById(R.id.edt_firstname)).setText(first);
        ((EditText) add.findViewById(R.id.edt_lastname)).setText(last);
        ((EditText) add.findViewById(R.id.edt_phone)).setText(phone);
    }

    @Test
    public void n5_newContactIsSelectedInTheForm() throws Exception {
        login();
        ActivityController<AddTicketsActivity> form = newForm();
        tapAccount(openAccounts(form.get()).get(), "Sunrise Textiles");
        back(form);
        AddContactActivityNavigation add = openAddContact(openContacts(form.get()).get());
        // The add-contact screen starts with the chosen account's name filled in.
        assertEquals("Sunrise Textiles", text(add.findViewById(R.id.edt_companyname)));
        typeContact(add, "Anil", "Menon", "9876500099");
        save(add);
        AddTicketsActivity back = next(add, AddTicketsActivity.class).get();
        // First and last names are joined with a single space on the form.
        assertEquals("Anil Menon", text(back.findViewById(R.id.edt_contact)));
        // The contact is looked up by account 1 and name, to check that the form holds the id the
        // server gave the new contact.
        JSONObject found = post("https://crm.example/api/Rest/contacts", "company_id", "1", "search", "Anil")
                .getJSONArray("contacts").getJSONObject(0);
        assertEquals(Sessiondata.getInstance().getContactname_object_select().get(0).getContact_id(), found.getString("contact_id"));
    }

    @Test
    public void n5_contactErrors_noNameNoPhoneNoCompany() throws Exception {
        login();
        ActivityController<AddTicketsActivity> form = newForm();
        tapAccount(openAccounts(form.get()).get(), "Sunrise Textiles");
        back(form);
        AddContactActivityNavigation add = openAddContact(openContacts(form.get()).get());
        EditText first = add.findViewById(R.id.edt_firstname), phone = add.findViewById(R.id.edt_phone);
        save(add);
        // Both required fields are flagged on one save.
        assertEquals("Please enter the first name", first.getError().toString());
        assertEquals("Please enter the phone number", phone.getError().toString());
        // With a first name given, only the phone stays flagged.
        typeContact(add, "Anil", "", "");
        save(add);
        assertEquals("Please enter the phone number", phone.getError().toString());
        typeContact(add, "Anil", "", "9876500099");
        ((EditText) add.findViewById(R.id.edt_companyname)).setText("");
        save(add);
        assertEquals("Please enter the account name !", ShadowToast.getTextOfLatestToast());
        assertNull(started(add));
    }

    @Test
    public void addScreensClosedUnsavedLeaveTheRoutingToTheForm() throws Exception {
        login();
        ActivityController<AddTicketsActivity> form = newForm();
        SearchAccountName accounts = openAccounts(form.get()).get();
        accounts.findViewById(R.id.fab).performClick();
        // The add-account screen is closed without saving.
        next(accounts, AddAccountActivityNavigation.class).get().onBackPressed();
        accounts.findViewById(R.id.fab).performClick();
        // After that back press, the route is still set for the form.
        assertEquals("addticket", Sessiondata.getInstance().getForward());
        // Drains the intent queued by the second add click; that screen is never built.
        started(accounts);
        tapAccount(accounts, "Sunrise Textiles");
        back(form);
        SearchContactName contacts = openContacts(form.get()).get();
        openAddContact(contacts).onBackPressed();
        AddContactActivityNavigation add = openAddContact(contacts);
        typeContact(add, "Anil", "", "9876500099");
        save(add);
        // With no last name, the contact field shows the first name alone, with no trailing space.
        assertEquals("Anil", text(next(add, AddTicketsActivity.class).get().findViewById(R.id.edt_contact)));
    }

    @Test
    public void n6_saveOpensTheNewTicketWithTitleAndFlags() throws Exception {
        login();
        ActivityController<AddTicketsActivity> form = newForm();
        AddTicketsActivity a = form.get();
        tapAccount(openAccounts(a).get(), "City Care Hospital");
        back(form);
        tapContact(openContacts(a).get(), 0);
        back(form);
        // Product position 2 and complaint row 1 are stored below as product id 2 and complaint id
        // 5.
        pickProduct(a, 2);
        pickComplaints(a, 1);
        ((EditText) a.findViewById(R.id.edt_title)).setText("Bitter water");
        // Clicking email_check and cus_sms_check toggles those two flags.
        a.findViewById(R.id.email_check).performClick();
        a.findViewById(R.id.cus_sms_check).performClick();
        save(a);
        TicketNewDetailsPage page = next(a, TicketNewDetailsPage.class).get();
        // The new ticket has id 13 and is announced as TK0013.
        assertEquals("Ticket TK0013 created", ShadowToast.getTextOfLatestToast());
        assertEquals("13", Sessiondata.getInstance().getTicket_details_id());
        waitFor(() -> text(page.findViewById(R.id.edt_title)).equals("Bitter water"));
        JSONObject t = ticket("13");
        assertEquals("Bitter water", t.getString("case_title"));
        // The company, contact, product and first complaint ids, joined by "/".
        assertEquals("2/2/2/5", t.getString("company_id") + "/" + t.getString("contact_id") + "/"
                + t.getString("case_product_id") + "/" + t.getJSONArray("complaints").getJSONObject(0).getString("complaint_id"));
        // sms, email, customer_sms and customer_email concatenated. After the two clicks above,
        // only email and customer_sms are 1.
        assertEquals("0110", t.getString("sms") + t.getString("email") + t.getString("customer_sms") + t.getString("customer_email"));
    }

    @Test
    public void n6_saveChecksAccountContactProductComplaintOtherInOrder() throws Exception {
        login();
        ActivityController<AddTicketsActivity> form = newForm();
        AddTicketsActivity a = form.get();
        // Each save below fails on the first unmet check, and the test supplies that field before
        // the next save. The toasts therefore prove the order: account, contact, product,
        // complaint, then the Other text.
        save(a);
        assertEquals("Please select the account name !", ShadowToast.getTextOfLatestToast());
        tapAccount(openAccounts(a).get(), "Sunrise Textiles");
        back(form);
        save(a);
        assertEquals("Please enter the contact name !", ShadowToast.getTextOfLatestToast());
        tapContact(openContacts(a).get(), 0);
        back(form);
        save(a);
        assertEquals("Please select the product !", ShadowToast.getTextOfLatestToast());
        pickProduct(a, 1);
        save(a);
        assertEquals("Please select the complaint !", ShadowToast.getTextOfLatestToast());
        // Row 2 of product 1 is Other, so its text becomes required.
        pickComplaints(a, 2);
        save(a);
        assertEquals("Please enter the other complaint !", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edt_complaint)).setText("Remote lost");
        save(a);
        next(a, TicketNewDetailsPage.class);
        JSONObject t = ticket(Sessiondata.getInstance().getTicket_details_id());
        // An Other complaint is stored as "Other: " followed by the typed text, and a new ticket
        // starts as Not Started.
        assertEquals("Other: Remote lost", t.getJSONArray("complaints").getJSONObject(0).getString("complaint"));
        assertEquals("Not Started", t.getString("status_name"));
    }

    /** The stand-in's store: a request waits for its reply while the test holds this lock. */
    Object backendStore() throws Exception {
        // The field is private, so reflection reads it from the server instance this test runs
        // against.
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        return store.get(server);
    }

    @Test
    public void saveAfterTheOptionListsFailedToLoad_formAccountAndContact() throws Exception {
        login();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network while these two screens are created, their option lists do not
        // load. The connection comes back before anything is saved.
        net.setActiveNetworkInfo(null);
        ActivityController<AddTicketsActivity> form = Robolectric.buildActivity(AddTicketsActivity.class,
                new Intent().putExtra("page", "dashboard")).setup();
        AddAccountActivityNavigation account = Robolectric.buildActivity(AddAccountActivityNavigation.class).setup().get();
        net.setActiveNetworkInfo(online);
        save(form.get()); // the save stops at the status check: the form stays
        assertFalse(form.get().isFinishing());
        ((EditText) account.findViewById(R.id.edt_title)).setText("Delta Labs");
        save(account);
        // With its lists unloaded, the account save still reaches the server and comes back
        // refused on assign_to.
        waitFor(() -> "Please select a valid assign_to".equals(ShadowToast.getTextOfLatestToast()));
        tapAccount(openAccounts(form.get()).get(), "Sunrise Textiles");
        back(form);
        SearchContactName contacts = openContacts(form.get()).get();
        // The add-contact screen is also created offline. Its save still succeeds once the
        // connection is back and returns to the form with the contact.
        net.setActiveNetworkInfo(null);
        contacts.findViewById(R.id.fab).performClick();
        AddContactActivityNavigation add = next(contacts, AddContactActivityNavigation.class).get();
        net.setActiveNetworkInfo(online);
        typeContact(add, "Anil", "", "9876500099");
        save(add);
        assertEquals("Anil", text(next(add, AddTicketsActivity.class).get().findViewById(R.id.edt_contact)));
    }

    @Test
    public void accountSearchShowsTheLastTypedText() throws Exception {
        login();
        SearchAccountName s = openAccounts(newForm().get()).get();
        ListView list = s.findViewById(R.id.list);
        // "care" is typed right after "sun". The list must end showing only the match for the last
        // text, never a result for "sun".
        search(s, "sun");
        search(s, "care");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("City Care Hospital", text(list.getAdapter().getView(0, null, list).findViewById(R.id.listview_item)));
    }

    @Test
    public void complaintsAreThoseOfTheLastChosenProduct() throws Exception {
        login();
        AddTicketsActivity a = newForm().get();
        Spinner product = a.findViewById(R.id.spinner_product);
        View progress = a.findViewById(R.id.progress_bar_id);
        // Holding the store lock keeps the backend from answering, so the load for product 1 is
        // still open when product 2 is chosen.
        synchronized (backendStore()) {
            product.setSelection(1);
            waitFor(() -> progress.getVisibility() == View.VISIBLE);
            product.setSelection(2);
            // Runs the main looper's pending work while replies are still held, so the second
            // selection is handled before either reply arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> progress.getVisibility() == View.GONE);
        pickComplaints(a, 0);
        // Row 0 is now product 2's first complaint, not product 1's "Not cooling".
        assertEquals("Low water flow", text(a.findViewById(R.id.edt_nature)));
    }
}
