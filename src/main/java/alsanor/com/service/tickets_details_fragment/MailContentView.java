/*
 * Displays one stored mail. onCreate colours the toolbar, binds the header and body fields and
 * fills them from the first entry of Sessiondata's lead mail list, then lets the navigation button
 * close the screen. The list must be filled before this activity starts; only element 0 is ever
 * shown.
 */
package alsanor.com.service.tickets_details_fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;

public class MailContentView extends AppCompatActivity {

    String title="View Mail";

    /**
     * Bound in onCreate to the date, recipient, sender and subject fields; the body goes into the
     * TextView edt_content.
     */
    EditText edt_date,edt_bcc,edt_cc,edt_to,edt_from,edt_subject;
    TextView edt_content;
    ImageView img_to_add;
    LinearLayout layut_to,layout_bcc;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mail_content_view);

        Toolbar toolbar= findViewById(R.id.toolbar_lead);
        toolbar.setBackgroundColor(Color.parseColor("#333f50"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);

        edt_date= findViewById(R.id.edt_date);
        edt_bcc= findViewById(R.id.edt_bcc);
        edt_cc= findViewById(R.id.edt_cc);
        edt_to= findViewById(R.id.edt_to);
        edt_from= findViewById(R.id.edt_from);
        edt_subject= findViewById(R.id.edt_subject);
        edt_content= findViewById(R.id.edt_content);


        // With an empty list the fields keep whatever the layout defines, and no error is raised.
        if (Sessiondata.getInstance().getLead_mail_objects_session().size() != 0) {

            edt_date.setText(Sessiondata.getInstance().getLead_mail_objects_session().get(0).getMail_date());
            edt_bcc.setText(Sessiondata.getInstance().getLead_mail_objects_session().get(0).getMail_bcc());
            edt_cc.setText(Sessiondata.getInstance().getLead_mail_objects_session().get(0).getMail_cc());
            edt_to.setText(Sessiondata.getInstance().getLead_mail_objects_session().get(0).getMail_to());
            edt_from.setText(Sessiondata.getInstance().getLead_mail_objects_session().get(0).getMail_from());
            edt_content.setText(Sessiondata.getInstance().getLead_mail_objects_session().get(0).getMail_msg());
            edt_subject.setText(Sessiondata.getInstance().getLead_mail_objects_session().get(0).getMail_subject());

        }

        // Both the toolbar navigation button and Back end this activity, returning to whichever
        // screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Back runs the default handling and then calls finish() as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
