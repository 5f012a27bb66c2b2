/*
 * Holds one quote row's fields as strings with matching getters and setters, and does no computing
 * or checking of its own.
 */
package alsanor.com.service.object;

public class QuoteTabObject {
    /**
     * quote_quoteno and quote_id are two distinct fields, and setting one never sets the other. A
     * caller looking a record up must pick whichever one its source filled.
     */
    private String quote_quoteno;
    private String quote_name;
    /**
     * quote_createdate is kept in whatever form it was set.
     */
    private String quote_createdate;
    /**
     * quote_total is text, so any sum across rows must parse each value in the caller.
     */
    private String quote_total;
    private String quote_companyname;
    private String quote_stage;
    private String quote_id;

    public String getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public String getQuote_stage() {
        return quote_stage;
    }

    public void setQuote_stage(String quote_stage) {
        this.quote_stage = quote_stage;
    }

    public String getQuote_companyname() {
        return quote_companyname;
    }

    public void setQuote_companyname(String quote_companyname) {
        this.quote_companyname = quote_companyname;
    }

    public String getQuote_quoteno() {
        return quote_quoteno;
    }

    public void setQuote_quoteno(String quote_quoteno) {
        this.quote_quoteno = quote_quoteno;
    }

    public String getQuote_name() {
        return quote_name;
    }

    public void setQuote_name(String quote_name) {
        this.quote_name = quote_name;
    }

    public String getQuote_createdate() {
        return quote_createdate;
    }

    public void setQuote_createdate(String quote_createdate) {
        this.quote_createdate = quote_createdate;
    }

    public String getQuote_total() {
        return quote_total;
    }

    public void setQuote_total(String quote_total) {
        this.quote_total = quote_total;
    }


}
