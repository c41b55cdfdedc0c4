/*
 * Follows a tender from the 需求 tab into a submitted bid. It opens the first row's detail and
 * checks its address, adds a car, prices the quote, selects all cars, unticks row 2, ticks
 * insurance and submits. The stored bid, found through Held.find by tender id, must list two car
 * ids, insurance 1 and unit price 150.
 */
package com.obvabex.need.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Held;
import stub.Phone;
import stub.Steps;

/** A tender's detail, then a quote with a new car, select all, one car dropped and insurance. */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

    @Test
    public void quoteMakesBid() {
        Phone p = Steps.loggedIn();
        p.tap("需求");
        p.tapRow("swipe_target", 0, "btn");
        assertEquals("河南省郑州市金水区花园路100号", ((TextView) p.view("transportquote_textview_install")).getText().toString());
        p.tap("我要报价");
        p.tap("新建车辆");
        p.type("e1", "豫A99999");
        p.tap("确定添加");
        p.type("g1", "30");
        p.type("g2", "150");
        p.tap("计算总价");
        // 30 times 150, the numbers typed into g1 and g2, gives 4500.0, shown as a double.
        assertEquals("4500.0元", ((TextView) p.view("quote_p6")).getText().toString());
        p.tap("全选车辆");
        // Unticking row 2 after select all is why only two car ids are expected in carIdList
        // below.
        p.tapRow("swipe_target", 2, "box");
        assertTrue(p.screen().contains("num TextView \"豫A99999\""));
        assertFalse(((CheckBox) p.view("g3")).isChecked());
        p.tap("货物保险");
        p.tap("提交报价");
        assertEquals("报价成功", p.toast());
        JsonObject bid = Held.find("bids", "tenderId", "1551000000000000001");
        assertEquals("[\"1552000000000000001\",\"1552000000000000002\"]", bid.get("carIdList").toString());
        assertEquals("1", bid.get("isInsurance").getAsString());
        assertEquals("150", bid.get("offerPrice").getAsString());
    }
}
