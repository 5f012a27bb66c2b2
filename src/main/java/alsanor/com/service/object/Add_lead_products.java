/*
 * Holds one product as three plain text values, id, name and category, each set and read through
 * its own accessor pair with no checks.
 */
package alsanor.com.service.object;

/**
 * One product of the products list: id, name and category.
 */
public class Add_lead_products {
    /**
     * All three stay null until their setters are called.
     */
    private String product_id;
    private String product_name;
    private String product_category;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_category() {
        return product_category;
    }

    public void setProduct_category(String product_category) {
        this.product_category = product_category;
    }
}
