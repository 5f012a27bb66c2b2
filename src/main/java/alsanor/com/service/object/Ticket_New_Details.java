/*
 * Groups a ticket's scalar values with six lists of related records in one mutable bean, with a
 * getter and setter per field. The lists hold Lead_DocumentObject, ContactDetailObject,
 * AccountDetailsObject, Service_report_new, Expense_Object and Complaint_Object elements. The
 * eleven String fields are stored verbatim, and each list is held by reference: a setter keeps the
 * caller's list and the matching getter hands back that same object. No field is initialized, so
 * every value, lists included, reads as null until it is set.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

public class Ticket_New_Details {
    private String ticket_status;
    private String ticket_product;
    private String ticket_category;
    private String ticket_priority;
    /**
     * ticket_assignto and ticket_assignto_name are independent. Changing the assignee through one
     * setter leaves the other value as it was.
     */
    private String ticket_assignto;
    private String ticket_assignto_name;
    /**
     * ticket_amt is a String, so any arithmetic on it needs parsing by the caller. Non-numeric
     * text is stored without complaint.
     */
    private String ticket_amt;
    /**
     * Approval name, date and time are three separate fields, and nothing ties them to
     * ticket_approved or to each other. A caller recording an approval must set each one.
     */
    private String ticket_approval_name;
    private String ticket_approval_date;
    private String ticket_approval_time;

    /**
     * Elements of this list are Lead_DocumentObject instances, not a ticket-specific type, so
     * callers fill it with objects of that class.
     */
    private ArrayList<Lead_DocumentObject> ticket_trobleshoot_objects;
    private ArrayList<ContactDetailObject> ticket_contact_objects;
    private ArrayList<AccountDetailsObject> ticket_account_objects;

    private String ticket_approved;

    private ArrayList<Service_report_new> serviceReportObjects;
    private ArrayList<Expense_Object> expense_objects;

    private ArrayList<Complaint_Object> ticket_complaint_objects;

    /**
     * Returns the stored complaint list itself. Mutating it changes this object's state, and null
     * comes back if the setter never ran.
     */
    public ArrayList<Complaint_Object> getTicket_complaint_objects() {
        return ticket_complaint_objects;
    }

    public void setTicket_complaint_objects(ArrayList<Complaint_Object> ticket_complaint_objects) {
        this.ticket_complaint_objects = ticket_complaint_objects;
    }

    public String getTicket_status() {
        return ticket_status;
    }

    public void setTicket_status(String ticket_status) {
        this.ticket_status = ticket_status;
    }

    public String getTicket_product() {
        return ticket_product;
    }

    public void setTicket_product(String ticket_product) {
        this.ticket_product = ticket_product;
    }

    public String getTicket_category() {
        return ticket_category;
    }

    public void setTicket_category(String ticket_category) {
        this.ticket_category = ticket_category;
    }

    public String getTicket_priority() {
        return ticket_priority;
    }

    public void setTicket_priority(String ticket_priority) {
        this.ticket_priority = ticket_priority;
    }

    public String getTicket_assignto() {
        return ticket_assignto;
    }

    public void setTicket_assignto(String ticket_assignto) {
        this.ticket_assignto = ticket_assignto;
    }

    public String getTicket_assignto_name() {
        return ticket_assignto_name;
    }

    public void setTicket_assignto_name(String ticket_assignto_name) {
        this.ticket_assignto_name = ticket_assignto_name;
    }

    public ArrayList<Lead_DocumentObject> getTicket_trobleshoot_objects() {
        return ticket_trobleshoot_objects;
    }
    /**
     * Keeps the given list by reference, and passing null clears it. Later edits the caller makes
     * to the list show through getTicket_trobleshoot_objects.
     */
    public void setTicket_trobleshoot_objects(ArrayList<Lead_DocumentObject> ticket_trobleshoot_objects) {
        this.ticket_trobleshoot_objects = ticket_trobleshoot_objects;
    }

    public ArrayList<ContactDetailObject> getTicket_contact_objects() {
        return ticket_contact_objects;
    }

    public void setTicket_contact_objects(ArrayList<ContactDetailObject> ticket_contact_objects) {
        this.ticket_contact_objects = ticket_contact_objects;
    }

    public ArrayList<AccountDetailsObject> getTicket_account_objects() {
        return ticket_account_objects;
    }

    public void setTicket_account_objects(ArrayList<AccountDetailsObject> ticket_account_objects) {
        this.ticket_account_objects = ticket_account_objects;
    }

    public String getTicket_approved() {
        return ticket_approved;
    }

    public void setTicket_approved(String ticket_approved) {
        this.ticket_approved = ticket_approved;
    }

    public ArrayList<Service_report_new> getServiceReportObjects() {
        return serviceReportObjects;
    }

    /**
     * Service reports are shared by reference like the other lists, so two Ticket_New_Details
     * instances given the same list see each other's changes.
     */
    public void setServiceReportObjects(ArrayList<Service_report_new> serviceReportObjects) {
        this.serviceReportObjects = serviceReportObjects;
    }

    public ArrayList<Expense_Object> getExpense_objects() {
        return expense_objects;
    }

    /**
     * Stores the expense list as passed. An empty list and null remain different, and both are
     * accepted.
     */
    public void setExpense_objects(ArrayList<Expense_Object> expense_objects) {
        this.expense_objects = expense_objects;
    }

    public String getTicket_amt() {
        return ticket_amt;
    }

    public void setTicket_amt(String ticket_amt) {
        this.ticket_amt = ticket_amt;
    }

    public String getTicket_approval_name() {
        return ticket_approval_name;
    }

    public void setTicket_approval_name(String ticket_approval_name) {
        this.ticket_approval_name = ticket_approval_name;
    }

    public String getTicket_approval_date() {
        return ticket_approval_date;
    }

    public void setTicket_approval_date(String ticket_approval_date) {
        this.ticket_approval_date = ticket_approval_date;
    }

    public String getTicket_approval_time() {
        return ticket_approval_time;
    }

    /**
     * The approval time is kept as plain text with no format check, and it is not combined with
     * ticket_approval_date.
     */
    public void setTicket_approval_time(String ticket_approval_time) {
        this.ticket_approval_time = ticket_approval_time;
    }
}
