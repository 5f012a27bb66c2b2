/*
 * Keeps one process-wide set of values that screens share by reading and writing them through
 * plain getters and setters. Apart from creating the single instance on demand, the class has no
 * logic. Callers reach it through getInstance, which builds the object on the first call and
 * returns that same object afterwards, so a value set anywhere stays visible to every later reader
 * until something overwrites it. List and array getters hand back the stored object itself, so
 * adding to, clearing or writing into a returned value changes the shared state. A setter swaps in
 * a new reference and leaves earlier holders pointing at the old one. Some fields start empty or
 * with a default string, while others stay null until their setter is called.
 */
package alsanor.com.service.SessionManager;

import java.util.ArrayList;
import java.util.List;

import alsanor.com.service.object.Accouname_Object;
import alsanor.com.service.object.AccountDetailsObject;
import alsanor.com.service.object.AccountRecent;
import alsanor.com.service.object.AddQuoteItem;
import alsanor.com.service.object.Add_lead_campaign;
import alsanor.com.service.object.Add_lead_object;
import alsanor.com.service.object.Add_lead_products;
import alsanor.com.service.object.Add_lead_users;
import alsanor.com.service.object.Billing_Address_Sqlite;
import alsanor.com.service.object.ChooseProductObject;
import alsanor.com.service.object.ContactDetailObject;
import alsanor.com.service.object.Contactname_Object;
import alsanor.com.service.object.ContactrecentObject;
import alsanor.com.service.object.Dash_board_object;
import alsanor.com.service.object.Expense_Object;
import alsanor.com.service.object.LeadDetailsObject;
import alsanor.com.service.object.LeadFilter;
import alsanor.com.service.object.LeadFilterchild;
import alsanor.com.service.object.Lead_List;
import alsanor.com.service.object.Lead_Mail_Object;
import alsanor.com.service.object.LoginObject;
import alsanor.com.service.object.ModuleObject;
import alsanor.com.service.object.OppoDetailsObject;
import alsanor.com.service.object.Oppo_Pipeline_object;
import alsanor.com.service.object.ProductCategory;
import alsanor.com.service.object.Product_Details_Object;
import alsanor.com.service.object.QuoteAccountSearch;
import alsanor.com.service.object.QuoteTabObject;
import alsanor.com.service.object.SelesWonObject;
import alsanor.com.service.object.Service_report_new;
import alsanor.com.service.object.Subcategory_details;
import alsanor.com.service.object.TaskDetailsObject;
import alsanor.com.service.object.TaskTodayObject;
import alsanor.com.service.object.TicketDetailsObject;
import alsanor.com.service.object.TicketObject;
import alsanor.com.service.object.Ticket_New_Details;
import alsanor.com.service.object.User;

/**
 * No constructor is declared, so Java supplies a public no-argument one. getInstance is the shared
 * path; an object built directly with new gets its own fresh copy of every default below and
 * shares nothing with the instance that getInstance returns.
 */
public class Sessiondata {

    /**
     * The single shared object. It is null until the first getInstance call assigns it. Because
     * the field is static, it and everything it references stay reachable for as long as the class
     * stays loaded.
     */
    private static Sessiondata instance;
    /**
     * username and password have no initializer, so their getters return null until the matching
     * setter runs.
     */
    private String username;
    private String password;
    /**
     * Default message text that getToast_msg returns until setToast_msg replaces it. Because the
     * object is shared, a replacement holds for every later caller, not only the screen that set
     * it.
     */
    private String toast_msg="Connection Problem,check your internet and try again !";
    /**
     * These four start as empty strings rather than null, so equals or isEmpty can be called on
     * them before any setter runs. A setter can still store null, and after that such calls would
     * throw.
     */
    private String auto_lock ="";
    private String Backward="";
    private String Forward="";
    private String org_details_number="";


    /**
     * Unlike the neighbouring strings, these two have no initializer and read as null until set,
     * so a caller comparing them with equals has to put the literal first or check for null.
     */
    private String dash_dialog_show;
    private String dash_dialog_number;

    /**
     * Starts as an empty list, so the getter returns a usable list even before anything is stored.
     * Items added to the returned list land directly in this shared field.
     */
    private ArrayList<TicketDetailsObject> navigaton_array_Ticket=new ArrayList<>();
    private String Account_details_id="";
    private String Account_details_id_Name="";
    private String Contact_details_id="";
    private String Quote_details_id="";
    private String Task_details_id="";
    /**
     * A number kept as text with default "0". A comparison needs "0".equals(getCommonTab()), and
     * arithmetic would need Integer.parseInt, which throws NumberFormatException if non-numeric
     * text has been stored.
     */
    private String CommonTab="0";
    private String View_Solution="";
    private ArrayList<Ticket_New_Details> ticket_new_details_session=new ArrayList<>();
    /**
     * The four tab fields are primitive ints, so they can never be null. They read 0 until set,
     * and each tab index is tracked independently of the others.
     */
    private int Tab_account=0;
    private int Tab_lead=0;
    private int Tab_Oppo=0;
    private int Tab_Quote=0;
    /**
     * Ten string flags that each default to the text "0" rather than to an empty string or null.
     * Code that tests them by equality must compare against "0" to detect the untouched state.
     */
    private String Oppo_acc_session="0";
    private String Quote_acc_session="0";
    private String Oppo_con_session="0";
    private String Quote_con_session="0";
    private String Oppo_detail_Session="0";
    private String OppoContact_detail_Session="0";
    private String Task_session="0";
    private String Ticket_session="0";
    private String Ticket_section="0";
    /**
     * Defaults to an empty string, unlike the "0" flags just above, so the two kinds of field do
     * not share one untouched value.
     */
    private String Ticket_section_head="";
    private String Page_dash_check="0";
    /**
     * Defaults to the text "today", so a dashboard reader that never calls the setter sees that
     * value rather than null.
     */
    private String Dash_Action_bar="today";
    /**
     * Built eagerly, so getDash_board_objects returns a real object from the start. Callers that
     * change that object's fields change the shared one in place.
     */
    private Dash_board_object dash_board_objects=new Dash_board_object();

    private String Quote_Oppo_id="";
    private String oppo_account_detailspage="";
    /**
     * Boxed Boolean defaulting to true. If null is ever stored, using the getter's result in a
     * condition unboxes it and throws NullPointerException.
     */
    private Boolean Tab_account_boolean=true;

    /**
     * Boxed Boolean defaulting to false. The same unboxing rule applies if null is stored through
     * the setter.
     */
    private Boolean Dashboard_Asyntask=false;

    private String emial_id_profile;

    /**
     * Four independent ticket lists, each starting empty. Filling one does not touch the others,
     * so callers must fill each list separately.
     */
    private ArrayList<TicketObject> ticketObjects_Open=new ArrayList<>();
    private ArrayList<TicketObject> ticketObjects_Created=new ArrayList<>();
    private ArrayList<TicketObject> ticketObjects_Closed=new ArrayList<>();
    private ArrayList<TicketObject> ticketObjects_days=new ArrayList<>();


    /**
     * From here through moduleObject_session, the object and list fields have no initializer and
     * stay null until set. Iterating one of these lists before its setter runs throws
     * NullPointerException.
     */
    private LoginObject loginObject_session;
    private String user_token;
    private ArrayList<ProductCategory> productCategories_session;
    private ArrayList<Subcategory_details> subcategory_detailses_session;
    private ArrayList<Product_Details_Object> product_details_objects_Session;
    private List<Billing_Address_Sqlite> Billing_addressdetails;
    private List<Billing_Address_Sqlite> Shipping_addressdetails;

    /**
     * Four separate tax lists, each starting empty. Nothing in this class keeps their sizes in
     * step, so any code that reads them by a shared index has to fill them together itself.
     */
    private ArrayList<String> QuoteTaxName=new ArrayList();
    private ArrayList<String> QuoteTaxID=new ArrayList();
    private ArrayList<String> QuoteTaxPerName=new ArrayList();
    private ArrayList<String> QuoteTaxPerID=new ArrayList();

    /**
     * Starts as an empty item list. The strings after it start as empty text, so quote readers get
     * "" rather than null before anything is set.
     */
    private ArrayList<AddQuoteItem> addQuoteItems_Session=new ArrayList<>();
    private String Quote_Owner_ID="";
    private String Quote_pdfname = "";
    private String Quote_pdfurl = "";
    private String Quote_attachements="";


    /**
     * Defaults to the text "no". As with the other flag strings, the untouched state is recognised
     * by comparing against that exact text.
     */
    private  String check_product_internet="no";

    /**
     * Defaults to the text "save" until setLeadinfostring replaces it.
     */
    private String leadinfostring="save";

    /**
     * The two address defaults, "bill" and "billing_address", are separate fields. Changing one
     * through its setter leaves the other as it was.
     */
    private  String primary_enable="bill";
    private  String primary_address_type="billing_address";


    private List<User> session_users;
    private ModuleObject moduleObject_session;


/**
 * A primitive int, so it reads 0 until set and cannot hold null.
 */
private int page_navigation=0;


    /**
     * Both byte arrays start null. The getters return the stored array itself, so writing into a
     * returned array alters the bytes every other reader sees.
     */
    private byte[] imageData;
    private byte[] imageData_Allinfo;
    /**
     * array_imageData starts null, while walkaroundgeneralimages on the next line starts as an
     * empty list. The first getter can return null, and the second always returns a list that can
     * be added to at once, unless null has been set.
     */
    private ArrayList<byte[]> array_imageData;
    private ArrayList<byte[]> walkaroundgeneralimages=new ArrayList<>();
    /**
     * A list whose elements are themselves lists of strings. It and namedata both start null.
     */
    private ArrayList<List<String>> array_imgname;
    private ArrayList<String> namedata;
    /**
     * Primitive int with default 0. The string after it defaults to empty text.
     */
    private int signup_validate=0;
    private String placeorderpage_navigation="";

    private ArrayList<ContactDetailObject> contactDetailsObjectsession=new ArrayList<>();
    private String place_order_model="";
    /**
     * Quantity kept as text with default "1", so Integer.parseInt on the untouched value gives 1.
     */
    private String place_order_quantity="1";
    /**
     * Defaults to a '#'-prefixed six-digit hex string in the common RGB colour form.
     */
    private String color="#006999";

    /**
     * These three lead lists start null, unlike the lead lists below, which start empty.
     */
    private ArrayList<Lead_List> lead_lists_array;
    private ArrayList<Lead_List> lead_recent_array;
    private ArrayList<LeadFilter> leadFiltersSession;

    /**
     * From here through chooseProductObjects_session, every list starts empty. Their getters
     * return the live list, so adding through a getter updates shared state without any setter
     * call.
     */
    private ArrayList<Add_lead_object> add_lead_objects_session=new ArrayList<>();
    private ArrayList<Oppo_Pipeline_object> oppo_pipeline_objects_seesion=new ArrayList<>();
    private ArrayList<Oppo_Pipeline_object> oppo_overdue_objects_seesion=new ArrayList<>();
    private ArrayList<Oppo_Pipeline_object> oppo_all_objects_seesion=new ArrayList<>();
    private ArrayList<TaskTodayObject> task_today_objects_seesion=new ArrayList<>();
    private ArrayList<TaskTodayObject> task_overdue_objects_seesion=new ArrayList<>();
    private ArrayList<TaskTodayObject> task_Upcoming_objects_seesion=new ArrayList<>();

    private ArrayList<Add_lead_campaign> add_lead_campaigns_sesssion=new ArrayList<>();
    private ArrayList<Add_lead_products> add_lead_products_sesssion=new ArrayList<>();
    private ArrayList<Add_lead_users> add_lead_users_sesssion=new ArrayList<>();
    private ArrayList<ChooseProductObject> chooseProductObjects_session=new ArrayList<>();

    /**
     * Each filter set is a trio: a LeadFilter list, a LeadFilterchild list and a flag string
     * defaulting to "no". This one pairs with leadFiltersSession above. No setter updates the flag
     * when a list changes, so callers must set each part themselves.
     */
    private ArrayList<LeadFilterchild> Filter_apply_session=new ArrayList<>();
    /**
     * The _List trio follows the same pattern. Its LeadFilter list starts null while its child
     * list starts empty.
     */
    private ArrayList<LeadFilter> leadFiltersSession_List;
    private ArrayList<LeadFilterchild> Filter_apply_session_List=new ArrayList<>();
    private String filter_apply_value="no";
    private String filter_apply_value_List="no";

    /**
     * Detail lists for several record kinds, each starting empty and replaced as a whole through
     * its setter.
     */
    private  ArrayList<LeadDetailsObject> leadDetailsObject=new ArrayList<>();
    private  ArrayList<OppoDetailsObject> oppoDetailsObjectsession=new ArrayList<>();
    private  ArrayList<AccountDetailsObject> accountDetailsObjectsession=new ArrayList<>();
    private  ArrayList<TaskDetailsObject> taskDetailsObjectsession=new ArrayList<>();

    private  ArrayList<Service_report_new> view_service_report_news=new ArrayList<>();
    private  ArrayList<Expense_Object> view_expenseObjects=new ArrayList<>();


    private ArrayList<TicketDetailsObject> ticketDetailsObjectsession=new ArrayList<>();

    /**
     * Lead_Session_back defaults to "0", and the three detail id strings default to "".
     */
    private String Lead_Session_back="0";
    private String lead_details_id="";
    private String oppo_details_id="";
    private String Ticket_details_id="";
    /**
     * The _ALL filter trio follows the same pattern as the two above. Its LeadFilter list starts
     * null, its child list starts empty and its flag starts as "no".
     */
    private ArrayList<LeadFilter> leadFiltersSession_ALL;
    private ArrayList<LeadFilterchild> Filter_apply_session_ALL=new ArrayList<>();
    private String filter_apply_value_ALL="no";

    /**
     * Selection lists for account and contact names, both starting empty. The paired id strings
     * below start as "".
     */
    private ArrayList<Accouname_Object> accouname_object_select=new ArrayList<>();
    private ArrayList<Contactname_Object> contactname_object_select=new ArrayList<>();

    private String Account_ID_select="";
    private String Contact_ID_select="";

    /**
     * All four strings here start as empty text.
     */
    private  String login_userid="";
    private  String viewnotescontent="";
    private  String viewsummarycontent="";
    private  String service_report_ID="";

    private ArrayList<SelesWonObject> selesWonObjects_session=new ArrayList<>();

    /**
     * Primitive int status value with default 0.
     */
    private  int Check_info_stausValue=0;

    private ArrayList<Lead_Mail_Object> lead_mail_objects_session=new ArrayList<>();

    /**
     * Defaults to the literal text "empty", not to an empty string, so isEmpty() on the untouched
     * value returns false and an emptiness check has to compare against that text.
     */
    private String Notes_Content="empty";

    /**
     * Recent and full-list collections for accounts, quotes and contacts. Each starts empty and is
     * kept in its own field, so filling a recent list leaves the matching full list untouched.
     */
    private ArrayList<AccountRecent> accountRecents_session=new ArrayList<>();
    private ArrayList<AccountRecent> accountList_session=new ArrayList<>();

    private ArrayList<QuoteTabObject> quoteRecent_session=new ArrayList<>();
    private ArrayList<QuoteTabObject> quoteList_session=new ArrayList<>();

    private ArrayList<ContactrecentObject> contactRecents_session=new ArrayList<>();
    private ArrayList<ContactrecentObject> contactList_session=new ArrayList<>();

    private ArrayList<QuoteAccountSearch> quoteAccountSearches_session=new ArrayList<>();

    /**
     * The open and all ticket lists are separate from the four ticketObjects lists declared
     * earlier. Each starts empty.
     */
    private ArrayList<TicketObject> Ticketopenlist_session=new ArrayList<>();
    private ArrayList<TicketObject> TicketAlllist_session=new ArrayList<>();


    /**
     * Two boxed Booleans defaulting to true, followed by two primitive ints defaulting to 0.
     */
    private Boolean dialogsession=true;
    private Boolean BACK_Condition=true;
    private int LeadBack=0;
    private int TicketdBack=0;


    /**
     * Every contact form string from here through selectedAccountNameID starts as "". Fields left
     * unset therefore read as empty text rather than null.
     */
    private String con_str_firstname="";
    private String con_str_lastname="";
    private String con_str_saluation="";
    private String con_str_email="";
    private String con_str_phone="";
    private String con_str_designation="";
    private String con_str_department="";
    private String con_str_altphone="";
    private String con_str_altemail="";
    private String con_str_summary="";
    private String con_str_add1="";
    private String con_str_add2="";
    private String con_str_city="";
    private String con_str_state="";
    private String con_str_zip="";
    private String con_str_country="";
    private String selectedAccountName="";
    private String selectedAccountNameID="";

    /**
     * Starts empty. This is a different field from navigaton_array_Ticket, even though the two
     * have similar names.
     */
    private ArrayList<OppoDetailsObject> navigaton_array_oppo=new ArrayList<>();

    /**
     * Both search flag strings default to the text "yes".
     */
    private String Lead_search_list_variant="yes";
    private String Lead_search_recent_variant="yes";


    /**
     * Returns the one shared object. On the first call it constructs that object and applies every
     * field default declared above. Every later call returns the same reference without building
     * anything new.
     */
    public static Sessiondata getInstance()
    {
        // First call: instance is null, so a new object is built and stored before being returned.
        // On any later call the else branch returns the stored object unchanged.
        if (instance == null) {
            instance = new Sessiondata();

            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Returns null until setUsername has run, because the field has no initializer.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Overwrites the stored name for every reader of the shared instance.
     */
    public void setUsername(String username) {
        this.username = username;

    }


    public String getPassword() {
        return password;

    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Reads 0 until a value is set, because the field is a primitive int.
     */
    public int getSignup_validate() {
        return signup_validate;
    }

    public void setSignup_validate(int signup_validate) {
        this.signup_validate = signup_validate;
    }

    /**
     * Returns the stored list reference itself, which is null until setSession_users runs.
     */
    public List<User> getSession_users() {
        return session_users;
    }

    public void setSession_users(List<User> session_users) {
        this.session_users = session_users;
    }

    public String getEmial_id_profile() {
        return emial_id_profile;
    }

    public void setEmial_id_profile(String emial_id_profile) {
        this.emial_id_profile = emial_id_profile;
    }

    /**
     * Both address getters return null until set. If the same list is passed to both setters, both
     * getters return that one list, and a change made through either is seen through the other.
     */
    public List<Billing_Address_Sqlite> getBilling_addressdetails() {
        return Billing_addressdetails;
    }

    public void setBilling_addressdetails(List<Billing_Address_Sqlite> billing_addressdetails) {
        Billing_addressdetails = billing_addressdetails;
    }

    public List<Billing_Address_Sqlite> getShipping_addressdetails() {
        return Shipping_addressdetails;
    }

    public void setShipping_addressdetails(List<Billing_Address_Sqlite> shipping_addressdetails) {
        Shipping_addressdetails = shipping_addressdetails;
    }

    /**
     * Returns "billing_address" until replaced.
     */
    public String getPrimary_address_type() {
        return primary_address_type;
    }

    public void setPrimary_address_type(String primary_address_type) {
        this.primary_address_type = primary_address_type;
    }

    public int getPage_navigation() {
        return page_navigation;
    }

    public void setPage_navigation(int page_navigation) {
        this.page_navigation = page_navigation;
    }

    /**
     * Returns "bill" until replaced. This value is independent of getPrimary_address_type.
     */
    public String getPrimary_enable() {
        return primary_enable;
    }

    public void setPrimary_enable(String primary_enable) {
        this.primary_enable = primary_enable;
    }

    public String getPlaceorderpage_navigation() {
        return placeorderpage_navigation;
    }

    public void setPlaceorderpage_navigation(String placeorderpage_navigation) {
        this.placeorderpage_navigation = placeorderpage_navigation;
    }

    public String getPlace_order_model() {
        return place_order_model;
    }

    public void setPlace_order_model(String place_order_model) {
        this.place_order_model = place_order_model;
    }

    /**
     * Returns text, "1" by default, not a number.
     */
    public String getPlace_order_quantity() {
        return place_order_quantity;
    }

    public void setPlace_order_quantity(String place_order_quantity) {
        this.place_order_quantity = place_order_quantity;
    }

    /**
     * Returns the hex colour text, "#006999" unless replaced.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns null until setLoginObject_session has stored a login object.
     */
    public LoginObject getLoginObject_session() {
        return loginObject_session;
    }

    public void setLoginObject_session(LoginObject loginObject_session) {
        this.loginObject_session = loginObject_session;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    /**
     * Returns null until set. The product lists that follow behave the same way.
     */
    public ArrayList<ProductCategory> getProductCategories_session() {
        return productCategories_session;
    }

    public void setProductCategories_session(ArrayList<ProductCategory> productCategories_session) {
        this.productCategories_session = productCategories_session;
    }

    public String getCheck_product_internet() {
        return check_product_internet;
    }

    public void setCheck_product_internet(String check_product_internet) {
        this.check_product_internet = check_product_internet;
    }

    public ArrayList<Subcategory_details> getSubcategory_detailses_session() {
        return subcategory_detailses_session;
    }

    public void setSubcategory_detailses_session(ArrayList<Subcategory_details> subcategory_detailses_session) {
        this.subcategory_detailses_session = subcategory_detailses_session;
    }

    public ArrayList<Product_Details_Object> getProduct_details_objects_Session() {
        return product_details_objects_Session;
    }

    public void setProduct_details_objects_Session(ArrayList<Product_Details_Object> product_details_objects_Session) {
        this.product_details_objects_Session = product_details_objects_Session;
    }

    public String getLeadinfostring() {
        return leadinfostring;
    }

    public void setLeadinfostring(String leadinfostring) {
        this.leadinfostring = leadinfostring;
    }

    public byte[] getImageData() {
        return imageData;
    }

    /**
     * Stores the caller's array reference as it is. Later writes by the caller into that same
     * array show up here, and the reverse is also true.
     */
    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    /**
     * Can return null, because the field has no initializer.
     */
    public ArrayList<byte[]> getArray_imageData() {
        return array_imageData;
    }

    public void setArray_imageData(ArrayList<byte[]> array_imageData) {
        this.array_imageData = array_imageData;
    }


    /**
     * Returns a list that starts empty. Adding images through the returned list updates the shared
     * field directly.
     */
    public ArrayList<byte[]> getWalkaroundgeneralimages() {
        return walkaroundgeneralimages;
    }

    public void setWalkaroundgeneralimages(ArrayList<byte[]> walkaroundgeneralimages) {
        this.walkaroundgeneralimages = walkaroundgeneralimages;
    }

    public String getAuto_lock() {
        return auto_lock;
    }

    public void setAuto_lock(String auto_lock) {
        this.auto_lock = auto_lock;
    }

    /**
     * Returns the text "empty" until setNotes_Content replaces it.
     */
    public String getNotes_Content() {
        return Notes_Content;
    }

    public void setNotes_Content(String notes_Content) {
        Notes_Content = notes_Content;
    }

    public ArrayList<List<String>> getArray_imgname() {
        return array_imgname;
    }

    public void setArray_imgname(ArrayList<List<String>> array_imgname) {
        this.array_imgname = array_imgname;
    }

    public ArrayList<String> getNamedata() {
        return namedata;
    }

    public void setNamedata(ArrayList<String> namedata) {
        this.namedata = namedata;
    }


    public ModuleObject getModuleObject_session() {
        return moduleObject_session;
    }

    public void setModuleObject_session(ModuleObject moduleObject_session) {
        this.moduleObject_session = moduleObject_session;
    }

    public ArrayList<Lead_List> getLead_lists_array() {
        return lead_lists_array;
    }

    public void setLead_lists_array(ArrayList<Lead_List> lead_lists_array) {
        this.lead_lists_array = lead_lists_array;
    }

    public ArrayList<Lead_List> getLead_recent_array() {
        return lead_recent_array;
    }

    public void setLead_recent_array(ArrayList<Lead_List> lead_recent_array) {
        this.lead_recent_array = lead_recent_array;
    }

    /**
     * Returns a boxed Boolean, true by default. It can return null only if null was stored.
     */
    public Boolean getDialogsession() {
        return dialogsession;
    }

    public void setDialogsession(Boolean dialogsession) {
        this.dialogsession = dialogsession;
    }

    /**
     * Returns null until set. It is one of the three LeadFilter lists, each held in its own field.
     */
    public ArrayList<LeadFilter> getLeadFiltersSession() {
        return leadFiltersSession;
    }

    public void setLeadFiltersSession(ArrayList<LeadFilter> leadFiltersSession) {
        this.leadFiltersSession = leadFiltersSession;
    }

    public String getLead_search_list_variant() {
        return Lead_search_list_variant;
    }

    public void setLead_search_list_variant(String lead_search_list_variant) {
        Lead_search_list_variant = lead_search_list_variant;
    }

    public String getLead_search_recent_variant() {
        return Lead_search_recent_variant;
    }

    public void setLead_search_recent_variant(String lead_search_recent_variant) {
        Lead_search_recent_variant = lead_search_recent_variant;
    }

    public String getBackward() {
        return Backward;
    }

    public void setBackward(String backward) {
        Backward = backward;
    }

    public String getForward() {
        return Forward;
    }

    public void setForward(String forward) {
        Forward = forward;
    }

    /**
     * Returns the live list, which starts empty. Clearing it clears the shared state for every
     * screen.
     */
    public ArrayList<Add_lead_object> getAdd_lead_objects_session() {
        return add_lead_objects_session;
    }

    public void setAdd_lead_objects_session(ArrayList<Add_lead_object> add_lead_objects_session) {
        this.add_lead_objects_session = add_lead_objects_session;
    }

    public ArrayList<Add_lead_campaign> getAdd_lead_campaigns_sesssion() {
        return add_lead_campaigns_sesssion;
    }

    public void setAdd_lead_campaigns_sesssion(ArrayList<Add_lead_campaign> add_lead_campaigns_sesssion) {
        this.add_lead_campaigns_sesssion = add_lead_campaigns_sesssion;
    }

    public ArrayList<Add_lead_products> getAdd_lead_products_sesssion() {
        return add_lead_products_sesssion;
    }

    public void setAdd_lead_products_sesssion(ArrayList<Add_lead_products> add_lead_products_sesssion) {
        this.add_lead_products_sesssion = add_lead_products_sesssion;
    }

    public ArrayList<Add_lead_users> getAdd_lead_users_sesssion() {
        return add_lead_users_sesssion;
    }

    public void setAdd_lead_users_sesssion(ArrayList<Add_lead_users> add_lead_users_sesssion) {
        this.add_lead_users_sesssion = add_lead_users_sesssion;
    }

    public ArrayList<ChooseProductObject> getChooseProductObjects_session() {
        return chooseProductObjects_session;
    }

    public void setChooseProductObjects_session(ArrayList<ChooseProductObject> chooseProductObjects_session) {
        this.chooseProductObjects_session = chooseProductObjects_session;
    }

    public ArrayList<LeadFilterchild> getFilter_apply_session() {
        return Filter_apply_session;
    }

    public void setFilter_apply_session(ArrayList<LeadFilterchild> filter_apply_session) {
        Filter_apply_session = filter_apply_session;
    }

    /**
     * The flag for the first filter trio. It stays "no" until a caller sets it; changing
     * Filter_apply_session does not change it.
     */
    public String getFilter_apply_value() {
        return filter_apply_value;
    }

    public void setFilter_apply_value(String filter_apply_value) {
        this.filter_apply_value = filter_apply_value;
    }

    public ArrayList<LeadFilter> getLeadFiltersSession_List() {
        return leadFiltersSession_List;
    }

    public void setLeadFiltersSession_List(ArrayList<LeadFilter> leadFiltersSession_List) {
        this.leadFiltersSession_List = leadFiltersSession_List;
    }

    public ArrayList<LeadFilterchild> getFilter_apply_session_List() {
        return Filter_apply_session_List;
    }

    public void setFilter_apply_session_List(ArrayList<LeadFilterchild> filter_apply_session_List) {
        Filter_apply_session_List = filter_apply_session_List;
    }

    /**
     * The flag for the _List trio, set independently of the other two flags.
     */
    public String getFilter_apply_value_List() {
        return filter_apply_value_List;
    }

    public void setFilter_apply_value_List(String filter_apply_value_List) {
        this.filter_apply_value_List = filter_apply_value_List;
    }

    public ArrayList<LeadDetailsObject> getLeadDetailsObject() {
        return leadDetailsObject;
    }

    public void setLeadDetailsObject(ArrayList<LeadDetailsObject> leadDetailsObject) {
        this.leadDetailsObject = leadDetailsObject;
    }

    public String getLead_details_id() {
        return lead_details_id;
    }

    public void setLead_details_id(String lead_details_id) {
        this.lead_details_id = lead_details_id;
    }

    public String getLogin_userid() {
        return login_userid;
    }

    public void setLogin_userid(String login_userid) {
        this.login_userid = login_userid;
    }

    public String getViewnotescontent() {
        return viewnotescontent;
    }

    public void setViewnotescontent(String viewnotescontent) {
        this.viewnotescontent = viewnotescontent;
    }

    public int getCheck_info_stausValue() {
        return Check_info_stausValue;
    }

    public void setCheck_info_stausValue(int check_info_stausValue) {
        Check_info_stausValue = check_info_stausValue;
    }

    public ArrayList<Lead_Mail_Object> getLead_mail_objects_session() {
        return lead_mail_objects_session;
    }

    public void setLead_mail_objects_session(ArrayList<Lead_Mail_Object> lead_mail_objects_session) {
        this.lead_mail_objects_session = lead_mail_objects_session;
    }

    public ArrayList<Oppo_Pipeline_object> getOppo_pipeline_objects_seesion() {
        return oppo_pipeline_objects_seesion;
    }

    public void setOppo_pipeline_objects_seesion(ArrayList<Oppo_Pipeline_object> oppo_pipeline_objects_seesion) {
        this.oppo_pipeline_objects_seesion = oppo_pipeline_objects_seesion;
    }

    public ArrayList<Oppo_Pipeline_object> getOppo_overdue_objects_seesion() {
        return oppo_overdue_objects_seesion;
    }

    public void setOppo_overdue_objects_seesion(ArrayList<Oppo_Pipeline_object> oppo_overdue_objects_seesion) {
        this.oppo_overdue_objects_seesion = oppo_overdue_objects_seesion;
    }

    public ArrayList<Oppo_Pipeline_object> getOppo_all_objects_seesion() {
        return oppo_all_objects_seesion;
    }

    public void setOppo_all_objects_seesion(ArrayList<Oppo_Pipeline_object> oppo_all_objects_seesion) {
        this.oppo_all_objects_seesion = oppo_all_objects_seesion;
    }

    public ArrayList<LeadFilterchild> getFilter_apply_session_ALL() {
        return Filter_apply_session_ALL;
    }

    public void setFilter_apply_session_ALL(ArrayList<LeadFilterchild> filter_apply_session_ALL) {
        Filter_apply_session_ALL = filter_apply_session_ALL;
    }

    public ArrayList<LeadFilter> getLeadFiltersSession_ALL() {
        return leadFiltersSession_ALL;
    }

    public void setLeadFiltersSession_ALL(ArrayList<LeadFilter> leadFiltersSession_ALL) {
        this.leadFiltersSession_ALL = leadFiltersSession_ALL;
    }

    /**
     * The flag for the _ALL trio, also "no" by default and set independently of the other two.
     */
    public String getFilter_apply_value_ALL() {
        return filter_apply_value_ALL;
    }

    public void setFilter_apply_value_ALL(String filter_apply_value_ALL) {
        this.filter_apply_value_ALL = filter_apply_value_ALL;
    }

    public ArrayList<Accouname_Object> getAccouname_object_select() {
        return accouname_object_select;
    }

    public void setAccouname_object_select(ArrayList<Accouname_Object> accouname_object_select) {
        this.accouname_object_select = accouname_object_select;
    }

    /**
     * Returns "" until an account id is selected and stored.
     */
    public String getAccount_ID_select() {
        return Account_ID_select;
    }

    public void setAccount_ID_select(String account_ID_select) {
        Account_ID_select = account_ID_select;
    }

    public ArrayList<Contactname_Object> getContactname_object_select() {
        return contactname_object_select;
    }

    public void setContactname_object_select(ArrayList<Contactname_Object> contactname_object_select) {
        this.contactname_object_select = contactname_object_select;
    }

    public String getOppo_details_id() {
        return oppo_details_id;
    }

    public void setOppo_details_id(String oppo_details_id) {
        this.oppo_details_id = oppo_details_id;
    }

    public ArrayList<OppoDetailsObject> getOppoDetailsObjectsession() {
        return oppoDetailsObjectsession;
    }

    public void setOppoDetailsObjectsession(ArrayList<OppoDetailsObject> oppoDetailsObjectsession) {
        this.oppoDetailsObjectsession = oppoDetailsObjectsession;
    }

    public ArrayList<AccountRecent> getAccountRecents_session() {
        return accountRecents_session;
    }

    public void setAccountRecents_session(ArrayList<AccountRecent> accountRecents_session) {
        this.accountRecents_session = accountRecents_session;
    }

    public ArrayList<AccountRecent> getAccountList_session() {
        return accountList_session;
    }

    public void setAccountList_session(ArrayList<AccountRecent> accountList_session) {
        this.accountList_session = accountList_session;
    }

    public String getAccount_details_id() {
        return Account_details_id;
    }

    public void setAccount_details_id(String account_details_id) {
        Account_details_id = account_details_id;
    }

    public ArrayList<AccountDetailsObject> getAccountDetailsObjectsession() {
        return accountDetailsObjectsession;
    }

    public void setAccountDetailsObjectsession(ArrayList<AccountDetailsObject> accountDetailsObjectsession) {
        this.accountDetailsObjectsession = accountDetailsObjectsession;
    }

    public ArrayList<ContactrecentObject> getContactRecents_session() {
        return contactRecents_session;
    }

    public void setContactRecents_session(ArrayList<ContactrecentObject> contactRecents_session) {
        this.contactRecents_session = contactRecents_session;
    }

    public ArrayList<ContactrecentObject> getContactList_session() {
        return contactList_session;
    }

    public void setContactList_session(ArrayList<ContactrecentObject> contactList_session) {
        this.contactList_session = contactList_session;
    }

    public String getContact_details_id() {
        return Contact_details_id;
    }

    public void setContact_details_id(String contact_details_id) {
        Contact_details_id = contact_details_id;
    }

    public ArrayList<ContactDetailObject> getContactDetailsObjectsession() {
        return contactDetailsObjectsession;
    }

    public void setContactDetailsObjectsession(ArrayList<ContactDetailObject> contactDetailsObjectsession) {
        this.contactDetailsObjectsession = contactDetailsObjectsession;
    }

    /**
     * Each contact form getter from here returns "" until its setter runs. Setting one field
     * leaves the others as they were.
     */
    public String getCon_str_firstname() {
        return con_str_firstname;
    }

    public void setCon_str_firstname(String con_str_firstname) {
        this.con_str_firstname = con_str_firstname;
    }

    public String getCon_str_lastname() {
        return con_str_lastname;
    }

    public void setCon_str_lastname(String con_str_lastname) {
        this.con_str_lastname = con_str_lastname;
    }

    public String getCon_str_saluation() {
        return con_str_saluation;
    }

    public void setCon_str_saluation(String con_str_saluation) {
        this.con_str_saluation = con_str_saluation;
    }

    public String getCon_str_email() {
        return con_str_email;
    }

    public void setCon_str_email(String con_str_email) {
        this.con_str_email = con_str_email;
    }

    public String getCon_str_phone() {
        return con_str_phone;
    }

    public void setCon_str_phone(String con_str_phone) {
        this.con_str_phone = con_str_phone;
    }

    public String getCon_str_designation() {
        return con_str_designation;
    }

    public void setCon_str_designation(String con_str_designation) {
        this.con_str_designation = con_str_designation;
    }

    public String getCon_str_department() {
        return con_str_department;
    }

    public void setCon_str_department(String con_str_department) {
        this.con_str_department = con_str_department;
    }

    public String getCon_str_altphone() {
        return con_str_altphone;
    }

    public void setCon_str_altphone(String con_str_altphone) {
        this.con_str_altphone = con_str_altphone;
    }

    public String getCon_str_altemail() {
        return con_str_altemail;
    }

    public void setCon_str_altemail(String con_str_altemail) {
        this.con_str_altemail = con_str_altemail;
    }

    public String getCon_str_summary() {
        return con_str_summary;
    }

    public void setCon_str_summary(String con_str_summary) {
        this.con_str_summary = con_str_summary;
    }

    public String getCon_str_add1() {
        return con_str_add1;
    }

    public void setCon_str_add1(String con_str_add1) {
        this.con_str_add1 = con_str_add1;
    }

    public String getCon_str_add2() {
        return con_str_add2;
    }

    public void setCon_str_add2(String con_str_add2) {
        this.con_str_add2 = con_str_add2;
    }

    public String getCon_str_city() {
        return con_str_city;
    }

    public void setCon_str_city(String con_str_city) {
        this.con_str_city = con_str_city;
    }

    public String getCon_str_state() {
        return con_str_state;
    }

    public void setCon_str_state(String con_str_state) {
        this.con_str_state = con_str_state;
    }

    public String getCon_str_zip() {
        return con_str_zip;
    }

    public void setCon_str_zip(String con_str_zip) {
        this.con_str_zip = con_str_zip;
    }

    public String getCon_str_country() {
        return con_str_country;
    }

    public void setCon_str_country(String con_str_country) {
        this.con_str_country = con_str_country;
    }

    /**
     * The selected account name and its id are separate fields. A caller that changes one must set
     * the other as well to keep them matched.
     */
    public String getSelectedAccountName() {
        return selectedAccountName;
    }

    public void setSelectedAccountName(String selectedAccountName) {
        this.selectedAccountName = selectedAccountName;
    }

    public String getSelectedAccountNameID() {
        return selectedAccountNameID;
    }

    public void setSelectedAccountNameID(String selectedAccountNameID) {
        this.selectedAccountNameID = selectedAccountNameID;
    }

    /**
     * Returns the live list of opportunity details, which starts empty.
     */
    public ArrayList<OppoDetailsObject> getNavigaton_array_oppo() {
        return navigaton_array_oppo;
    }

    public void setNavigaton_array_oppo(ArrayList<OppoDetailsObject> navigaton_array_oppo) {
        this.navigaton_array_oppo = navigaton_array_oppo;
    }

    public ArrayList<TaskTodayObject> getTask_today_objects_seesion() {
        return task_today_objects_seesion;
    }

    public void setTask_today_objects_seesion(ArrayList<TaskTodayObject> task_today_objects_seesion) {
        this.task_today_objects_seesion = task_today_objects_seesion;
    }

    public ArrayList<TaskTodayObject> getTask_overdue_objects_seesion() {
        return task_overdue_objects_seesion;
    }

    public void setTask_overdue_objects_seesion(ArrayList<TaskTodayObject> task_overdue_objects_seesion) {
        this.task_overdue_objects_seesion = task_overdue_objects_seesion;
    }

    public ArrayList<TaskTodayObject> getTask_Upcoming_objects_seesion() {
        return task_Upcoming_objects_seesion;
    }

    public void setTask_Upcoming_objects_seesion(ArrayList<TaskTodayObject> task_Upcoming_objects_seesion) {
        this.task_Upcoming_objects_seesion = task_Upcoming_objects_seesion;
    }

    public String getTask_details_id() {
        return Task_details_id;
    }

    public void setTask_details_id(String task_details_id) {
        Task_details_id = task_details_id;
    }

    public int getTab_account() {
        return Tab_account;
    }

    public void setTab_account(int tab_account) {
        Tab_account = tab_account;
    }

    /**
     * A boxed Boolean kept alongside, but separate from, the int returned by getTab_account.
     * Setting one does not change the other.
     */
    public Boolean getTab_account_boolean() {
        return Tab_account_boolean;
    }

    public void setTab_account_boolean(Boolean tab_account_boolean) {
        Tab_account_boolean = tab_account_boolean;
    }

    public String getAccount_details_id_Name() {
        return Account_details_id_Name;
    }

    public void setAccount_details_id_Name(String account_details_id_Name) {
        Account_details_id_Name = account_details_id_Name;
    }

    public String getOppo_account_detailspage() {
        return oppo_account_detailspage;
    }

    public void setOppo_account_detailspage(String oppo_account_detailspage) {
        this.oppo_account_detailspage = oppo_account_detailspage;
    }

    public ArrayList<TaskDetailsObject> getTaskDetailsObjectsession() {
        return taskDetailsObjectsession;
    }

    public void setTaskDetailsObjectsession(ArrayList<TaskDetailsObject> taskDetailsObjectsession) {
        this.taskDetailsObjectsession = taskDetailsObjectsession;
    }

    public ArrayList<TicketObject> getTicketopenlist_session() {
        return Ticketopenlist_session;
    }

    public void setTicketopenlist_session(ArrayList<TicketObject> ticketopenlist_session) {
        Ticketopenlist_session = ticketopenlist_session;
    }

    public ArrayList<TicketObject> getTicketAlllist_session() {
        return TicketAlllist_session;
    }

    public void setTicketAlllist_session(ArrayList<TicketObject> ticketAlllist_session) {
        TicketAlllist_session = ticketAlllist_session;
    }

    public String getTicket_details_id() {
        return Ticket_details_id;
    }

    public void setTicket_details_id(String ticket_details_id) {
        Ticket_details_id = ticket_details_id;
    }

    public ArrayList<TicketDetailsObject> getTicketDetailsObjectsession() {
        return ticketDetailsObjectsession;
    }

    public void setTicketDetailsObjectsession(ArrayList<TicketDetailsObject> ticketDetailsObjectsession) {
        this.ticketDetailsObjectsession = ticketDetailsObjectsession;
    }

    public String getLead_Session_back() {
        return Lead_Session_back;
    }

    public void setLead_Session_back(String lead_Session_back) {
        Lead_Session_back = lead_Session_back;
    }

    public int getTab_lead() {
        return Tab_lead;
    }

    public void setTab_lead(int tab_lead) {
        Tab_lead = tab_lead;
    }

    public int getTab_Oppo() {
        return Tab_Oppo;
    }

    public void setTab_Oppo(int tab_Oppo) {
        Tab_Oppo = tab_Oppo;
    }

    /**
     * Returns the text "0" until replaced, like the other session flag strings.
     */
    public String getOppo_acc_session() {
        return Oppo_acc_session;
    }

    public void setOppo_acc_session(String oppo_acc_session) {
        Oppo_acc_session = oppo_acc_session;
    }

    public String getOppo_con_session() {
        return Oppo_con_session;
    }

    public void setOppo_con_session(String oppo_con_session) {
        Oppo_con_session = oppo_con_session;
    }

    public String getOppo_detail_Session() {
        return Oppo_detail_Session;
    }

    public void setOppo_detail_Session(String oppo_detail_Session) {
        Oppo_detail_Session = oppo_detail_Session;
    }

    public String getTask_session() {
        return Task_session;
    }

    public void setTask_session(String task_session) {
        Task_session = task_session;
    }

    public String getTicket_session() {
        return Ticket_session;
    }

    public void setTicket_session(String ticket_session) {
        Ticket_session = ticket_session;
    }

    public ArrayList<TicketDetailsObject> getNavigaton_array_Ticket() {
        return navigaton_array_Ticket;
    }

    public void setNavigaton_array_Ticket(ArrayList<TicketDetailsObject> navigaton_array_Ticket) {
        this.navigaton_array_Ticket = navigaton_array_Ticket;
    }

    public String getService_report_ID() {
        return service_report_ID;
    }

    public void setService_report_ID(String service_report_ID) {
        this.service_report_ID = service_report_ID;
    }

    public ArrayList<SelesWonObject> getSelesWonObjects_session() {
        return selesWonObjects_session;
    }

    public void setSelesWonObjects_session(ArrayList<SelesWonObject> selesWonObjects_session) {
        this.selesWonObjects_session = selesWonObjects_session;
    }

    public ArrayList<QuoteTabObject> getQuoteRecent_session() {
        return quoteRecent_session;
    }

    public void setQuoteRecent_session(ArrayList<QuoteTabObject> quoteRecent_session) {
        this.quoteRecent_session = quoteRecent_session;
    }

    public ArrayList<QuoteTabObject> getQuoteList_session() {
        return quoteList_session;
    }

    public void setQuoteList_session(ArrayList<QuoteTabObject> quoteList_session) {
        this.quoteList_session = quoteList_session;
    }

    public String getQuote_con_session() {
        return Quote_con_session;
    }

    public void setQuote_con_session(String quote_con_session) {
        Quote_con_session = quote_con_session;
    }

    public String getQuote_details_id() {
        return Quote_details_id;
    }

    public void setQuote_details_id(String quote_details_id) {
        Quote_details_id = quote_details_id;
    }

    public ArrayList<QuoteAccountSearch> getQuoteAccountSearches_session() {
        return quoteAccountSearches_session;
    }

    public void setQuoteAccountSearches_session(ArrayList<QuoteAccountSearch> quoteAccountSearches_session) {
        this.quoteAccountSearches_session = quoteAccountSearches_session;
    }

    /**
     * Returns the live tax name list. The id and percentage lists that follow are separate lists
     * with no enforced link to this one.
     */
    public ArrayList<String> getQuoteTaxName() {
        return QuoteTaxName;
    }

    public void setQuoteTaxName(ArrayList<String> quoteTaxName) {
        QuoteTaxName = quoteTaxName;
    }

    public ArrayList<String> getQuoteTaxID() {
        return QuoteTaxID;
    }

    public void setQuoteTaxID(ArrayList<String> quoteTaxID) {
        QuoteTaxID = quoteTaxID;
    }

    public ArrayList<String> getQuoteTaxPerName() {
        return QuoteTaxPerName;
    }

    public void setQuoteTaxPerName(ArrayList<String> quoteTaxPerName) {
        QuoteTaxPerName = quoteTaxPerName;
    }

    public ArrayList<String> getQuoteTaxPerID() {
        return QuoteTaxPerID;
    }

    public void setQuoteTaxPerID(ArrayList<String> quoteTaxPerID) {
        QuoteTaxPerID = quoteTaxPerID;
    }

    /**
     * Returns the live list of quote items, which starts empty. Items added through the returned
     * list become visible to every reader.
     */
    public ArrayList<AddQuoteItem> getAddQuoteItems_Session() {
        return addQuoteItems_Session;
    }

    public void setAddQuoteItems_Session(ArrayList<AddQuoteItem> addQuoteItems_Session) {
        this.addQuoteItems_Session = addQuoteItems_Session;
    }

    public String getQuote_Owner_ID() {
        return Quote_Owner_ID;
    }

    public void setQuote_Owner_ID(String quote_Owner_ID) {
        Quote_Owner_ID = quote_Owner_ID;
    }

    public String getQuote_pdfname() {
        return Quote_pdfname;
    }

    public void setQuote_pdfname(String quote_pdfname) {
        Quote_pdfname = quote_pdfname;
    }

    public int getTab_Quote() {
        return Tab_Quote;
    }

    public void setTab_Quote(int tab_Quote) {
        Tab_Quote = tab_Quote;
    }

    public String getQuote_pdfurl() {
        return Quote_pdfurl;
    }

    public void setQuote_pdfurl(String quote_pdfurl) {
        Quote_pdfurl = quote_pdfurl;
    }

    public String getQuote_acc_session() {
        return Quote_acc_session;
    }

    public void setQuote_acc_session(String quote_acc_session) {
        Quote_acc_session = quote_acc_session;
    }

    public String getQuote_Oppo_id() {
        return Quote_Oppo_id;
    }

    public void setQuote_Oppo_id(String quote_Oppo_id) {
        Quote_Oppo_id = quote_Oppo_id;
    }

    public String getQuote_attachements() {
        return Quote_attachements;
    }

    public void setQuote_attachements(String quote_attachements) {
        Quote_attachements = quote_attachements;
    }

    /**
     * Boxed Boolean, false by default. Unboxing a stored null would throw NullPointerException.
     */
    public Boolean getDashboard_Asyntask() {
        return Dashboard_Asyntask;
    }

    public void setDashboard_Asyntask(Boolean dashboard_Asyntask) {
        Dashboard_Asyntask = dashboard_Asyntask;
    }

    public String getOppoContact_detail_Session() {
        return OppoContact_detail_Session;
    }

    public void setOppoContact_detail_Session(String oppoContact_detail_Session) {
        OppoContact_detail_Session = oppoContact_detail_Session;
    }

    /**
     * Boxed Boolean, true by default.
     */
    public Boolean getBACK_Condition() {
        return BACK_Condition;
    }

    public void setBACK_Condition(Boolean BACK_Condition) {
        this.BACK_Condition = BACK_Condition;
    }

    public int getLeadBack() {
        return LeadBack;
    }

    public void setLeadBack(int leadBack) {
        LeadBack = leadBack;
    }

    public int getTicketdBack() {
        return TicketdBack;
    }

    public void setTicketdBack(int ticketdBack) {
        TicketdBack = ticketdBack;
    }

    /**
     * Returns digit text, "0" by default, rather than an int.
     */
    public String getCommonTab() {
        return CommonTab;
    }

    public void setCommonTab(String commonTab) {
        CommonTab = commonTab;
    }

    public String getToast_msg() {
        return toast_msg;
    }

    /**
     * Replaces the default message for every later caller of getToast_msg.
     */
    public void setToast_msg(String toast_msg) {
        this.toast_msg = toast_msg;
    }

    public String getViewsummarycontent() {
        return viewsummarycontent;
    }

    public void setViewsummarycontent(String viewsummarycontent) {
        this.viewsummarycontent = viewsummarycontent;
    }

    public String getOrg_details_number() {
        return org_details_number;
    }

    public void setOrg_details_number(String org_details_number) {
        this.org_details_number = org_details_number;
    }

    /**
     * Returns null until set, unlike most string fields in this class.
     */
    public String getDash_dialog_show() {
        return dash_dialog_show;
    }

    public void setDash_dialog_show(String dash_dialog_show) {
        this.dash_dialog_show = dash_dialog_show;
    }

    public String getDash_dialog_number() {
        return dash_dialog_number;
    }

    public void setDash_dialog_number(String dash_dialog_number) {
        this.dash_dialog_number = dash_dialog_number;
    }

    /**
     * Each ticket list getter returns its own live list, and every one starts empty.
     */
    public ArrayList<TicketObject> getTicketObjects_Open() {
        return ticketObjects_Open;
    }

    public void setTicketObjects_Open(ArrayList<TicketObject> ticketObjects_Open) {
        this.ticketObjects_Open = ticketObjects_Open;
    }

    public ArrayList<TicketObject> getTicketObjects_Created() {
        return ticketObjects_Created;
    }

    public void setTicketObjects_Created(ArrayList<TicketObject> ticketObjects_Created) {
        this.ticketObjects_Created = ticketObjects_Created;
    }

    public ArrayList<TicketObject> getTicketObjects_Closed() {
        return ticketObjects_Closed;
    }

    public void setTicketObjects_Closed(ArrayList<TicketObject> ticketObjects_Closed) {
        this.ticketObjects_Closed = ticketObjects_Closed;
    }

    public ArrayList<TicketObject> getTicketObjects_days() {
        return ticketObjects_days;
    }

    public void setTicketObjects_days(ArrayList<TicketObject> ticketObjects_days) {
        this.ticketObjects_days = ticketObjects_days;
    }

    public String getTicket_section() {
        return Ticket_section;
    }

    public void setTicket_section(String ticket_section) {
        Ticket_section = ticket_section;
    }

    public String getTicket_section_head() {
        return Ticket_section_head;
    }

    public void setTicket_section_head(String ticket_section_head) {
        Ticket_section_head = ticket_section_head;
    }

    public String getPage_dash_check() {
        return Page_dash_check;
    }

    public void setPage_dash_check(String page_dash_check) {
        Page_dash_check = page_dash_check;
    }

    /**
     * Returns the eagerly built dashboard object. It is never null unless null is passed to the
     * setter.
     */
    public Dash_board_object getDash_board_objects() {
        return dash_board_objects;
    }

    public void setDash_board_objects(Dash_board_object dash_board_objects) {
        this.dash_board_objects = dash_board_objects;
    }

    /**
     * Returns "today" until replaced.
     */
    public String getDash_Action_bar() {
        return Dash_Action_bar;
    }

    public void setDash_Action_bar(String dash_Action_bar) {
        Dash_Action_bar = dash_Action_bar;
    }

    public String getView_Solution() {
        return View_Solution;
    }

    public void setView_Solution(String view_Solution) {
        View_Solution = view_Solution;
    }

    /**
     * Returns the live list of new ticket details, which starts empty.
     */
    public ArrayList<Ticket_New_Details> getTicket_new_details_session() {
        return ticket_new_details_session;
    }

    public void setTicket_new_details_session(ArrayList<Ticket_New_Details> ticket_new_details_session) {
        this.ticket_new_details_session = ticket_new_details_session;
    }

    /**
     * This array is separate from the one returned by getImageData. It starts null and is shared
     * by reference in the same way.
     */
    public byte[] getImageData_Allinfo() {
        return imageData_Allinfo;
    }

    public void setImageData_Allinfo(byte[] imageData_Allinfo) {
        this.imageData_Allinfo = imageData_Allinfo;
    }

    public ArrayList<Service_report_new> getView_service_report_news() {
        return view_service_report_news;
    }

    /**
     * Replaces the stored list reference. Any reader still holding the old list keeps seeing the
     * old contents.
     */
    public void setView_service_report_news(ArrayList<Service_report_new> view_service_report_news) {
        this.view_service_report_news = view_service_report_news;
    }

    public ArrayList<Expense_Object> getView_expenseObjects() {
        return view_expenseObjects;
    }

    /**
     * Stores the given expense list as it is, so later changes to that list by the caller show up
     * in every read through getView_expenseObjects.
     */
    public void setView_expenseObjects(ArrayList<Expense_Object> view_expenseObjects) {
        this.view_expenseObjects = view_expenseObjects;
    }
}
