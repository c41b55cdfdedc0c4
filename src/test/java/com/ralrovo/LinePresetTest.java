package com.ralrovo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Line presets: a line added with the city dialogs, then the seeded one deleted; the server keeps both. */
@RunWith(RobolectricTestRunner.class)
public class LinePresetTest {

    /** Taps the dialog's place (startArea or endArea) and picks the province with its first city. */
    static void pick(Phone p, String place, String province) {
        p.tap(place);
        p.answer(province);
        p.answer("确定");
    }

    @Test
    public void addAndDelete() {
        Phone p = Steps.loggedIn();
        p.tap("常用线路");
        p.tap("添加线路");
        pick(p, "startArea", "湖北省");
        pick(p, "endArea", "广东省");
        p.tap("button01");
        assertTrue(p.screen().contains("广东省广州市"));
        p.tap("编辑");
        p.tapRow("recyclerView", 1, "delete");
        p.back();
        p.tap("常用线路");
        String shown = p.screen();
        assertFalse(shown.contains("河南省郑州市"));
        assertTrue(shown.contains("湖北省武汉市"));
    }
}
