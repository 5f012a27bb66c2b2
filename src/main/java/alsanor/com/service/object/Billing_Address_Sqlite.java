/*
 * Holds one address as a mutable bean: an int id plus string fields for contact details, several
 * separately stored address parts, currency, state and pincode. Every string starts null and the
 * id starts at 0, so a 0 id cannot be told apart from one that was never set. None of the setters
 * check or combine their input. Fields such as address_zip and address_pincode, or address_phno
 * and address_mobile, are separate, so filling one leaves the other null.
 */
package alsanor.com.service.object;

public class Billing_Address_Sqlite {
    /**
     * This is a primitive int, so it reads 0 until setAddress_id is called and has no null to
     * signal a missing id.
     */
    private int address_id;
    /**
     * address_address is a single string, separate from the flat, colony, street and apartment
     * fields below; setting the parts does not fill it, nor does setting it fill the parts.
     */
    private String address_address;
    /**
     * address_type is free text, and no set of allowed values is enforced here.
     */
    private String address_type;
    private String address_name;
    private String address_email;
    /**
     * address_phno and address_mobile are distinct fields, as are address_name and
     * address_fullname, so a reader must know which one its writer filled.
     */
    private String address_phno;
    private String address_country;
    private String address_fullname;
    private String address_mobile;
    private String address_flat;
    private String address_colony;
    private String address_landmark;
    private String address_city;
    private String address_street;
    private String address_apartment;
    private String address_region;
    /**
     * address_zip and address_pincode, declared below, are likewise unrelated fields, as are
     * address_region and address_state.
     */
    private String address_zip;
    private String address_city_country;
    /**
     * Currency sits with the address but is an ordinary string with no format check.
     */
    private String address_currency;
    private String address_state;

    private String address_pincode;

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getAddress_email() {
        return address_email;
    }

    public void setAddress_email(String address_email) {
        this.address_email = address_email;
    }

    public String getAddress_phno() {
        return address_phno;
    }

    public void setAddress_phno(String address_phno) {
        this.address_phno = address_phno;
    }

    public String getAddress_state() {
        return address_state;
    }

    public void setAddress_state(String address_state) {
        this.address_state = address_state;
    }

    public String getAddress_pincode() {
        return address_pincode;
    }

    public void setAddress_pincode(String address_pincode) {
        this.address_pincode = address_pincode;
    }

    public String getAddress_currency() {
        return address_currency;
    }

    public void setAddress_currency(String address_currency) {
        this.address_currency = address_currency;
    }

    public int getAddress_id() {
        return address_id;
    }

    /**
     * Accepts any int, including 0 or negative values, and overwrites the earlier id.
     */
    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public String getAddress_address() {
        return address_address;
    }

    public void setAddress_address(String address_address) {
        this.address_address = address_address;
    }

    public String getAddress_type() {
        return address_type;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public String getAddress_country() {
        return address_country;
    }

    public void setAddress_country(String address_country) {
        this.address_country = address_country;
    }

    public String getAddress_fullname() {
        return address_fullname;
    }

    public void setAddress_fullname(String address_fullname) {
        this.address_fullname = address_fullname;
    }

    public String getAddress_mobile() {
        return address_mobile;
    }

    public void setAddress_mobile(String address_mobile) {
        this.address_mobile = address_mobile;
    }

    public String getAddress_flat() {
        return address_flat;
    }

    public void setAddress_flat(String address_flat) {
        this.address_flat = address_flat;
    }

    public String getAddress_colony() {
        return address_colony;
    }

    public void setAddress_colony(String address_colony) {
        this.address_colony = address_colony;
    }

    public String getAddress_landmark() {
        return address_landmark;
    }

    public void setAddress_landmark(String address_landmark) {
        this.address_landmark = address_landmark;
    }

    public String getAddress_city() {
        return address_city;
    }

    public void setAddress_city(String address_city) {
        this.address_city = address_city;
    }

    public String getAddress_street() {
        return address_street;
    }

    public void setAddress_street(String address_street) {
        this.address_street = address_street;
    }

    public String getAddress_apartment() {
        return address_apartment;
    }

    public void setAddress_apartment(String address_apartment) {
        this.address_apartment = address_apartment;
    }

    public String getAddress_region() {
        return address_region;
    }

    public void setAddress_region(String address_region) {
        this.address_region = address_region;
    }

    public String getAddress_zip() {
        return address_zip;
    }

    public void setAddress_zip(String address_zip) {
        this.address_zip = address_zip;
    }

    /**
     * Returns address_city_country, which is its own field and is not built from address_city and
     * address_country.
     */
    public String getAddress_city_country() {
        return address_city_country;
    }

    public void setAddress_city_country(String address_city_country) {
        this.address_city_country = address_city_country;
    }
}
