/*
 * Holds one note on a lead: its id, text, author name and timing fields, all strings stored and
 * returned unchanged by plain accessors.
 */
package alsanor.com.service.object;

public class LeadNotesObject {
    private String note_id;
    private String notes;
    private String note_username;
    /**
     * note_createdate, note_date and note_time are three independent fields; nothing here splits
     * one value into the others, so whoever fills this object must keep them consistent when
     * readers rely on that.
     */
    private String note_createdate;
    private String note_date;
    private String note_time;

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNote_username() {
        return note_username;
    }

    public void setNote_username(String note_username) {
        this.note_username = note_username;
    }

    public String getNote_createdate() {
        return note_createdate;
    }

    public void setNote_createdate(String note_createdate) {
        this.note_createdate = note_createdate;
    }

    public String getNote_date() {
        return note_date;
    }

    public void setNote_date(String note_date) {
        this.note_date = note_date;
    }

    public String getNote_time() {
        return note_time;
    }

    public void setNote_time(String note_time) {
        this.note_time = note_time;
    }
}
