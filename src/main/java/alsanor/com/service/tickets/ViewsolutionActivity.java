/*
 * Displays the solution text held in the shared Sessiondata singleton. onCreate sets up a coloured
 * toolbar, finds the note field and fills it from getView_Solution(), and both the navigation
 * button and Back close the screen; the solution must be stored in the session before this
 * activity starts.
 */
package alsanor.com.service.tickets;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;

public class ViewsolutionActivity extends AppCompatActivity {

    String title="View Solution";
    EditText edt_addnote;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.viewnotesactivity);
        Toolbar toolbar= findViewById(R.id.toolbar_lead);
        toolbar.setBackgroundColor(Color.parseColor("#ffbf01"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);

        edt_addnote= findViewById(R.id.edt_addnote);

        // toString() is called on the stored value, so a null solution would throw here and stop
        // the screen from opening.
        edt_addnote.setText(Sessiondata.getInstance().getView_Solution().toString());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
