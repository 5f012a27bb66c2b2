/*
 * Holds one report's many text fields plus a list of Lead_DocumentObject entries, each reached
 * through a getter and setter that store and return the value unchanged. Callers fill it field by
 * field in any order. The class computes nothing, so amounts, times and coordinates stay strings,
 * and any parsing or consistency check between them is left to whoever reads them. The list field
 * and its accessors sit partway through the class, which does not affect behaviour.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

public class Service_report_new {

    /**
     * All fields start as null; setters accept null and empty strings alike and simply overwrite.
     */
    private  String service_org_id;
    /**
     * service_ticket_id, service_no and service_report_id are three independent fields, and
     * filling one does not fill the others.
     */
    private  String service_ticket_id;
    private  String service_report_date;
    /**
     * service_in_time and service_out_time are separate strings, and nothing checks that one comes
     * before the other. A duration has to be worked out by the caller after parsing both.
     */
    private  String service_in_time;
    private  String service_problem;
    private  String service_replaced;
    /**
     * service_amount is text, so summing reports means parsing each value and handling empty or
     * non-numeric entries.
     */
    private  String service_amount;
    private  String service_payment;
    private  String service_remarks;
    private  String service_owner_id;
    /**
     * service_status is free text, with no allowed set of values enforced here.
     */
    private  String service_status;
    private  String service_create_date;
    private  String service_name;
    private  String service_create_time;
    private  String service_no;
    private  String service_out_time;
    /**
     * service_latitude and service_longtitude are kept as strings, so a caller plotting a point
     * must parse both and cope with either being null.
     */
    private  String service_latitude;
    private  String service_longtitude;
    private  String service_report_id;

    public String getService_report_id() {
        return service_report_id;
    }

    public void setService_report_id(String service_report_id) {
        this.service_report_id = service_report_id;
    }

    public String getService_org_id() {
        return service_org_id;
    }

    public void setService_org_id(String service_org_id) {
        this.service_org_id = service_org_id;
    }

    public String getService_ticket_id() {
        return service_ticket_id;
    }

    public void setService_ticket_id(String service_ticket_id) {
        this.service_ticket_id = service_ticket_id;
    }

    public String getService_report_date() {
        return service_report_date;
    }

    public void setService_report_date(String service_report_date) {
        this.service_report_date = service_report_date;
    }

    public String getService_in_time() {
        return service_in_time;
    }

    public void setService_in_time(String service_in_time) {
        this.service_in_time = service_in_time;
    }

    public String getService_out_time() {
        return service_out_time;
    }

    public void setService_out_time(String service_out_time) {
        this.service_out_time = service_out_time;
    }

    public String getService_problem() {
        return service_problem;
    }

    public void setService_problem(String service_problem) {
        this.service_problem = service_problem;
    }

    public String getService_replaced() {
        return service_replaced;
    }

    public void setService_replaced(String service_replaced) {
        this.service_replaced = service_replaced;
    }

    public String getService_amount() {
        return service_amount;
    }

    public void setService_amount(String service_amount) {
        this.service_amount = service_amount;
    }

    public String getService_payment() {
        return service_payment;
    }

    public void setService_payment(String service_payment) {
        this.service_payment = service_payment;
    }

    public String getService_remarks() {
        return service_remarks;
    }

    public void setService_remarks(String service_remarks) {
        this.service_remarks = service_remarks;
    }

    public String getService_owner_id() {
        return service_owner_id;
    }

    public void setService_owner_id(String service_owner_id) {
        this.service_owner_id = service_owner_id;
    }

    public String getService_status() {
        return service_status;
    }

    public void setService_status(String service_status) {
        this.service_status = service_status;
    }

    public String getService_create_date() {
        return service_create_date;
    }

    public void setService_create_date(String service_create_date) {
        this.service_create_date = service_create_date;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_create_time() {
        return service_create_time;
    }

    public void setService_create_time(String service_create_time) {
        this.service_create_time = service_create_time;
    }

    public String getService_no() {
        return service_no;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    /**
     * Returns the stored list itself, not a copy, and it is null until setTicket_service_img has
     * been called.
     */
    public ArrayList<Lead_DocumentObject> getTicket_service_img() {
        return ticket_service_img;
    }

    /**
     * Stores the caller's list reference, so the caller's later changes to that list show up here.
     */
    public void setTicket_service_img(ArrayList<Lead_DocumentObject> ticket_service_img) {
        this.ticket_service_img = ticket_service_img;
    }

    private ArrayList<Lead_DocumentObject> ticket_service_img;

    public String getService_latitude() {
        return service_latitude;
    }

    public void setService_latitude(String service_latitude) {
        this.service_latitude = service_latitude;
    }

    public String getService_longtitude() {
        return service_longtitude;
    }

    public void setService_longtitude(String service_longtitude) {
        this.service_longtitude = service_longtitude;
    }


}
