/*
 * Holds one sub-category's text fields and its list of Subcategory_details_product items, with
 * plain accessors that store and return what they are given.
 */
package alsanor.com.service.object;

import java.util.ArrayList;

public class Subcategory_details {
    private  String sub_category;
    private  String sub_category_img;
    private  String description;

    /**
     * The list starts as null rather than empty. getSubcategory_details_products hands back this
     * same list object, so edits through it change this holder.
     */
    private ArrayList<Subcategory_details_product> subcategory_details_products;
    /**
     * no is stored as given, with no numeric conversion or check.
     */
    private  String no;



    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }



    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public String getSub_category_img() {
        return sub_category_img;
    }

    public void setSub_category_img(String sub_category_img) {
        this.sub_category_img = sub_category_img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Subcategory_details_product> getSubcategory_details_products() {
        return subcategory_details_products;
    }

    public void setSubcategory_details_products(ArrayList<Subcategory_details_product> subcategory_details_products) {
        this.subcategory_details_products = subcategory_details_products;
    }
}
