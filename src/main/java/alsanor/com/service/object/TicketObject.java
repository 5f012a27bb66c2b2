/*
 * Holds nine String values describing one ticket as a mutable bean, with a private field and a
 * plain getter and setter for each and no other behavior. Fields start null and keep exactly what
 * the last setter call stored, with no trimming, parsing or validation.
 */
package alsanor.com.service.object;

public class TicketObject {
    private  String ticket_no;
    private  String ticket_title;
    private  String ticket_name;
    private  String ticket_id;
    private  String ticket_createdate;
    private  String ticket_open;
    /**
     * ticket_status and ticket_priority hold text as given, and nothing here limits them to a
     * fixed set of values.
     */
    private String ticket_status;
    private String ticket_companyname;
    private String ticket_priority;

    public String getTicket_no() {
        return ticket_no;
    }

    public void setTicket_no(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    public String getTicket_title() {
        return ticket_title;
    }

    public void setTicket_title(String ticket_title) {
        this.ticket_title = ticket_title;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    /**
     * Returns the creation date as the stored String. Ordering these values as Strings compares
     * characters, not calendar dates.
     */
    public String getTicket_createdate() {
        return ticket_createdate;
    }

    public void setTicket_createdate(String ticket_createdate) {
        this.ticket_createdate = ticket_createdate;
    }

    public String getTicket_open() {
        return ticket_open;
    }

    public void setTicket_open(String ticket_open) {
        this.ticket_open = ticket_open;
    }

    public String getTicket_status() {
        return ticket_status;
    }

    public void setTicket_status(String ticket_status) {
        this.ticket_status = ticket_status;
    }

    public String getTicket_companyname() {
        return ticket_companyname;
    }

    public void setTicket_companyname(String ticket_companyname) {
        this.ticket_companyname = ticket_companyname;
    }

    public String getTicket_priority() {
        return ticket_priority;
    }

    /**
     * Accepts null, which makes the getter return null again.
     */
    public void setTicket_priority(String ticket_priority) {
        this.ticket_priority = ticket_priority;
    }
}
