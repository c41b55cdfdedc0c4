package com.obvabex.person;

import static com.obvabex.person.PersonTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrovo.network.CompanyOther;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** Job 16: a certified logistics company sees its certification read-only. */
@RunWith(RobolectricTestRunner.class)
public class CertifiedTest {

    @Test
    public void companyDetails() {
        Phone p = Steps.loggedIn();
        p.tap("已认证");
        assertTrue(p.current() instanceof CompanyOther);
        assertEquals("顺达物流有限公司 张顺 410105198001010011 豫交运管许可郑字410100000001号 金水区",
                text(p, "g1") + " " + text(p, "g3") + " " + text(p, "g5") + " " + text(p, "roadNumberEdit") + " " + text(p, "tempCo"));
        String s = p.screen();
        assertTrue(s.contains("g1 EditText \"顺达物流有限公司\" [请输入公司名] disabled"));
        assertFalse(s.contains("submit"));
    }
}
