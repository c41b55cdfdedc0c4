package com.obvabex.person.myprice;

import static com.obvabex.person.myprice.MyPriceTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import stub.Phone;
import stub.Steps;

/** An open bid's detail: an empty new price is refused, the count-down ticks, and at zero the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class MyPriceCountDownTest {

    // "1天2时3分4秒后系统自动生成订单" in seconds
    static long seconds(String left) {
        String[] n = left.split("\\D+");
        return ((Long.parseLong(n[0]) * 24 + Long.parseLong(n[1])) * 60 + Long.parseLong(n[2])) * 60 + Long.parseLong(n[3]);
    }

    @Test
    public void countDown() throws IOException {
        MyPriceTest.seedBids("1551000000000000004", "WILL_SELECT");   // its quotes close tomorrow 18:00
        Phone p = Steps.loggedIn();
        p.tap("我的报价");
        p.tapRow("swipe_target", 0, null);
        p.tap("change");
        p.answer("确定");
        assertEquals("输入不能为空", p.toast());
        long left = seconds(text(p, "remainTime"));
        p.waitMs(2000);
        assertTrue(seconds(text(p, "remainTime")) < left);
        // the phone's clock runs on past the deadline, at most two days
        for (int h = 0; h < 48 && !p.current().isFinishing(); h++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.HOURS);
        }
        p.settle();
        assertTrue(p.current() instanceof MyPrice);
    }
}
