package com.obvabex.need;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** The open tenders on the Need tab: first page, pull to refresh, load more, banner tap. */
@RunWith(RobolectricTestRunner.class)
public class NeedTendersTest {

    @Test
    public void openTenders() {
        Phone p = Steps.start();
        p.tap("pagerLayout");   // before the banner's first turn, 6 s after it showed
        assertTrue(p.toast(), Arrays.asList("新用户认证送油卡", "ETC办理享九五折", "货运险一单一保").contains(p.toast()));
        assertEquals(7, rows(p));   // the seed's seven quoting tenders fit one page, earliest first
        assertEquals("郑州市", ((TextView) p.view("start")).getText().toString());
        assertEquals("石家庄市", ((TextView) p.view("end")).getText().toString());
        p.pull("swipe_target", true);
        assertEquals(7, rows(p));
        p.pull("swipe_target", false);
        assertEquals(7, rows(p));
    }

    static int rows(Phone p) {
        return ((RecyclerView) p.view("swipe_target")).getAdapter().getItemCount();
    }
}
