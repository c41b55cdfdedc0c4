package com.obvabex.account.login;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obvabex.zytransport.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Log in from the Person tab, with plain http cut off; the tab then shows the carrier's name and phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logIn() {
        Phone p = Steps.start();
        System.setProperty("http.proxyPort", "1");   // the account and password go out over https alone
        p.tap("我的");
        p.tap("personfragment_textview_account");
        Steps.logIn(p, Steps.PHONE, Steps.PASSWORD);
        assertEquals(MainActivity.class, p.current().getClass());
        assertEquals("顺达物流有限公司\n" + Steps.PHONE, text(p, "personfragment_textview_account"));
    }

    static String text(Phone p, String id) {
        return ((TextView) p.view(id)).getText().toString();
    }
}
