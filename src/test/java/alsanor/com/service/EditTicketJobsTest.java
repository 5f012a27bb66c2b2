/*
 * Exercises editing a seeded ticket. A test opens the ticket's details page by id, opens the edit
 * form from the page's menu and changes fields. It may detour through account or contact search
 * and creation screens, which lead back to a fresh edit form. It then saves and checks both the
 * page shown and the server's record. Login, navigation, saving and server reads come from
 * NewTicketJobsTest's static helpers, where next yields a controller for the started activity.
 */
package alsanor.com.service;

import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.tickets.AddAccountActivityNavigation;
import alsanor.com.service.tickets.AddContactActivityNavigation;
import alsanor.com.service.tickets.EditTicketActivity;
import alsanor.com.service.tickets.SearchAccountName;
import alsanor.com.service.tickets.SearchContactName;
import alsanor.com.service.tickets.TicketNewDetailsPage;

import static alsanor.com.service.NewTicketJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1 of JOBS.md: EditTicketActivity, opened from the ticket's page, and the screens that lead back to it. */
public class EditTicketJobsTest extends BackendTest {

    /** Opens the page of a seeded ticket, as a row of the ticket list does, and waits for its Info tab. */
    static TicketNewDetailsPage page(String id) {
        // The details page takes the ticket to show from Sessiondata, so the id has to be set
        // before the page is built.
        Sessiondata.getInstance().setTicket_details_id(id);
        TicketNewDetailsPage page = Robolectric.buildActivity(TicketNewDetailsPage.class).setup().get();
        // The page counts as ready only once both the title field and the session's details list
        // are filled.
        waitFor(() -> text(page.findViewById(R.id.edt_title)).length() > 0
                && Sessiondata.getInstance().getTicketDetailsObjectsession().size() > 0);
        return page;
    }

    /** The page's edit menu item opens the form, filled once its options and the ticket's complaints are in. */
    static ActivityController<EditTicketActivity> edit(TicketNewDetailsPage page, String complaints) {
        // The menu click must start EditTicketActivity; the form is ready when its complaint field
        // shows the given text.
        shadowOf(page).clickMenuItem(R.id.edit);
        ActivityController<EditTicketActivity> form = next(page, EditTicketActivity.class);
        waitFor(() -> text(form.get().findViewById(R.id.edt_nature)).equals(complaints));
        return form;
    }

    @Test
    public void e1_editTitleStatusContactAndThePageShowsIt() throws Exception {
        login();
        ActivityController<EditTicketActivity> form = edit(page("1"), "Not cooling");
        EditTicketActivity a = form.get();
        Spinner status = a.findViewById(R.id.spinner_status);
        assertEquals("Not cooling", text(a.findViewById(R.id.edt_title)));
        assertEquals("Sunrise Textiles", text(a.findViewById(R.id.edt_companyname)));
        assertEquals("Ravi Kumar", text(a.findViewById(R.id.edt_contact)));
        assertEquals("Not Started", status.getSelectedItem());
        assertEquals("High", text(a.findViewById(R.id.txt_priority)));
        ((EditText) a.findViewById(R.id.edt_title)).setText("Not cooling at night");
        // Index 2 of the status spinner is what the server later records as On Hold, replacing the
        // Not Started selection.
        status.setSelection(2);
        SearchContactName s = openContacts(a).get();
        // Opening contact search from the edit form sets the session's forward value to
        // ticket_contact_for_details.
        assertEquals("ticket_contact_for_details", Sessiondata.getInstance().getForward());
        tapContact(s, 0);
        // Going back returns to the same form controller, whose contact field now holds the first
        // contact picked in search.
        back(form);
        assertEquals("Deepak Menon", text(a.findViewById(R.id.edt_contact)));
        save(a);
        // Saving starts the details page, and the toast numbers ticket id 1 as TK0001.
        TicketNewDetailsPage shown = next(a, TicketNewDetailsPage.class).get();
        assertEquals("Ticket TK0001 updated", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(shown.findViewById(R.id.edt_title)).equals("Not cooling at night"));
        JSONObject t = ticket("1");
        // The server record shows the new status, contact 7 for the picked contact, complaint 1
        // kept and priority unchanged.
        assertEquals("On Hold/7/1/High", t.getString("status_name") + "/" + t.getString("contact_id") + "/"
                + t.getJSONArray("complaints").getJSONObject(0).getString("complaint_id") + "/" + t.getString("priority"));
        // The full list still holds twelve tickets, so the edit changed a ticket rather than
        // adding one.
        assertEquals(12, post("https://crm.example/api/rest/tickets", "type", "all", "limit", "100", "end", "", "search", "")
                .getJSONArray("tickets").length());
    }

    @Test
    public void newAccountAndNewContactScreensLeadBackToTheEditForm() throws Exception {
        login();
        ActivityController<EditTicketActivity> form = edit(page("2"), "Low water flow");
        ((EditText) form.get().findViewById(R.id.edt_title)).setText("Flow low again");
        SearchAccountName accounts = openAccounts(form.get()).get();
        // The new-account button on account search sets forward to addticket_details.
        accounts.findViewById(R.id.fab).performClick();
        assertEquals("addticket_details", Sessiondata.getInstance().getForward());
        AddAccountActivityNavigation addAccount = next(accounts, AddAccountActivityNavigation.class).get();
        // Waits until the partner spinner holds more than one entry before filling and saving the
        // account.
        waitFor(() -> ((Spinner) addAccount.findViewById(R.id.spinner_partner)).getAdapter().getCount() > 1);
        ((EditText) addAccount.findViewById(R.id.edt_title)).setText("Delta Labs");
        save(addAccount);
        // Saving the account starts a fresh EditTicketActivity. It keeps the typed title, takes
        // the new account's name and has no contact.
        ActivityController<EditTicketActivity> again = next(addAccount, EditTicketActivity.class);
        EditTicketActivity a = again.get();
        waitFor(() -> text(a.findViewById(R.id.edt_nature)).equals("Low water flow"));
        assertEquals("Delta Labs", text(a.findViewById(R.id.edt_companyname)));
        assertEquals("Flow low again", text(a.findViewById(R.id.edt_title)));
        assertEquals("", text(a.findViewById(R.id.edt_contact)));
        save(a);
        // With no contact, the save stops at a toast.
        assertEquals("Please enter the contact name !", ShadowToast.getTextOfLatestToast());
        SearchContactName contacts = openContacts(a).get();
        // The new account has no contacts, so search shows the empty message and the add-contact
        // screen is reached from there.
        assertEquals("No contacts found", text(contacts.findViewById(R.id.empty_msg)));
        AddContactActivityNavigation addContact = openAddContact(contacts);
        typeContact(addContact, "Anil", "Menon", "9876500099");
        save(addContact);
        EditTicketActivity last = next(addContact, EditTicketActivity.class).get();
        waitFor(() -> text(last.findViewById(R.id.edt_nature)).equals("Low water flow"));
        // The new contact's first and last names appear joined by a space in the form that
        // follows.
        assertEquals("Anil Menon", text(last.findViewById(R.id.edt_contact)));
        save(last);
        next(last, TicketNewDetailsPage.class);
        // After the last save, the server record carries the title, account and contact together.
        JSONObject t = ticket("2");
        assertEquals("Flow low again/Delta Labs/Anil Menon", t.getString("case_title") + "/"
                + t.getJSONObject("account").getString("company_name") + "/" + t.getJSONObject("contact").getString("contact_name"));
    }
}
