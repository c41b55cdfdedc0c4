/*
 * Calls InputCheckHelper's static checks directly and reads Robolectric's toast shadow to assert
 * two things: the boolean each check returns and the toast it shows. A refused input must leave
 * its message as the latest toast. Phone numbers are probed at 10 and 12 digits, with a leading 2
 * and with a letter. Passwords are probed at 5, 6, 20 and 21 characters, so both ends of the 6 to
 * 20 range are pinned.
 */
package com.ralrovo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The phone, code and password rules of the account screens, and the messages they show. */
@RunWith(RobolectricTestRunner.class)
public class InputCheckHelperTest {

    @Test
    public void phone() {
        assertTrue(InputCheckHelper.isMobile("13800000001"));
        assertFalse(InputCheckHelper.isMobile("1380000000"));
        assertFalse(InputCheckHelper.isMobile("138000000012"));
        assertFalse(InputCheckHelper.isMobile("23800000001"));
        assertFalse(InputCheckHelper.isMobile("1380000000a"));
        // An empty phone also fails the format rule, yet its own message is the one shown.
        refused("手机号不能为空", InputCheckHelper.isRightPhoneInput(""));
        refused("手机号格式不正确", InputCheckHelper.isRightPhoneInput("23800000001"));
        accepted(InputCheckHelper.isRightPhoneInput("13800000001"));
    }

    @Test
    public void code() {
        refused("校验码不能为空", InputCheckHelper.isRightVerifyCodeInput(""));
        accepted(InputCheckHelper.isRightVerifyCodeInput("123456"));
    }

    @Test
    public void password() {
        refused("密码不能为空", InputCheckHelper.isRightPasswordInput(""));
        refused("密码长度6-20位", InputCheckHelper.isRightPasswordInput("12345"));
        refused("密码长度6-20位", InputCheckHelper.isRightPasswordInput("123456789012345678901"));
        accepted(InputCheckHelper.isRightPasswordInput("123456"));
        accepted(InputCheckHelper.isRightPasswordInput("12345678901234567890"));
        // Both entries are valid passwords, so only their mismatch can cause the refusal.
        refused("两次输入的密码不一致", InputCheckHelper.isRightPasswordAgainInput("123456", "123457"));
        accepted(InputCheckHelper.isRightPasswordAgainInput("123456", "123456"));
    }

    static void refused(String message, boolean result) {
        // The expected message is also the assertion text, so a failing refusal names the rule it
        // broke.
        assertFalse(message, result);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    // a passing input shows no message
    static void accepted(boolean result) {
        int shown = ShadowToast.shownToastCount();
        assertTrue(result);
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
