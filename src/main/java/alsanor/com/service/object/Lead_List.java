/*
 * Holds the summary fields shown for a lead in a list: name, id, company name, creation date,
 * status and a second date, all strings set and read through plain accessors.
 */
package alsanor.com.service.object;

public class Lead_List {
    private  String lead_name;
    private String lead_id;
    private String lead_company_name;
    /**
     * lead_create_date and lead_date are distinct fields with no link between them here; a sort by
     * date uses whichever string the caller picks and, unless parsed, orders it as text.
     */
    private String lead_create_date;
    private String lead_status;
    private String lead_date;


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

    public String getLead_company_name() {
        return lead_company_name;
    }

    public void setLead_company_name(String lead_company_name) {
        this.lead_company_name = lead_company_name;
    }

    public String getLead_create_date() {
        return lead_create_date;
    }

    public void setLead_create_date(String lead_create_date) {
        this.lead_create_date = lead_create_date;
    }

    public String getLead_status() {
        return lead_status;
    }

    public void setLead_status(String lead_status) {
        this.lead_status = lead_status;
    }

    public String getLead_date() {
        return lead_date;
    }

    public void setLead_date(String lead_date) {
        this.lead_date = lead_date;
    }
}
