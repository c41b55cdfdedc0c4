package com.ralrovo.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stub.Phone;
import stub.Steps;

/** VersionHelper in mode none: the check ends, telling the user there is nothing to update. */
@RunWith(RobolectricTestRunner.class)
public class VersionNoneTest {

    @Test
    public void none() throws IOException {
        Steps.seed("\"updateMode\": \"suggest\"", "\"updateMode\": \"none\"");
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("检查更新");
        assertEquals("当前已经是最新版本", p.toast());
    }
}
