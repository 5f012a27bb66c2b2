/*
 * Turns the "notes" array of the ticket that TicketDetailsTabFragment fetches on each resume into
 * LeadNotesObject rows in a two-line list. The base class calls showTicket only after the reply
 * parses with status_code 200 and while the view exists, so list_notes and txt_empty from
 * onCreateView are already bound. Each load builds a new list and a new adapter, so a resume
 * replaces what is shown rather than adding to it.
 */
package alsanor.com.service.tickets_details_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.object.LeadNotesObject;

/**
 * Notes tab of TicketNewDetailsPage: loads the ticket (ticketDetails, as Infofragment does) each
 * time the tab resumes and lists its notes, or a plain "No notes" line.
 */
public class Notesfragment extends TicketDetailsTabFragment {

    ListView list_notes;
    TextView txt_empty;
    ArrayList<LeadNotesObject> notes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_ticket_notes, container, false);
        list_notes = (ListView) view.findViewById(R.id.list_notes);
        txt_empty = (TextView) view.findViewById(R.id.txt_empty);
        return view;
    }

    private void showNotes() {
        // The "No notes" line and the list are toggled together: with zero notes only the empty
        // line is visible.
        txt_empty.setVisibility(notes.size() == 0 ? View.VISIBLE : View.GONE);
        list_notes.setAdapter(new ArrayAdapter<LeadNotesObject>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, notes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row and writes the note's toString() into
                // text1; both lines are overwritten right after.
                View row = super.getView(position, convertView, parent);
                LeadNotesObject note = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(note.getNotes());
                ((TextView) row.findViewById(android.R.id.text2)).setText(note.getNote_username() + "  " + note.getNote_date() + " " + note.getNote_time());
                return row;
            }
        });
    }

    @Override
    void showTicket(JSONObject ticket) throws JSONException {
        // getJSONArray and every getString throw JSONException on a missing key; the base class
        // catches it, showNotes is skipped, and the list keeps its previous adapter.
        JSONArray array = ticket.getJSONArray("notes");
        // A new list rather than clear(): the adapter on screen still holds the old list until
        // showNotes swaps in a new adapter.
        notes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            LeadNotesObject note = new LeadNotesObject();
            note.setNote_id(obj.getString("note_id"));
            note.setNotes(obj.getString("notes"));
            note.setNote_username(obj.getString("note_username"));
            note.setNote_date(obj.getString("note_date"));
            note.setNote_time(obj.getString("note_time"));
            note.setNote_createdate(obj.getString("note_createdate"));
            notes.add(note);
        }
        showNotes();
    }
}
