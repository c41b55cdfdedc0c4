/*
 * Checks the order list by status tab and follows one order down to a waybill. tabs is shared with
 * WaybillsTest. For each spec it taps the tab, then compares the swipe_target adapter's item count
 * and the num view's text against the spec, with the prefix added to the number. The test then
 * opens the first order, its waybills through watch, and the second waybill's detail.
 */
package com.obvabex.person.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** My orders by status tab, an order's detail, its waybills and one waybill's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** Taps each status tab, given as "tab-id first-row's-number row-count", and checks the rows it lists. */
    public static void tabs(Phone p, String prefix, String... tabs) {
        for (String tab : tabs) {
            // w[0] is the tab id, w[1] the first row's number and w[2] the row count. For example,
            // "allLayout DD20240510001 3" expects three rows and DD20240510001 in num.
            String[] w = tab.split(" ");
            p.tap(w[0]);
            assertEquals(tab, Integer.parseInt(w[2]), ((RecyclerView) p.view("swipe_target")).getAdapter().getItemCount());
            assertEquals(tab, prefix + w[1], ((TextView) p.view("num")).getText().toString());
        }
    }

    @Test
    public void orders() {
        Phone p = Steps.loggedIn();
        p.tap("我的订单");
        tabs(p, "订单编号：", "transportLayout DD20240510001 1", "finishLayout DD20240415002 1",
                "cancelLayout DD20240301003 1", "allLayout DD20240510001 3");
        p.tapRow("swipe_target", 0, null);
        assertEquals("订单号：DD20240510001", ((TextView) p.view("num")).getText().toString());
        p.tap("watch");
        assertTrue(p.screen().contains("num TextView \"运单号：YD20240510002\""));
        p.tapRow("swipe_target", 1, null);
        assertEquals("YD20240510002", ((TextView) p.view("num")).getText().toString());
        assertEquals("车辆：豫A67890", ((TextView) p.view("orderdetail_p6")).getText().toString());
    }
}
