/*
 * Turns the "timeline" array of the ticket fetched by TicketDetailsTabFragment into
 * LeadTimeLineObject rows, and keeps beside them a list of the same length holding each entry's
 * mail or null. showTicket rebuilds both lists and then showTimeline binds a new adapter. The
 * adapter's isEnabled and the click listener both look up mails by the row position. Because of
 * this, timeline and mails must stay aligned index by index. A click on a mail row stores that
 * mail in Sessiondata before MailContentView starts.
 */
package alsanor.com.service.tickets_details_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.LeadTimeLineObject;
import alsanor.com.service.object.Lead_Mail_Object;

/**
 * Timeline tab of TicketNewDetailsPage: loads the ticket (ticketDetails, as Infofragment does)
 * each time the tab resumes and lists its history. An entry sent via "mail" opens MailContentView
 * with its mail; other entries are not clickable.
 */
public class Timelinefragment extends TicketDetailsTabFragment {

    ListView list_timeline;
    TextView txt_empty;
    ArrayList<LeadTimeLineObject> timeline = new ArrayList<>();
    /**
     * Parallel to timeline: the entry's mail, or null when it is not a mail.
     */
    ArrayList<Lead_Mail_Object> mails = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_ticket_timeline, container, false);
        list_timeline = (ListView) view.findViewById(R.id.list_timeline);
        txt_empty = (TextView) view.findViewById(R.id.txt_empty);

        // The listener is set once here and reads the mails field at click time, so it follows
        // whichever list the latest showTicket assigned.
        list_timeline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Entries that are not mails do nothing on click.
                if (mails.get(position) == null) {
                    return;
                }
                // The chosen mail goes into Sessiondata as a one-element list; it is set before
                // startActivity so it is in place when the new screen starts.
                ArrayList<Lead_Mail_Object> mail = new ArrayList<>();
                mail.add(mails.get(position));
                Sessiondata.getInstance().setLead_mail_objects_session(mail);
                startActivity(new Intent(getActivity(), MailContentView.class));
            }
        });
        return view;
    }

    private void showTimeline() {
        txt_empty.setVisibility(timeline.size() == 0 ? View.VISIBLE : View.GONE);
        // Returning false from areAllItemsEnabled, as the adapter contract requires, declares that
        // rows are enabled one by one through isEnabled below.
        list_timeline.setAdapter(new ArrayAdapter<LeadTimeLineObject>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, timeline) {
            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                // A row is enabled only when its entry has a mail, so disabled rows take no clicks
                // and get no press highlight.
                return mails.get(position) != null;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 from the entry's toString(); both lines are replaced
                // right after.
                View row = super.getView(position, convertView, parent);
                LeadTimeLineObject entry = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(entry.getTimeline_text());
                ((TextView) row.findViewById(android.R.id.text2)).setText(entry.getTimeline_username() + "  " + entry.getTimeline_createdate());
                return row;
            }
        });
    }

    @Override
    void showTicket(JSONObject ticket) throws JSONException {
        JSONArray array = ticket.getJSONArray("timeline");
        // Both lists are replaced together so their positions match from index 0.
        timeline = new ArrayList<>();
        mails = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            LeadTimeLineObject entry = new LeadTimeLineObject();
            entry.setTimeline_text(obj.getString("timeline_text"));
            entry.setTimeline_username(obj.getString("timeline_username"));
            entry.setTimeline_createdate(obj.getString("timeline_createdate"));
            entry.setTimeline_action(obj.getString("timeline_action"));
            entry.setVia(obj.getString("via"));

            // mail stays null unless via equals "mail" ignoring case, so "Mail" also counts.
            Lead_Mail_Object mail = null;
            if (entry.getVia().equalsIgnoreCase("mail")) {
                // A mail entry without a "mail" object throws JSONException, which stops the whole
                // load and leaves the old list shown.
                JSONObject jmail = obj.getJSONObject("mail");
                mail = new Lead_Mail_Object();
                mail.setMail_date(jmail.getString("mail_date"));
                mail.setMail_from(jmail.getString("mail_from"));
                mail.setMail_to(jmail.getString("mail_to"));
                mail.setMail_cc(jmail.getString("mail_cc"));
                mail.setMail_bcc(jmail.getString("mail_bcc"));
                mail.setMail_subject(jmail.getString("mail_subject"));
                mail.setMail_msg(jmail.getString("mail_msg"));
            }
            // Both adds run on every pass, null included, to keep positions aligned: entries
            // [note, mail, note] give mails [null, M, null], so only row 1 is clickable.
            timeline.add(entry);
            mails.add(mail);
        }
        showTimeline();
    }
}
