/*
 * Groups a list of LeadFilterchild entries under two labels, lead_lable and head_lead_lable, using
 * plain accessors with no logic; the children list is stored and returned by reference and is null
 * until set.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

public class LeadFilter {

    private String lead_lable;

    public ArrayList<LeadFilterchild> getLeadFilterchildren() {
        return leadFilterchildren;
    }

    public void setLeadFilterchildren(ArrayList<LeadFilterchild> leadFilterchildren) {
        this.leadFilterchildren = leadFilterchildren;
    }

    private String head_lead_lable;
    private ArrayList<LeadFilterchild> leadFilterchildren;

    public String getLead_lable() {
        return lead_lable;
    }

    public void setLead_lable(String lead_lable) {
        this.lead_lable = lead_lable;
    }

    public String getHead_lead_lable() {
        return head_lead_lable;
    }

    public void setHead_lead_lable(String head_lead_lable) {
        this.head_lead_lable = head_lead_lable;
    }
}
