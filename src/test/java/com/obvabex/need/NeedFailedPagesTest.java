package com.obvabex.need;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.Phone;
import stub.Steps;

/** With the network gone for a while: a failed page is asked for again, and a failed refresh stops and leaves no stale row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")   // the phone's screen: a whole row fits in the list
public class NeedFailedPagesTest {

    @Test
    public void failedPageAndRefresh() throws IOException {
        StringBuilder more = new StringBuilder("\"tenders\": [");
        for (int i = 10; i < 20; i++) {   // ten more quoting tenders, after the seed's seven: two pages
            more.append("{\"tenderId\": \"15510000000000000").append(i).append("\", \"statusFlag\": \"报价中\",")
                    .append(" \"outDays\": 9, \"endDays\": 8, \"goodsName\": \"螺纹钢\", \"outProvince\": \"河南省\",")
                    .append(" \"outCity\": \"郑州市\", \"receiveProvince\": \"河北省\", \"receiveCity\": \"石家庄市\"},");
        }
        Steps.seed("\"tenders\": [", more.toString());
        Phone p = Steps.start();
        assertEquals(16, NeedTendersTest.rows(p));
        String port = network("1");   // the network is gone
        p.pull("swipe_target", false);
        assertEquals("网络错误", p.toast());
        network(port);
        p.pull("swipe_target", false);
        assertEquals(17, NeedTendersTest.rows(p));   // page 2 again, not page 3
        network("1");
        p.pull("swipe_target", true);
        assertEquals("网络错误", p.toast());
        assertFalse(p.screen().contains("正在刷新"));
        assertEquals(0, ((RecyclerView) p.view("swipe_target")).getChildCount());
        network(port);
        p.pull("swipe_target", true);
        assertEquals(16, NeedTendersTest.rows(p));
    }

    /** Points the app's requests at the proxy port given and returns the one before. */
    static String network(String port) {
        String before = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
        return before;
    }
}
