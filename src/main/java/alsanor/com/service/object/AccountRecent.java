/*
 * Holds a short account entry with a company name and id, a rating, a creation date and a user
 * name, all strings stored and returned unchanged and null until set.
 */
package alsanor.com.service.object;

public class AccountRecent {
    private String account_companyname;
    private String account_companyid;
    /**
     * account_rating is text as well, so a null or non-numeric value passes through as it is.
     */
    private String account_rating;
    /**
     * Held as a string, so comparing two dates means parsing them outside this class.
     */
    private String account_cratedate;
    private String account_username;

    public String getAccount_companyid() {
        return account_companyid;
    }

    public void setAccount_companyid(String account_companyid) {
        this.account_companyid = account_companyid;
    }

    public String getAccount_companyname() {
        return account_companyname;
    }

    public void setAccount_companyname(String account_companyname) {
        this.account_companyname = account_companyname;
    }

    public String getAccount_rating() {
        return account_rating;
    }

    public void setAccount_rating(String account_rating) {
        this.account_rating = account_rating;
    }

    public String getAccount_cratedate() {
        return account_cratedate;
    }

    public void setAccount_cratedate(String account_cratedate) {
        this.account_cratedate = account_cratedate;
    }

    public String getAccount_username() {
        return account_username;
    }

    public void setAccount_username(String account_username) {
        this.account_username = account_username;
    }
}
