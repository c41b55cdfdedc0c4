package com.ralrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** LinePresetActivity's checks: start and end must be chosen, and the list stops at six rows. */
@RunWith(RobolectricTestRunner.class)
public class LinePresetLimitTest {

    @Test
    public void checksAndLimit() {
        Phone p = Steps.loggedIn();
        p.tap("常用线路");
        p.tap("添加线路");
        p.tap("button01");
        assertEquals("请添加意向起始地", p.toast());
        LinePresetTest.pick(p, "startArea", "河南省");
        p.tap("button01");
        assertEquals("请添加意向目的地", p.toast());
        LinePresetTest.pick(p, "endArea", "山东省");
        p.tap("button01");
        // Each pass reopens the dialog, still set to 河南省 and 山东省, and saves that same line again.
        for (int i = 0; i < 3; i++) {   // the dialog keeps its choices
            p.tap("添加线路");
            p.tap("button01");
        }
        assertTrue(p.screen().contains("recyclerView RecyclerView rows=6"));
        p.tap("添加线路");
        assertEquals("线路预设添加已经到最大限制！", p.toast());
        String shown = p.screen();
        // The refused tap leaves the list as it was and opens no dialog, so button01 is absent.
        assertTrue(shown.contains("rows=6") && !shown.contains("button01"));
    }
}
