package com.obvabex.account.register;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.obvabex.account.login.Login;
import com.obvabex.zytransport.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Register with an SMS code, read the agreement, give a service phone, set a password, then log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    static final String NEW = "13900000009", SERVICE = "13700000007", PASSWORD = "654321";

    @Test
    public void register() throws Exception {
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("personfragment_textview_account");
        p.tap("login_textview_register");
        p.tap("protocol");
        assertEquals(Protocol.class, p.current().getClass());
        p.back();
        verify(p);
        p.type("register_edittext_phone", SERVICE);   // ServicePerson's optional service phone
        p.tap("confirm");
        p.type("setpassword_edittext_password1", PASSWORD);
        p.type("setpassword_edittext_password2", PASSWORD);
        p.tap("setpassword_textview_next");
        assertEquals("注册成功，请重新登录", p.toast());
        assertEquals(Login.class, p.current().getClass());

        Steps.logIn(p, NEW, PASSWORD);
        assertEquals(MainActivity.class, p.current().getClass());
        assertEquals(SERVICE, login(NEW, PASSWORD).getAsJsonObject("data").getAsJsonObject("role").get("commissioner").getAsString());
    }

    /** On Register: the new phone, its SMS code, next (to ServicePerson). */
    static void verify(Phone p) {
        p.type("register_edittext_phone", NEW);
        p.tap("register_textview_getcode");
        p.type("register_edittext_code", Phone.smsCode(NEW));
        p.tap("register_textview_next");
    }

    /** What the server holds for the account, asked as the app asks. */
    static JsonObject login(String phone, String password) throws Exception {
        return Steps.call("user/login", "{\"mobile\":\"" + phone + "\",\"password\":\"" + password + "\"}");
    }
}
