/*
 * Holds one task row's fields as strings with plain getters and setters; it does no parsing,
 * filtering or checking of its own.
 */
package alsanor.com.service.object;

public class TaskTodayObject {
    private  String task_id;
    /**
     * task_taskname and task_name are two separate fields, as are task_taskstatus and task_status.
     * Setting one of a pair never changes the other, so a reader must use the one its writer
     * filled.
     */
    private  String task_taskname;
    private  String task_name;
    /**
     * task_duetime, task_duedate and task_createdate are free-form text. Any date logic, such as
     * choosing which tasks fall on a given day, has to parse them in the caller.
     */
    private  String task_duetime;
    private  String task_createdate;
    private  String task_taskstatus;
    private  String task_status;
    private  String task_duedate;
    private  String task_type;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_taskname() {
        return task_taskname;
    }

    public void setTask_taskname(String task_taskname) {
        this.task_taskname = task_taskname;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_duetime() {
        return task_duetime;
    }

    public void setTask_duetime(String task_duetime) {
        this.task_duetime = task_duetime;
    }

    public String getTask_createdate() {
        return task_createdate;
    }

    public void setTask_createdate(String task_createdate) {
        this.task_createdate = task_createdate;
    }

    public String getTask_taskstatus() {
        return task_taskstatus;
    }

    public void setTask_taskstatus(String task_taskstatus) {
        this.task_taskstatus = task_taskstatus;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public String getTask_duedate() {
        return task_duedate;
    }

    public void setTask_duedate(String task_duedate) {
        this.task_duedate = task_duedate;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }
}
