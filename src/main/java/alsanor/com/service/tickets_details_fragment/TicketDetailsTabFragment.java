package alsanor.com.service.tickets_details_fragment;

import android.app.Fragment;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.utils.HttpPost;

/**
 * A tab of TicketNewDetailsPage that loads the ticket (ticketDetails, as Infofragment does) each
 * time it resumes and hands the reply's ticket to showTicket.
 */
public abstract class TicketDetailsTabFragment extends Fragment {

    String responseServer;
    Boolean call_asyntask = true;

    @Override
    public void onResume() {
        super.onResume();
        if (call_asyntask) {
            new AsyncTicketDetails().execute();
        }
    }

    /**
     * Shows the tab's part of the ticket; called only while the tab's view is there.
     */
    abstract void showTicket(JSONObject ticket) throws JSONException;

    public class AsyncTicketDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            call_asyntask = false;
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> postDataParams = new HashMap<>();
            postDataParams.put("tokenId", Sessiondata.getInstance().getUser_token());
            postDataParams.put("id", Sessiondata.getInstance().getTicket_details_id());
            responseServer = HttpPost.post("https://crm.example/api/Rest/ticketDetails", postDataParams);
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
                    showTicket(jsonObject.getJSONObject("ticket"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
