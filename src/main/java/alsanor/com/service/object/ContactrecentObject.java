/*
 * Holds a short contact entry: type, name, contact id, company id and name, and a creation date,
 * all as strings returned unchanged and null until set.
 */
package alsanor.com.service.object;

public class ContactrecentObject {
    /**
     * contact_contact_type is free text; the class does not restrict it to a fixed set.
     */
    private String contact_contact_type;
    /**
     * Company id and company name are stored separately, so both must be set for the entry to show
     * a consistent company.
     */
    private String contact_companyid;
    private String contact_name;
    /**
     * contact_cratedate is kept as text, and no date parsing happens here.
     */
    private String contact_cratedate;
    private String contact_contactid;
    private String contact_companyname;

    public String getContact_companyid() {
        return contact_companyid;
    }

    public void setContact_companyid(String contact_companyid) {
        this.contact_companyid = contact_companyid;
    }

    public String getContact_companyname() {
        return contact_companyname;
    }

    public void setContact_companyname(String contact_companyname) {
        this.contact_companyname = contact_companyname;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_cratedate() {
        return contact_cratedate;
    }

    public void setContact_cratedate(String contact_cratedate) {
        this.contact_cratedate = contact_cratedate;
    }

    public String getContact_contactid() {
        return contact_contactid;
    }

    public void setContact_contactid(String contact_contactid) {
        this.contact_contactid = contact_contactid;
    }

    public String getContact_contact_type() {
        return contact_contact_type;
    }

    public void setContact_contact_type(String contact_contact_type) {
        this.contact_contact_type = contact_contact_type;
    }
}
