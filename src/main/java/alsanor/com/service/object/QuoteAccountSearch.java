/*
 * Holds one account's identifier, name and billing address parts as separate strings, read and
 * written through plain getters and setters. Each setter overwrites one field only, and nothing
 * joins the address lines or checks them. A caller building a full address must combine the parts
 * and skip null ones itself.
 */
package alsanor.com.service.object;

public class QuoteAccountSearch {
    /**
     * Every field starts as null and stays so until its setter is called with a value.
     */
    private String quote_acc_id;
    private String quote_acc_name;
    /**
     * The two address lines are independent fields, so quote_acc_billaddress2 may stay null while
     * the first line is set.
     */
    private String quote_acc_billaddress1;
    private String quote_acc_billaddress2;
    private String quote_acc_city;
    private String quote_acc_state;
    private String quote_acc_postal;
    private String quote_acc_country;
    /**
     * quote_acc_gstin is stored as given, with no length or pattern check.
     */
    private String quote_acc_gstin;

    public String getQuote_acc_id() {
        return quote_acc_id;
    }

    public void setQuote_acc_id(String quote_acc_id) {
        this.quote_acc_id = quote_acc_id;
    }

    public String getQuote_acc_name() {
        return quote_acc_name;
    }

    public void setQuote_acc_name(String quote_acc_name) {
        this.quote_acc_name = quote_acc_name;
    }

    public String getQuote_acc_billaddress1() {
        return quote_acc_billaddress1;
    }

    public void setQuote_acc_billaddress1(String quote_acc_billaddress1) {
        this.quote_acc_billaddress1 = quote_acc_billaddress1;
    }

    public String getQuote_acc_billaddress2() {
        return quote_acc_billaddress2;
    }

    public void setQuote_acc_billaddress2(String quote_acc_billaddress2) {
        this.quote_acc_billaddress2 = quote_acc_billaddress2;
    }

    public String getQuote_acc_city() {
        return quote_acc_city;
    }

    public void setQuote_acc_city(String quote_acc_city) {
        this.quote_acc_city = quote_acc_city;
    }

    public String getQuote_acc_state() {
        return quote_acc_state;
    }

    public void setQuote_acc_state(String quote_acc_state) {
        this.quote_acc_state = quote_acc_state;
    }

    public String getQuote_acc_postal() {
        return quote_acc_postal;
    }

    public void setQuote_acc_postal(String quote_acc_postal) {
        this.quote_acc_postal = quote_acc_postal;
    }

    public String getQuote_acc_country() {
        return quote_acc_country;
    }

    public void setQuote_acc_country(String quote_acc_country) {
        this.quote_acc_country = quote_acc_country;
    }

    public String getQuote_acc_gstin() {
        return quote_acc_gstin;
    }

    public void setQuote_acc_gstin(String quote_acc_gstin) {
        this.quote_acc_gstin = quote_acc_gstin;
    }
}
