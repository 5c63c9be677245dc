/*
 * Drives the account screens through Robolectric against the server the app talks to. Helpers open
 * the login screen from Home's user row, type into fields and tap buttons, then the tests run the
 * main looper until the outcome shows. Results are checked through UserManager's stored key and
 * template JSON, the latest toast, and the activities each screen starts. The helpers are static
 * so other tests reuse them, as AppTest's loggedIn does.
 */
package com.galmedex.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galmedex.receipt.Activity.HomeActivity;
import com.galmedex.receipt.Activity.UserInfoActivity;
import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Activity.UserRegisterActivity;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Log in, register, user info, and server messages in the user's language. */
public class AccountTest extends AppTest {

    static UserManager users() {
        return UserManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Logged out, the user row starts UserLoginActivity, which next builds. The caller must be
     * logged out, or the started screen is a different class.
     */
    static UserLoginActivity loginScreen(HomeActivity home) {
        home.findViewById(R.id.rl_a_user_manage).performClick();
        return next(home);
    }

    static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** The login screen from Home, with the credentials typed in and the login button tapped. */
    static UserLoginActivity logIn(String account, String password) {
        UserLoginActivity login = loginScreen(home());
        type(login, R.id.et_a_user_login_account, account);
        type(login, R.id.et_a_user_login_password, password);
        // Returns without waiting: callers wait for finishing or a toast, because the outcome only
        // shows after the main looper runs.
        login.findViewById(R.id.btn_a_user_login).performClick();
        return login;
    }

    @Test
    public void rightCredentialsLogInAndAreUsedAgainAtTheNextStart() throws Exception {
        String account = newAccount();
        UserLoginActivity login = logIn(account, "secret");
        // The login screen finishing itself and starting Home is the sign of success.
        waitUntil(login::isFinishing);
        assertNotNull(users().getUserKey());
        assertTrue(users().getUserTempJson().contains("\"tempType\":\"default\""));
        assertNotNull(users().getSystemTempJson());
        assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith("HomeActivity"));

        // Clearing the key and rerunning the application's onCreate checks that the stored
        // credentials log in again unaided and yield the same key.
        String key = users().getUserKey();
        users().setUserKey(null);
        MyApplication.getInstance().onCreate();
        waitUntil(() -> users().getUserKey() != null);
        assertEquals(key, users().getUserKey());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        String account = newAccount();
        UserLoginActivity login = logIn(account, "wrong");
        waitUntil(() -> toast() != null);
        assertEquals("Wrong password", toast());
        assertNull(users().getUserKey());
        assertFalse(login.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaTheServersMessageIsShownAsItCame() throws Exception {
        UserLoginActivity login = logIn("nobody-here", "x");
        waitUntil(() -> toast() != null);
        // Under the zh-rCN locale, the toast must equal the server's text exactly.
        assertEquals("账号不存在", toast());
    }

    static UserRegisterActivity registerScreen(UserLoginActivity login) {
        login.findViewById(R.id.btn_a_go_user_register).performClick();
        return next(login);
    }

    @Test
    public void registerMakesTheAccountAndFillsInTheLoginScreen() throws Exception {
        // nanoTime keeps the account name distinct across tests that share one server.
        String account = "r" + System.nanoTime();
        UserLoginActivity login = loginScreen(home());
        UserRegisterActivity register = registerScreen(login);
        type(register, R.id.et_a_user_register_account, account);
        type(register, R.id.et_a_user_register_password, "pw1");
        type(register, R.id.et_a_user_register_name, "Bob");
        register.findViewById(R.id.btn_a_user_register).performClick();
        waitUntil(register::isFinishing);
        // Robolectric does not deliver the result by itself. The register screen's result code and
        // intent are handed back to the login screen by hand, which then fills in the fields.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(asked, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(account, ((TextView) login.findViewById(R.id.et_a_user_login_account)).getText().toString());
        assertEquals("pw1", ((TextView) login.findViewById(R.id.et_a_user_login_password)).getText().toString());

        // Registering the same name again must fail with the server's message and keep the
        // register screen open.
        UserRegisterActivity again = registerScreen(login);
        type(again, R.id.et_a_user_register_account, account);
        type(again, R.id.et_a_user_register_password, "pw2");
        again.findViewById(R.id.btn_a_user_register).performClick();
        waitUntil(() -> toast() != null);
        assertEquals("This account name is already taken", toast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void userInfoOpensWhenLoggedInAndItsBackRowReturns() throws Exception {
        HomeActivity home = loggedIn();
        // Logged in, the same user row opens UserInfoActivity instead of the login screen.
        home.findViewById(R.id.rl_a_user_manage).performClick();
        UserInfoActivity info = next(home);
        info.findViewById(R.id.ll_a_user_info_back).performClick();
        assertTrue(info.isFinishing());
    }
}
