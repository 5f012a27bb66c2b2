/*
 * Holds one account's details as a mutable bean of string fields, each read and written only
 * through its own getter and setter pair. No method checks, trims, parses or derives any value, so
 * whatever a caller passes in, including null or an empty string, comes back unchanged from the
 * matching getter. Every field starts as null until its setter runs. Several facts are kept twice,
 * as an identifier field and a name field, and nothing links the two, so code that fills one half
 * must fill the other to keep them in step.
 */
package alsanor.com.service.object;

/**
 * No constructor is declared, so the default no-argument one builds an instance with every field
 * null, and callers fill it through the setters afterwards.
 */
public class AccountDetailsObject {
    /**
     * The company identifier and company name are independent strings, so changing the identifier
     * through its setter leaves the name as it was.
     */
    private String account_company_id;
    private String account_company_name;
    /**
     * Customer type is held as an ID and a name; as with the company fields, each must be set on
     * its own.
     */
    private String account_cust_type_ID;
    private String account_cust_type_name;
    /**
     * Source identifier and source name form another pair that only the caller keeps in step.
     */
    private String account_sourceID;
    private String account_sourcename;
    /**
     * Email, phone, gstin and pan are free text, and no format check is made on any value stored
     * here.
     */
    private String account_email;
    private String account_phone;
    private String account_gstin;
    private String account_pan;
    /**
     * Industry and industryID, like assignto and assigntoID below, put the name field before the
     * ID field, but they work the same way as the other pairs: two unlinked strings.
     */
    private String account_industry;
    private String account_industryID;
    /**
     * The assignee is likewise stored as one value and an ID, which the caller has to set
     * together.
     */
    private String account_assignto;
    private String account_assigntoID;
    private String account_wesite;
    private String account_summary;
    /**
     * Address lines, city, state, zipcode and country are separate strings, so any joined address
     * text has to be built by whoever reads them.
     */
    private String account_address1;
    private String account_address2;
    private String account_city;
    private String account_state;
    private String account_zipcode;
    /**
     * account_partner pairs with account_partnerID, declared further down, and the two are just as
     * independent as the other pairs.
     */
    private String account_partner;
    private String account_country;
    /**
     * Creator and creation date are plain strings, not timestamps, so no date parsing or
     * formatting happens here and their shape is whatever the source supplied.
     */
    private String account_createuser;
    private String account_createdate;
    private String account_partnerID;
    /**
     * Stage and ratingbar are strings too, so a caller that needs a number from ratingbar must
     * parse it and handle null or non-numeric text itself.
     */
    private String account_stage;
    private String account_ratingbar;

    public String getAccount_company_id() {
        return account_company_id;
    }

    public void setAccount_company_id(String account_company_id) {
        this.account_company_id = account_company_id;
    }

    public String getAccount_company_name() {
        return account_company_name;
    }

    public void setAccount_company_name(String account_company_name) {
        this.account_company_name = account_company_name;
    }

    public String getAccount_cust_type_ID() {
        return account_cust_type_ID;
    }

    public void setAccount_cust_type_ID(String account_cust_type_ID) {
        this.account_cust_type_ID = account_cust_type_ID;
    }

    public String getAccount_cust_type_name() {
        return account_cust_type_name;
    }

    public void setAccount_cust_type_name(String account_cust_type_name) {
        this.account_cust_type_name = account_cust_type_name;
    }

    public String getAccount_sourceID() {
        return account_sourceID;
    }

    public void setAccount_sourceID(String account_sourceID) {
        this.account_sourceID = account_sourceID;
    }

    public String getAccount_sourcename() {
        return account_sourcename;
    }

    public void setAccount_sourcename(String account_sourcename) {
        this.account_sourcename = account_sourcename;
    }

    public String getAccount_email() {
        return account_email;
    }

    public void setAccount_email(String account_email) {
        this.account_email = account_email;
    }

    public String getAccount_phone() {
        return account_phone;
    }

    public void setAccount_phone(String account_phone) {
        this.account_phone = account_phone;
    }

    public String getAccount_gstin() {
        return account_gstin;
    }

    public void setAccount_gstin(String account_gstin) {
        this.account_gstin = account_gstin;
    }

    public String getAccount_pan() {
        return account_pan;
    }

    public void setAccount_pan(String account_pan) {
        this.account_pan = account_pan;
    }

    public String getAccount_industry() {
        return account_industry;
    }

    public void setAccount_industry(String account_industry) {
        this.account_industry = account_industry;
    }

    public String getAccount_industryID() {
        return account_industryID;
    }

    public void setAccount_industryID(String account_industryID) {
        this.account_industryID = account_industryID;
    }

    public String getAccount_assignto() {
        return account_assignto;
    }

    public void setAccount_assignto(String account_assignto) {
        this.account_assignto = account_assignto;
    }

    public String getAccount_assigntoID() {
        return account_assigntoID;
    }

    public void setAccount_assigntoID(String account_assigntoID) {
        this.account_assigntoID = account_assigntoID;
    }

    public String getAccount_wesite() {
        return account_wesite;
    }

    public void setAccount_wesite(String account_wesite) {
        this.account_wesite = account_wesite;
    }

    public String getAccount_summary() {
        return account_summary;
    }

    public void setAccount_summary(String account_summary) {
        this.account_summary = account_summary;
    }

    public String getAccount_address1() {
        return account_address1;
    }

    public void setAccount_address1(String account_address1) {
        this.account_address1 = account_address1;
    }

    public String getAccount_address2() {
        return account_address2;
    }

    public void setAccount_address2(String account_address2) {
        this.account_address2 = account_address2;
    }

    public String getAccount_city() {
        return account_city;
    }

    public void setAccount_city(String account_city) {
        this.account_city = account_city;
    }

    public String getAccount_state() {
        return account_state;
    }

    public void setAccount_state(String account_state) {
        this.account_state = account_state;
    }

    public String getAccount_zipcode() {
        return account_zipcode;
    }

    public void setAccount_zipcode(String account_zipcode) {
        this.account_zipcode = account_zipcode;
    }

    public String getAccount_country() {
        return account_country;
    }

    public void setAccount_country(String account_country) {
        this.account_country = account_country;
    }

    public String getAccount_createuser() {
        return account_createuser;
    }

    public void setAccount_createuser(String account_createuser) {
        this.account_createuser = account_createuser;
    }

    public String getAccount_createdate() {
        return account_createdate;
    }

    public void setAccount_createdate(String account_createdate) {
        this.account_createdate = account_createdate;
    }

    public String getAccount_partner() {
        return account_partner;
    }

    public void setAccount_partner(String account_partner) {
        this.account_partner = account_partner;
    }

    public String getAccount_stage() {
        return account_stage;
    }

    public void setAccount_stage(String account_stage) {
        this.account_stage = account_stage;
    }

    public String getAccount_partnerID() {
        return account_partnerID;
    }

    public void setAccount_partnerID(String account_partnerID) {
        this.account_partnerID = account_partnerID;
    }

    /**
     * Returns null when setAccount_ratingbar has never been called, so readers need a null check
     * before parsing.
     */
    public String getAccount_ratingbar() {
        return account_ratingbar;
    }

    public void setAccount_ratingbar(String account_ratingbar) {
        this.account_ratingbar = account_ratingbar;
    }
}
