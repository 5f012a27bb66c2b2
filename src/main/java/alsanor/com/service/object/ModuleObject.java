/*
 * Holds one string per application module (leads, tickets, opportunities, quotes, orders, service,
 * invoice, campaigns, document) plus Desination and Demo values, each set and read through a plain
 * accessor with no logic. The class does not interpret these strings, so any meaning given to a
 * value is decided by the code that fills and reads the object.
 */
package alsanor.com.service.object;

public class ModuleObject {
    private String Module_Leads;
    private String Module_Tickets;
    private String Module_Opportunities;
    private String Module_Quotes;
    private String Module_Orders;
    private String Module_Service;
    private String Module_Invoice;
    private String Module_Campaigns;
    private String Module_Document;

    public String getModule_Campaigns() {
        return Module_Campaigns;
    }

    /**
     * The setters here give their parameter a different name from the field, so they assign
     * without this; renaming a parameter to match its field would make the assignment write to the
     * parameter and leave the field unchanged.
     */
    public void setModule_Campaigns(String campaigns) {
        Module_Campaigns = campaigns;
    }

    public String getModule_Document() {
        return Module_Document;
    }

    public void setModule_Document(String document) {
        Module_Document = document;
    }

    public String getModule_Invoice() {
        return Module_Invoice;
    }

    public void setModule_Invoice(String invoice) {
        Module_Invoice = invoice;
    }

    public String getModule_Leads() {
        return Module_Leads;
    }

    public void setModule_Leads(String leads) {
        Module_Leads = leads;
    }

    public String getModule_Opportunities() {
        return Module_Opportunities;
    }

    public void setModule_Opportunities(String opportunities) {
        Module_Opportunities = opportunities;
    }

    public String getModule_Orders() {
        return Module_Orders;
    }

    public void setModule_Orders(String orders) {
        Module_Orders = orders;
    }

    public String getModule_Quotes() {
        return Module_Quotes;
    }

    public void setModule_Quotes(String quotes) {
        Module_Quotes = quotes;
    }

    public String getModule_Service() {
        return Module_Service;
    }

    public void setModule_Service(String service) {
        Module_Service = service;
    }

    public String getModule_Tickets() {
        return Module_Tickets;
    }

    public void setModule_Tickets(String tickets) {
        Module_Tickets = tickets;
    }

    public String getDesination() {
        return Desination;
    }

    public void setDesination(String desination) {
        Desination = desination;
    }

    public String getDemo() {
        return Demo;
    }

    public void setDemo(String demo) {
        Demo = demo;
    }

    /**
     * Desination and Demo are declared after their accessors, which compiles because instance
     * fields are in scope across the whole class body.
     */
    private String Desination;
    private String Demo;


}
