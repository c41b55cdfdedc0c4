package com.obvabex.account.login;

import static org.junit.Assert.assertEquals;

import com.obvabex.account.forget.RecoverTest;
import com.obvabex.account.forget.ResetPassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/**
 * Harmless mistakes on the way in: a guest changing the password is sent to Login; Login's checks and
 * ResetPassword's show the code's own messages and keep the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMistakesTest {

    @Test
    public void mistakesShowTheirMessages() {
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("personfragment_set");
        p.tap("alterpassword");
        p.tap("alterpassword_textview_confirm");
        assertEquals("账号未登陆", p.toast());
        assertEquals(Login.class, p.current().getClass());

        said(p, "login_textview_login", "手机号不能为空");
        p.type("login_edittext_account", "2380000000");
        said(p, "login_textview_login", "手机号格式不正确");
        p.type("login_edittext_account", Steps.PHONE);
        said(p, "login_textview_login", "密码不能为空");
        p.type("login_edittext_password", "12345");
        said(p, "login_textview_login", "密码长度6-20位");
        assertEquals(Login.class, p.current().getClass());

        RecoverTest.toReset(p);
        p.type("resetpassword_edittext_phone", "abc123");
        p.type("resetpassword_edittext_password2", "abc124");
        said(p, "g_next", "两次输入的密码不一致");
        assertEquals(ResetPassword.class, p.current().getClass());
    }

    /** Taps the view and checks the message it gives. */
    public static void said(Phone p, String tap, String message) {
        p.tap(tap);
        assertEquals(message, p.toast());
    }
}
