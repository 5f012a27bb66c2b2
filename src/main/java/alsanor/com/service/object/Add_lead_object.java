/*
 * Pairs a lead field name with a list of Add_lead_data. The getter hands back the very list the
 * setter stored, which is null until set, so changes through either reference are shared.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

public class  Add_lead_object {
    private String lead_field_name;
    private ArrayList<Add_lead_data> add_lead_datas;

    public String getLead_field_name() {
        return lead_field_name;
    }

    public void setLead_field_name(String lead_field_name) {
        this.lead_field_name = lead_field_name;
    }

    public ArrayList<Add_lead_data> getAdd_lead_datas() {
        return add_lead_datas;
    }

    public void setAdd_lead_datas(ArrayList<Add_lead_data> add_lead_datas) {
        this.add_lead_datas = add_lead_datas;
    }
}
