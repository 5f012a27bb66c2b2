package alsanor.com.service.object;

/**
 * Only named as a type by the session and other objects; it holds nothing yet.
 */
public class Add_lead_campaign {
}
