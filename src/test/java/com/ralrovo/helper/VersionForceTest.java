/*
 * Seeds the server in force mode, opens the update check and presses back. The dialog must still
 * show the 强制更新 title and offer 立即更新 without 放弃.
 */
package com.ralrovo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stub.Phone;
import stub.Steps;

/** VersionHelper in force mode: the dialog offers only the update and back does not close it. */
@RunWith(RobolectricTestRunner.class)
public class VersionForceTest {

    @Test
    public void forced() throws IOException {
        // seed throws if the suggest text is absent, so a changed seed fails here rather than
        // silently.
        Steps.seed("\"updateMode\": \"suggest\"", "\"updateMode\": \"force\"");
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("检查更新");
        p.back();
        assertEquals("强制更新", ((TextView) p.view("alertTitle")).getText().toString());
        String shown = p.screen();
        assertTrue(shown.contains("立即更新") && !shown.contains("放弃"));
    }
}
