/*
 * Carries the values for one ticket record as a mutable bean. It has thirty private fields, each
 * reached only through its own getter and setter, and there is no logic between them and no
 * constructor besides the implicit no-argument one. Every field starts as null and stays null
 * until its setter runs, so reading before populating yields null rather than an empty string or
 * an empty list. Identifiers, dates, names and the remaining values are all held as String, so
 * nothing is parsed or checked here. Two fields hold lists of account and contact detail objects
 * next to the scalar values.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

/**
 * Equality is inherited from Object. Two instances holding identical values still compare unequal
 * with equals and give different hash codes, so any set or map keyed on these objects works by
 * identity.
 */
public class TicketDetailsObject {
    private String ticket_title;
    private String ticket_companyid;
    private String ticket_contactid;
    /**
     * Assignee, priority, product and the other ID fields are plain text with no lookup. A value
     * that matches no existing record is stored just as readily as a valid one.
     */
    private String ticket_assigntoID;
    private String ticket_priority_ID;
    private String ticket_productID;
    private String ticket_producttype;
    /**
     * ticket_statusID is stored apart from ticket_statusname further down, and setting one leaves
     * the other untouched. A caller that changes the status must set both to keep them matching.
     */
    private String ticket_statusID;
    private String ticket_type;
    private String ticket_description;
    /**
     * ticket_ownerID and ticket_ownername follow the same rule: they are two independent fields,
     * and nothing here keeps them in step.
     */
    private String ticket_ownerID;
    private String ticket_sms;
    private String ticket_email;
    private String ticket_cus_sms;
    private String ticket_cus_email;
    private String ticket_statusname;
    private String ticket_type_name;
    private String ticket_ownername;
    private String ticket_createdate;
    private String ticket_createuser;
    /**
     * ticket_caseno and ticket_caseid are separate strings, and no relation between them is
     * enforced when either is set.
     */
    private String ticket_caseno;
    private String ticket_caseid;
    /**
     * Holds whatever list reference the setter receives, since the class never creates one itself.
     * A null list and an empty list are therefore distinct states that callers must test for
     * separately.
     */
    private ArrayList<AccountDetailsObject> ticket_accountDetailsObjects;
    private ArrayList<ContactDetailObject> ticket_contactDetailObjects;
    private String ticket_closedon;
    private String ticket_servicedone;
    private String ticket_productname;
    private String ticket_servicedoneby;
    private String ticket_categoryID;
    private String ticket_complaint_other;

    /**
     * Returns the stored case id unchanged, or null if setTicket_caseid was never called.
     */
    public String getTicket_caseid() {
        return ticket_caseid;
    }

    public void setTicket_caseid(String ticket_caseid) {
        this.ticket_caseid = ticket_caseid;
    }

    public String getTicket_caseno() {
        return ticket_caseno;
    }

    public void setTicket_caseno(String ticket_caseno) {
        this.ticket_caseno = ticket_caseno;
    }

    public String getTicket_title() {
        return ticket_title;
    }

    public void setTicket_title(String ticket_title) {
        this.ticket_title = ticket_title;
    }

    public String getTicket_companyid() {
        return ticket_companyid;
    }

    public void setTicket_companyid(String ticket_companyid) {
        this.ticket_companyid = ticket_companyid;
    }

    public String getTicket_contactid() {
        return ticket_contactid;
    }

    public void setTicket_contactid(String ticket_contactid) {
        this.ticket_contactid = ticket_contactid;
    }

    public String getTicket_assigntoID() {
        return ticket_assigntoID;
    }

    public void setTicket_assigntoID(String ticket_assigntoID) {
        this.ticket_assigntoID = ticket_assigntoID;
    }

    public String getTicket_priority_ID() {
        return ticket_priority_ID;
    }

    public void setTicket_priority_ID(String ticket_priority_ID) {
        this.ticket_priority_ID = ticket_priority_ID;
    }

    public String getTicket_productID() {
        return ticket_productID;
    }

    public void setTicket_productID(String ticket_productID) {
        this.ticket_productID = ticket_productID;
    }

    public String getTicket_producttype() {
        return ticket_producttype;
    }

    public void setTicket_producttype(String ticket_producttype) {
        this.ticket_producttype = ticket_producttype;
    }

    public String getTicket_statusID() {
        return ticket_statusID;
    }

    public void setTicket_statusID(String ticket_statusID) {
        this.ticket_statusID = ticket_statusID;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTicket_description() {
        return ticket_description;
    }

    public void setTicket_description(String ticket_description) {
        this.ticket_description = ticket_description;
    }

    public String getTicket_ownerID() {
        return ticket_ownerID;
    }

    public void setTicket_ownerID(String ticket_ownerID) {
        this.ticket_ownerID = ticket_ownerID;
    }

    public String getTicket_sms() {
        return ticket_sms;
    }

    public void setTicket_sms(String ticket_sms) {
        this.ticket_sms = ticket_sms;
    }

    public String getTicket_email() {
        return ticket_email;
    }

    public void setTicket_email(String ticket_email) {
        this.ticket_email = ticket_email;
    }

    public String getTicket_cus_sms() {
        return ticket_cus_sms;
    }

    public void setTicket_cus_sms(String ticket_cus_sms) {
        this.ticket_cus_sms = ticket_cus_sms;
    }

    public String getTicket_cus_email() {
        return ticket_cus_email;
    }

    public void setTicket_cus_email(String ticket_cus_email) {
        this.ticket_cus_email = ticket_cus_email;
    }

    public String getTicket_statusname() {
        return ticket_statusname;
    }

    public void setTicket_statusname(String ticket_statusname) {
        this.ticket_statusname = ticket_statusname;
    }

    public String getTicket_type_name() {
        return ticket_type_name;
    }

    public void setTicket_type_name(String ticket_type_name) {
        this.ticket_type_name = ticket_type_name;
    }

    public String getTicket_ownername() {
        return ticket_ownername;
    }

    public void setTicket_ownername(String ticket_ownername) {
        this.ticket_ownername = ticket_ownername;
    }

    public String getTicket_createdate() {
        return ticket_createdate;
    }

    /**
     * Stores the creation date text exactly as given. Sorting or comparing these values as Strings
     * compares characters, so the result matches date order only if every caller uses one
     * fixed-width format.
     */
    public void setTicket_createdate(String ticket_createdate) {
        this.ticket_createdate = ticket_createdate;
    }

    public String getTicket_createuser() {
        return ticket_createuser;
    }

    public void setTicket_createuser(String ticket_createuser) {
        this.ticket_createuser = ticket_createuser;
    }

    /**
     * Returns the same list object the setter was given, not a copy. Adding or removing elements
     * through the returned list changes what every later call sees.
     */
    public ArrayList<AccountDetailsObject> getTicket_accountDetailsObjects() {
        return ticket_accountDetailsObjects;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller later makes to that list show
     * through this object. Passing null clears the field.
     */
    public void setTicket_accountDetailsObjects(ArrayList<AccountDetailsObject> ticket_accountDetailsObjects) {
        this.ticket_accountDetailsObjects = ticket_accountDetailsObjects;
    }

    public ArrayList<ContactDetailObject> getTicket_contactDetailObjects() {
        return ticket_contactDetailObjects;
    }

    /**
     * Same sharing rule as the account list: the contact list is stored by reference, and null is
     * accepted.
     */
    public void setTicket_contactDetailObjects(ArrayList<ContactDetailObject> ticket_contactDetailObjects) {
        this.ticket_contactDetailObjects = ticket_contactDetailObjects;
    }

    public String getTicket_closedon() {
        return ticket_closedon;
    }

    /**
     * The closing date is held as text and is not compared with ticket_createdate. A closed-on
     * value earlier than the creation date is accepted.
     */
    public void setTicket_closedon(String ticket_closedon) {
        this.ticket_closedon = ticket_closedon;
    }

    public String getTicket_servicedone() {
        return ticket_servicedone;
    }

    public void setTicket_servicedone(String ticket_servicedone) {
        this.ticket_servicedone = ticket_servicedone;
    }

    public String getTicket_productname() {
        return ticket_productname;
    }

    public void setTicket_productname(String ticket_productname) {
        this.ticket_productname = ticket_productname;
    }

    public String getTicket_servicedoneby() {
        return ticket_servicedoneby;
    }

    public void setTicket_servicedoneby(String ticket_servicedoneby) {
        this.ticket_servicedoneby = ticket_servicedoneby;
    }

    public String getTicket_categoryID() {
        return ticket_categoryID;
    }

    public void setTicket_categoryID(String ticket_categoryID) {
        this.ticket_categoryID = ticket_categoryID;
    }

    public String getTicket_complaint_other() {
        return ticket_complaint_other;
    }

    /**
     * Accepts null or any text, with no trimming or length check; the getter returns exactly what
     * was stored here.
     */
    public void setTicket_complaint_other(String ticket_complaint_other) {
        this.ticket_complaint_other = ticket_complaint_other;
    }
}
