/*
 * Holds one product row of a lead and is the element type of LeadDetailsObject's
 * lead_details_products list: id, name, quantity and a position value, all strings.
 */
package alsanor.com.service.object;

public class Lead_details_product {
    private String details_product_id;
    private String details_product_name;
    /**
     * The quantity is text, so a reader must parse it; non-numeric values are stored without
     * complaint.
     */
    private String details_product_qty;
    private String details_product_postiin;

    public String getDetails_product_id() {
        return details_product_id;
    }

    public void setDetails_product_id(String details_product_id) {
        this.details_product_id = details_product_id;
    }

    public String getDetails_product_name() {
        return details_product_name;
    }

    public void setDetails_product_name(String details_product_name) {
        this.details_product_name = details_product_name;
    }

    public String getDetails_product_qty() {
        return details_product_qty;
    }

    public void setDetails_product_qty(String details_product_qty) {
        this.details_product_qty = details_product_qty;
    }

    public String getDetails_product_postiin() {
        return details_product_postiin;
    }

    public void setDetails_product_postiin(String details_product_postiin) {
        this.details_product_postiin = details_product_postiin;
    }
}
