/*
 * Opens 关于我们 from the 我的 tab without logging in, checks the start and end of the container's text,
 * and taps back to land on MainActivity.
 */
package com.obvabex.person.about;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** About us shows the platform's text. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void about() {
        Phone p = Steps.start();
        p.tap("我的");
        p.tap("关于我们");
        String text = ((TextView) p.view("container")).getText().toString();
        // The six leading spaces belong to the expected text, so a change in indent breaks this
        // assertion.
        assertTrue(text.startsWith("      示例平台致力于整合“物流服务、物流载体和物流需求”三大资源"));
        assertTrue(text.endsWith("联系电话：12345678900\n      地址：示例市示例路1号"));
        p.tap("back");
        assertTrue(p.current() instanceof com.obvabex.zytransport.MainActivity);
    }
}
