/*
 * Supplies rows for an Android list from a list of complaint objects, showing each complaint's
 * name beside an underlined "Solution" link. The list view asks getCount for the row total, then
 * calls getView for each visible position, and getView reuses recycled rows through a holder
 * stored as the row's tag. Tapping the link stores that complaint's solution text in the shared
 * Sessiondata singleton and then starts ViewsolutionActivity; the Intent carries no extras, so the
 * session value is the only data handed over.
 */
package alsanor.com.service.ListViews;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import alsanor.com.service.R;
import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.object.Complaint_Object;
import alsanor.com.service.tickets.ViewsolutionActivity;

public class Complaints_Adapter  extends BaseAdapter
{
    Context context;
    int[] imageId;
    /**
     * Held by reference, so later changes to the caller's list show up on the next count or bind.
     */
    ArrayList<Complaint_Object> result;
    private LayoutInflater inflater=null;
    public Complaints_Adapter(Context activity, ArrayList<Complaint_Object> complaintList)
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

    /**
     * Returns the boxed position itself rather than the complaint, so getItem(3) yields the
     * Integer 3.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's two text views so a recycled row skips findViewById.
     */
    private class ViewHolders
    {
        TextView  comlaint,solution;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolders holder;
        final LayoutInflater rowInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no recycled row exists, so a new row is inflated and its holder
        // attached as the tag; otherwise the tag set at that earlier inflation is read back.
        if (convertView == null) {
            convertView = rowInflater.inflate (R.layout.complaints_view, parent, false);
            holder = new ViewHolders();
           holder.comlaint=convertView.findViewById(R.id.comlaint);
            holder.solution=convertView.findViewById(R.id.solution);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolders) convertView.getTag();
        }
        holder.comlaint.setText(result.get(position).getComplaint_name());
        holder.solution.setText(Html.fromHtml("<u>Solution</u>"));
        // A new listener is set on every bind and replaces the one from the row's earlier
        // position, so a recycled row opens the complaint at its current position.
        holder.solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hand the selected solution to the detail screen through the session
                Sessiondata.getInstance().setView_Solution(result.get(position).getComplaint_solution().toString());
                Intent intent=new Intent(context,ViewsolutionActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

}
