/*
 * Supplies rows for an Android list of expense objects, filling date, category, amount and status
 * text for each position and reusing recycled rows through a holder stored as the row's tag.
 * Tapping a row's expense tab copies the selected expense's fields into a new object, stores it as
 * the only element of a fresh list in the Sessiondata singleton, and then starts
 * Expense_View_Activity. The Intent carries no extras, so the session list must be set before
 * startActivity and is the only data handed over.
 */
package alsanor.com.service.ListViews;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.Expense_Object;
import alsanor.com.service.tickets.Expense_View_Activity;

public class Expense_Adapter extends BaseAdapter
{
	Context context;
	int[] imageId;
	ArrayList<Expense_Object> result;
	private LayoutInflater inflater=null;
	public Expense_Adapter(Context activity, ArrayList<Expense_Object> expenseList)
	{
	result=expenseList;
	context=activity;
	inflater = ( LayoutInflater )context.
              getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the expense at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
/**
 * Caches the row's four text views and its clickable tab so a recycled row skips findViewById.
 */
private class ViewHolders
{
	TextView txt_date,txt_category,txt_amount,txt_status;
	LinearLayout layout_expense_tab;

}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolders holder;
		final LayoutInflater rowInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means no recycled row is available, so the expense_child_row layout
		// is inflated and its holder saved as the tag; a recycled row reuses that tag.
		if (convertView == null) {
			convertView = rowInflater.inflate (R.layout.expense_child_row, parent, false);
             holder = new ViewHolders();
			holder.txt_date=convertView.findViewById(R.id.txt_date);
			holder.txt_category=convertView.findViewById(R.id.txt_category);
			holder.txt_amount=convertView.findViewById(R.id.txt_amount);
			holder.txt_status=convertView.findViewById(R.id.txt_status);
			holder.layout_expense_tab=convertView.findViewById(R.id.layout_expense_tab);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolders) convertView.getTag();
		}
        // The shown date comes from getExpense_expense_create_date rather than
        // getExpense_create_date; both are copied into the session object when the row is tapped.
        holder.txt_date.setText(result.get(position).getExpense_expense_create_date());
        holder.txt_category.setText(result.get(position).getExpense_category());
        holder.txt_amount.setText(result.get(position).getExpense_amount());
        holder.txt_status.setText(result.get(position).getExpense_status());
        // The listener is replaced on each bind, and position is final so the anonymous class can
        // capture it; a recycled row therefore opens the expense it now shows.
        holder.layout_expense_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy the selected row into the session for the detail screen
                ArrayList<Expense_Object> expense_object = new ArrayList<Expense_Object>();
                // Only the fields set below reach the detail screen.
                Expense_Object expense_object1 = new Expense_Object();
                expense_object1.setExpense_create_date(result.get(position).getExpense_create_date());
                expense_object1.setExpense_expense_create_date(result.get(position).getExpense_expense_create_date());
                expense_object1.setExpense_category(result.get(position).getExpense_category());
                expense_object1.setExpense_amount(result.get(position).getExpense_amount());
                expense_object1.setExpense_remarks(result.get(position).getExpense_remarks());
                expense_object1.setExpense_status(result.get(position).getExpense_status());
                expense_object1.setExpense_name(result.get(position).getExpense_name());
                expense_object1.setTicket_expense_img(result.get(position).getTicket_expense_img());
                expense_object1.setExpense_longtitude(result.get(position).getExpense_longtitude());
                expense_object1.setExpense_latitude(result.get(position).getExpense_latitude());
                expense_object.add(expense_object1);
                // Replaces whatever list the session held, so after a tap it holds a one-element
                // list for the last tapped row.
                Sessiondata.getInstance().setView_expenseObjects(expense_object);
                Intent intent = new Intent(context, Expense_View_Activity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });



		return convertView;
	}

}
