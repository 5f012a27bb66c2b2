/*
 * Pairs a field name string with a list of Add_lead_data entries; the list is held by reference,
 * and both values are null until their setters run.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

public class LeadTaskPageObject {
    private String Task_field_name;

    public String getTask_field_name() {
        return Task_field_name;
    }

    /**
     * The parameter name differs from the field name, so the assignment reaches the field without
     * a this prefix.
     */
    public void setTask_field_name(String taskFieldName) {
        Task_field_name = taskFieldName;
    }

    public ArrayList<Add_lead_data> getAdd_lead_datas() {
        return add_lead_datas;
    }

    public void setAdd_lead_datas(ArrayList<Add_lead_data> add_lead_datas) {
        this.add_lead_datas = add_lead_datas;
    }

    private ArrayList<Add_lead_data>add_lead_datas;

}
