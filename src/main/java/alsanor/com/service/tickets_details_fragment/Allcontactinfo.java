/*
 * Shows the contact and account details of the first ticket in the shared Sessiondata ticket list
 * and lets the user dial the contact or get directions. onCreateView binds the views, hides the
 * call row and calls data(), which copies session values into the text views. data() runs again
 * whenever setUserVisibleHint reports the page visible. The click handlers read back from those
 * text views, so they act on whatever data() last displayed.
 */
package alsanor.com.service.tickets_details_fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;

public class Allcontactinfo extends Fragment {


    TextView txt_company, txt_contact, txt_mobile, txt_address, txt_city, txt_state, txt_country, txt_postal;

    LinearLayout call_layout;
    LinearLayout call_direction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.all_contact_info, container, false);

        txt_company = view.findViewById(R.id.txt_company);
        txt_contact = view.findViewById(R.id.txt_contact);
        txt_mobile = view.findViewById(R.id.txt_mobile);
        txt_address = view.findViewById(R.id.txt_address);
        txt_city = view.findViewById(R.id.txt_city);
        txt_state = view.findViewById(R.id.txt_state);
        txt_country = view.findViewById(R.id.txt_country);
        txt_postal = view.findViewById(R.id.txt_postal);

        call_layout = view.findViewById(R.id.call_layout);
        call_direction = view.findViewById(R.id.call_direction);


        // Hidden up front so the call row only appears once data() finds a non-empty phone number;
        // if the ticket has no contact it stays hidden.
        call_layout.setVisibility(View.GONE);
        data();

        call_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address is rebuilt from the displayed fields, each trimmed and joined by
                // single spaces, so an empty field leaves a double space: "1 Main St",
                // "Springfield", "", "US", "12345" gives "1 Main St Springfield  US 12345".
                String address=txt_address.getText().toString().trim()+" "+txt_city.getText().toString().trim()+" "
                        +txt_state.getText().toString().trim()+" "+txt_country.getText().toString().trim()+" "
                        +txt_postal.getText().toString().trim();

                // The address is URL-encoded, so a '%', '#' or '&' in it stays part of the query.
                String map = String.format(Locale.ENGLISH, "http://maps.google.co.in/maps?q=%s", Uri.encode(address));
                Intent viewInMap = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                // Restricting the intent to the Google Maps package makes startActivity throw
                // ActivityNotFoundException when that app is absent, which sends control to the
                // fallback below.
                viewInMap.setPackage("com.google.android.apps.maps");
                try
                {
                    startActivity(viewInMap);
                }
                catch(ActivityNotFoundException ex)
                {
                    // Google Maps is missing; let any map-capable app handle the link
                    try
                    {
                        Intent unrestrictedIntent =
                                new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                        startActivity(unrestrictedIntent);
                    }
                    catch(ActivityNotFoundException innerEx)
                    {
                        // Reached only when no installed app can handle the view intent at all.
                        Toast.makeText(getActivity(), "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }



            }
        });

        call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + txt_mobile.getText().toString()));
                startActivity(intent);

            }
        });

        // Tapping the number itself does the same as tapping the call row.
        txt_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + txt_mobile.getText().toString()));
                startActivity(intent);

            }
        });



        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the fields each time this page becomes visible, so they follow any change to
        // the session's ticket list since the view was created. The pager may mark the page
        // visible before its view exists; onCreateView fills the fields then.
        if (isVisibleToUser && getView() != null) {
            data();

        }
    }


    /**
     * Reads only the first ticket and, within it, only the first contact and the first account.
     * Each list is checked for emptiness before get(0), and when a list is empty the matching
     * fields keep their earlier text.
     */
    public void data() {

        if (Sessiondata.getInstance().getTicket_new_details_session().size() != 0) {

            if (Sessiondata.getInstance().getTicket_new_details_session().get(0).getTicket_contact_objects().size()
                    != 0) {

                txt_contact.setText(Sessiondata.getInstance().getTicket_new_details_session().get(0).getTicket_contact_objects().get(0).getContact_title());
                txt_mobile.setText(Sessiondata.getInstance().getTicket_new_details_session().get(0).getTicket_contact_objects().get(0).getContact_phone());

                // Visibility follows the displayed phone, so a contact with an empty phone hides a
                // row that an earlier refresh had shown.
                if (txt_mobile.getText().toString().isEmpty()){
                    call_layout.setVisibility(View.GONE);
                }else {
                    call_layout.setVisibility(View.VISIBLE);
                }

            }

            if (Sessiondata.getInstance().getTicket_new_details_session().get(0).getTicket_account_objects().size() != 0) {

                txt_company.setText(Sessiondata.getInstance().getTicket_new_details_session().get(0).getTicket_account_objects().
                        get(0).getAccount_company_name());
                // The two address lines are joined with one space into a single field.
                txt_address.setText(Sessiondata.getInstance().getTicket_new_details_session().get(0).getTicket_account_objects().get(0)
                        .getAccount_address1() + " " + Sessiondata.getInstance().getTicket_new_details_session().get(0).
                        getTicket_account_objects().get(0).getAccount_address2());
                txt_city.setText(Sessiondata.getInstance().getTicket_new_details_session().get(0).getTicket_account_objects().get(0).
                        getAccount_city());
                txt_state.setText(Sessiondata.getInstance().getTicket_new_details_session().get(0).getTicket_account_objects().get(0).
                        getAccount_state());
                txt_country.setText(Sessiondata.getInstance().getTicket_new_details_session().get(0).getTicket_account_objects().get(0).
                        getAccount_country());
                txt_postal.setText(Sessiondata.getInstance().getTicket_new_details_session().get(0).getTicket_account_objects().get(0).
                        getAccount_zipcode());

            }


        }


    }
}
