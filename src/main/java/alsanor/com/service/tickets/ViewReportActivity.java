/*
 * Shows a service report screen. onCreate inflates the layout, colours the toolbar, installs it as
 * the action bar with a fixed title, and makes its navigation button close the activity; no data
 * is loaded here.
 */
package alsanor.com.service.tickets;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import alsanor.com.service.R;

public class ViewReportActivity extends AppCompatActivity  {

    String title="View Service Report";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewreportactivity);

        Toolbar toolbar= findViewById(R.id.toolbar_lead);
        toolbar.setBackgroundColor(Color.parseColor("#f0785a"));
        // setSupportActionBar must run before getSupportActionBar, or the next line would have no
        // toolbar-backed action bar to title.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
