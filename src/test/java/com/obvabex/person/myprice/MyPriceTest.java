package com.obvabex.person.myprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stub.Phone;
import stub.Steps;

/** My bids, an open bid's detail and a changed price that the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class MyPriceTest {

    /** Seeds the carrier's bids (tender id, status pairs) after the seeded one: the list shows the last first. */
    static void seedBids(String... tenderStatus) throws IOException {
        String end = "\"createDate\": \"2024-04-01 10:00:00\"}", bids = end;
        for (int i = 0; i < tenderStatus.length; i += 2) {
            bids += ", {\"bidId\": \"15540000000000001" + i + "\", \"tenderId\": \"" + tenderStatus[i]
                    + "\", \"userId\": \"1550000000000000001\", \"offerNum\": \"30\", \"offerPrice\": \"150\","
                    + " \"carIdList\": [\"1552000000000000001\"], \"bidStatus\": \"" + tenderStatus[i + 1] + "\"}";
        }
        Steps.seed(end, bids);
    }

    static String text(Phone p, String id) {
        return ((TextView) p.view(id)).getText().toString();
    }

    @Test
    public void changePrice() throws IOException {
        seedBids("1551000000000000001", "WILL_SELECT");
        Phone p = Steps.loggedIn();
        p.tap("我的报价");
        assertEquals("待确认", text(p, "status"));
        p.tapRow("swipe_target", 0, null);
        assertEquals("钢材 - 螺纹钢", text(p, "name"));
        assertTrue(text(p, "remainTime").endsWith("后系统自动生成订单"));
        p.tap("change");
        p.type("-", "180");   // the dialog's field: no id, no hint
        p.answer("确定");
        assertEquals("您已经报价成功", p.toast());
        p.back();
        p.tapRow("swipe_target", 0, null);
        assertEquals("单位报价：180元/吨", text(p, "mypricedetail_textview_single"));
        assertEquals("合计费用：5400.0元", text(p, "totalPrice"));
    }
}
