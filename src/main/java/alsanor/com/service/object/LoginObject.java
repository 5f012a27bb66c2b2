/*
 * Carries a signed-in user's name, mobile, email, organization, website, profile, id and dash
 * value as strings, each read and written through a plain getter and setter. Nothing is checked or
 * converted: each field starts null and returns exactly what was last set, so a field that was
 * never filled reads back as null.
 */
package alsanor.com.service.object;

/**
 * The signed-in user's details, kept in the session after log-in.
 */
public class LoginObject {
    private String username;
    /**
     * Stored as text, so no digit count or number format is enforced here.
     */
    private String user_mobile;
    private String user_email;
    private String user_organization_name;
    private String user_website;
    private String user_profile;
    /**
     * Kept as a string like every other field, so the id is compared and passed on as text, not as
     * a number.
     */
    private String user_id;
    private String user_dash;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_organization_name() {
        return user_organization_name;
    }

    public void setUser_organization_name(String user_organization_name) {
        this.user_organization_name = user_organization_name;
    }

    public String getUser_website() {
        return user_website;
    }

    public void setUser_website(String user_website) {
        this.user_website = user_website;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public void setUser_profile(String user_profile) {
        this.user_profile = user_profile;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_dash() {
        return user_dash;
    }

    public void setUser_dash(String user_dash) {
        this.user_dash = user_dash;
    }
}
