/*
 * Logs in, then fills the ETC, seat insurance and car insurance forms in turn through fill and
 * photo, and reads each stored record by its type through Held.find. fill opens a form and types
 * the same name and phone. photo taps a slot and picks idfront1.png, which is made available once
 * at the start and serves every slot.
 */
package com.ralrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Held;
import stub.Phone;
import stub.Steps;

/** Finance: the ETC, seat insurance and car insurance forms, with banner and photos, kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {

    static void fill(Phone p, String form) {
        p.tap(form);
        p.type("name", "张三");
        p.type("phone", "13900000009");
    }

    static void photo(Phone p, String slot) {
        p.tap(slot);
        p.answer("idfront1.png");
    }

    @Test
    public void apply() {
        Phone p = Steps.loggedIn();
        p.picture("stubs/files/idfront1.png");
        p.tap("融资服务");
        fill(p, "etcLayout");
        p.type("car_type", "厢式货车");
        p.tap("submit");
        assertEquals("提交成功...", p.toast());
        p.back();
        fill(p, "seatLayout");
        photo(p, "selectCarCard");
        p.tap("submit");
        p.back();
        fill(p, "insuranceLayout");
        // the banner's first page, tapped
        ((ViewGroup) ((ViewGroup) ((ViewGroup) p.view("pagerLayout")).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        p.settle();
        assertEquals("新用户认证送油卡", p.toast());
        photo(p, "selectCarCard");
        photo(p, "selectIDCard");
        // Row 2 of insuranceType is the one stored as 第三者责任险 in categories below.
        p.tapRow("insuranceType", 2, "layout");
        p.tap("submit");
        assertEquals("厢式货车", Held.find("insurances", "type", "ETC").get("categories").getAsString());
        assertTrue(Held.find("insurances", "type", "驾乘座位险").get("drivingLicensePhoto").getAsString().startsWith("upload/"));
        JsonObject car = Held.find("insurances", "type", "车险");
        assertEquals("第三者责任险", car.get("categories").getAsString());
        assertTrue(car.get("identityCard").getAsString().startsWith("upload/"));
        assertEquals("13900000009", car.get("phone").getAsString());
    }
}
