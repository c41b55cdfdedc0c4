/*
 * Registers a fresh phone, picks 配货站 at 去认证, fills the station form through fill and attaches five
 * photos. Along the way it checks that a submit without the fifth photo is refused. After 认证成功 it
 * reads the user back through Held.find and checks status, sub-type and name, an upload/ path for
 * the yearly page, and that the button now reads 审核中.
 */
package com.obvabex.person.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Held;
import stub.Phone;
import stub.Steps;

/** A fresh account applies as a station: the form, five photos, then its role is under review. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * Used both to register and as the form's phone, so the Held lookup finds the same user.
     */
    static final String PHONE = "13900000031";

    @Test
    public void stationApplies() {
        Phone p = Steps.registered(PHONE);
        assertEquals("去认证", ((TextView) p.view("confirmBtn")).getText().toString());
        p.tap("去认证");
        p.answer("配货站");
        fill(p, "station", "郑州东站配货站", "name", "刘站长", "phone", PHONE, "card", "410105198202020022",
                "license", "91410100MA40000022", "roadNumberEdit", "豫交运管许可郑字410100000002号",
                "tempP", "河南省", "tempC", "郑州市", "tempCo", "管城区");
        // photos and slots are paired by index: photos[i] is picked after slot button slots[i] is
        // tapped, and both arrays must stay five long for the loop.
        String[] photos = {"licence1.png", "idfront1.png", "idback1.png", "road1.png", "road2.png"};
        String[] slots = {"选择社会统一信用代码文件", "选择身份证正面照", "选择身份证背面照", "选择道路运输证首页照片", "选择道路运输证年检页照片"};
        for (int i = 0; i < 5; i++) {
            p.picture("stubs/files/" + photos[i]);
            // At i == 4 only the first four photos are in, so this submit is refused with the
            // yearly-page message before the last slot is filled.
            if (i == 4) {
                // a station must send the yearly page too
                p.tap("submit");
                assertEquals("请选择道路运输证年检页照片", p.toast());
            }
            p.tap(slots[i]);
            p.answer(photos[i]);
        }
        p.tap("submit");
        assertEquals("认证成功", p.toast());
        JsonObject u = Held.find("users", "userName", PHONE);
        assertEquals("APPLYING DISTRIBUTION 郑州东站配货站", u.get("status").getAsString() + " "
                + u.get("userSubType").getAsString() + " " + u.get("realName").getAsString());
        assertTrue(u.get("roadTransportYearlyPage").getAsString().startsWith("upload/"));
        assertEquals("审核中", ((TextView) p.view("confirmBtn")).getText().toString());
    }

    /** Types each value into the field with the id before it. */
    static void fill(Phone p, String... idsAndValues) {
        // Takes id, value pairs; an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < idsAndValues.length; i += 2) {
            p.type(idsAndValues[i], idsAndValues[i + 1]);
        }
    }
}
