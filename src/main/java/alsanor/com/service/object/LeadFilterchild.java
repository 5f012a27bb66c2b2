/*
 * Describes one selectable entry inside a LeadFilter: a name, an id, a head label and a checked
 * flag, each kept exactly as set.
 */
package alsanor.com.service.object;

public class LeadFilterchild {
    private String lead_name;
    private String lead_id;
    /**
     * checkvalue is a boxed Boolean that starts out null, so unboxing it into a boolean before it
     * has been set throws NullPointerException.
     */
    private Boolean checkvalue;
    private String lead_head;

    public String getLead_name() {
        return lead_name;
    }

    public void setLead_name(String lead_name) {
        this.lead_name = lead_name;
    }

    public String getLead_id() {
        return lead_id;
    }

    public void setLead_id(String lead_id) {
        this.lead_id = lead_id;
    }

    public Boolean getCheckvalue() {
        return checkvalue;
    }

    public void setCheckvalue(Boolean checkvalue) {
        this.checkvalue = checkvalue;
    }

    public String getLead_head() {
        return lead_head;
    }

    public void setLead_head(String lead_head) {
        this.lead_head = lead_head;
    }
}
