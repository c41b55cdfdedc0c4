package com.obvabex.need;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/**
 * With the server gone, load more on the last page stays quiet (no request is sent past it), while
 * pull to refresh sends one and HN_Request's failure reaches the screen as 网络错误.
 */
@RunWith(RobolectricTestRunner.class)
public class NeedPagingTest {

    @Test
    public void noRequestPastLastPageAndNetworkError() {
        Phone p = Steps.start();
        Phone.stopServer();
        p.pull("swipe_target", false);
        assertNull(p.toast());
        assertEquals(7, NeedTendersTest.rows(p));
        p.pull("swipe_target", true);
        assertEquals("网络错误", p.toast());
        assertEquals(0, NeedTendersTest.rows(p));
    }
}
