/*
 * Holds one record's fields as plain strings behind paired getters and setters, plus a list of
 * Lead_details_product entries. Nothing is computed, parsed or checked here. A caller fills the
 * holder through the setters in any order, and later readers get back exactly what was stored, or
 * null for any field never set. Each setter overwrites its own field, so the last call wins, and
 * instances share no state.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

public class OppoDetailsObject {
    /**
     * Every text field starts as null and accepts any string, including an empty one; no trimming
     * or format check is applied anywhere in the class.
     */
    private  String oppo_accountname;
    /**
     * oppo_value is kept as text, so any numeric use has to parse it in the caller; a non-numeric
     * string is stored as freely as a number.
     */
    private  String oppo_value;
    private  String oppo_contact;
    /**
     * oppo_closedate and oppo_createdate are stored in whatever form the setter receives; no
     * format is enforced.
     */
    private  String oppo_closedate;
    private  String oppo_deal_id;
    private  String oppo_deal_name;
    private  String oppo_assigned_to;
    private  String oppo_product;
    private  String oppo_source;
    private  String oppo_partner;
    private  String oppo_summary;
    private  String oppo_status;
    private  String oppo_createdate;
    /**
     * The _ID fields are stored independently of the matching name fields above. Setting
     * oppo_accountname_ID does not change oppo_accountname, so a caller that updates one must
     * update its partner itself to keep them consistent.
     */
    private  String oppo_accountname_ID;
    private  String oppo_contact_ID;
    private  String oppo_assigned_to_ID;
    private  String oppo_source_ID;
    private  String oppo_partner_ID;
    private  String oppo_createdateuser;
    private  String oppo_currency;
    private  String oppo_share;
    private  String oppo_oppono;

    /**
     * Starts as null, not as an empty list, so callers reading it must handle null until
     * setLead_details_products has been called.
     */
    private ArrayList<Lead_details_product> lead_details_products;
    public String getOppo_accountname() {
        return oppo_accountname;
    }

    public void setOppo_accountname(String oppo_accountname) {
        this.oppo_accountname = oppo_accountname;
    }

    public String getOppo_value() {
        return oppo_value;
    }

    public void setOppo_value(String oppo_value) {
        this.oppo_value = oppo_value;
    }

    public String getOppo_contact() {
        return oppo_contact;
    }

    public void setOppo_contact(String oppo_contact) {
        this.oppo_contact = oppo_contact;
    }

    public String getOppo_closedate() {
        return oppo_closedate;
    }

    public void setOppo_closedate(String oppo_closedate) {
        this.oppo_closedate = oppo_closedate;
    }

    public String getOppo_deal_id() {
        return oppo_deal_id;
    }

    public void setOppo_deal_id(String oppo_deal_id) {
        this.oppo_deal_id = oppo_deal_id;
    }

    public String getOppo_deal_name() {
        return oppo_deal_name;
    }

    public void setOppo_deal_name(String oppo_deal_name) {
        this.oppo_deal_name = oppo_deal_name;
    }

    public String getOppo_assigned_to() {
        return oppo_assigned_to;
    }

    public void setOppo_assigned_to(String oppo_assigned_to) {
        this.oppo_assigned_to = oppo_assigned_to;
    }

    public String getOppo_product() {
        return oppo_product;
    }

    public void setOppo_product(String oppo_product) {
        this.oppo_product = oppo_product;
    }

    public String getOppo_source() {
        return oppo_source;
    }

    public void setOppo_source(String oppo_source) {
        this.oppo_source = oppo_source;
    }

    public String getOppo_partner() {
        return oppo_partner;
    }

    public void setOppo_partner(String oppo_partner) {
        this.oppo_partner = oppo_partner;
    }

    public String getOppo_summary() {
        return oppo_summary;
    }

    public void setOppo_summary(String oppo_summary) {
        this.oppo_summary = oppo_summary;
    }

    public String getOppo_status() {
        return oppo_status;
    }

    public void setOppo_status(String oppo_status) {
        this.oppo_status = oppo_status;
    }

    public String getOppo_createdate() {
        return oppo_createdate;
    }

    public void setOppo_createdate(String oppo_createdate) {
        this.oppo_createdate = oppo_createdate;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through the
     * result changes this holder's contents.
     */
    public ArrayList<Lead_details_product> getLead_details_products() {
        return lead_details_products;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible through getLead_details_products. Passing null puts the field back to null.
     */
    public void setLead_details_products(ArrayList<Lead_details_product> lead_details_products) {
        this.lead_details_products = lead_details_products;
    }

    public String getOppo_accountname_ID() {
        return oppo_accountname_ID;
    }

    public void setOppo_accountname_ID(String oppo_accountname_ID) {
        this.oppo_accountname_ID = oppo_accountname_ID;
    }

    public String getOppo_contact_ID() {
        return oppo_contact_ID;
    }

    public void setOppo_contact_ID(String oppo_contact_ID) {
        this.oppo_contact_ID = oppo_contact_ID;
    }

    public String getOppo_assigned_to_ID() {
        return oppo_assigned_to_ID;
    }

    public void setOppo_assigned_to_ID(String oppo_assigned_to_ID) {
        this.oppo_assigned_to_ID = oppo_assigned_to_ID;
    }

    public String getOppo_source_ID() {
        return oppo_source_ID;
    }

    public void setOppo_source_ID(String oppo_source_ID) {
        this.oppo_source_ID = oppo_source_ID;
    }

    public String getOppo_partner_ID() {
        return oppo_partner_ID;
    }

    public void setOppo_partner_ID(String oppo_partner_ID) {
        this.oppo_partner_ID = oppo_partner_ID;
    }

    public String getOppo_createdateuser() {
        return oppo_createdateuser;
    }

    public void setOppo_createdateuser(String oppo_createdateuser) {
        this.oppo_createdateuser = oppo_createdateuser;
    }

    public String getOppo_currency() {
        return oppo_currency;
    }

    public void setOppo_currency(String oppo_currency) {
        this.oppo_currency = oppo_currency;
    }

    public String getOppo_share() {
        return oppo_share;
    }

    public void setOppo_share(String oppo_share) {
        this.oppo_share = oppo_share;
    }

    public String getOppo_oppono() {
        return oppo_oppono;
    }

    public void setOppo_oppono(String oppo_oppono) {
        this.oppo_oppono = oppo_oppono;
    }
}
