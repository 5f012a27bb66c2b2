/*
 * Supplies display-only list rows from complaint objects using the service_report_child layout,
 * caching four text views per row in a holder stored as the row's tag. Each bind writes only the
 * complaint name into the service_name view, and no click handling is attached.
 */
package alsanor.com.service.ListViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import alsanor.com.service.R;
import alsanor.com.service.object.Complaint_Object;

public class ServiceReport_Adapter  extends BaseAdapter
{
	Context context;
	int[] imageId;
	ArrayList<Complaint_Object> result;
	private LayoutInflater inflater=null;
	public ServiceReport_Adapter(Context activity, ArrayList<Complaint_Object> complaintList)
	{
	result=complaintList;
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
/**
 * Holds the row's four text views so recycled rows skip findViewById; getView fills only
 * service_name.
 */
private class ViewHolders
{
	TextView service_name,service_company,service_cost,service_date;
	
}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolders holder;
		final LayoutInflater rowInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With no recycled row a new one is inflated and its holder saved as the tag; otherwise
		// the saved holder is reused.
		if (convertView == null) {
			convertView = rowInflater.inflate (R.layout.service_report_child, parent, false);
             holder = new ViewHolders();
			holder.service_name=convertView.findViewById(R.id.service_name);
            holder.service_company=convertView.findViewById(R.id.service_company);
            holder.service_cost=convertView.findViewById(R.id.service_cost);
            holder.service_date=convertView.findViewById(R.id.service_date);


			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolders) convertView.getTag();
		}
        // Only this view gets new text per bind; the other three keep whatever the layout or an
        // earlier bind put in them.
        holder.service_name.setText(result.get(position).getComplaint_name());



		return convertView;
	}

}
