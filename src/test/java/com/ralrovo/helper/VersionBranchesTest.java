/*
 * Runs the update check from the Person tab twice. The first time the newer version is declined,
 * which toasts and sends no intent. Then the installed versionCode is raised to 2, so the second
 * check finds nothing newer and opens no dialog.
 */
package com.ralrovo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Phone;
import stub.Steps;

/** VersionHelper's branches in suggest mode: a newer version declined, and no newer version. */
@RunWith(RobolectricTestRunner.class)
public class VersionBranchesTest {

    @Test
    public void declinedAndNewest() {
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("检查更新");
        p.answer("放弃");
        assertEquals("您放弃了更新此版本", p.toast());
        assertNull(p.sent());
        // the installed app becomes version 2, the server's latest
        Application app = RuntimeEnvironment.getApplication();
        // This edits the package info the shadow hands back to the app, so the next check reads
        // version 2.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        p.tap("检查更新");
        assertEquals("当前已经是最新版本", p.toast());
        assertFalse(p.screen().contains("dialog"));
    }
}
