package com.obvabex.person;

import static com.obvabex.person.PersonTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrovo.CarPersonOther;
import com.ralrovo.StationOther;
import com.ralrovo.network.CompanyOther;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** A certified company, station and car owner each see their own certification read-only. */
@RunWith(RobolectricTestRunner.class)
public class CertifiedTest {

    @Test
    public void certifiedDetails() {
        Phone p = Steps.loggedIn();
        opens(p, CompanyOther.class, "g1", "顺达物流有限公司", "g3", "张顺", "g5", "410105198001010011",
                "roadNumberEdit", "豫交运管许可郑字410100000001号", "tempCo", "金水区");
        logInAgain(p, "13800000002", "234567");
        opens(p, StationOther.class, "station", "石家庄长安配货站", "name", "赵站长", "phone", "13800000002",
                "card", "130102198502020022", "license", "91130100MA40000022", "tempCo", "长安区");
        logInAgain(p, "13800000003", "345678");
        opens(p, CarPersonOther.class, "name", "陈建国", "phone", "13800000003", "card", "370102198703030033",
                "carCard", "370100000003", "license", "license1.png", "roadNumberEdit", "鲁交运管许可济字370100000003号",
                "tempCo", "历下区");
    }

    /** 已认证 opens screen with these texts (id, text pairs), every field disabled and no submit. */
    static void opens(Phone p, Class<?> screen, String... idText) {
        p.tap("已认证");
        assertEquals(screen, p.current().getClass());
        for (int i = 0; i < idText.length; i += 2) {
            assertEquals(idText[i + 1], text(p, idText[i]));
        }
        String s = p.screen();
        assertFalse(s, s.contains("submit"));
        for (String line : s.split("\n")) {
            assertTrue(line, !line.contains(" EditText ") || line.endsWith(" disabled"));
        }
    }

    /** Back to the Person tab, log out in the settings and log in as phone. */
    static void logInAgain(Phone p, String phone, String password) {
        p.back();
        p.tap("personfragment_set");
        p.tap("set_exit");
        Steps.logIn(p, phone, password);
    }
}
