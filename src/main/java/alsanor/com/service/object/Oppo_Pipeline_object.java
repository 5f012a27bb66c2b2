/*
 * Carries one row of deal fields as strings, each with a getter and setter that store and return
 * the value unchanged. No field depends on another, so callers may set them in any order, and any
 * field left unset reads as null.
 */
package alsanor.com.service.object;

public class Oppo_Pipeline_object {
    private  String oppo_deal_id;
    private  String oppo_deal_stage;
    /**
     * The amount and oppo_probability are kept as text, so a caller doing sums or percentages must
     * parse them and handle values that are empty or not numeric.
     */
    private  String oppo_deal_amount;
    private  String oppo_deal_currency;
    private  String oppo_company_name;
    /**
     * oppo_deal_create_date and oppo_createdate are two separate fields. Setting one leaves the
     * other untouched, so a caller must fill whichever one its reader expects.
     */
    private  String oppo_deal_create_date;
    private  String oppo_createdate;
    /**
     * oppo_name and oppo_deal_name are likewise independent fields, with no link between them.
     */
    private  String oppo_name;
    private  String oppo_deal_name;
    private  String oppo_probability;

    public String getOppo_probability() {
        return oppo_probability;
    }

    public void setOppo_probability(String oppo_probability) {
        this.oppo_probability = oppo_probability;
    }

    public String getOppo_deal_name() {
        return oppo_deal_name;
    }

    public void setOppo_deal_name(String oppo_deal_name) {
        this.oppo_deal_name = oppo_deal_name;
    }

    public String getOppo_name() {
        return oppo_name;
    }

    public void setOppo_name(String oppo_name) {
        this.oppo_name = oppo_name;
    }

    public String getOppo_deal_id() {
        return oppo_deal_id;
    }

    public void setOppo_deal_id(String oppo_deal_id) {
        this.oppo_deal_id = oppo_deal_id;
    }

    public String getOppo_deal_stage() {
        return oppo_deal_stage;
    }

    public void setOppo_deal_stage(String oppo_deal_stage) {
        this.oppo_deal_stage = oppo_deal_stage;
    }

    public String getOppo_deal_amount() {
        return oppo_deal_amount;
    }

    public void setOppo_deal_amount(String oppo_deal_amount) {
        this.oppo_deal_amount = oppo_deal_amount;
    }

    public String getOppo_deal_currency() {
        return oppo_deal_currency;
    }

    public void setOppo_deal_currency(String oppo_deal_currency) {
        this.oppo_deal_currency = oppo_deal_currency;
    }

    public String getOppo_company_name() {
        return oppo_company_name;
    }

    public void setOppo_company_name(String oppo_company_name) {
        this.oppo_company_name = oppo_company_name;
    }

    public String getOppo_deal_create_date() {
        return oppo_deal_create_date;
    }

    public void setOppo_deal_create_date(String oppo_deal_create_date) {
        this.oppo_deal_create_date = oppo_deal_create_date;
    }

    public String getOppo_createdate() {
        return oppo_createdate;
    }

    public void setOppo_createdate(String oppo_createdate) {
        this.oppo_createdate = oppo_createdate;
    }
}
