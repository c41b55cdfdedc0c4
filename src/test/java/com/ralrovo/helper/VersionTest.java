/*
 * Follows the suggest-mode update path end to end. The check opens the 更新提示 dialog, 立即更新 starts
 * the download, and the view intent handed to the installer must carry the package type and a file
 * whose bytes equal stubs/files/zytransport-2.0.apk.
 */
package com.ralrovo.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.Phone;
import stub.Steps;

/** A newer version is offered, downloaded, and handed to the system's installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void update() throws IOException {
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("检查更新");
        assertEquals("更新提示", ((TextView) p.view("alertTitle")).getText().toString());
        // The message is 版本号为：, then the version name, a newline and the server's notes.
        assertEquals("版本号为：2.0\n1. 报价支持车辆多选\n2. 运单轨迹查看更流畅", ((TextView) p.view("message")).getText().toString());
        p.answer("立即更新");
        Intent install = p.sent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/zytransport-2.0.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
    }
}
