package alsanor.com.service.tickets_details_fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.LeadNotesObject;

/**
 * Notes tab of TicketNewDetailsPage: loads the ticket (ticketDetails, as Infofragment does) each
 * time the tab resumes and lists its notes, or a plain "No notes" line.
 */
public class Notesfragment extends Fragment {

    ListView list_notes;
    TextView txt_empty;
    String responseServer;
    Boolean call_asyntask = true;
    ArrayList<LeadNotesObject> notes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_ticket_notes, container, false);
        list_notes = (ListView) view.findViewById(R.id.list_notes);
        txt_empty = (TextView) view.findViewById(R.id.txt_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (call_asyntask) {
            new AsyncNotes().execute();
        }
    }

    private void showNotes() {
        txt_empty.setVisibility(notes.size() == 0 ? View.VISIBLE : View.GONE);
        list_notes.setAdapter(new ArrayAdapter<LeadNotesObject>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, notes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                LeadNotesObject note = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(note.getNotes());
                ((TextView) row.findViewById(android.R.id.text2)).setText(note.getNote_username() + "  " + note.getNote_date() + " " + note.getNote_time());
                return row;
            }
        });
    }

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

    public class AsyncNotes extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            call_asyntask = false;
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> postDataParams = new HashMap<>();
            postDataParams.put("tokenId", Sessiondata.getInstance().getUser_token());
            postDataParams.put("id", Sessiondata.getInstance().getTicket_details_id());
            responseServer = "";
            try {
                URL url = new URL("https://crm.example/api/Rest/ticketDetails");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));
                writer.flush();
                writer.close();
                os.close();

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    // only the last line of the reply is kept
                    while ((line = in.readLine()) != null) {
                        responseServer = line;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                responseServer = "";
            }
            return responseServer;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            call_asyntask = true;
            // the tab may have been left while the call ran
            if (!isAdded() || getView() == null) {
                return;
            }
            // a failed load keeps what is shown; Infofragment already reports it for this page
            if (responseServer.equalsIgnoreCase("")) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(responseServer);
                if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                    JSONArray array = jsonObject.getJSONObject("ticket").getJSONArray("notes");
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
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
