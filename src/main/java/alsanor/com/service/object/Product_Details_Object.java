/*
 * Holds one product's text fields and a list of Product_Specification_Details, with getters and
 * setters that store and return values as given. Some fields are declared below the accessors; in
 * Java that placement has no effect on how the methods use them.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

public class Product_Details_Object {
    private String model_no;

    /**
     * price and usd_price are separate strings and neither is derived from the other, so a caller
     * changing one must set the other itself.
     */
    private String price;

    public String getModel_no() {
        return model_no;
    }

    public void setModel_no(String model_no) {
        this.model_no = model_no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUsd_price() {
        return usd_price;
    }

    public void setUsd_price(String usd_price) {
        this.usd_price = usd_price;
    }

    /**
     * Returns the stored list reference, not a copy, and it is null until the setter runs.
     */
    public ArrayList<Product_Specification_Details> getProduct_specification_detailses() {
        return product_specification_detailses;
    }

    public void setProduct_specification_detailses(ArrayList<Product_Specification_Details> product_specification_detailses) {
        this.product_specification_detailses = product_specification_detailses;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getUser_manual() {
        return user_manual;
    }

    public void setUser_manual(String user_manual) {
        this.user_manual = user_manual;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    private String usd_price;

    private ArrayList<Product_Specification_Details> product_specification_detailses;
    private String catalog;
    private String user_manual;
    private String img;
}
