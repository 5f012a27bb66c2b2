// Stand-in backend for the app's (unavailable) server, for tests and runs by hand.
// Store: the in-memory state (loaded from the seed file) and every call of
// /work/shared/API.md. Every reply is computed from the state and the request.
package stubs.backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    static final Set<String> CALLS = Set.of("login", "signup", "forgotpassword", "profileupdate", "home",
            "appversion", "cleardemodata", "logout", "tickets", "ticketdetails", "servicereprtdetails",
            "ticketstatusupdate", "addticket", "addservicereprt", "addaccount", "addcontact", "listproducts",
            "productcomplaint", "ticketsubmit", "accounts", "accountchecker", "users", "partnerslist",
            "accountsubmit", "contactsubmit", "contacts", "tasks", "taskstatusupdate", "servicereprtsubmit");
    private static final Set<String> NO_TOKEN = Set.of("login", "signup", "forgotpassword", "appversion");
    // entity list name : id key, as in the seed file
    private static final String[] ENTITIES = {"organizations:org_id", "users:user_id", "products:id",
            "complaints:complaint_id", "accounts:company_id", "contacts:contact_id", "tickets:id", "tasks:task_id",
            "service_reports:service_report_id", "expenses:expense_id", "notes:note_id", "timeline:"};
    private static final String[] DEMO = {"accounts", "contacts", "tickets", "tasks", "service_reports",
            "expenses", "notes"};
    private static final String[] CHILDREN = {"tasks", "service_reports", "expenses", "notes", "timeline"};
    private static final String[] SETTINGS = {"case_status", "priority", "ticket_type", "mode", "source",
            "customer_type", "country", "industry", "name_title"};
    private static final String[] MODULES = {"campaigns", "documents", "invoices", "leads", "opportunities",
            "orders", "quotes", "service", "tickets"};
    private static final String[][] FILTERS = {{"case_status", "status"}, {"status", "status"},
            {"priority", "priority"}, {"ticket_type", "ticket_type"}, {"user_id", "assign_to"},
            {"assign_to", "assign_to"}, {"company_id", "company_id"}, {"contact_id", "contact_id"},
            {"case_product_id", "case_product_id"}};
    private static final String[] FLAGS = {"sms", "email", "customer_sms", "customer_email"};
    private static final String[] EXPENSE_KEYS = {"expense_id", "expense_expense_date",
            "expense_expense_create_date", "expense_category", "expense_amount", "expense_remarks", "expense_status",
            "expense_name", "expense_create_date", "expense_create_time", "expense_latitude", "expense_longtitude"};
    private static final String[] REPORT_PARAMS = {"service_report_no", "assign_to", "status", "case_type",
            "arrival_time", "end_time", "spares_cost", "service_charge", "travel_expense", "observation", "solution"};
    private static final String[] ACCOUNT_PARAMS = {"company_name", "phone", "com_email", "website", "pan_no",
            "gstin", "com_description", "bill_address", "bill_address1", "bill_city", "bill_state",
            "bill_postal_code", "assign_to", "com_cust_type", "source", "com_industry", "partner_id"};
    private static final String[] CONTACT_PARAMS = {"title", "first_name", "last_name", "mobile", "email",
            "designation", "department", "alt_email", "address", "address1", "city", "state", "postal_code",
            "con_description", "phone", "country", "company_id", "associate_to", "associate_id"};
    private static final Comparator<R> NEWEST = Comparator.comparing((R x) -> x.s("create_date"))
            .thenComparing(x -> num(x.s("service_report_id"), 0));
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    /** A record: string values, plus lists or nested records where the API nests them. */
    static final class R extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v.toString();
        }
    }

    private final Map<String, List<R>> t = new HashMap<>();
    private final Map<String, String> idKey = new HashMap<>();
    private final Map<String, Integer> lastId = new HashMap<>();
    private final Map<String, List<R>> settings = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<R> resets = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final String version;
    private R me;

    /**
     * Loads the seed (JSON). Each entity list holds objects of string values; a key "X_days_ago"
     * with a number N sets X to the date N days before today. Seeded accounts, contacts, tickets
     * and ticket children are demo ("1") unless they say otherwise; users may list fixed "tokens".
     */
    @SuppressWarnings("unchecked")
    Store(String seedText) {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(seedText);
        for (String e : ENTITIES) {
            String name = e.substring(0, e.indexOf(':')), key = e.substring(e.indexOf(':') + 1);
            List<R> rows = new ArrayList<>();
            int max = 0;
            for (Object o : list(seed.get(name))) {
                R r = rec((Map<?, ?>) o);
                rows.add(r);
                if (!key.isEmpty()) max = Math.max(max, num(r.s(key), 0));
            }
            t.put(name, rows);
            idKey.put(name, key);
            lastId.put(name, max);
        }
        Map<?, ?> st = seed.get("settings") instanceof Map ? (Map<?, ?>) seed.get("settings") : Map.of();
        for (String k : SETTINGS) {
            List<R> l = new ArrayList<>();
            for (Object o : list(st.get(k))) l.add(rec((Map<?, ?>) o));
            settings.put(k, l);
        }
        version = seed.get("app") instanceof Map ? rec((Map<?, ?>) seed.get("app")).s("version") : "";
        for (String e : DEMO) for (R r : all(e)) r.putIfAbsent("demo", "1");
        for (R u : all("users")) for (Object tok : list(u.remove("tokens"))) tokens.put(tok.toString(), u.s("user_id"));
        Set<String> logged = new HashSet<>();
        for (R e : all("timeline")) logged.add(e.s("ticket_id"));
        for (R tk : all("tickets")) {
            if (!(tk.get("complaint") instanceof List)) tk.put("complaint", ids(tk.s("complaint")));
            if (!logged.contains(tk.s("id"))) all("timeline").add(r("ticket_id", tk.s("id"),
                    "timeline_text", "Ticket " + tk.s("case_no") + " created",
                    "timeline_username", userName(tk.s("created_by")),
                    "timeline_createdate", (tk.s("create_date") + " " + tk.s("create_time")).trim(),
                    "timeline_action", "created", "via", "app"));
        }
    }

    /** Answers one call (already known to be in CALLS) with its reply object. */
    R handle(String call, Map<String, String> p) {
        me = NO_TOKEN.contains(call) ? null : find("users", tokens.get(p(p, "tokenId")));
        R rep = me == null && !NO_TOKEN.contains(call)
                ? err("401", "Invalid token, please log in again") : dispatch(call, p);
        if (call.equals("tickets") || call.equals("accounts")) {
            rep.putIfAbsent("nextData", "NO");
            rep.putIfAbsent(call, new ArrayList<>());
        }
        if (call.equals("ticketsubmit") || call.equals("tasks")) rep.put("statusCode", rep.get("status_code"));
        return rep;
    }

    private R dispatch(String call, Map<String, String> p) {
        switch (call) {
            case "login": return login(p);
            case "signup": return signup(p);
            case "forgotpassword": return forgotPassword(p);
            case "profileupdate": return profileUpdate(p);
            case "home": return home();
            case "appversion": return ok("Latest version", "version", version);
            case "cleardemodata": return clearDemoData();
            case "logout":
                tokens.remove(p(p, "tokenId"));
                return ok("Logged out");
            case "tickets": return tickets(p);
            case "ticketdetails": return ticketDetails(p);
            case "ticketstatusupdate": return ticketStatusUpdate(p);
            case "listproducts": return listProducts();
            case "productcomplaint": return productComplaint(p);
            case "ticketsubmit": return ticketSubmit(p);
            case "tasks": return tasks(p);
            case "taskstatusupdate": return taskStatusUpdate(p);
            case "servicereprtsubmit": return serviceReportSubmit(p);
            case "servicereprtdetails": return serviceReportDetails(p);
            case "accounts": return accounts(p);
            case "accountchecker": return accountChecker(p);
            case "users": return ok("Users", "users", userList());
            case "partnerslist": return partnersList();
            case "accountsubmit": return accountSubmit(p);
            case "contactsubmit": return contactSubmit(p);
            case "contacts": return contacts(p);
            default: return settingsReply(); // addticket, addservicereprt, addaccount, addcontact
        }
    }

    // ---- users and sessions

    private R login(Map<String, String> p) {
        String email = p(p, "email"), password = p.getOrDefault("password", "");
        if (email.isEmpty() || password.isEmpty()) return err("400", "Please enter email and password");
        R u = userByEmail(email);
        if (u == null || !u.s("password").equals(password)) return err("401", "Invalid email or password");
        u.put("android_id", p(p, "android_id"));
        return session(u, "Login successful");
    }

    private R signup(Map<String, String> p) {
        String name = p(p, "name"), email = p(p, "email"), password = p.getOrDefault("password", "");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty())
            return err("400", "Please enter name, email and password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("400", "Please enter a valid email");
        if (userByEmail(email) != null) return err("300", "An account with this email already exists");
        String org = newId("organizations");
        all("organizations").add(r("org_id", org, "name", p(p, "org_name"), "website", ""));
        R u = r("user_id", newId("users"), "email", email, "password", password, "name", name,
                "mobile", p(p, "mobile"), "user_designation", "", "profile_pic", "", "org_id", org,
                "demo_data", anyDemo() ? "1" : "0", "con_tickets", "1", "con_service", "1",
                "android_id", p(p, "android_id"));
        all("users").add(u);
        return session(u, "Signup successful");
    }

    private R session(R u, String message) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder tok = new StringBuilder();
        for (byte x : b) tok.append(String.format("%02x", x));
        tokens.put(tok.toString(), u.s("user_id"));
        return ok(message, "tokenId", tok.toString(), "userInfo", userInfo(u));
    }

    private R userInfo(R u) {
        R org = orEmpty(find("organizations", u.s("org_id")));
        R r = r("user_id", u.s("user_id"), "name", u.s("name"), "user_email", u.s("email"),
                "user_mobile", u.s("mobile"), "profile_pic", u.s("profile_pic"),
                "user_designation", u.s("user_designation"),
                "organization", r("name", org.s("name"), "website", org.s("website")));
        for (String m : MODULES) r.put("con_" + m, or(u.s("con_" + m), "0"));
        r.put("demo_data", or(u.s("demo_data"), "0"));
        return r;
    }

    private R forgotPassword(Map<String, String> p) {
        String email = p(p, "email");
        if (email.isEmpty()) return err("400", "Please enter your email");
        R u = userByEmail(email);
        if (u == null) return err("404", "No account has that email");
        resets.add(r("email", u.s("email"), "user_id", u.s("user_id"), "requested_at", stamp()));
        return ok("A password reset mail has been sent to " + u.s("email"));
    }

    private R profileUpdate(Map<String, String> p) {
        if (p(p, "name").isEmpty()) return err("400", "Please enter your name");
        me.put("name", p(p, "name"));
        me.put("mobile", p(p, "mobile"));
        return ok("Profile updated", "userInfo", userInfo(me));
    }

    private List<R> userList() {
        List<R> l = new ArrayList<>();
        for (R u : all("users")) l.add(r("id", u.s("user_id"), "name", u.s("name")));
        return l;
    }

    // ---- tickets

    private R home() {
        List<R> open = new ArrayList<>(), notStarted = new ArrayList<>(), inProgress = new ArrayList<>(),
                old = new ArrayList<>();
        LocalDate weekAgo = LocalDate.now().minusDays(7);
        for (R tk : ticketsNewestFirst()) {
            String group = orEmpty(setting("case_status", tk.s("status"))).s("group");
            if (group.equals("closed")) continue;
            open.add(tk);
            if (group.equals("notstarted")) notStarted.add(tk);
            if (group.equals("inprogress")) inProgress.add(tk);
            if (date(tk.s("create_date")).isBefore(weekAgo)) old.add(tk);
        }
        return ok("Dashboard", "ticketsList", r("notStartedCount", "" + notStarted.size(),
                "notStartedHigh", high(notStarted), "inProgressCount", "" + inProgress.size(),
                "inProgressHigh", high(inProgress), "openCount", "" + open.size(), "allHigh", high(open),
                "notStarted", rows(notStarted), "inProgress", rows(inProgress), "open", rows(open)),
                "lastSevenDay", r("totalRows", "" + old.size(), "closedHigh", high(old), "tickets", rows(old)));
    }

    private R tickets(Map<String, String> p) {
        String q = p(p, "search").toLowerCase();
        boolean openOnly = p(p, "type").equalsIgnoreCase("open");
        List<R> rows = new ArrayList<>();
        next:
        for (R tk : ticketsNewestFirst()) {
            if (openOnly && closed(tk.s("status"))) continue;
            for (String[] f : FILTERS) {
                String v = p(p, f[0]);
                if (!v.isEmpty() && !tk.s(f[1]).equalsIgnoreCase(v)) continue next;
            }
            R row = row(tk);
            if ((row.s("ticket_no") + "\n" + row.s("ticket_title") + "\n" + row.s("company_name") + "\n"
                    + row.s("name")).toLowerCase().contains(q)) rows.add(row);
        }
        return page(rows, p, "tickets", "Tickets", "No tickets found");
    }

    private R ticketDetails(Map<String, String> p) {
        R tk = find("tickets", p(p, "id"));
        if (tk == null) return err("404", "Ticket not found");
        String id = tk.s("id");
        R a = orEmpty(find("accounts", tk.s("company_id"))), c = orEmpty(find("contacts", tk.s("contact_id")));
        R product = orEmpty(find("products", tk.s("case_product_id")));
        R last = null;
        for (R sr : children("service_reports", id))
            if (last == null || NEWEST.compare(sr, last) >= 0) last = sr;
        R d = copy(r("case_id", id), tk, "case_no", "case_title", "company_id", "contact_id", "assign_to",
                "priority", "case_product_id", "status", "ticket_type", "case_description", "complaint_other",
                "sms", "email", "customer_sms", "customer_email", "create_date", "closed_on");
        d.put("owner", userName(tk.s("assign_to")));
        d.put("case_owner_id", tk.s("assign_to"));
        d.put("product_name", product.s("name"));
        d.put("product_type", product.s("category"));
        d.put("status_name", statusName(tk.s("status")));
        d.put("type_name", orEmpty(setting("ticket_type", tk.s("ticket_type"))).s("name"));
        d.put("create_user", userName(tk.s("created_by")));
        d.put("last_service_done", last == null ? "" : last.s("create_date"));
        d.put("last_service_by", last == null ? "" : userName(last.s("assign_to")));
        d.put("account", copy(new R(), a, "company_id", "company_name", "phone", "com_email", "bill_address",
                "bill_address1", "bill_city", "bill_state", "bill_postal_code", "bill_country"));
        R contact = copy(new R(), c, "contact_id", "first_name", "last_name", "mobile");
        contact.put("contact_name", fullName(c));
        d.put("contact", contact);
        List<R> complaints = new ArrayList<>();
        for (Object cid : (List<?>) tk.get("complaint")) {
            R cp = orEmpty(find("complaints", cid.toString()));
            complaints.add(r("complaint_id", cid.toString(), "complaint", complaintName(cp, tk),
                    "solution", cp.s("solution")));
        }
        d.put("complaints", complaints);
        List<R> expenses = new ArrayList<>();
        for (R e : children("expenses", id)) {
            R x = copy(new R(), e, EXPENSE_KEYS);
            x.put("ticket_expense_img", e.get("ticket_expense_img") instanceof List
                    ? e.get("ticket_expense_img") : new ArrayList<>());
            expenses.add(x);
        }
        d.put("expenses", expenses);
        List<R> reports = new ArrayList<>();
        for (R sr : children("service_reports", id)) reports.add(report(sr));
        d.put("service_reports", reports);
        List<R> notes = children("notes", id);
        notes.sort(Comparator.comparing((R n) -> n.s("note_date")).thenComparing(n -> num(n.s("note_id"), 0)));
        Collections.reverse(notes);
        List<R> noteRows = new ArrayList<>();
        for (R n : notes) noteRows.add(r("note_id", n.s("note_id"), "notes", n.s("notes"),
                "note_username", userName(n.s("user_id")), "note_date", n.s("note_date"),
                "note_time", n.s("note_time"), "note_createdate", n.s("note_date") + " " + n.s("note_time")));
        d.put("notes", noteRows);
        List<R> timeline = new ArrayList<>();
        for (R e : children("timeline", id)) {
            R x = copy(new R(), e, "timeline_text", "timeline_username", "timeline_createdate", "timeline_action",
                    "via");
            if (e.s("via").equals("mail")) x.put("mail", copy(new R(), orEmpty((R) e.get("mail")), "mail_date",
                    "mail_from", "mail_to", "mail_cc", "mail_bcc", "mail_subject", "mail_msg"));
            timeline.add(0, x);
        }
        d.put("timeline", timeline);
        return ok("Ticket details", "ticket", d);
    }

    private R ticketStatusUpdate(Map<String, String> p) {
        R tk = find("tickets", p(p, "id"));
        if (tk == null) return err("404", "Ticket not found");
        if (!p(p, "type").equals("case")) return err("400", "Unknown type " + p(p, "type"));
        if (setting("case_status", p(p, "status")) == null) return err("400", "Unknown status");
        setStatus(tk, p(p, "status"));
        return ok("Status updated");
    }

    private R settingsReply() {
        R s = new R();
        for (String k : SETTINGS) {
            List<R> l = new ArrayList<>();
            for (R e : settings.get(k)) l.add(r("id", e.s("id"), "name", e.s("name")));
            s.put(k, l);
        }
        s.put("user_id", userList());
        return ok("Settings", "settings", s);
    }

    private R listProducts() {
        List<R> l = new ArrayList<>();
        for (R pr : all("products")) l.add(r("id", pr.s("id"), "name", pr.s("name"), "category", pr.s("category")));
        l.sort(Comparator.comparing(x -> x.s("name").toLowerCase()));
        return ok("Products", "products", l);
    }

    private R productComplaint(Map<String, String> p) {
        R product = find("products", p(p, "product"));
        if (product == null) return err("404", "Product not found");
        List<R> l = new ArrayList<>();
        for (R c : all("complaints"))
            if (c.s("product_id").equals(product.s("id")))
                l.add(r("complaint_id", c.s("complaint_id"), "complaint", c.s("complaint")));
        return ok("Complaints", "product", l);
    }

    private R ticketSubmit(Map<String, String> p) {
        String[][] refs = {{"company_id", "accounts"}, {"contact_id", "contacts"}, {"assign_to", "users"},
                {"case_product_id", "products"}};
        for (String[] f : refs) if (find(f[1], p(p, f[0])) == null) return err("400", "Please select a valid " + f[0]);
        String status = p(p, "status"), product = p(p, "case_product_id"), type = p(p, "ticket_type");
        if (setting("case_status", status) == null) return err("400", "Please select a valid status");
        List<String> complaint = ids(p(p, "complaint"));
        if (complaint.isEmpty()) return err("400", "Please select a complaint");
        for (String c : complaint)
            if (!orEmpty(find("complaints", c)).s("product_id").equals(product))
                return err("400", "Please select a valid complaint");
        if (!type.isEmpty() && setting("ticket_type", type) == null) return err("400", "Please select a valid ticket_type");
        R tk = find("tickets", p(p, "id"));
        boolean create = tk == null;
        if (create) {
            String id = newId("tickets");
            tk = r("id", id, "case_no", String.format("TK%04d", Integer.parseInt(id)), "create_date", today(),
                    "create_time", time(), "created_by", me.s("user_id"), "status", status,
                    "closed_on", closed(status) ? today() : "", "demo", "0");
        }
        for (String k : new String[]{"company_id", "contact_id", "assign_to", "case_product_id", "ticket_type",
                "case_description", "complaint_other"})
            if (create || p.containsKey(k)) tk.put(k, p(p, k));
        for (String f : FLAGS) if (create || p.containsKey(f)) tk.put(f, "1".equals(p(p, f)) ? "1" : "0");
        tk.put("priority", p(p, "priority").equalsIgnoreCase("High") ? "High" : "Normal");
        tk.put("complaint", complaint);
        List<String> names = complaintNames(tk);
        tk.put("case_title", or(p(p, "case_title"), String.join(", ", names)));
        String id = tk.s("id"), no = tk.s("case_no");
        if (!create) {
            log(id, "Ticket " + no + " updated", "updated", null);
            setStatus(tk, status);
            return ok("Ticket " + no + " updated", "url", id);
        }
        all("tickets").add(tk);
        log(id, "Ticket " + no + " created", "created", null);
        R contact = find("contacts", tk.s("contact_id"));
        if (tk.s("customer_email").equals("1") && !contact.s("email").isEmpty()) {
            R assignee = find("users", tk.s("assign_to"));
            log(id, "Mail sent to " + contact.s("email"), "mail", r("mail_date", stamp(), "mail_from", me.s("email"),
                    "mail_to", contact.s("email"), "mail_cc", tk.s("email").equals("1") ? assignee.s("email") : "",
                    "mail_bcc", "", "mail_subject", "Ticket " + no + " created",
                    "mail_msg", "Dear " + fullName(contact) + ", your ticket " + no + " for "
                            + find("products", product).s("name") + " (" + String.join(", ", names)
                            + ") has been registered with status " + statusName(status) + " and assigned to "
                            + assignee.s("name") + "."));
        }
        return ok("Ticket " + no + " created", "url", id);
    }

    // ---- tasks and service reports

    private R tasks(Map<String, String> p) {
        R tk = find("tickets", p(p, "id"));
        if (tk == null) return err("404", "Ticket not found");
        List<R> l = children("tasks", tk.s("id"));
        l.sort(Comparator.comparing((R x) -> or(x.s("due_date"), "9999")).thenComparing(x -> num(x.s("task_id"), 0)));
        List<R> rows = new ArrayList<>();
        for (R x : l) {
            R row = copy(new R(), x, "task_id", "task_name", "due_date", "due_time", "description", "task_create_date");
            row.put("taskstatus", x.s("status").equals("0") ? "Completed" : "Open");
            row.put("status", x.s("status").equals("0") ? "0" : "1");
            rows.add(row);
        }
        return ok(rows.isEmpty() ? "No tasks found" : "Tasks", "tasks", rows);
    }

    private R taskStatusUpdate(Map<String, String> p) {
        R task = find("tasks", p(p, "task_id"));
        if (task == null) return err("404", "Task not found");
        if (task.s("status").equals("0")) return ok("Task already completed");
        task.put("status", "0");
        log(task.s("ticket_id"), "Task " + task.s("task_name") + " completed", "task", null);
        return ok("Task completed");
    }

    private R serviceReportSubmit(Map<String, String> p) {
        R tk = find("tickets", p(p, "scase_id"));
        if (tk == null) return err("404", "Ticket not found");
        if (p(p, "service_report_no").isEmpty()) return err("400", "Please enter the service report number");
        if (find("users", p(p, "assign_to")) == null) return err("400", "Please select a valid engineer");
        if (setting("case_status", p(p, "status")) == null) return err("400", "Please select a valid status");
        R sr = r("service_report_id", newId("service_reports"), "ticket_id", tk.s("id"),
                "created_by", me.s("user_id"), "create_date", today(), "create_time", time(), "demo", "0");
        for (String k : REPORT_PARAMS) sr.put(k, p(p, k));
        all("service_reports").add(sr);
        log(tk.s("id"), "Service report " + sr.s("service_report_no") + " added", "service_report", null);
        setStatus(tk, sr.s("status"));
        return ok("Service report added");
    }

    private R serviceReportDetails(Map<String, String> p) {
        R sr = find("service_reports", p(p, "id"));
        if (sr == null) return err("404", "Service report not found");
        R d = copy(new R(), sr, "service_report_no", "arrival_time", "end_time", "spares_cost", "service_charge",
                "case_type", "travel_expense", "observation", "solution");
        d.put("owner", userName(sr.s("assign_to")));
        d.put("status_name", statusName(sr.s("status")));
        return ok("Service report", "serviceReprt", d);
    }

    private R report(R sr) {
        return r("service_report_id", sr.s("service_report_id"), "service_report_no", sr.s("service_report_no"),
                "service_org_id", orEmpty(find("users", sr.s("created_by"))).s("org_id"),
                "service_ticket_id", sr.s("ticket_id"), "service_report_date", sr.s("create_date"),
                "service_in_time", sr.s("arrival_time"), "service_out_time", sr.s("end_time"),
                "service_problem", sr.s("observation"), "service_remarks", sr.s("solution"),
                "service_replaced", sr.s("spares_cost"), "service_amount", sr.s("service_charge"),
                "service_payment", sr.s("case_type"), "service_owner_id", sr.s("assign_to"),
                "service_status", statusName(sr.s("status")), "service_name", userName(sr.s("assign_to")),
                "service_create_date", sr.s("create_date"), "service_create_time", sr.s("create_time"),
                "service_latitude", "", "service_longtitude", "", "ticket_service_img", new ArrayList<>());
    }

    // ---- accounts and contacts

    private R accounts(Map<String, String> p) {
        String q = p(p, "search").toLowerCase();
        List<R> rows = new ArrayList<>();
        for (R a : all("accounts"))
            if ((a.s("company_name") + "\n" + a.s("phone") + "\n" + a.s("com_email")).toLowerCase().contains(q))
                rows.add(r("company_id", a.s("company_id"), "company_name", a.s("company_name"),
                        "name", userName(a.s("assign_to")), "rating", or(a.s("rating"), "0"),
                        "createdate", a.s("createdate")));
        rows.sort(Comparator.comparing(x -> x.s("company_name").toLowerCase()));
        return page(rows, p, "accounts", "Accounts", "No accounts found");
    }

    private R accountChecker(Map<String, String> p) {
        if (p(p, "account").isEmpty()) return err("400", "Please enter the account name");
        if (accountByName(p(p, "account")) != null) return err("300", "Account name already exists");
        return ok("Account name is available");
    }

    private R partnersList() {
        List<R> l = new ArrayList<>();
        for (R a : all("accounts"))
            if (a.s("partner").equals("1")) l.add(r("company_id", a.s("company_id"), "company_name", a.s("company_name")));
        return ok("Partners", "partners", l);
    }

    private R accountSubmit(Map<String, String> p) {
        String name = p(p, "company_name"), partner = p(p, "partner_id");
        if (name.isEmpty()) return err("400", "Please enter the account name");
        if (find("users", p(p, "assign_to")) == null) return err("400", "Please select a valid assign_to");
        String[][] lists = {{"com_cust_type", "customer_type"}, {"source", "source"}, {"com_industry", "industry"}};
        for (String[] f : lists)
            if (!p(p, f[0]).isEmpty() && setting(f[1], p(p, f[0])) == null) return err("400", "Please select a valid " + f[0]);
        if (!partner.isEmpty() && !orEmpty(find("accounts", partner)).s("partner").equals("1"))
            return err("400", "Please select a valid partner_id");
        if (accountByName(name) != null) return err("300", "Account name already exists");
        R a = copy(r("company_id", newId("accounts")), map(p), ACCOUNT_PARAMS);
        a.put("bill_country", p(p, "bill_country").equals("Select option") ? "" : p(p, "bill_country"));
        a.put("partner", orEmpty(setting("customer_type", a.s("com_cust_type"))).s("name").equals("Partner") ? "1" : "0");
        a.put("rating", or(or(p(p, "rating_com"), p(p, "com_rating")), "0"));
        a.put("createdate", today());
        a.put("demo", "0");
        all("accounts").add(a);
        return ok("Account created", "url", a.s("company_id"));
    }

    private R contactSubmit(Map<String, String> p) {
        if (p(p, "first_name").isEmpty() || p(p, "mobile").isEmpty())
            return err("400", "Please enter the first name and mobile");
        if (!p(p, "company_id").isEmpty() && find("accounts", p(p, "company_id")) == null)
            return err("404", "Account not found");
        R c = copy(r("contact_id", newId("contacts")), map(p), CONTACT_PARAMS);
        c.put("createdate", today());
        c.put("demo", "0");
        all("contacts").add(c);
        return ok("Contact created", "url", c.s("contact_id"));
    }

    private R contacts(Map<String, String> p) {
        String company = p(p, "company_id"), q = p(p, "search").toLowerCase();
        if (!company.isEmpty() && find("accounts", company) == null) return err("404", "Account not found");
        List<R> rows = new ArrayList<>();
        for (R c : all("contacts"))
            if ((company.isEmpty() || c.s("company_id").equals(company)) && fullName(c).toLowerCase().contains(q))
                rows.add(r("contact_id", c.s("contact_id"), "name", fullName(c), "mobile", c.s("mobile"),
                        "email", c.s("email")));
        rows.sort(Comparator.comparing(x -> x.s("name").toLowerCase()));
        return ok(rows.isEmpty() ? "No contacts found" : "Contacts", "contacts", rows);
    }

    private R clearDemoData() {
        Set<String> gone = new HashSet<>();
        all("tickets").removeIf(tk -> demo(tk) && gone.add(tk.s("id")));
        for (String e : CHILDREN) all(e).removeIf(x -> gone.contains(x.s("ticket_id")));
        Set<String> used = new HashSet<>();
        for (R tk : all("tickets")) used.add(tk.s("contact_id"));
        all("contacts").removeIf(c -> demo(c) && !used.contains(c.s("contact_id")));
        boolean removed = true;
        while (removed) {
            used.clear();
            for (R tk : all("tickets")) used.add(tk.s("company_id"));
            for (R c : all("contacts")) used.add(c.s("company_id"));
            for (R a : all("accounts")) if (!a.s("partner_id").equals(a.s("company_id"))) used.add(a.s("partner_id"));
            removed = all("accounts").removeIf(a -> demo(a) && !used.contains(a.s("company_id")));
        }
        for (String e : DEMO) for (R x : all(e)) x.put("demo", "0");
        for (R u : all("users")) u.put("demo_data", "0");
        return ok("Demo data cleared");
    }

    // ---- helpers

    private void setStatus(R tk, String status) {
        String old = tk.s("status");
        if (old.equals(status)) return;
        tk.put("status", status);
        tk.put("closed_on", closed(status) ? today() : "");
        log(tk.s("id"), "Status changed from " + statusName(old) + " to " + statusName(status), "status", null);
    }

    private void log(String ticketId, String text, String action, R mail) {
        R e = r("ticket_id", ticketId, "timeline_text", text, "timeline_username", me.s("name"),
                "timeline_createdate", stamp(), "timeline_action", action, "via", mail == null ? "app" : "mail");
        if (mail != null) e.put("mail", mail);
        all("timeline").add(e);
    }

    private R page(List<R> rows, Map<String, String> p, String key, String message, String empty) {
        int limit = num(p(p, "limit"), 100);
        if (limit <= 0) limit = 100;
        int end = num(p(p, "end"), -1);
        int from = Math.min(rows.size(), end < 0 ? 0 : Math.max(0, end - limit));
        int to = (int) Math.min(rows.size(), (long) from + limit);
        return ok(from == to ? empty : message, "nextData", to < rows.size() ? "YES" : "NO",
                key, new ArrayList<>(rows.subList(from, to)));
    }

    private List<R> ticketsNewestFirst() {
        List<R> l = new ArrayList<>(all("tickets"));
        l.sort(Comparator.comparing((R x) -> x.s("create_date")).thenComparing(x -> num(x.s("id"), 0)));
        Collections.reverse(l);
        return l;
    }

    private List<R> rows(List<R> tickets) {
        List<R> l = new ArrayList<>();
        for (R tk : tickets) l.add(row(tk));
        return l;
    }

    private R row(R tk) {
        return r("id", tk.s("id"), "ticket_no", tk.s("case_no"), "ticket_title", tk.s("case_title"),
                "name", fullName(find("contacts", tk.s("contact_id"))),
                "company_name", orEmpty(find("accounts", tk.s("company_id"))).s("company_name"),
                "status", statusName(tk.s("status")), "priority", tk.s("priority"), "createdate", tk.s("create_date"),
                "open", ChronoUnit.DAYS.between(date(tk.s("create_date")), LocalDate.now()) + " days");
    }

    private static String high(List<R> tickets) {
        int n = 0;
        for (R tk : tickets) if (tk.s("priority").equalsIgnoreCase("High")) n++;
        return "" + n;
    }

    private List<String> complaintNames(R tk) {
        List<String> l = new ArrayList<>();
        for (Object id : (List<?>) tk.get("complaint")) l.add(complaintName(orEmpty(find("complaints", id.toString())), tk));
        return l;
    }

    private static String complaintName(R complaint, R tk) {
        String name = complaint.s("complaint");
        return name.equals("Other") && !tk.s("complaint_other").isEmpty() ? "Other: " + tk.s("complaint_other") : name;
    }

    private boolean anyDemo() {
        for (String e : DEMO) for (R x : all(e)) if (demo(x)) return true;
        return false;
    }

    private static boolean demo(R x) {
        return x.s("demo").equals("1");
    }

    private List<R> all(String entity) {
        return t.get(entity);
    }

    private R find(String entity, String id) {
        if (id == null || id.isEmpty()) return null;
        for (R x : all(entity)) if (x.s(idKey.get(entity)).equals(id)) return x;
        return null;
    }

    private List<R> children(String entity, String ticketId) {
        List<R> l = new ArrayList<>();
        for (R x : all(entity)) if (x.s("ticket_id").equals(ticketId)) l.add(x);
        return l;
    }

    private String newId(String entity) {
        int n = lastId.get(entity) + 1;
        lastId.put(entity, n);
        return "" + n;
    }

    private R setting(String list, String id) {
        for (R x : settings.get(list)) if (x.s("id").equals(id)) return x;
        return null;
    }

    private boolean closed(String status) {
        return orEmpty(setting("case_status", status)).s("group").equals("closed");
    }

    private String statusName(String status) {
        return orEmpty(setting("case_status", status)).s("name");
    }

    private String userName(String id) {
        return orEmpty(find("users", id)).s("name");
    }

    private R userByEmail(String email) {
        for (R u : all("users")) if (u.s("email").trim().equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private R accountByName(String name) {
        for (R a : all("accounts")) if (a.s("company_name").trim().equalsIgnoreCase(name.trim())) return a;
        return null;
    }

    private static String fullName(R contact) {
        return contact == null ? "" : (contact.s("first_name") + " " + contact.s("last_name")).trim();
    }

    private static R copy(R to, R from, String... keys) {
        for (String k : keys) to.put(k, from.s(k));
        return to;
    }

    private static R map(Map<String, String> p) {
        R r = new R();
        for (Map.Entry<String, String> e : p.entrySet()) r.put(e.getKey(), e.getValue().trim());
        return r;
    }

    private static R orEmpty(R r) {
        return r == null ? new R() : r;
    }

    private static String or(String s, String fallback) {
        return s.isEmpty() ? fallback : s;
    }

    private static String p(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<String> ids(String joined) {
        List<String> l = new ArrayList<>();
        for (String s : joined.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String time() {
        return LocalTime.now().format(TIME);
    }

    private static String stamp() {
        return today() + " " + time();
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : List.of();
    }

    /** Seed object to record: numbers become strings, "X_days_ago": N becomes X = today - N days. */
    private static R rec(Map<?, ?> m) {
        R r = new R();
        for (Map.Entry<?, ?> e : m.entrySet()) {
            String k = e.getKey().toString();
            Object v = e.getValue();
            if (k.endsWith("_days_ago") && v instanceof Number)
                r.put(k.substring(0, k.length() - 9), LocalDate.now().minusDays(((Number) v).longValue()).toString());
            else if (v instanceof Map) r.put(k, rec((Map<?, ?>) v));
            else if (v instanceof List) {
                List<Object> l = new ArrayList<>();
                for (Object o : (List<?>) v) l.add(o instanceof Map ? rec((Map<?, ?>) o) : String.valueOf(o));
                r.put(k, l);
            } else r.put(k, v == null ? "" : v.toString());
        }
        return r;
    }

    static R r(Object... kv) {
        R r = new R();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static R ok(String message, Object... kv) {
        R r = r("status", "success", "status_code", "200", "statusMessage", message);
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static R err(String code, String message) {
        return r("status", "error", "status_code", code, "statusMessage", message);
    }
}
