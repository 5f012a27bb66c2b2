/*
 * Holds a chosen contact as three text values with plain getters and setters; nothing is checked
 * or converted when a value is set.
 */
package alsanor.com.service.object;

/**
 * The contact chosen for a form: its name, its id and its key-contact mark.
 */
public class Contactname_Object {
    /**
     * All three stay null until set; contact_keycontact is kept as text rather than a boolean, so
     * it holds whatever the caller passes.
     */
    private String contact_name;
    private String contact_id;
    private String contact_keycontact;

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_id() {
        return contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public String getContact_keycontact() {
        return contact_keycontact;
    }

    public void setContact_keycontact(String contact_keycontact) {
        this.contact_keycontact = contact_keycontact;
    }
}
