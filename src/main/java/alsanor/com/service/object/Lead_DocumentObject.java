/*
 * Describes one stored document: display name, file path, file name, creation date and time, an
 * associate label with its id, and an owner id. It is the element type of Expense_Object's
 * ticket_expense_img list. The accessors only pass references in and out, so nothing here checks
 * that the path exists or that docu_name and docu_filename agree.
 */
package alsanor.com.service.object;

public class Lead_DocumentObject {

    private String docu_name;
    /**
     * docu_filepath and docu_filename are separate fields; neither is built from the other, so
     * changing one does not update the other.
     */
    private String docu_filepath;
    private String docu_createdate;
    private String docu_createtime;
    /**
     * docu_asscoiate and docu_asscoiateid are set independently, so a caller that changes one must
     * also set the other to keep them matched.
     */
    private String docu_asscoiate;
    private String docu_asscoiateid;
    private String docu_ownerid;
    private String docu_filename;

    public String getDocu_filename() {
        return docu_filename;
    }

    public void setDocu_filename(String docu_filename) {
        this.docu_filename = docu_filename;
    }

    public String getDocu_ownerid() {
        return docu_ownerid;
    }

    public void setDocu_ownerid(String docu_ownerid) {
        this.docu_ownerid = docu_ownerid;
    }

    public String getDocu_asscoiate() {
        return docu_asscoiate;
    }

    public void setDocu_asscoiate(String docu_asscoiate) {
        this.docu_asscoiate = docu_asscoiate;
    }

    public String getDocu_asscoiateid() {
        return docu_asscoiateid;
    }

    public void setDocu_asscoiateid(String docu_asscoiateid) {
        this.docu_asscoiateid = docu_asscoiateid;
    }

    public String getDocu_createdate() {
        return docu_createdate;
    }

    public void setDocu_createdate(String docu_createdate) {
        this.docu_createdate = docu_createdate;
    }

    public String getDocu_name() {
        return docu_name;
    }

    public void setDocu_name(String docu_name) {
        this.docu_name = docu_name;
    }

    public String getDocu_filepath() {
        return docu_filepath;
    }

    public void setDocu_filepath(String docu_filepath) {
        this.docu_filepath = docu_filepath;
    }

    public String getDocu_createtime() {
        return docu_createtime;
    }

    public void setDocu_createtime(String docu_createtime) {
        this.docu_createtime = docu_createtime;
    }
}
