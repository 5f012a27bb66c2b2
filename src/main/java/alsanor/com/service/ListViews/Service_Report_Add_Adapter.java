/*
 * Binds each Service_report_new to a recycled row through a holder stored as the row's tag,
 * showing creation time, date, name and service number. On a tap it copies the report's fields
 * into a new object, stores it as a one-element list in the Sessiondata singleton together with
 * the report id, and then starts ServiceReportViewpage. The Intent carries no extras, so both
 * session values must be set before startActivity.
 */
package alsanor.com.service.ListViews;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.Service_report_new;
import alsanor.com.service.tickets.ServiceReportViewpage;

/**
 * Lists service reports by time, date, name and number; tapping a row opens ServiceReportViewpage
 * for it.
 */
public class Service_Report_Add_Adapter extends BaseAdapter
{
	Context context;
	int[] imageId;
	ArrayList<Service_report_new> result;
	private LayoutInflater inflater=null;
	/**
	 * Leaves result, context and inflater null, and getCount and getView dereference result and
	 * context, so only an adapter built with the two-argument constructor can back a list.
	 */
	public Service_Report_Add_Adapter(){

	}
	public Service_Report_Add_Adapter(Context activity, ArrayList<Service_report_new> reportList)
	{
	result=reportList;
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
		// Returns the boxed position, not the report at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private class ViewHolder {
		TextView txt_time,txt_date,txt_user,note_data;
		CheckBox img_checkbox;
		LinearLayout layout_row;

	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final LayoutInflater rowInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means a new serivce_child_row row is inflated and its holder stored
		// as the tag; a recycled row reads that holder back.
		if (convertView == null) {
			convertView = rowInflater.inflate (R.layout.serivce_child_row, parent, false);
			holder = new ViewHolder();
			holder.txt_time=convertView.findViewById(R.id.txt_time);
			holder.txt_date=convertView.findViewById(R.id.txt_date);
			holder.txt_user=convertView.findViewById(R.id.txt_user);
			holder.note_data=convertView.findViewById(R.id.note_data);
			holder.layout_row=convertView.findViewById(R.id.layout_row);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_time.setText(result.get(position).getService_create_time());
		holder.txt_date.setText(result.get(position).getService_create_date());
		holder.txt_user.setText(result.get(position).getService_name());
		// The note_data view shows the service number from getService_no.
		holder.note_data.setText(result.get(position).getService_no());
		// The listener is replaced on each bind, so a recycled row acts on the report at its
		// current position.
		holder.layout_row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Copy the selected report into the session for the detail screen
                ArrayList<Service_report_new> service_report_news = new ArrayList<Service_report_new>();
                // Fields of Service_report_new not copied below keep the values a newly
                // constructed object starts with in the session copy.
                Service_report_new service_report_new1=new Service_report_new();
				service_report_new1.setService_no(result.get(position).getService_no());
				service_report_new1.setService_create_time(result.get(position).getService_create_time());
				service_report_new1.setService_name(result.get(position).getService_name());
				service_report_new1.setService_create_date(result.get(position).getService_create_date());
				service_report_new1.setService_status(result.get(position).getService_status());
				service_report_new1.setService_owner_id(result.get(position).getService_owner_id());
				service_report_new1.setService_remarks(result.get(position).getService_remarks());
				service_report_new1.setService_payment(result.get(position).getService_payment());
				service_report_new1.setService_replaced(result.get(position).getService_replaced());
				service_report_new1.setService_report_date(result.get(position).getService_report_date());
				service_report_new1.setService_report_id(result.get(position).getService_report_id());
				service_report_new1.setService_org_id(result.get(position).getService_org_id());
				service_report_new1.setService_amount(result.get(position).getService_amount());
				service_report_new1.setService_in_time(result.get(position).getService_in_time());
				service_report_new1.setService_out_time(result.get(position).getService_out_time());
				service_report_new1.setService_problem(result.get(position).getService_problem());
				service_report_new1.setTicket_service_img(result.get(position).getTicket_service_img());

				service_report_new1.setService_latitude(result.get(position).getService_latitude());
				service_report_new1.setService_longtitude(result.get(position).getService_longtitude());
                service_report_news.add(service_report_new1);
                Sessiondata.getInstance().setView_service_report_news(service_report_news);
                // The report id is stored on its own as well as inside the copied object, so it
                // can be read without going through the list.
                Sessiondata.getInstance().setService_report_ID(result.get(position).getService_report_id());
                Intent intent = new Intent(context, ServiceReportViewpage.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context passed in is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

}
