/*
 * Reuses OrdersTest.tabs on the waybill list's four status tabs, then opens a row of the all tab,
 * which must be the finished waybill YD20240415001.
 */
package com.obvabex.person.transportorder;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obvabex.person.order.OrdersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** My waybills by status tab, then a waybill's detail. */
@RunWith(RobolectricTestRunner.class)
public class WaybillsTest {

    @Test
    public void waybills() {
        Phone p = Steps.loggedIn();
        p.tap("我的运单");
        OrdersTest.tabs(p, "运单号：", "finish YD20240415001 1", "cancel YD20240301001 1",
                "transporting YD20240510001 2", "all YD20240510001 4");
        // Rows count from zero, so this is the third of the all tab's four rows.
        p.tapRow("swipe_target", 2, null);
        assertEquals("YD20240415001", ((TextView) p.view("num")).getText().toString());
        assertEquals("已完成", ((TextView) p.view("status")).getText().toString());
    }
}
