/*
 * Carries four dashboard counters, create, open, close and days, each as a total string and a high
 * string. The class neither computes nor checks any of the eight strings. A caller doing
 * arithmetic must parse them and handle null, which each one holds until its setter runs.
 */
package alsanor.com.service.object;

public class Dash_board_object {
    /**
     * Each total has a matching high field; the two are set separately and the class relates them
     * in no way.
     */
    private String dash_create_total;
    private String dash_create_high;
    private String dash_open_total;
    private String dash_open_high;
    private String dash_close_total;
    private String dash_close_high;
    /**
     * The days pair works like the others. For example, setDash_days_total("5") stores the text
     * "5", which a reader must parse to get the number 5.
     */
    private String dash_days_total;
    private String dash_days_high;

    public String getDash_create_total() {
        return dash_create_total;
    }

    public void setDash_create_total(String dash_create_total) {
        this.dash_create_total = dash_create_total;
    }

    public String getDash_create_high() {
        return dash_create_high;
    }

    public void setDash_create_high(String dash_create_high) {
        this.dash_create_high = dash_create_high;
    }

    public String getDash_open_total() {
        return dash_open_total;
    }

    public void setDash_open_total(String dash_open_total) {
        this.dash_open_total = dash_open_total;
    }

    public String getDash_open_high() {
        return dash_open_high;
    }

    public void setDash_open_high(String dash_open_high) {
        this.dash_open_high = dash_open_high;
    }

    public String getDash_close_total() {
        return dash_close_total;
    }

    public void setDash_close_total(String dash_close_total) {
        this.dash_close_total = dash_close_total;
    }

    public String getDash_close_high() {
        return dash_close_high;
    }

    public void setDash_close_high(String dash_close_high) {
        this.dash_close_high = dash_close_high;
    }

    public String getDash_days_total() {
        return dash_days_total;
    }

    public void setDash_days_total(String dash_days_total) {
        this.dash_days_total = dash_days_total;
    }

    public String getDash_days_high() {
        return dash_days_high;
    }

    public void setDash_days_high(String dash_days_high) {
        this.dash_days_high = dash_days_high;
    }
}
