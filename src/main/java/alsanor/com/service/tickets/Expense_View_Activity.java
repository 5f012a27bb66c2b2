/*
 * Fills six text fields with the date, category, amount, status, name and remarks of the first
 * expense in the shared Sessiondata list. The toolbar's back arrow closes the screen. Nothing
 * typed into the fields is read or saved by this code.
 */
package alsanor.com.service.tickets;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.Expense_Object;

/**
 * Shows the expense that Expense_Adapter put in Sessiondata view_expenseObjects (its first entry).
 */
public class Expense_View_Activity extends AppCompatActivity {

    EditText edt_date, edt_category, edt_amount, edt_status, edt_name, edt_remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_expense_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_lead);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran just before.
        getSupportActionBar().setTitle("View Expense");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edt_date = (EditText) findViewById(R.id.edt_date);
        edt_category = (EditText) findViewById(R.id.edt_category);
        edt_amount = (EditText) findViewById(R.id.edt_amount);
        edt_status = (EditText) findViewById(R.id.edt_status);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_remarks = (EditText) findViewById(R.id.edt_remarks);

        // With an empty list the fields stay blank instead of failing on get(0). Only the first
        // entry is shown, even when the list holds more.
        if (Sessiondata.getInstance().getView_expenseObjects().size() != 0) {
            Expense_Object expense = Sessiondata.getInstance().getView_expenseObjects().get(0);
            // A null getter result shows as an empty field, since setText treats null as empty
            // text.
            edt_date.setText(expense.getExpense_expense_create_date());
            edt_category.setText(expense.getExpense_category());
            edt_amount.setText(expense.getExpense_amount());
            edt_status.setText(expense.getExpense_status());
            edt_name.setText(expense.getExpense_name());
            edt_remarks.setText(expense.getExpense_remarks());
        }
    }
}
