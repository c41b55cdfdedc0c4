package com.obvabex.person.set;

import static org.junit.Assert.assertEquals;

import com.obvabex.account.login.Login;
import com.obvabex.zytransport.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Change the password in settings, log out, and log in again with the new password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void alterPasswordAndLogOut() {
        Phone p = Steps.loggedIn();
        p.tap("personfragment_set");
        p.tap("alterpassword");
        p.type("alterpassword_edittext_password0", Steps.PASSWORD);
        p.type("alterpassword_edittext_password1", "new1234");
        p.type("alterpassword_edittext_password2", "new1234");
        p.tap("alterpassword_textview_confirm");
        assertEquals("修改密码成功", p.toast());
        assertEquals(Set.class, p.current().getClass());
        p.tap("set_exit");
        assertEquals(Login.class, p.current().getClass());   // Login closes itself for a logged-in user
        Steps.logIn(p, Steps.PHONE, "new1234");
        assertEquals(MainActivity.class, p.current().getClass());
    }
}
