/*
 * Holds one timeline entry for a lead: who acted, the action, when it happened, a free text line
 * and a via value, all strings with plain accessors.
 */
package alsanor.com.service.object;

public class LeadTimeLineObject {
    private String timeline_username;
    private String timeline_action;
    private String timeline_createdate;
    private String timeline_text;
    /**
     * via is kept as given, with no allowed values attached to it in this class, and like the
     * other fields it is null until setVia is called.
     */
    private String via;

    public String getTimeline_username() {
        return timeline_username;
    }

    public void setTimeline_username(String timeline_username) {
        this.timeline_username = timeline_username;
    }

    public String getTimeline_action() {
        return timeline_action;
    }

    public void setTimeline_action(String timeline_action) {
        this.timeline_action = timeline_action;
    }

    public String getTimeline_createdate() {
        return timeline_createdate;
    }

    public void setTimeline_createdate(String timeline_createdate) {
        this.timeline_createdate = timeline_createdate;
    }

    public String getTimeline_text() {
        return timeline_text;
    }

    public void setTimeline_text(String timeline_text) {
        this.timeline_text = timeline_text;
    }

    public String getVia() {
        return via;
    }

    public void setVia(String via) {
        this.via = via;
    }
}
