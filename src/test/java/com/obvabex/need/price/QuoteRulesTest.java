package com.obvabex.need.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obvabex.account.login.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Who may quote (a confirmed role, else login first) and Quote's total and submit checks, with the code's messages. */
@RunWith(RobolectricTestRunner.class)
public class QuoteRulesTest {

    @Test
    public void quoteChecks() {
        // a fresh account's role is not confirmed yet
        Phone p = Steps.registered("13900000021");
        p.tap("需求");
        p.tapRow("swipe_target", 0, "btn");
        p.tap("我要报价");
        assertEquals("账号未认证,无权限", p.toast());
        assertTrue(p.current() instanceof TransportQuote);
        // logged out, quoting asks for the login first
        p.back();
        p.tap("我的");
        p.tap("personfragment_set");
        p.tap("set_exit");
        p.back();
        p.tap("需求");
        p.tapRow("swipe_target", 0, "btn");
        p.tap("我要报价");
        assertTrue(p.current() instanceof Login);
        Steps.logIn(p, Steps.PHONE, Steps.PASSWORD);
        p.tap("我要报价");
        p.tap("计算总价");
        assertEquals("请检查是否输入有误", p.toast());
        p.type("g1", "3");
        p.type("g2", "150.5");
        p.tap("提交报价");
        assertEquals("请计算总价", p.toast());
        p.tap("计算总价");
        assertEquals("451.5元", ((TextView) p.view("quote_p6")).getText().toString());
        p.tap("提交报价");
        assertEquals("请至少选择一辆车", p.toast());
    }
}
