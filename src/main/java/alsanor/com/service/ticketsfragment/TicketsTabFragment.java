package alsanor.com.service.ticketsfragment;

/**
 * The "Open Tickets" tab of TicketMainActivity: the same list as TicketsListFragment, asking the
 * tickets call for type "open" (tickets whose status is not closed).
 */
public class TicketsTabFragment extends TicketsListFragment {
    @Override
    protected String getTicketType() {
        return "open";
    }
}
