package alsanor.com.service.object;

/**
 * One choice of a settings list: its id and its shown name.
 */
public class Add_lead_data {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
