package com.obvabex.person.approve;

import static com.obvabex.person.approve.CertificationTest.fill;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;
import stub.Steps;

/** The text checks of the three certification forms (Company, Station, CarPerson), each in its own order. */
@RunWith(RobolectricTestRunner.class)
public class ApproveFormRulesTest {

    @Test
    public void formChecks() {
        Phone p = Steps.registered("13900000041");
        p.tap("去认证");
        p.answer("物流公司");
        p.tap("submit");
        assertEquals("公司名不能为空", p.toast());
        fill(p, "g1", "顺通物流", "g3", "孙经理", "g4", "1390000004");
        p.tap("submit");
        assertEquals("手机号格式不正确", p.toast());
        // with every text filled the photos come next
        fill(p, "g4", "13900000041", "g5", "410105198303030033", "g6", "91410100MA40000033",
                "tempP", "河南省", "tempC", "郑州市", "tempCo", "金水区");
        p.tap("submit");
        assertEquals("请选择社会统一信用代码文件", p.toast());
        p.back();
        // a station asks for the road transport number before the place
        p.tap("去认证");
        p.answer("配货站");
        fill(p, "station", "郑州东站配货站", "name", "刘站长", "phone", "13900000041", "card", "410105198202020022",
                "license", "91410100MA40000022");
        p.tap("submit");
        assertEquals("道路运输证号不能为空", p.toast());
        p.back();
        p.tap("去认证");
        p.answer("个人车主");
        p.tap("submit");
        assertEquals("姓名不能为空", p.toast());
        fill(p, "name", "周师傅", "phone", "13900000041", "card", "410105198404040044", "carCard", "410100000044",
                "roadNumberEdit", "豫交运管许可郑字410100000044号", "tempP", "河南省", "tempC", "郑州市", "tempCo", "中原区");
        p.tap("submit");
        assertEquals("请选择行驶证图片", p.toast());
    }
}
