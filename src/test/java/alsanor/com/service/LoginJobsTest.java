/*
 * Runs the login screen's flows under Robolectric: logging in, validation and offline errors,
 * remembered credentials, automatic login from a saved token, sign-up, password reset and push
 * registration. Each test drives LoginActivity or ForgetActivity by typing and clicking, then
 * reads the resulting toast. It then checks the started activity, the loginPrefs_status
 * preferences, Sessiondata and, by reflection, the user rows held by server. A @Before step resets
 * static state that would otherwise carry from one test into the next.
 */
package alsanor.com.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import alsanor.com.service.SessionManager.Sessiondata;
import alsanor.com.service.initial.Dashboard;
import alsanor.com.service.initial.ForgetActivity;
import alsanor.com.service.initial.LoginActivity;
import alsanor.com.service.pushnotification.MyFirebaseInstanceIDService;
import alsanor.com.service.pushnotification.SharedPrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login jobs L1-L6 of JOBS.md, run through LoginActivity and ForgetActivity against the stand-in backend. */
public class LoginJobsTest extends BackendTest {

    @Before
    public void forgetProcessState() throws Exception {
        // Singletons that outlive a test in this JVM: the token keeper holds the previous test's context.
        java.lang.reflect.Field f = SharedPrefManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        // Nulling the static mInstance drops the instance built in an earlier test.
        f.set(null, null);
        // The static topics set is emptied, so L6 can check that global is not yet subscribed.
        f = FirebaseMessaging.class.getDeclaredField("topics");
        f.setAccessible(true);
        ((Set<?>) f.get(null)).clear();
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks the view and returns the toast that follows (waiting for the server's when one is called). */
    private static String click(Activity a, int id) {
        // Resetting first makes the wait end only on a toast from this click, not on one left from
        // an earlier step.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String login(LoginActivity a, String email, String password) {
        type(a, R.id.edt_email, email);
        type(a, R.id.edt_password, password);
        return click(a, R.id.btn_login);
    }

    private static String signup(LoginActivity a, String name, String email, String password) {
        // Switches to the sign-up form only while the button still reads Login, so repeated calls
        // reuse the form already shown.
        if (text(a.findViewById(R.id.btn_login)).equals("Login")) a.findViewById(R.id.signup_page).performClick();
        type(a, R.id.edt_user, name);
        type(a, R.id.edt_email, email);
        type(a, R.id.edt_password, password);
        return click(a, R.id.btn_login);
    }

    private static String nextStarted(Activity a) {
        // Pops one started intent and gives its class name, or null when nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The android_id that the stand-in backend stored for the user with this email. */
    @SuppressWarnings("unchecked")
    private String storedAndroidId(String email) throws Exception {
        // Reads server's private store field, then its t map from table name to rows. Returns
        // android_id of the first user whose email matches exactly, or null.
        java.lang.reflect.Field f = server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        f = store.getClass().getDeclaredField("t");
        f.setAccessible(true);
        for (Map<String, Object> u : ((Map<String, List<Map<String, Object>>>) f.get(store)).get("users"))
            if (email.equals(u.get("email"))) return (String) u.get("android_id");
        return null;
    }

    @Test
    public void L1_logIn() {
        LoginActivity a = start();
        assertEquals("Login successful", login(a, "engineer@example.com", "engineer123"));
        assertEquals(Dashboard.class.getName(), nextStarted(a));
        String token = a.getSharedPreferences("loginPrefs_status", 0).getString("status", "");
        // The 32-character token is kept under status and also as the session's token.
        assertEquals(32, token.length());
        assertEquals(token, Sessiondata.getInstance().getUser_token());
        assertEquals("engineer@example.com", Sessiondata.getInstance().getLoginObject_session().getUser_email());
        assertEquals(Sessiondata.getInstance().getLoginObject_session().getUsername(),
                a.getSharedPreferences("loginPrefs_status", 0).getString("name", "?"));
    }

    @Test
    public void L1_errors() {
        LoginActivity a = start();
        // Email is checked before password, and the wrong password is refused with the server's
        // message.
        assertEquals("Please enter email id !", login(a, "", "admin123"));
        assertEquals("Please enter password !", login(a, "admin@example.com", ""));
        assertEquals("Invalid email or password", login(a, "admin@example.com", "wrong"));
        assertNull(nextStarted(a));
        // The failed attempts saved no token.
        assertEquals("", a.getSharedPreferences("loginPrefs_status", 0).getString("status", ""));
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both login and sign-up stop at the connectivity toast; signup()
        // switches the form first.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("No Internet Connection", login(a, "admin@example.com", "admin123"));
        assertEquals("No Internet Connection", signup(a, "Neha", "neha@example.com", "neha123"));
        assertNull(nextStarted(a));
    }

    @Test
    public void L2_rememberMe() {
        LoginActivity a = start();
        ((SwitchCompat) a.findViewById(R.id.remember)).setChecked(true);
        assertEquals("Login successful", login(a, "admin@example.com", "admin123"));
        a.getSharedPreferences("loginPrefs_status", 0).edit().clear().commit(); // logged out
        LoginActivity b = start();
        assertEquals("admin@example.com", text(b.findViewById(R.id.edt_email)));
        assertEquals("admin123", text(b.findViewById(R.id.edt_password)));
        assertTrue(((SwitchCompat) b.findViewById(R.id.remember)).isChecked());
        ((SwitchCompat) b.findViewById(R.id.remember)).setChecked(false);
        assertEquals("Login successful", click(b, R.id.btn_login));
        b.getSharedPreferences("loginPrefs_status", 0).edit().clear().commit();
        LoginActivity c = start();
        assertEquals("", text(c.findViewById(R.id.edt_email)));
        assertEquals("", text(c.findViewById(R.id.edt_password)));
        assertFalse(((SwitchCompat) c.findViewById(R.id.remember)).isChecked());
    }

    @Test
    public void L3_autoLogin() throws Exception {
        LoginActivity a = start();
        // A first start with no saved token starts nothing.
        assertNull(nextStarted(a));
        login(a, "admin@example.com", "admin123");
        String token = Sessiondata.getInstance().getUser_token();
        // Nulling Sessiondata's static instance leaves only what was saved. The new LoginActivity
        // must go straight to Dashboard and restore the token and user from that.
        java.lang.reflect.Field f = Sessiondata.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null); // a new process
        LoginActivity b = start();
        assertEquals(Dashboard.class.getName(), nextStarted(b));
        assertEquals(token, Sessiondata.getInstance().getUser_token());
        assertEquals("admin@example.com", Sessiondata.getInstance().getLoginObject_session().getUser_email());
    }

    @Test
    public void L4_signUp() {
        LoginActivity a = start();
        assertEquals("Signup successful", signup(a, "Neha Kapoor", "neha@example.com", "neha123"));
        // Signing up logs straight in: Dashboard starts, and the name and token are stored as
        // after a login.
        assertEquals(Dashboard.class.getName(), nextStarted(a));
        assertEquals("Neha Kapoor", a.getSharedPreferences("loginPrefs_status", 0).getString("name", ""));
        assertEquals(Sessiondata.getInstance().getUser_token(),
                a.getSharedPreferences("loginPrefs_status", 0).getString("status", ""));
        // the new account logs in
        a.getSharedPreferences("loginPrefs_status", 0).edit().clear().commit(); // logged out
        assertEquals("Login successful", login(start(), "neha@example.com", "neha123"));
    }

    @Test
    public void L4_signUpErrorsAndBack() {
        LoginActivity a = start();
        // A name of a single space counts as empty; username, email and password are checked in
        // that order.
        assertEquals("Please enter the username !", signup(a, " ", "x@example.com", "pass12"));
        assertEquals("Please enter the email !", signup(a, "Ravi", "", "pass12"));
        assertEquals("Please enter the password !", signup(a, "Ravi", "x@example.com", ""));
        type(a, R.id.edt_email, "ravi@example");
        type(a, R.id.edt_password, "pass12");
        // A malformed email is flagged on the field with no toast, so click() is not used here,
        // since it waits for a toast.
        ShadowToast.reset();
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter a valid email address", ((EditText) a.findViewById(R.id.edt_email)).getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        // An email that differs from an existing one only in letter case is refused as taken.
        assertEquals("An account with this email already exists", signup(a, "Ravi", "Admin@example.com", "pass12"));
        assertNull(nextStarted(a));
        // img_back brings the log-in form back
        View back = a.findViewById(R.id.img_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        tap(back);
        assertEquals("Login", text(a.findViewById(R.id.btn_login)));
        assertEquals(View.GONE, a.findViewById(R.id.layout_name).getVisibility());
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.forget_password).getVisibility());
    }

    private static void tap(View v) {
        // Passing immediate=true makes any scrolling parent bring the view on screen before its
        // position is read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled into view
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        // Dispatching down and up at the root sends the tap through hit testing at the view's
        // centre, unlike performClick.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    @Test
    public void L5_forgotPassword() {
        LoginActivity a = start();
        a.findViewById(R.id.forget_password).performClick();
        // The forgot-password link starts ForgetActivity, which is built from that intent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), i.getComponent().getClassName());
        ForgetActivity f = Robolectric.buildActivity(ForgetActivity.class, i).setup().get();
        type(f, R.id.edt_email, "engineer@example.com");
        // A known email gets the reset toast. ForgetActivity then finishes and starts
        // LoginActivity, carrying the email over and leaving the password empty.
        assertEquals("A password reset mail has been sent to engineer@example.com", click(f, R.id.btn_send));
        Intent back = shadowOf(f).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(f.isFinishing());
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertEquals("engineer@example.com", text(b.findViewById(R.id.edt_email)));
        assertEquals("", text(b.findViewById(R.id.edt_password)));
    }

    @Test
    public void L5_forgotPasswordErrors() {
        // ForgetActivity is built on its own here, with no intent from the login screen.
        ForgetActivity f = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(f, R.id.edt_email, "");
        assertEquals("Please enter email id !", click(f, R.id.btn_send));
        type(f, R.id.edt_email, "engineer@example");
        assertEquals("Please enter a valid email id !", click(f, R.id.btn_send));
        type(f, R.id.edt_email, "nobody@example.com");
        assertEquals("No account has that email", click(f, R.id.btn_send));
        // None of the three errors navigates away or finishes the screen.
        assertNull(nextStarted(f));
        assertFalse(f.isFinishing());
    }

    @Test
    public void L6_pushRegistration() throws Exception {
        LoginActivity a = start();
        // Starting LoginActivity starts MyFirebaseInstanceIDService; the test takes that intent
        // and creates the service itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyFirebaseInstanceIDService.class.getName(), started.getComponent().getClassName());
        List<String> heard = new ArrayList<>();
        // A local receiver on registrationComplete collects the token extra that the service
        // broadcasts.
        LocalBroadcastManager.getInstance(a).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("token"));
            }
        }, new IntentFilter("registrationComplete"));
        assertFalse(FirebaseMessaging.getSubscribedTopics().contains("global"));
        Robolectric.buildService(MyFirebaseInstanceIDService.class, started).create();
        waitFor(() -> !heard.isEmpty());
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, heard.get(0));
        // The token must match FirebaseInstanceId's, be saved in ah_firebase under regId and in
        // SharedPrefManager, and come with a subscription to global.
        assertEquals(token, a.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertEquals(token, SharedPrefManager.getInstance(a).getDeviceToken());
        assertTrue(FirebaseMessaging.getSubscribedTopics().contains("global"));
        assertEquals("Login successful", login(a, "admin@example.com", "admin123"));
        // Both login and sign-up send the device token, which the backend stores as that user's
        // android_id.
        assertEquals(token, storedAndroidId("admin@example.com"));
        assertEquals("Signup successful", signup(start(), "Neha", "neha@example.com", "neha123"));
        assertEquals(token, storedAndroidId("neha@example.com"));
    }
}
