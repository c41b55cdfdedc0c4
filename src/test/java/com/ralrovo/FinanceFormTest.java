/*
 * Without logging in, opens each of the three finance forms and checks the order of its refusals:
 * empty name, then empty phone, then the short phone 1390000. Each form is left by back, and at
 * the end no insurance record named 张三 may exist.
 */
package com.ralrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Held;
import stub.Phone;
import stub.Steps;

/** The finance forms' checks: name, then phone, then a well-formed phone, each with its message; nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class FinanceFormTest {

    @Test
    public void checks() {
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("融资服务");
        for (String form : new String[]{"etcLayout", "seatLayout", "insuranceLayout"}) {
            p.tap(form);
            p.tap("submit");
            assertEquals(form, "姓名不能为空...", p.toast());
            p.type("name", "张三");
            p.tap("submit");
            assertEquals(form, "手机号不能为空...", p.toast());
            // Seven digits, so the phone format check refuses it.
            p.type("phone", "1390000");
            p.tap("submit");
            assertEquals(form, "手机号格式不正确", p.toast());
            p.back();
        }
        assertNull(Held.find("insurances", "name", "张三"));
    }
}
