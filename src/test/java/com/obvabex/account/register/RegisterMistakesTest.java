/*
 * Walks the registration flow, triggering one validation failure at a time and checking each
 * toast. In order, it hits an unticked agreement, a ten-digit phone, an empty code, a
 * five-character password and mismatched passwords. At the end the test must still be on
 * SetPassword.
 */
package com.obvabex.account.register;

import static com.obvabex.account.login.LoginMistakesTest.said;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Harmless mistakes while registering (agreement, phone, code, password) show the code's own messages. */
@RunWith(RobolectricTestRunner.class)
public class RegisterMistakesTest {

    @Test
    public void mistakesShowTheirMessages() {
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("personfragment_textview_account");
        p.tap("login_textview_register");
        // The agreement box starts ticked, so this first tap unticks it to draw the agreement
        // message; the second tap ticks it again.
        p.tap("checkbox");
        said(p, "register_textview_next", "您还没有勾选《智运物流平台服务协议》");
        p.tap("checkbox");
        // Ten digits, one short of the eleven in RegisterTest.NEW, so the phone format check
        // fails.
        p.type("register_edittext_phone", "1390000000");
        said(p, "register_textview_getcode", "手机号格式不正确");
        p.type("register_edittext_phone", RegisterTest.NEW);
        // The phone is now valid but no code has been typed, so the next check reached is the
        // empty code.
        said(p, "register_textview_next", "校验码不能为空");
        RegisterTest.verify(p);
        p.tap("cancel");   // no service phone
        p.type("setpassword_edittext_password1", "12345");
        said(p, "setpassword_textview_next", "密码长度6-20位");
        p.type("setpassword_edittext_password1", "123456");
        // The first password now passes the length check, so the mismatch is the failure that
        // remains.
        p.type("setpassword_edittext_password2", "1234567");
        said(p, "setpassword_textview_next", "两次输入的密码不一致");
        assertEquals(SetPassword.class, p.current().getClass());
    }
}
