/*
 * Groups three header strings with two lists, one of Oppo_Pipeline_object and one of
 * TaskTodayObject, into one mutable bean. Each list setter keeps the caller's reference and each
 * getter returns that same list, so adding to a returned list changes what this object holds. Both
 * lists are null until set.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

public class DashboardTodayActivity {
    private String Head_Name;
    private String Header_Name_Target;
    private String Header_Name_Task;
    private ArrayList<Oppo_Pipeline_object> oppo_pipeline_objects;
    private ArrayList<TaskTodayObject> taskTodayObjects;

    public ArrayList<TaskTodayObject> getTaskTodayObjects() {
        return taskTodayObjects;
    }

    public void setTaskTodayObjects(ArrayList<TaskTodayObject> taskTodayObjects) {
        this.taskTodayObjects = taskTodayObjects;
    }

    public ArrayList<Oppo_Pipeline_object> getOppo_pipeline_objects() {
        return oppo_pipeline_objects;
    }

    public void setOppo_pipeline_objects(ArrayList<Oppo_Pipeline_object> oppo_pipeline_objects) {
        this.oppo_pipeline_objects = oppo_pipeline_objects;
    }

    public String getHeader_Name_Task() {
        return Header_Name_Task;
    }

    public void setHeader_Name_Task(String header_Name_Task) {
        // The assignment needs no this because the field begins with a capital H and the parameter
        // does not; giving them the same name would make it a self-assignment.
        Header_Name_Task = header_Name_Task;
    }

    public String getHeader_Name_Target() {
        return Header_Name_Target;
    }

    public void setHeader_Name_Target(String header_Name_Target) {
        Header_Name_Target = header_Name_Target;
    }

    public String getHead_Name() {
        return Head_Name;
    }

    public void setHead_Name(String head_Name) {
        Head_Name = head_Name;
    }
}
