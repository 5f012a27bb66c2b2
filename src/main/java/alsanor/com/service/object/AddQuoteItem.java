/*
 * Carries one quote line item as strings: name, summary, quantity, price, total, discount and
 * package amounts, hsn and uom values, an ID and two independent tax slots. Values are stored
 * exactly as the setters receive them. Nothing multiplies quantity by price, applies a discount or
 * sums taxes, so callers that change one amount must update the related totals themselves.
 */
package alsanor.com.service.object;

public class AddQuoteItem {
    private String Item_summary;
    private String Item_name;
    private String Item_qty;
    private String Item_price;
    private String Item_total_price;
    /**
     * Item_discount and Item_discount_value are two separate strings; the class does not derive
     * one from the other, so both must be set to agree.
     */
    private String Item_discount;
    private String Item_discount_value;
    private String Item_package;
    private String Item_package_value;
    private String Item_Hsn;
    private String Item_Uom;
    /**
     * This is the first tax slot. The fields ending in 1 below form a second slot with the same
     * three parts, and neither slot reads the other.
     */
    private String Item_taxname;
    private String Item_taxpercentage;
    private String Item_taxtotal;
    private String Item_taxname1;
    private String Item_taxpercentage1;
    private String Item_taxtotal1;
    private String Item_ID;

    public String getItem_name() {
        return Item_name;
    }

    public void setItem_name(String item_name) {
        Item_name = item_name;
    }

    public String getItem_qty() {
        return Item_qty;
    }

    public void setItem_qty(String item_qty) {
        Item_qty = item_qty;
    }

    public String getItem_price() {
        return Item_price;
    }

    public void setItem_price(String item_price) {
        Item_price = item_price;
    }

    /**
     * Returns only what setItem_total_price stored. For example, qty "2" and price "50" still give
     * null here until a total is set explicitly.
     */
    public String getItem_total_price() {
        return Item_total_price;
    }

    public void setItem_total_price(String item_total_price) {
        Item_total_price = item_total_price;
    }

    public String getItem_discount() {
        return Item_discount;
    }

    public void setItem_discount(String item_discount) {
        Item_discount = item_discount;
    }

    public String getItem_discount_value() {
        return Item_discount_value;
    }

    public void setItem_discount_value(String item_discount_value) {
        Item_discount_value = item_discount_value;
    }

    public String getItem_package() {
        return Item_package;
    }

    public void setItem_package(String item_package) {
        Item_package = item_package;
    }

    public String getItem_package_value() {
        return Item_package_value;
    }

    public void setItem_package_value(String item_package_value) {
        Item_package_value = item_package_value;
    }

    public String getItem_Hsn() {
        return Item_Hsn;
    }

    public void setItem_Hsn(String item_Hsn) {
        Item_Hsn = item_Hsn;
    }

    public String getItem_Uom() {
        return Item_Uom;
    }

    public void setItem_Uom(String item_Uom) {
        Item_Uom = item_Uom;
    }

    public String getItem_taxname() {
        return Item_taxname;
    }

    public void setItem_taxname(String item_taxname) {
        Item_taxname = item_taxname;
    }

    public String getItem_taxpercentage() {
        return Item_taxpercentage;
    }

    public void setItem_taxpercentage(String item_taxpercentage) {
        Item_taxpercentage = item_taxpercentage;
    }

    public String getItem_taxtotal() {
        return Item_taxtotal;
    }

    public void setItem_taxtotal(String item_taxtotal) {
        Item_taxtotal = item_taxtotal;
    }

    public String getItem_taxname1() {
        return Item_taxname1;
    }

    public void setItem_taxname1(String item_taxname1) {
        Item_taxname1 = item_taxname1;
    }

    public String getItem_taxpercentage1() {
        return Item_taxpercentage1;
    }

    public void setItem_taxpercentage1(String item_taxpercentage1) {
        Item_taxpercentage1 = item_taxpercentage1;
    }

    public String getItem_taxtotal1() {
        return Item_taxtotal1;
    }

    public void setItem_taxtotal1(String item_taxtotal1) {
        Item_taxtotal1 = item_taxtotal1;
    }

    public String getItem_summary() {
        return Item_summary;
    }

    public void setItem_summary(String item_summary) {
        Item_summary = item_summary;
    }

    public String getItem_ID() {
        return Item_ID;
    }

    public void setItem_ID(String item_ID) {
        Item_ID = item_ID;
    }
}
