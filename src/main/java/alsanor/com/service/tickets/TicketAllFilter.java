/*
 * Filter screen of the ticket lists (TicketsListFragment's filter icon). It loads the ticket
 * settings (addTicket call) and shows each of status, priority, type and assignee as a titled group
 * of check boxes, at most one ticked per group, since the tickets call takes one value per
 * parameter. Apply stores the ticked choices in Sessiondata Filter_apply_session_List (head = the
 * tickets call's parameter, id = the chosen id) and sets Filter_apply_value_List "yes", which makes
 * the lists reload when they resume; Clear empties the choices the same way.
 */
package alsanor.com.service.tickets;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.LeadFilter;
import alsanor.com.service.object.LeadFilterchild;
import alsanor.com.service.utils.HttpPost;

public class TicketAllFilter extends AppCompatActivity {

    String title = "Filter";
    /**
     * Settings keys of the addTicket reply; each is also the name of the tickets call's filter
     * parameter. LABELS holds the group titles in the same order.
     */
    final String[] HEADS = {"case_status", "priority", "ticket_type", "user_id"};
    final String[] LABELS = {"Status", "Priority", "Type", "Assigned to"};
    ArrayList<LeadFilter> leadFilters = new ArrayList<>();
    LinearLayout layout_filter_groups;
    ProgressBar mprogressBar;
    String responseServer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_all_filter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_lead);
        toolbar.setBackgroundColor(Color.parseColor("#f0785a"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mprogressBar = (ProgressBar) findViewById(R.id.progress_bar_id);
        layout_filter_groups = (LinearLayout) findViewById(R.id.layout_filter_groups);

        findViewById(R.id.btn_filter_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leadFilters.size() == 0) {
                    // Nothing loaded, so the applied filters stay as they are.
                    finish();
                    return;
                }
                ArrayList<LeadFilterchild> applied = new ArrayList<>();
                for (LeadFilter leadFilter : leadFilters) {
                    for (LeadFilterchild child : leadFilter.getLeadFilterchildren()) {
                        if (child.getCheckvalue()) {
                            applied.add(child);
                        }
                    }
                }
                Sessiondata.getInstance().setFilter_apply_session_List(applied);
                Sessiondata.getInstance().setFilter_apply_value_List("yes");
                finish();
            }
        });
        // "yes" rather than "no": the lists reload on resume only for "yes", and clearing must
        // bring back every ticket.
        findViewById(R.id.btn_filter_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sessiondata.getInstance().setFilter_apply_session_List(new ArrayList<LeadFilterchild>());
                Sessiondata.getInstance().setFilter_apply_value_List("yes");
                finish();
            }
        });

        if (HttpPost.isOnline(this)) {
            new AsynFilterSettings().execute();
        } else {
            Toast.makeText(TicketAllFilter.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds one titled group of check boxes per LeadFilter. Ticking a box unticks the others of
     * its group.
     */
    private void showFilters() {
        layout_filter_groups.removeAllViews();
        for (LeadFilter leadFilter : leadFilters) {
            TextView head = new TextView(this);
            head.setText(leadFilter.getLead_lable());
            head.setTextColor(getResources().getColor(R.color.text_gray));
            head.setPadding(0, 24, 0, 0);
            layout_filter_groups.addView(head);
            final ArrayList<CheckBox> group = new ArrayList<>();
            for (final LeadFilterchild child : leadFilter.getLeadFilterchildren()) {
                final CheckBox checkBox = new CheckBox(this);
                checkBox.setText(child.getLead_name());
                checkBox.setChecked(child.getCheckvalue());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        child.setCheckvalue(isChecked);
                        if (isChecked) {
                            for (CheckBox other : group) {
                                if (other != checkBox) {
                                    other.setChecked(false);
                                }
                            }
                        }
                    }
                });
                group.add(checkBox);
                layout_filter_groups.addView(checkBox);
            }
        }
    }

    /** True when this head and id are among the applied filters. */
    private boolean isApplied(String head, String id) {
        for (LeadFilterchild applied : Sessiondata.getInstance().getFilter_apply_session_List()) {
            if (head.equals(applied.getLead_head()) && id.equals(applied.getLead_id())) {
                return true;
            }
        }
        return false;
    }

    /** Loads the ticket settings and turns the four filterable lists into LeadFilter groups. */
    public class AsynFilterSettings extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            mprogressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("tokenId", Sessiondata.getInstance().getUser_token());
            responseServer = HttpPost.post("https://crm.example/api/Rest/addTicket", params);
            return responseServer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mprogressBar.setVisibility(View.GONE);
            if (responseServer.equalsIgnoreCase("")) {
                Toast.makeText(TicketAllFilter.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject jsonobject = new JSONObject(responseServer);
                if (!jsonobject.getString("status_code").equalsIgnoreCase("200")) {
                    Toast.makeText(TicketAllFilter.this, jsonobject.getString("statusMessage"), Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject settings = jsonobject.getJSONObject("settings");
                leadFilters = new ArrayList<>();
                for (int i = 0; i < HEADS.length; i++) {
                    JSONArray array = settings.getJSONArray(HEADS[i]);
                    ArrayList<LeadFilterchild> children = new ArrayList<>();
                    for (int k = 0; k < array.length(); k++) {
                        JSONObject c = array.getJSONObject(k);
                        LeadFilterchild child = new LeadFilterchild();
                        child.setLead_head(HEADS[i]);
                        child.setLead_id(c.getString("id"));
                        child.setLead_name(c.getString("name"));
                        child.setCheckvalue(isApplied(HEADS[i], c.getString("id")));
                        children.add(child);
                    }
                    LeadFilter leadFilter = new LeadFilter();
                    leadFilter.setLead_lable(LABELS[i]);
                    leadFilter.setHead_lead_lable(HEADS[i]);
                    leadFilter.setLeadFilterchildren(children);
                    leadFilters.add(leadFilter);
                }
                showFilters();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
