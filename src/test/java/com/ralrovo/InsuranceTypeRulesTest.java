package com.ralrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Held;
import stub.Phone;
import stub.Steps;

/** The car insurance form's types: the chosen categories in list order, the last row only as the isLocal flag. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTypeRulesTest {

    @Test
    public void categoriesAndLocal() {
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("financeLayout");
        p.tap("车险");
        p.type("name", "吴先生");
        p.type("phone", "13900000051");
        p.tap("提交申请");
        assertEquals("提交成功...", p.toast());
        JsonObject none = Held.find("insurances", "name", "吴先生");
        assertFalse(none.has("categories"));
        assertEquals("0 车险", none.get("isLocal").getAsString() + " " + none.get("type").getAsString());
        // 第三者责任险, 盗抢险 (twice: off again), 交强险 and the local flag, the last row
        p.type("name", "郑女士");
        for (int row : new int[]{2, 3, 0, 3, 10}) {
            p.tapRow("insuranceType", row, "layout");
        }
        p.tap("提交申请");
        JsonObject some = Held.find("insurances", "name", "郑女士");
        assertEquals("交强险,第三者责任险 1", some.get("categories").getAsString() + " " + some.get("isLocal").getAsString());
    }
}
