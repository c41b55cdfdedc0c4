package com.obvabex.need.cargo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** EndList keeps at most five destinations; CargoNeed sends them all, and demand/find answers tenders to any of them. */
@RunWith(RobolectricTestRunner.class)
public class CargoDestinationsTest {

    @Test
    public void fiveDestinationsFilterTheSearch() {
        Phone p = Steps.start();
        p.tap("goQuote");
        p.tap("end");
        for (String province : new String[]{"河北省", "山东省", "江苏省", "湖北省", "北京市"}) {
            CargoSearchTest.addDestination(p, province);
        }
        CargoSearchTest.addDestination(p, "广东省");
        assertEquals("最多5条", p.toast());
        assertEquals(5, CargoSearchTest.rows(p));
        p.tap("confirm");
        p.tap("search");
        // to 石家庄长安, 济南历下, 南京玄武 and 武汉江岸; none to 北京东城, and 广东 was never added
        assertEquals(4, CargoSearchTest.rows(p));
    }
}
