/*
 * Holds one task's fields as strings, covering identifiers, names, due details and creation
 * details, each with a getter and setter. Nothing is computed or checked here. A caller fills the
 * fields in any order, and later readers get exactly those strings back, or null for any field
 * never set.
 */
package alsanor.com.service.object;

public class TaskDetailsObject {
    /**
     * Every field defaults to null, and a setter overwrites its field with whatever it gets, null
     * and empty strings included.
     */
    private  String task_id;
    private String task_name;
    private  String task_type;
    /**
     * The _ID fields are kept apart from the name fields. task_associateto_ID and
     * task_associateto_Name are set separately, so changing one leaves the other as it was.
     */
    private  String task_assignto_ID;
    private  String task_associateto_Name;
    private  String task_associateto_ID;
    /**
     * task_duedate and task_duetime are two strings with no enforced format, so a caller needing a
     * single moment must combine and parse them itself.
     */
    private  String task_duedate;
    private  String task_duetime;
    private  String task_statusID;
    private  String task_pty;
    private  String task_ownerID;
    /**
     * task_sms_send and task_email_send are text, not booleans, so a caller testing them must
     * compare against whatever strings its writer used.
     */
    private  String task_sms_send;
    private  String task_email_send;
    /**
     * The creation data is spread over three independent fields: task_createuser, task_createtime
     * and task_create_Date.
     */
    private  String task_createuser;
    private  String task_createtime;
    private  String task_create_Date;
    /**
     * task_ownername sits beside task_ownerID with no link between them, so a caller changing the
     * owner must set both itself.
     */
    private  String task_ownername;


    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_assignto_ID() {
        return task_assignto_ID;
    }

    public void setTask_assignto_ID(String task_assignto_ID) {
        this.task_assignto_ID = task_assignto_ID;
    }

    public String getTask_associateto_Name() {
        return task_associateto_Name;
    }

    public void setTask_associateto_Name(String task_associateto_Name) {
        this.task_associateto_Name = task_associateto_Name;
    }

    public String getTask_associateto_ID() {
        return task_associateto_ID;
    }

    public void setTask_associateto_ID(String task_associateto_ID) {
        this.task_associateto_ID = task_associateto_ID;
    }

    public String getTask_duedate() {
        return task_duedate;
    }

    public void setTask_duedate(String task_duedate) {
        this.task_duedate = task_duedate;
    }

    public String getTask_duetime() {
        return task_duetime;
    }

    public void setTask_duetime(String task_duetime) {
        this.task_duetime = task_duetime;
    }

    public String getTask_statusID() {
        return task_statusID;
    }

    public void setTask_statusID(String task_statusID) {
        this.task_statusID = task_statusID;
    }

    public String getTask_pty() {
        return task_pty;
    }

    public void setTask_pty(String task_pty) {
        this.task_pty = task_pty;
    }

    public String getTask_ownerID() {
        return task_ownerID;
    }

    public void setTask_ownerID(String task_ownerID) {
        this.task_ownerID = task_ownerID;
    }

    public String getTask_sms_send() {
        return task_sms_send;
    }

    public void setTask_sms_send(String task_sms_send) {
        this.task_sms_send = task_sms_send;
    }

    public String getTask_email_send() {
        return task_email_send;
    }

    public void setTask_email_send(String task_email_send) {
        this.task_email_send = task_email_send;
    }

    public String getTask_createuser() {
        return task_createuser;
    }

    public void setTask_createuser(String task_createuser) {
        this.task_createuser = task_createuser;
    }

    public String getTask_createtime() {
        return task_createtime;
    }

    public void setTask_createtime(String task_createtime) {
        this.task_createtime = task_createtime;
    }

    public String getTask_create_Date() {
        return task_create_Date;
    }

    public void setTask_create_Date(String task_create_Date) {
        this.task_create_Date = task_create_Date;
    }

    public String getTask_ownername() {
        return task_ownername;
    }

    public void setTask_ownername(String task_ownername) {
        this.task_ownername = task_ownername;
    }

    /**
     * The task_type accessors come last but behave like the others: they store and return the
     * string unchanged.
     */
    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }
}
