/*
 * Edits the ticket shown by TicketNewDetailsPage with AddTicketsActivity's form and code. Opened
 * from the ticket page, it fills the form's draft and the account and contact selections from the
 * ticket that Infofragment parsed (Sessiondata TicketDetailsObjectsession), so the form's own
 * loading preselects them; the ticket's complaints, which that object does not hold, come from a
 * ticketDetails call and are ticked once the product's complaints have loaded. Its pickers set the
 * "_details" Forward values, so the new-account and new-contact screens open this screen again,
 * which then keeps the form's draft. Save sends the ticket's id, which updates it, and goes back to
 * the ticket page, as does back.
 */
package alsanor.com.service.tickets;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.Accouname_Object;
import alsanor.com.service.object.Contactname_Object;
import alsanor.com.service.object.TicketDetailsObject;
import alsanor.com.service.utils.HttpPost;

public class EditTicketActivity extends AddTicketsActivity {

    /**
     * The ticket's complaint ids and "Other" text from its ticketDetails reply; null until that
     * reply arrives.
     */
    ArrayList<String> ticket_complaint_ids;
    String ticket_complaint_other = "";

    {
        title = "Edit Ticket";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // No draft means the screen comes from the ticket page; coming back from the new-account
        // or new-contact screen, the draft and the selections are already the form's.
        if (Sessiondata.getInstance().getNavigaton_array_Ticket().size() == 0
                && Sessiondata.getInstance().getTicketDetailsObjectsession().size() != 0) {
            fillFromTicket(Sessiondata.getInstance().getTicketDetailsObjectsession().get(0));
        }
        super.onCreate(savedInstanceState);
        // The priority sent is the switch's label, which the form does not take from the draft.
        if (Sessiondata.getInstance().getNavigaton_array_Ticket().size() != 0) {
            boolean high = Sessiondata.getInstance().getNavigaton_array_Ticket().get(0).getTicket_priority_ID().equalsIgnoreCase("High");
            priority.setChecked(high);
            txt_priority.setText(high ? "High" : "Normal");
        }
        ((Toolbar) findViewById(R.id.toolbar_lead)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new AsyncTicketComplaints().execute();
    }

    /**
     * Makes the form's draft (as getalldata stores it: the type id in ticket_type_name) and the
     * account and contact selections from the ticket.
     */
    private void fillFromTicket(TicketDetailsObject ticket) {
        TicketDetailsObject draft = new TicketDetailsObject();
        draft.setTicket_title(ticket.getTicket_title());
        draft.setTicket_type_name(ticket.getTicket_type());
        draft.setTicket_productID(ticket.getTicket_productID());
        draft.setTicket_assigntoID(ticket.getTicket_assigntoID());
        draft.setTicket_priority_ID(ticket.getTicket_priority_ID());
        draft.setTicket_description(ticket.getTicket_description());
        draft.setTicket_statusID(ticket.getTicket_statusID());
        draft.setTicket_sms(ticket.getTicket_sms());
        draft.setTicket_email(ticket.getTicket_email());
        draft.setTicket_cus_sms(ticket.getTicket_cus_sms());
        draft.setTicket_cus_email(ticket.getTicket_cus_email());
        ArrayList<TicketDetailsObject> drafts = new ArrayList<>();
        drafts.add(draft);
        Sessiondata.getInstance().setNavigaton_array_Ticket(drafts);

        Accouname_Object account = new Accouname_Object();
        account.setAccount_name(ticket.getTicket_accountDetailsObjects().get(0).getAccount_company_name());
        account.setAccount_id(ticket.getTicket_companyid());
        account.setAccount_check(true);
        ArrayList<Accouname_Object> accounts = new ArrayList<>();
        accounts.add(account);
        Sessiondata.getInstance().setAccouname_object_select(accounts);

        // Infofragment keeps the contact's full name in contact_company_name.
        Contactname_Object contact = new Contactname_Object();
        contact.setContact_name(ticket.getTicket_contactDetailObjects().get(0).getContact_company_name());
        contact.setContact_id(ticket.getTicket_contactid());
        contact.setContact_keycontact("");
        ArrayList<Contactname_Object> contacts = new ArrayList<>();
        contacts.add(contact);
        Sessiondata.getInstance().setContactname_object_select(contacts);
    }

    /**
     * Ticks the ticket's complaints among the loaded ones, as the complaint dialog's OK does.
     * Nothing happens until both the complaints and the ticket's ids are in.
     */
    private void tickComplaints() {
        if (ticket_complaint_ids == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (int k = 0; k < categories_complaint_id.size(); k++) {
            if (ticket_complaint_ids.contains(categories_complaint_id.get(k))) {
                names.add(categories_complaint.get(k));
                ids.add(categories_complaint_id.get(k));
            }
        }
        if (ids.size() == 0) {
            return;
        }
        chosen_names = names;
        chosen_ids = ids;
        checked_ids = new ArrayList<>(ids);
        str_chosen_ids = TextUtils.join(",,", ids);
        str_chosen_names = TextUtils.join(",", names);
        edt_nature.setText(str_chosen_names);
        if (names.contains("Other")) {
            layout_edt_complaint.setVisibility(View.VISIBLE);
            edt_complaint.setText(ticket_complaint_other);
        }
    }

    @Override
    protected void onComplaintsLoaded() {
        tickComplaints();
    }

    @Override
    protected String forwardSuffix() {
        return "_details";
    }

    @Override
    protected String ticketId() {
        return Sessiondata.getInstance().getTicket_details_id();
    }

    /**
     * Back to the ticket's page, closing this form and any picker screens above that page; the
     * page is made again, so it shows the saved ticket.
     */
    @Override
    protected void openTicketPage() {
        Intent intent = new Intent(this, TicketNewDetailsPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /** Ignored while a request runs, as in the new-ticket form; otherwise drops the draft. */
    @Override
    public void onBackPressed() {
        if (Sessiondata.getInstance().getBACK_Condition()) {
            openTicketPage();
            ClearSession();
        }
    }

    /** Reads the ticket's complaint ids and "Other" text (ticketDetails call). */
    public class AsyncTicketComplaints extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("tokenId", Sessiondata.getInstance().getUser_token());
            params.put("id", ticketId());
            return HttpPost.post("https://crm.example/api/Rest/ticketDetails", params);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject json = new JSONObject(result);
                if (json.getString("status_code").equalsIgnoreCase("200")) {
                    JSONObject ticket = json.getJSONObject("ticket");
                    JSONArray complaints = ticket.getJSONArray("complaints");
                    ArrayList<String> ids = new ArrayList<>();
                    for (int i = 0; i < complaints.length(); i++) {
                        ids.add(complaints.getJSONObject(i).getString("complaint_id"));
                    }
                    ticket_complaint_other = ticket.getString("complaint_other");
                    ticket_complaint_ids = ids;
                    tickComplaints();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
