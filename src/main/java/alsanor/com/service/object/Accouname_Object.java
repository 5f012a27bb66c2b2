package alsanor.com.service.object;

/**
 * The account chosen for a form: its name, its id and whether it is chosen.
 */
public class Accouname_Object {
    private String account_name;
    private String account_id;
    private boolean account_check;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public boolean isAccount_check() {
        return account_check;
    }

    public void setAccount_check(boolean account_check) {
        this.account_check = account_check;
    }
}
