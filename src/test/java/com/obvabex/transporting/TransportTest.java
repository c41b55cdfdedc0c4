/*
 * Opens the 运输 tab and checks its rows through the screen dump. It expects two waybills at first,
 * a refusal for an empty search, one row for a search by the icon, one row for a search by the
 * keyboard action, and both rows back after a pull.
 */
package com.obvabex.transporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Waybills in transport: the list, a search by the icon and by the keyboard, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    static final String ONE = "运单号：YD20240510001", TWO = "运单号：YD20240510002";

    @Test
    public void listSearchRefresh() {
        Phone p = Steps.loggedIn();
        p.tap("运输");
        String s = p.screen();
        assertTrue(s.contains("rows=2") && s.contains(ONE) && s.contains(TWO));
        p.tap("searchImage");
        assertEquals("请输入搜索内容", p.toast());
        p.type("search", "YD20240510002");
        p.tap("searchImage");
        s = p.screen();
        assertTrue(s.contains("rows=1") && s.contains(TWO));
        p.type("search", "YD20240510001");
        p.action("search");
        s = p.screen();
        assertTrue(s.contains("rows=1") && s.contains(ONE));
        // After the pull the list must hold two rows again with no 正在刷新 text left, so the refresh
        // has to finish before the dump.
        p.pull("swipe_target", true);
        s = p.screen();
        assertTrue(s.contains("rows=2") && s.contains(TWO) && !s.contains("正在刷新"));
    }
}
