package com.ralrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvabex.zytransport.MainActivity;
import com.ralrovo.helper.AppGlobalHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;

/** A logged-in user's start: the splash fetches the role, then the main screen opens and offers the newer version. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashFetchesRoleThenMain() {
        AppGlobalHelper.getInstance().saveUserId("1550000000000000001");   // left by an earlier login
        Phone p = Phone.boot();
        p.waitMs(2000);
        assertEquals(MainActivity.class, p.current().getClass());
        assertEquals("CONFIRMED", AppGlobalHelper.getInstance().getRole().getStatus());
        assertEquals("顺达物流有限公司", AppGlobalHelper.getInstance().getRole().getRealName());
        assertTrue(p.screen().contains("检测到新版本，是否更新?"));
    }
}
