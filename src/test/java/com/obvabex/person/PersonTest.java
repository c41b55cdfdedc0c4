/*
 * Checks the logged-in personal centre and a head image upload. The account line joins name and
 * phone with a newline, the certification button reads 已认证, and a picked picture must end up as
 * the user's stored headImage.
 */
package com.obvabex.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Held;
import stub.Phone;
import stub.Steps;

/** The personal centre: name, certification state and a new head image. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    @Test
    public void nameStateHeadImage() {
        Phone p = Steps.loggedIn();
        assertEquals("顺达物流有限公司\n13800000001", text(p, "personfragment_textview_account"));
        assertEquals("已认证", text(p, "confirmBtn"));
        p.picture("stubs/files/head1.png");
        p.tap("personfragment_draweeview_head");
        p.answer("head1.png");
        assertEquals("上传成功", p.toast());
        String head = Held.find("users", "userName", Steps.PHONE).get("headImage").getAsString();
        // Only the upload/ prefix of the stored path is asserted; the rest of the path is not
        // checked.
        assertTrue(head, head.startsWith("upload/"));
    }

    /**
     * Shared with CertifiedTest, which imports it statically; the cast means the id must name a
     * TextView.
     */
    static String text(Phone p, String id) {
        return ((TextView) p.view(id)).getText().toString();
    }
}
