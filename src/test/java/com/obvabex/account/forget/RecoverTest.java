/*
 * Robolectric UI test that drives the app through the Phone stub. It opens the account entry from
 * the Person tab, follows toReset to ResetPassword, and enters the same new password twice. It
 * then expects the success toast, goes back to Login, and logs in with that password. toReset is
 * public and static so LoginMistakesTest can reuse the forgot-password path.
 */
package com.obvabex.account.forget;

import static org.junit.Assert.assertEquals;

import com.obvabex.account.login.Login;
import com.obvabex.zytransport.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Recover the password with an SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class RecoverTest {

    @Test
    public void recoverPassword() {
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("personfragment_textview_account");
        toReset(p);
        assertEquals(ResetPassword.class, p.current().getClass());
        // The same value goes into both fields, so the reset gets past any match check between
        // them.
        p.type("resetpassword_edittext_phone", "abc12345");
        p.type("resetpassword_edittext_password2", "abc12345");
        p.tap("g_next");
        assertEquals("重置密码成功", p.toast());
        p.back();
        assertEquals(Login.class, p.current().getClass());
        // Logging in with the new password, not the seeded one, proves the reset was stored.
        Steps.logIn(p, Steps.PHONE, "abc12345");
        assertEquals(MainActivity.class, p.current().getClass());
    }

    /** From Login: forgot, the carrier's phone, its SMS code, next (to ResetPassword). */
    public static void toReset(Phone p) {
        p.tap("login_textview_getpassword");
        p.type("getpassword_edittext_phone", Steps.PHONE);
        p.tap("getpassword_textview_getcode");
        // The code comes from the Phone stub for that number, so the test never hard-codes it.
        p.type("g_code", Phone.smsCode(Steps.PHONE));
        p.tap("g_next");
    }
}
