/*
 * Holds a complaint as three strings, its name, its solution and its id, each returned exactly as
 * set and null before its setter runs; nothing ties the solution to the name.
 */
package alsanor.com.service.object;

public class Complaint_Object {
    private String complaint_name;
    private String complaint_solution;
    private String complaint_id;

    public String getComplaint_name() {
        return complaint_name;
    }

    public void setComplaint_name(String complaint_name) {
        this.complaint_name = complaint_name;
    }

    public String getComplaint_solution() {
        return complaint_solution;
    }

    public void setComplaint_solution(String complaint_solution) {
        this.complaint_solution = complaint_solution;
    }

    public String getComplaint_id() {
        return complaint_id;
    }

    public void setComplaint_id(String complaint_id) {
        this.complaint_id = complaint_id;
    }
}
