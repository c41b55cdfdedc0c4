package com.obvabex.person.myprice;

import static com.obvabex.person.myprice.MyPriceTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obvabex.zytransport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stub.Phone;
import stub.Steps;

/** MyPriceDetail's status branches: what each shows; none but an open bid with time left offers a price change. */
@RunWith(RobolectricTestRunner.class)
public class MyPriceStatusTest {

    @Test
    public void statusBranches() throws IOException {
        // an open bid on the closed tender (no time left), a cancelled one, one not chosen; then the seeded chosen one
        MyPriceTest.seedBids("1551000000000000001", "WAIT_SELECT", "1551000000000000002", "CANCEL",
                "1551000000000000008", "WILL_SELECT");
        Phone p = Steps.loggedIn();
        p.tap("我的报价");
        String[] shown = {"已生成订单", "已取消", "未中标", "中标"};
        for (int i = 0; i < shown.length; i++) {
            p.tapRow("swipe_target", i, null);
            assertEquals(shown[i], text(p, "remainTime"));
            assertFalse(shown[i], p.current().findViewById(R.id.change).isShown());
            p.back();
        }
    }
}
