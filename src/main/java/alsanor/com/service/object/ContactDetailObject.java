/*
 * Carries one contact's full record as strings: name parts, role, phone and email fields, a
 * two-line address, the linked company and creation details. The class only stores and returns
 * what its setters receive. It builds no full name or address and checks no format, and every
 * field is null until set. The company link is held as an id and a name in separate fields, so
 * code that moves a contact to another company must set both.
 */
package alsanor.com.service.object;

public class ContactDetailObject {
    /**
     * contact_id is a string, so any numeric ordering or arithmetic on it needs parsing outside
     * this class.
     */
    private String contact_id;
    /**
     * Title, first name and last name are kept apart, so a display name has to be assembled by the
     * reader, which must cope with any of the three being null.
     */
    private String contact_title;
    private String contact_firstname;
    private String contact_lastname;
    private String contact_designation;
    private String contact_department;
    /**
     * Mobile and phone are two independent numbers, and email and alt_email are two independent
     * addresses; no setter checks their format.
     */
    private String contact_mobile;
    private String contact_phone;
    private String contact_email;
    private String contact_alt_email;
    /**
     * contact_address and contact_address1 are two separate lines, each set on its own, and city,
     * state, postal code and country follow as their own strings.
     */
    private String contact_address;
    private String contact_address1;
    private String contact_city;
    private String contact_state;
    private String contact_postal_code;
    private String contact_country;
    /**
     * Company id and company name form an unlinked pair, so changing one leaves the other
     * untouched.
     */
    private String contact_company_id;
    private String contact_company_name;
    /**
     * Creation date and time are two strings rather than one timestamp, so combining them, and
     * handling either being null, is up to the reader.
     */
    private String contact_create_date;
    private String contact_create_time;
    private String contact_create_user;
    /**
     * contact_summary is free text, and no length limit is enforced here.
     */
    private String contact_summary;

    public String getContact_id() {
        return contact_id;
    }

    /**
     * Stores the id as given, so an empty string and null stay distinct.
     */
    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public String getContact_title() {
        return contact_title;
    }

    public void setContact_title(String contact_title) {
        this.contact_title = contact_title;
    }

    public String getContact_firstname() {
        return contact_firstname;
    }

    public void setContact_firstname(String contact_firstname) {
        this.contact_firstname = contact_firstname;
    }

    public String getContact_lastname() {
        return contact_lastname;
    }

    public void setContact_lastname(String contact_lastname) {
        this.contact_lastname = contact_lastname;
    }

    public String getContact_designation() {
        return contact_designation;
    }

    public void setContact_designation(String contact_designation) {
        this.contact_designation = contact_designation;
    }

    public String getContact_department() {
        return contact_department;
    }

    public void setContact_department(String contact_department) {
        this.contact_department = contact_department;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getContact_alt_email() {
        return contact_alt_email;
    }

    public void setContact_alt_email(String contact_alt_email) {
        this.contact_alt_email = contact_alt_email;
    }

    public String getContact_address() {
        return contact_address;
    }

    public void setContact_address(String contact_address) {
        this.contact_address = contact_address;
    }

    public String getContact_address1() {
        return contact_address1;
    }

    public void setContact_address1(String contact_address1) {
        this.contact_address1 = contact_address1;
    }

    public String getContact_city() {
        return contact_city;
    }

    public void setContact_city(String contact_city) {
        this.contact_city = contact_city;
    }

    public String getContact_state() {
        return contact_state;
    }

    public void setContact_state(String contact_state) {
        this.contact_state = contact_state;
    }

    public String getContact_postal_code() {
        return contact_postal_code;
    }

    public void setContact_postal_code(String contact_postal_code) {
        this.contact_postal_code = contact_postal_code;
    }

    public String getContact_country() {
        return contact_country;
    }

    public void setContact_country(String contact_country) {
        this.contact_country = contact_country;
    }

    public String getContact_company_id() {
        return contact_company_id;
    }

    public void setContact_company_id(String contact_company_id) {
        this.contact_company_id = contact_company_id;
    }

    public String getContact_company_name() {
        return contact_company_name;
    }

    public void setContact_company_name(String contact_company_name) {
        this.contact_company_name = contact_company_name;
    }

    public String getContact_create_date() {
        return contact_create_date;
    }

    public void setContact_create_date(String contact_create_date) {
        this.contact_create_date = contact_create_date;
    }

    public String getContact_create_time() {
        return contact_create_time;
    }

    public void setContact_create_time(String contact_create_time) {
        this.contact_create_time = contact_create_time;
    }

    public String getContact_create_user() {
        return contact_create_user;
    }

    public void setContact_create_user(String contact_create_user) {
        this.contact_create_user = contact_create_user;
    }

    public String getContact_summary() {
        return contact_summary;
    }

    /**
     * Overwrites any earlier summary, and passing null clears it.
     */
    public void setContact_summary(String contact_summary) {
        this.contact_summary = contact_summary;
    }
}
