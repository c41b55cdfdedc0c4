/*
 * Starts without logging in, opens the 我的 tab and taps each of the three list entries in turn.
 * Each tap must show the 请先登录 toast and leave MainActivity as the current screen.
 */
package com.obvabex.person;

import static org.junit.Assert.assertTrue;

import com.obvabex.zytransport.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Bids, orders and waybills ask for a login first and open nothing. */
@RunWith(RobolectricTestRunner.class)
public class LoginFirstTest {

    @Test
    public void notLoggedIn() {
        Phone p = Steps.start();
        p.tap("我的");
        for (String list : new String[]{"我的报价", "我的订单", "我的运单"}) {
            p.tap(list);
            String shown = p.screen();
            assertTrue(list, shown.contains("toast \"请先登录\""));
            assertTrue(list, p.current() instanceof MainActivity);
        }
    }
}
