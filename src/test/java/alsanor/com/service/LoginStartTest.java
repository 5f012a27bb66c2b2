/*
 * Starts the login screen under Robolectric and checks that it opens for signing in: a Login
 * button, visible email and password fields, and the name row hidden.
 */
package alsanor.com.service;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import alsanor.com.service.initial.LoginActivity;

import static org.junit.Assert.assertEquals;

public class LoginStartTest extends BackendTest {
    @Test
    public void launcherShowsTheLoginForm() {
        // setup() runs create, start and resume and makes the activity visible, so the views read
        // below are laid out.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Login", text(activity.findViewById(R.id.btn_login)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_email).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_password).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_name).getVisibility());
    }
}
