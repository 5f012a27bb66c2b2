/*
 * Holds one expense record as a flat set of string fields plus a list of Lead_DocumentObject
 * entries attached to it. Each setter only stores its argument and each getter returns it
 * unchanged, so no field is parsed, checked or defaulted, and every field stays null until its
 * setter runs. Dates, times, the amount and the coordinates are all kept as text, so any numeric
 * or date handling falls to the code that reads them.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

public class Expense_Object {

    /**
     * expense_expense_date and expense_expense_create_date are separate from expense_create_date
     * below; each has its own getter and setter, and none is derived from another.
     */
    private String expense_expense_date;
    private String expense_expense_create_date;
    private String expense_category;
    /**
     * The amount is a String, so a value such as "12.50" is kept exactly as given and adding
     * amounts up needs parsing by the caller.
     */
    private  String expense_amount;
    private String expense_remarks;
    private  String expense_status;
    private String expense_name;
    private String expense_create_time;
    private String expense_create_date;
    /**
     * Latitude and longitude are strings as well; no range is enforced, so their setters accept
     * any text or null.
     */
    private  String expense_latitude;
    private  String expense_longtitude;

    public ArrayList<Lead_DocumentObject> getTicket_expense_img() {
        return ticket_expense_img;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show through getTicket_expense_img, and passing null leaves the field null.
     */
    public void setTicket_expense_img(ArrayList<Lead_DocumentObject> ticket_expense_img) {
        this.ticket_expense_img = ticket_expense_img;
    }

    private ArrayList<Lead_DocumentObject> ticket_expense_img;

    public String getExpense_expense_date() {
        return expense_expense_date;
    }

    public void setExpense_expense_date(String expense_expense_date) {
        this.expense_expense_date = expense_expense_date;
    }

    public String getExpense_expense_create_date() {
        return expense_expense_create_date;
    }

    public void setExpense_expense_create_date(String expense_expense_create_date) {
        this.expense_expense_create_date = expense_expense_create_date;
    }

    public String getExpense_category() {
        return expense_category;
    }

    public void setExpense_category(String expense_category) {
        this.expense_category = expense_category;
    }

    public String getExpense_amount() {
        return expense_amount;
    }

    public void setExpense_amount(String expense_amount) {
        this.expense_amount = expense_amount;
    }

    public String getExpense_remarks() {
        return expense_remarks;
    }

    public void setExpense_remarks(String expense_remarks) {
        this.expense_remarks = expense_remarks;
    }

    public String getExpense_status() {
        return expense_status;
    }

    public void setExpense_status(String expense_status) {
        this.expense_status = expense_status;
    }

    public String getExpense_name() {
        return expense_name;
    }

    public void setExpense_name(String expense_name) {
        this.expense_name = expense_name;
    }

    public String getExpense_create_time() {
        return expense_create_time;
    }

    public void setExpense_create_time(String expense_create_time) {
        this.expense_create_time = expense_create_time;
    }

    public String getExpense_create_date() {
        return expense_create_date;
    }

    public void setExpense_create_date(String expense_create_date) {
        this.expense_create_date = expense_create_date;
    }

    public String getExpense_latitude() {
        return expense_latitude;
    }

    public void setExpense_latitude(String expense_latitude) {
        this.expense_latitude = expense_latitude;
    }

    public String getExpense_longtitude() {
        return expense_longtitude;
    }

    public void setExpense_longtitude(String expense_longtitude) {
        this.expense_longtitude = expense_longtitude;
    }
}
