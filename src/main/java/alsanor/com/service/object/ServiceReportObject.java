/*
 * Holds one report row's fields as strings, each written and read through its own setter and
 * getter, with no checks or conversion.
 */
package alsanor.com.service.object;

public class ServiceReportObject {
    private String service_reportno;
    /**
     * service_createdate and service_createtime are separate fields, and nothing here joins them.
     * A caller wanting both the date and the time must read both.
     */
    private String service_createdate;
    private String service_created;
    private String service_owner_service;
    private String service_createtime;
    /**
     * service_id and service_reportno are independent, so neither is derived from the other, and
     * each reads as null until set.
     */
    private String service_id;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }


    public String getService_owner_service() {
        return service_owner_service;
    }

    public void setService_owner_service(String service_owner_service) {
        this.service_owner_service = service_owner_service;
    }

    public String getService_created() {
        return service_created;
    }

    public void setService_created(String service_created) {
        this.service_created = service_created;
    }

    public String getService_reportno() {
        return service_reportno;
    }

    public void setService_reportno(String service_reportno) {
        this.service_reportno = service_reportno;
    }

    public String getService_createdate() {
        return service_createdate;
    }

    public void setService_createdate(String service_createdate) {
        this.service_createdate = service_createdate;
    }

    public String getService_createtime() {
        return service_createtime;
    }

    public void setService_createtime(String service_createtime) {
        this.service_createtime = service_createtime;
    }


}
