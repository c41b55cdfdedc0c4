package com.ralrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** LinePresetActivity when the server refuses a new line: its reason is shown and the dialog stays. */
@RunWith(RobolectricTestRunner.class)
public class LinePresetRefusedTest {

    @Test
    public void refusedByServer() throws Exception {
        Phone p = Steps.loggedIn();
        p.tap("常用线路");
        for (int i = 0; i < 5; i++) {   // the account adds five lines on another phone: the server holds six
            Steps.call("destination/create", "{\"userId\":\"1550000000000000001\",\"startProvince\":\"河南省\",\"endProvince\":\"河北省\"}");
        }
        p.tap("添加线路");
        LinePresetTest.pick(p, "startArea", "湖北省");
        LinePresetTest.pick(p, "endArea", "广东省");
        p.tap("button01");
        assertEquals("最多添加6条线路", p.toast());
        String shown = p.screen();
        assertTrue(shown.contains("rows=2") && shown.contains("button01"));
    }
}
