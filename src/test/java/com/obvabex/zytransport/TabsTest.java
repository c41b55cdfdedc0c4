/*
 * Starts the app, refuses the location permission and checks its toast, then taps each bottom tab
 * and checks that a view from that tab is shown. A first back gives the 再按一次退出程序 warning and keeps
 * MainActivity; a second back leaves no current activity.
 */
package com.obvabex.zytransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Refusing the location permission, the four tabs, and back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void tabsAndBackTwiceToLeave() {
        Phone p = Steps.start();
        p.permission(false);
        assertEquals("定位权限被禁止，无法使用地图定位功能", p.toast());
        String[][] tabs = {{"管理", "managerfragment_relative_pay"}, {"运输", "searchImage"},
                {"我的", "personfragment_set"}, {"需求", "goQuote"}};
        for (String[] tab : tabs) {
            p.tap(tab[0]);
            assertTrue(tab[0], p.view(tab[1]).isShown());
        }
        p.back();
        assertEquals("再按一次退出程序", p.toast());
        assertEquals(MainActivity.class, p.current().getClass());
        p.back();
        assertNull(p.current());
    }
}
