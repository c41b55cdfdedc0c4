/*
 * Logged-in pass over the Manager tab. It checks the first message, the row count after a refresh,
 * and the toast from tapping the banner's visible page. It then opens and leaves each of the three
 * shortcut screens and checks the 运输中 search hint. Finally it logs out and expects an empty list,
 * the 暂无消息 warning and a login prompt from a shortcut.
 */
package com.obvabex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvabex.person.order.OrderManager;
import com.obvabex.person.transportorder.TransportManager;
import com.ralrovo.CarManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** The Manager tab's messages (empty warning, pull to refresh), banner and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    static final String FIRST = "您的订单DD20240510001已生成，请安排车辆按时提货";

    @Test
    public void messagesAndShortcuts() {
        Phone p = Steps.loggedIn();
        p.tap("管理");
        assertFalse(p.screen().contains("暂无消息"));
        assertEquals(FIRST, text(p, "text"));
        // true pulls down to refresh; afterwards three rows show, FIRST is still among them, and
        // the refreshing label is gone.
        p.pull("swipe_target", true);
        String s = p.screen();
        assertTrue(s.contains("swipe_target RecyclerView rows=3") && s.contains(FIRST) && !s.contains("正在刷新"));
        // the banner's current page answers a tap with its title
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) p.view("pagerLayout")).getChildAt(0)).getChildAt(0);
        String[] titles = {"新用户认证送油卡", "ETC办理享九五折", "货运险一单一保"};
        int shown = pager.getCurrentItem();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages are laid side by side at multiples of the pager width, so the page whose left
            // edge equals current item times width is the visible one. With item 1 and a width of
            // 1080, that is the page at left 1080.
            if (page.getLeft() == shown * pager.getWidth()) {
                page.performClick();
            }
        }
        // Lets the click's effects finish before the toast is read.
        p.settle();
        // titles is indexed by the same current item, so the toast must be the title of the page
        // that was clicked.
        assertEquals(titles[shown], p.toast());
        p.tap("订单管理");
        assertTrue(p.current() instanceof OrderManager);
        p.back();
        p.tap("运单管理");
        assertTrue(p.current() instanceof TransportManager);
        p.back();
        p.tap("车辆管理");
        assertTrue(p.current() instanceof CarManagerActivity);
        p.back();
        p.tap("运输中");
        assertEquals("请输入运单号", ((TextView) p.view("search")).getHint().toString());
        // logged out: no messages, the warning instead, and the shortcuts ask for a login
        p.tap("我的");
        p.tap("personfragment_set");
        p.tap("set_exit");
        p.back();
        p.tap("管理");
        // After logout the list holds zero rows, so no stale messages from the logged-in session
        // remain.
        assertTrue(p.screen().contains("swipe_target RecyclerView rows=0"));
        assertEquals("暂无消息", text(p, "managerfragment_warn"));
        p.tap("车辆管理");
        // A shortcut tapped while logged out answers with the login prompt instead of opening its
        // screen.
        assertEquals("请先登录", p.toast());
    }

    static String text(Phone p, String id) {
        return ((TextView) p.view(id)).getText().toString();
    }
}
