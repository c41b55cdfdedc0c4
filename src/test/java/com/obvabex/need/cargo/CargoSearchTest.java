package com.obvabex.need.cargo;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obvabex.zytransport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Search tenders by route: origin from the area screen, a destination from the city picker. */
@RunWith(RobolectricTestRunner.class)
public class CargoSearchTest {

    @Test
    public void searchByRoute() {
        Phone p = Steps.start();
        p.tap("goQuote");
        p.tap("start");
        p.tapRow("recycler1", 2, null);    // 河北省
        p.answer("展示其下一级市");
        p.tapRow("recycler2", 0, null);    // 石家庄市
        p.answer("选择当前市");
        p.tapRow("recycler1", 15, null);   // 河南省: the city of 河北省 is dropped
        p.answer("展示其下一级市");
        p.tap("sure");
        assertEquals("启始地:河南省", text(p, "start"));
        p.tap("start");
        p.tapRow("recycler1", 15, null);   // 河南省
        p.answer("展示其下一级市");
        p.tapRow("recycler2", 1, null);    // 开封市
        p.answer("展示其下一级区");
        p.tapRow("recycler3", 0, null);    // 龙亭区
        p.tapRow("recycler2", 0, null);    // 郑州市: the district of 开封市 is dropped
        p.answer("展示其下一级区");
        p.tap("sure");
        assertEquals("启始地:河南省郑州市", text(p, "start"));
        p.tap("end");
        addDestination(p, "河北省");
        p.tap("confirm");
        assertEquals("目的地:河北省石家庄市长安区; ", text(p, "end"));
        p.tap("search");
        assertEquals(1, rows(p));
        assertEquals("石家庄市", ((TextView) p.view("swipe_target").findViewById(R.id.end)).getText().toString());
    }

    static int rows(Phone p) {
        return ((RecyclerView) p.view("swipe_target")).getAdapter().getItemCount();
    }

    static String text(Phone p, String id) {
        return ((TextView) p.view(id)).getText().toString();
    }

    /** On EndList: add, turn the province wheel to the name (first city and district), confirm. */
    static void addDestination(Phone p, String province) {
        p.tap("add");
        p.answer(province);
        p.answer("确定");
    }
}
