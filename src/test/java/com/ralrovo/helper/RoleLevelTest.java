/*
 * Builds Role objects from JSON with Gson, feeds them to AppGlobalHelper.getRoleLevel and pins the
 * level returned for each mix of userType and status.
 */
package com.ralrovo.helper;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ralrovo.data.Role;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppGlobalHelper.getRoleLevel: 0 not usable, 1 applying, 2 usable, -1 other, for roles as the server sends them. */
@RunWith(RobolectricTestRunner.class)
public class RoleLevelTest {

    @Test
    public void levels() {
        assertEquals(1, level("{userType:'DELIVERY',status:'APPLYING'}"));
        assertEquals(2, level("{userType:'DELIVERY',status:'CONFIRMED'}"));
        assertEquals(0, level("{userType:'DELIVERY',status:'UNCONFIRMED'}"));
        // UNCONFIRMED gives 0 for both user types tried.
        assertEquals(0, level("{userType:'SHIPPING',status:'UNCONFIRMED'}"));
        // CONFIRMED gives 2 only for DELIVERY; SHIPPING and ADMIN give -1.
        assertEquals(-1, level("{userType:'SHIPPING',status:'CONFIRMED'}"));
        assertEquals(-1, level("{userType:'ADMIN',status:'CONFIRMED'}"));
        // A missing userType and a null role both give 0, not -1.
        assertEquals(0, level("{status:'CONFIRMED'}"));
        assertEquals(0, AppGlobalHelper.getInstance().getRoleLevel(null));
    }

    static int level(String json) {
        // Gson's fromJson reads leniently, which accepts the single quotes and unquoted names used
        // here.
        return AppGlobalHelper.getInstance().getRoleLevel(new Gson().fromJson(json, Role.class));
    }
}
