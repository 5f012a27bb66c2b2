/*
 * Shows the tasks of the ticket whose id is held in Sessiondata as a checklist, and lets the user
 * mark an open task as done. Asyndetailstask posts the session token and ticket id to the tasks
 * endpoint, parses the JSON reply into LeadTaskObject rows and rebuilds TasksAdapter. Ticking a
 * row opens a confirmation dialog whose OK stores the task id in task_update_ID and runs
 * AsynTaskStatusUpdate, which reloads the list whenever its reply parses. Both tasks share
 * call_asyntask as an in-flight guard, write their reply into responseServer and block touches on
 * the window until they finish. The list is fetched from onCreateView and again from onResume, and
 * the guard stops the first show from fetching twice.
 */
package alsanor.com.service.tickets_details_fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.Dialogbox.PromptFeedback;
import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.LeadTaskObject;
import alsanor.com.service.others.NonScrollListView;

public class Taskfragment extends Fragment {

    /**
     * Given a fixed pixel height by justifyListViewHeightBasedOnChildren each time a new adapter
     * is set.
     */
    public NonScrollListView po_list;
    /**
     * Backing list for the adapter. Asyndetailstask replaces it with a fresh list on each
     * successful load instead of filling it in place, which is why a new TasksAdapter is built
     * each time.
     */
    ArrayList<LeadTaskObject> leadTaskObjects;
    private TasksAdapter adapter;
    ArrayList<String> array_product;
    /**
     * True when no request is running. Each onPreExecute sets it false and each onPostExecute sets
     * it true again, and every place that starts a task checks it first.
     */
    Boolean call_asyntask = true;
    ProgressBar mprogressBar;
    LinearLayout nolist_layout;
    NestedScrollView list_layout;
    /**
     * Reply of the most recent request from either task, or empty after a non-200 code, a timeout
     * or an error. It is set on the background thread and read again in onPostExecute.
     */
    String responseServer;

    /**
     * Id of the task the user confirmed as done. The dialog's OK handler sets it just before
     * AsynTaskStatusUpdate runs, and that task's doInBackground reads it.
     */
    String task_update_ID;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.taskfragment, container, false);
        po_list = view.findViewById(R.id.po_list);
        mprogressBar = view.findViewById(R.id.progress_bar_id);

        nolist_layout=view.findViewById(R.id.nolist_layout);
        list_layout=view.findViewById(R.id.list_layout);

        // The list is created empty here, so the empty-state layout is always shown first and
        // stays until a load returns tasks.
        leadTaskObjects = new ArrayList<>();

        if (leadTaskObjects.size()==0){
            nolist_layout.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.GONE);

        }else {
            nolist_layout.setVisibility(View.GONE);
            list_layout.setVisibility(View.VISIBLE);
        }

        adapter = new TasksAdapter(getActivity().getApplicationContext(), leadTaskObjects);
        po_list.setAdapter(adapter);

        // Sizes the list for its current zero rows; it is sized again once tasks arrive.
        justifyListViewHeightBasedOnChildren(po_list);

        // execute() runs onPreExecute at once on this thread, so call_asyntask is already false
        // when onResume runs next and the first show fetches only once.
        if (checkInternetConenction()) {
            if (call_asyntask) {
                new Asyndetailstask().execute();
            }
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Returns true only when the system reports an active network that is connected; it does not
     * check that the server answers.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo info = connec.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Binds each LeadTaskObject to a row showing time, date, name and a done checkbox, and starts
     * the status update when the user ticks an open task.
     */
    public class TasksAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        Context context;
        ArrayList<LeadTaskObject> result;
        int[] imageId;

        public TasksAdapter() {
        }

        /**
         * Keeps the given list by reference, so the rows reflect that list until the fragment
         * swaps in a new list and a new adapter.
         */
        public TasksAdapter(Context appContext, ArrayList<LeadTaskObject> tasks) {
            result = tasks;
            context = appContext;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index itself; getView reads row data straight from result by
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
           View vi = convertView;
            ViewHolder holder;
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row already carries its ViewHolder as its tag, so the child view lookups
            // run only once per inflated row.
            if (convertView == null) {

                vi = layoutInflater.inflate(R.layout.task_upcoming_childrow, parent, false);
                holder = new ViewHolder();

                holder.txt_time = vi.findViewById(R.id.txt_time);
                holder.txt_date = vi.findViewById(R.id.txt_date);
                holder.txt_product = vi.findViewById(R.id.txt_product);
                holder.primary_address_2 = vi.findViewById(R.id.primary_address_2);
                holder.layout_row = vi.findViewById(R.id.layout_row);
                vi.setTag(holder);
            }
            else {

                holder = (ViewHolder) vi.getTag();
            }

            holder.txt_time.setText(result.get(position).getTask_due_time());
            holder.txt_date.setText(result.get(position).getTask_due_date());
            holder.txt_product.setText(result.get(position).getTask_name());
            // A task whose status is "0" is shown as done: ticked, not clickable and struck
            // through. Any other value gets the opposite, which also resets a recycled row that
            // was left in the done state.
            if (result.get(position).getTask_status().equalsIgnoreCase("0")){
                holder.primary_address_2.setFocusable(false);
                holder.primary_address_2.setChecked(true);
                holder.primary_address_2.setClickable(false);
                holder.txt_product.setPaintFlags(holder.txt_product.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                holder.txt_product.setPaintFlags(holder.txt_product.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                holder.primary_address_2.setFocusable(true);
                holder.primary_address_2.setChecked(false);
                holder.primary_address_2.setClickable(true);
            }

            // The listener needs a final reference to this row's holder; position is declared
            // final for the same reason.
            final ViewHolder finalHolder = holder;
            holder.primary_address_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked()
                    // here is the state after the tap. Unticked means the tap cleared the box, and
                    // it is set back. Ticked means the user just ticked an open task, and is asked
                    // to confirm.
                    if (!finalHolder.primary_address_2.isChecked()){
                        finalHolder.primary_address_2.setChecked(true);
                    }else {
                        final PromptFeedback mPromptFeedback = new PromptFeedback(getActivity());
                        mPromptFeedback.setDialogType(2);
                        mPromptFeedback.setAnimationEnable(true);
                        mPromptFeedback.setTitleText(getString(R.string.task_complete));
                        mPromptFeedback.setContentText(getString(R.string.task_complete_msg));
                        mPromptFeedback.setCanceledOnTouchOutside(false);
                        mPromptFeedback.setCancelable(false);
                        mPromptFeedback.setPositiveListener(getString(R.string.ok),  new PromptFeedback.OnPositiveListener() {
                            @Override
                            public void onClick(PromptFeedback dialog) {
                                if (checkInternetConenction()) {
                                    if (call_asyntask) {
                                        // Hands the row's task id to the update task through the
                                        // shared field, since that task takes no parameters.
                                        task_update_ID = result.get(position).getTask_id();
                                        new AsynTaskStatusUpdate().execute();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                }
                                dialog.dismiss();
                            }
                        });
                        mPromptFeedback.setNegativeListener(getString(R.string.cancel), new PromptFeedback.OnNegativeListener() {
                            @Override
                            public void onClick(PromptFeedback dialog) {
                                // Cancelling takes back the tick the tap made, so the task stays
                                // open.
                                finalHolder.primary_address_2.setChecked(false);
                                dialog.dismiss();
                            }
                        });
                        mPromptFeedback.show();
                    }
                }
            });

            holder.layout_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            return vi;

        }

    }

    /**
     * Caches one row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    private class ViewHolder {

        TextView txt_time, txt_date,txt_product;
        CheckBox primary_address_2;

        LinearLayout layout_row;
    }

    ///-----------------------Asyndetailstask-----------------------------
    public class Asyndetailstask extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            // Acts as a single-flight guard shared with AsynTaskStatusUpdate: while false,
            // onResume, onCreateView and the checkbox dialog start no new request.
            call_asyntask = false;

            mprogressBar.setVisibility(View.VISIBLE);

            // Blocks all touches on the window until onPostExecute clears the flag, so no row can
            // be tapped while the request runs.
            getActivity().getWindow().setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }


        @Override
        protected String doInBackground(Void... voids) {
            // Form fields are the session token, the fixed type "case" and the ticket id from the
            // session.
            HashMap<String,String> data = new HashMap<String, String>();
            data.put("tokenId", Sessiondata.getInstance().getUser_token());
            data.put("type", "case");
            data.put("id", Sessiondata.getInstance().getTicket_details_id().toString());

            HttpURLConnection conn = null;
            try {

                URL url = new URL("https://crm-api.example/Rest/tasks");
                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15 seconds; hitting either one leads to the empty-reply path.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The body is written as UTF-8 form data built by getPostDataString, and the
                // stream is closed before the response code is read.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(data));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                // Only HTTP 200 is read; any other code leaves an empty reply, which onPostExecute
                // treats as a failure.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        // Every line is kept, so a reply spread over lines parses whole.
                        reply.append(line);
                    }
                    br.close();
                    responseServer = reply.toString();
                } else {
                    responseServer = "";

                }
            }
            catch (SocketTimeoutException | ConnectTimeoutException e) {
                responseServer = "";
            }
            catch (Exception e){
                e.printStackTrace();
                responseServer = "";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }

            return responseServer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Re-opens the guard before parsing, so the follow-up reload started from
            // AsynTaskStatusUpdate's success path can pass its call_asyntask check.
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            // The user may have left the screen while the request ran; nothing is left to show.
            if (getActivity() == null)
                return;

            getActivity().getWindow().clearFlags(
                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // An empty reply shows the generic message kept in Sessiondata, because there is no
            // server message to show.
            if (responseServer.equalsIgnoreCase("")){

                Toast.makeText(getActivity(), Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
            }
            else {
                Log.d("Lead_save", "" + responseServer.toString());

                try {
                    JSONObject jsonobject = new JSONObject(responseServer);
                    String status = jsonobject.getString("status");
                    String statuscode = jsonobject.getString("statusCode");
                    String statusmsg = jsonobject.getString("statusMessage");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());

                    // The statusCode field in the body decides success, not the HTTP code. Any
                    // value other than "200" shows the server's statusMessage.
                    if (statuscode.equalsIgnoreCase("200")){

                        leadTaskObjects = new ArrayList<>();

                        // Each task must carry all eight string fields. A missing field throws
                        // JSONException, which skips the rest of this block and leaves the adapter
                        // built from the previous list on screen.
                        JSONArray tasksArray = jsonobject.getJSONArray("tasks");
                        for (int i = 0; i < tasksArray.length(); i++) {
                            LeadTaskObject leadTaskObject=new LeadTaskObject();
                            JSONObject taskObject = tasksArray.getJSONObject(i);
                            String task_id = taskObject.getString("task_id");
                            String task_name = taskObject.getString("task_name");
                            String due_date = taskObject.getString("due_date");
                            String due_time = taskObject.getString("due_time");
                            String description = taskObject.getString("description");
                            String task_create_date = taskObject.getString("task_create_date");
                            String taskstatus = taskObject.getString("taskstatus");
                            // The JSON "status" field, not "taskstatus", is the one getView checks
                            // for "0" to draw the task as done.
                            String task_status = taskObject.getString("status");


                            leadTaskObject.setTask_id(task_id);
                            leadTaskObject.setTask_name(task_name);
                            leadTaskObject.setTask_due_date(due_date);
                            leadTaskObject.setTask_due_time(due_time);
                            leadTaskObject.setTask_description(description);
                            leadTaskObject.setTask_create_date(task_create_date);
                            leadTaskObject.setTask_task_status(taskstatus);
                            leadTaskObject.setTask_status(task_status);

                            leadTaskObjects.add(leadTaskObject);
                        }
                        // Switches between the empty-state layout and the list, depending on
                        // whether any task came back.
                        if (leadTaskObjects.size()==0){
                            nolist_layout.setVisibility(View.VISIBLE);
                            list_layout.setVisibility(View.GONE);

                        }else {
                            nolist_layout.setVisibility(View.GONE);
                            list_layout.setVisibility(View.VISIBLE);
                        }

                        // A new adapter is needed because leadTaskObjects now refers to a new
                        // list; the height is then recomputed for the new rows.
                        adapter = new TasksAdapter(getActivity().getApplicationContext(), leadTaskObjects);
                        po_list.setAdapter(adapter);
                        justifyListViewHeightBasedOnChildren(po_list);

                    }
                    else {
                        Toast.makeText(getContext(), statusmsg, Toast.LENGTH_LONG).show();
                    }





                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                }
            }

        }
    }
    //-----------------------------------------------------------
    private String getPostDataString(HashMap<String, String> params) throws
            UnsupportedEncodingException {
        // Builds a form body of URL-encoded key=value pairs in the HashMap's iteration order. For
        // example, tokenId "a b" and type "case" give "tokenId=a+b&type=case", or the same pairs
        // in the other order.
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for(Map.Entry<String, String> entry : params.entrySet()) {
            // The first pair gets no separator; each later pair is preceded by "&".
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

    //------Listview scroll
    public void justifyListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter adapter = listView.getAdapter();

        // With no adapter there is nothing to measure, and the height is left unchanged.
        if (adapter == null) {
            return;
        }
        // Adds up the rows' own heights. For example, three rows of 120 px with a 2 px divider
        // give 360 + 2 × 2 = 364 px.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView inflates a fresh row for each measurement, so no row on
            // screen is disturbed.
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams par = listView.getLayoutParams();
        // Dividers sit only between rows, hence the row count minus one.
        par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(par);
        listView.requestLayout();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches the list again each time the fragment resumes. A request that is already running
        // is left alone by the guard.
        if (checkInternetConenction()) {
            if (call_asyntask) {
                new Asyndetailstask().execute();
            }
        } else {
            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    ///-------------------task status update

    public class AsynTaskStatusUpdate extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            // Sets the same guard as Asyndetailstask, so no list load starts while the update
            // runs.
            call_asyntask = false;

            mprogressBar.setVisibility(View.VISIBLE);

            // Touches stay blocked until this task's onPostExecute clears the flag.
            getActivity().getWindow().setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }


        @Override
        protected String doInBackground(Void... voids) {
            // Form fields are the session token and the task id stored by the dialog.
            HashMap<String,String> data = new HashMap<String, String>();
            data.put("tokenId", Sessiondata.getInstance().getUser_token());
            data.put("task_id", task_update_ID);

            HttpURLConnection conn = null;
            try {

                URL url = new URL("https://crm-api.example/Rest/taskStatusUpdate");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(data));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                // As in the list request, only HTTP 200 is read; anything else gives an empty
                // reply.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder reply = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        reply.append(line);
                    }
                    br.close();
                    responseServer = reply.toString();
                } else {
                    responseServer = "";

                }
            }
            catch (SocketTimeoutException | ConnectTimeoutException e) {
                responseServer = "";
            }
            catch (Exception e){
                e.printStackTrace();
                responseServer = "";
            } finally {
                if (conn != null)
                    conn.disconnect();
            }

            return responseServer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Set back to true before the reply is handled, so the list reload below can pass its
            // guard check.
            call_asyntask = true;
            mprogressBar.setVisibility(View.GONE);
            // The user may have left the screen while the request ran; nothing is left to show.
            if (getActivity() == null)
                return;

            getActivity().getWindow().clearFlags(
                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            if (responseServer.equalsIgnoreCase("")){

                Toast.makeText(getActivity(), Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                // The task was not completed: the rows are drawn again from the list, which
                // takes back the tick.
                adapter.notifyDataSetChanged();
            }
            else {
                Log.d("Lead", "" + responseServer.toString());

                try {
                    JSONObject jsonobject = new JSONObject(responseServer);
                    String status = jsonobject.getString("status");
                    // This reply's code is read from "status_code", unlike the "statusCode" key of
                    // the list reply; a missing key throws JSONException.
                    String statuscode = jsonobject.getString("status_code");
                    String statusmsg = jsonobject.getString("statusMessage");

                    Log.d("status", "" + status.toString());
                    Log.d("statuscode", "" + statuscode.toString());
                    Log.d("statusmsg", "" + statusmsg.toString());

                    // Both branches reload the list from the server and then show statusMessage,
                    // so either way the rows end up matching the server's state for the task.
                    if (statuscode.equalsIgnoreCase("200")){

                        if (checkInternetConenction()) {
                            if (call_asyntask) {
                                new Asyndetailstask().execute();
                            }
                        } else {
                            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                        }


                        Toast.makeText(getActivity(), statusmsg, Toast.LENGTH_LONG).show();
                    }
                    else {
                        if (checkInternetConenction()) {
                            if (call_asyntask) {
                                new Asyndetailstask().execute();
                            }
                        } else {
                            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                        }


                        Toast.makeText(getActivity(), statusmsg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
