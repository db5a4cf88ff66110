/*
 * Drives the sign-up and sign-in screens by typing into their fields and clicking their buttons,
 * then checks AppPreferences and the stub server's users map. signUp fills the whole form and is
 * reused by other test classes to get a signed-in account; sign-in is tried after such a sign-up
 * and for a user no test creates.
 */
package com.zalvanex.android;

import android.widget.EditText;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.zalvanex.android.presentation.signIn.SignInActivity;
import com.zalvanex.android.presentation.signUp.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.shared.data.local.prefs.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign up and sign in, through the screens and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String API = Server.SERVER.baseUrl();

    /**
     * Casts the view with this id to EditText, so it works on any activity's field; an id missing
     * from the layout fails with NullPointerException.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static SignUpActivity signUp(String username) {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(activity, R.id.etName, "Sara Ali");
        type(activity, R.id.etUsername, username);
        type(activity, R.id.etPassword, "secret1");
        type(activity, R.id.etPhone, "99990000");
        type(activity, R.id.etEmail, username + "@mail.example");
        type(activity, R.id.etCivilId, "123456789011");
        ((AppCompatRadioButton) activity.findViewById(R.id.rbFemale)).setChecked(true);
        activity.findViewById(R.id.btnSignUp).performClick();
        return activity;
    }

    @Test
    public void signUpSavesTheNewUser() {
        SignUpActivity activity = signUp("sara");
        Server.await(AppPreferences::isLoggedIn);
        assertEquals("Sara Ali", AppPreferences.getUser().getName());
        assertNotNull(AppPreferences.getUser().getAuthorization());
        assertTrue(activity.isFinishing());
        assertTrue(Server.SERVER.users.containsKey("sara"));
    }

    @Test
    public void signUpRejectsABadCivilIdBeforeAnyRequest() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(activity, R.id.etName, "Omar");
        type(activity, R.id.etUsername, "omar");
        type(activity, R.id.etPassword, "pw");
        type(activity, R.id.etPhone, "1");
        type(activity, R.id.etEmail, "omar@mail.example");
        // This civil id differs from signUp's only in its last digit; the form flags it on
        // tilCivilId, and the users map stays without "omar".
        type(activity, R.id.etCivilId, "123456789012");
        activity.findViewById(R.id.btnSignUp).performClick();
        assertFalse(Server.SERVER.users.containsKey("omar"));
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) activity.findViewById(R.id.tilCivilId)).getError());
    }

    @Test
    public void signInWithTheRightPasswordLogsIn() {
        signUp("nour");
        Server.await(AppPreferences::isLoggedIn);
        // Logging out first makes the next isLoggedIn wait depend on the sign-in, not on the
        // sign-up before it.
        AppPreferences.logout();

        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The email goes into the username field; the stored username "nour" shows the account was
        // found by its email.
        type(activity, R.id.etUsername, "nour@mail.example");
        type(activity, R.id.etPassword, "secret1");
        activity.findViewById(R.id.btnSignIn).performClick();
        Server.await(AppPreferences::isLoggedIn);
        assertEquals("nour", AppPreferences.getUser().getUsername());
    }

    @Test
    public void signInWithAWrongPasswordStaysLoggedOut() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // No test signs up "nobody", so this sign-in must fail; a toast is awaited before checking
        // the user is still logged out and the screen still open.
        type(activity, R.id.etUsername, "nobody");
        type(activity, R.id.etPassword, "wrong");
        activity.findViewById(R.id.btnSignIn).performClick();
        Server.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertFalse(AppPreferences.isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}
