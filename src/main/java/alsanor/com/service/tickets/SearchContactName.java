/*
 * Contact picker of the ticket forms. It lists the contacts of the account whose id is in
 * Sessiondata Account_ID_select (contacts call with company_id and search); the toolbar search asks
 * again on every change. A row stores the contact as the only entry of Contactname_object_select and
 * closes. The add button opens AddContactActivityNavigation with the Forward value the form set,
 * so the saved contact comes back selected in that form.
 */
package alsanor.com.service.tickets;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.Contactname_Object;
import alsanor.com.service.utils.HttpPost;

/**
 * The contacts field and the list's adapter are replaced together on each good reply, so a row
 * position always indexes the list that adapter was built from. search_word remembers the last
 * word requested.
 */
public class SearchContactName extends AppCompatActivity {

    String title = "Contact Name";
    ListView list_contacts;
    ProgressBar mprogressBar;
    TextView empty_msg;
    /**
     * The shown rows: contact_id, name and mobile of each contact, in the reply's order.
     */
    ArrayList<HashMap<String, String>> contacts = new ArrayList<>();
    /**
     * Starts empty, so the first request, made from onCreate, sends an empty search.
     */
    String search_word = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_contact_name);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_lead);
        toolbar.setBackgroundColor(Color.parseColor("#333f50"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mprogressBar = (ProgressBar) findViewById(R.id.progress_bar_id);
        empty_msg = (TextView) findViewById(R.id.empty_msg);
        list_contacts = (ListView) findViewById(R.id.list_contacts);

        list_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Contactname_Object contactname_object = new Contactname_Object();
                // The position maps straight into contacts because the SimpleAdapter was built on
                // that same list and has no header rows.
                contactname_object.setContact_name(contacts.get(position).get("name"));
                contactname_object.setContact_id(contacts.get(position).get("contact_id"));
                // The reply read below gives only an id, a name and a mobile number, so the
                // key-contact value is set empty.
                contactname_object.setContact_keycontact("");
                // A new one-entry list replaces any earlier selection instead of adding to it.
                ArrayList<Contactname_Object> selected = new ArrayList<>();
                selected.add(contactname_object);
                Sessiondata.getInstance().setContactname_object_select(selected);
                finish();
            }
        });

        // Forward as the ticket form set it, which the add-contact screen reads after saving; set
        // again on add, since that screen empties it when closed without saving.
        final String forward = Sessiondata.getInstance().getForward();
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sessiondata.getInstance().setForward(forward);
                startActivity(new Intent(SearchContactName.this, AddContactActivityNavigation.class));
            }
        });

        // The list loads at once, before the menu and its search box exist.
        loadContacts();
    }

    /**
     * Requests the contacts for the current search word. Tasks run one after another, so the
     * last answer shown is the one for the last word typed.
     */
    private void loadContacts() {
        if (HttpPost.isOnline(this)) {
            // The word is fixed when the task is built, so changing search_word later does not
            // alter a request that is already queued.
            new AsyncContactlist(search_word).execute();
        } else {
            // Offline, no request is made and the old rows stay. The typed word is still recorded,
            // so typing the same word again does not retry.
            Toast.makeText(SearchContactName.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.acc_ser, menu);
        // The cast expects the acc_ser menu's action_search item to carry the support SearchView
        // as its action view.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only hides the keyboard, because the search already ran on each text
                // change.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text equal to the last requested word makes no call. Clearing the box sends an
                // empty word, the same as the first load.
                if (!newText.equals(search_word)) {
                    search_word = newText;
                    loadContacts();
                }
                return true;
            }
        });
        return true;
    }

    public class AsyncContactlist extends AsyncTask<Void, Void, String> {
        /**
         * Copied from search_word when the task is created, so each reply matches the word that
         * was typed at that moment.
         */
        String word;

        AsyncContactlist(String word) {
            this.word = word;
        }

        @Override
        protected void onPreExecute() {
            mprogressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Sends the token, the account id chosen in the form, and this task's word.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("tokenId", Sessiondata.getInstance().getUser_token());
            params.put("company_id", Sessiondata.getInstance().getAccount_ID_select());
            params.put("search", word);
            return HttpPost.post("https://crm.example/api/Rest/contacts", params);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mprogressBar.setVisibility(View.GONE);
            // An empty reply counts as a failed call: the shared toast text from Sessiondata is
            // shown and the current rows are kept.
            if (result.equalsIgnoreCase("")) {
                Toast.makeText(SearchContactName.this, Sessiondata.getInstance().getToast_msg(), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                // The reply must carry statusMessage whatever its status_code. If it is missing,
                // the JSONException is only printed and the screen does not change.
                String statusmsg = json.getString("statusMessage");
                // Any code other than 200 shows the server's message and leaves the previous rows
                // in place.
                if (!json.getString("status_code").equalsIgnoreCase("200")) {
                    Toast.makeText(SearchContactName.this, statusmsg, Toast.LENGTH_LONG).show();
                    return;
                }
                JSONArray jArray = json.getJSONArray("contacts");
                // A new list is built, so the adapter still in use keeps its rows until the new
                // adapter replaces it below.
                contacts = new ArrayList<>();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject c = jArray.getJSONObject(i);
                    HashMap<String, String> contact = new HashMap<>();
                    // getString throws if any of the three keys is missing, which drops the whole
                    // reply, not just that contact.
                    contact.put("contact_id", c.getString("contact_id"));
                    contact.put("name", c.getString("name"));
                    contact.put("mobile", c.getString("mobile"));
                    contacts.add(contact);
                }
                // Only name and mobile are shown in the row's two text views; contact_id stays in
                // the map for the row click.
                list_contacts.setAdapter(new SimpleAdapter(SearchContactName.this, contacts, R.layout.search_contact_row,
                        new String[]{"name", "mobile"}, new int[]{R.id.txt_contact_name, R.id.txt_contact_mobile}));
                // The server's status message serves as the empty-list text and shows only when no
                // contacts came back.
                empty_msg.setText(statusmsg);
                empty_msg.setVisibility(contacts.size() == 0 ? View.VISIBLE : View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
