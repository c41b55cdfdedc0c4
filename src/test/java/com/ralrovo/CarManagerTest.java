/*
 * Goes through car management as the logged-in user. It adds a car and finds its plate in the
 * list, edits the second car's driver, and sends that car's licence and car photos for approval.
 * Held.find by carCode checks each stored change, including the APPLYING status.
 */
package com.ralrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Held;
import stub.Phone;
import stub.Steps;

/** My cars: add a car, edit a driver, and send a car's two photos for approval. */
@RunWith(RobolectricTestRunner.class)
public class CarManagerTest {

    @Test
    public void addEditApprove() {
        Phone p = Steps.loggedIn();
        p.tap("管理");
        p.tap("车辆管理");
        p.tap("添加车辆");
        p.type("e1", "豫A99999");
        p.type("e3", "赵师傅");
        p.tap("确定添加");
        assertEquals("添加车辆成功", p.toast());
        // Back and then 车辆管理 again opens the list anew, where the added plate must now appear.
        p.back();
        p.tap("车辆管理");
        assertTrue(p.screen().contains("carNum TextView \"豫A99999\""));
        // the second car: new driver, then its photos
        p.tapRow("swipe_target", 1, null);
        p.tap("编辑");
        p.type("e3", "钱师傅");
        p.type("e4", "13800000029");
        p.tap("完成");
        assertEquals("编辑成功", p.toast());
        JsonObject car = Held.find("cars", "carCode", "豫A67890");
        assertEquals("钱师傅 13800000029", car.get("driverName").getAsString() + " " + car.get("driverTel").getAsString());
        p.tap("去认证");
        // Both files are made available first; answer then picks license1.png for the licence slot
        // and car1.png for the car slot, each confirmed with 确定.
        p.picture("stubs/files/car1.png");
        p.picture("stubs/files/license1.png");
        p.tap("选择行驶证照片");
        p.answer("license1.png");
        p.answer("确定");
        p.tap("选择车辆照片");
        p.answer("car1.png");
        p.answer("确定");
        p.tap("提交认证");
        assertEquals("提交成功", p.toast());
        car = Held.find("cars", "carCode", "豫A67890");
        assertEquals("APPLYING", car.get("confirmStatus").getAsString());
        String photo = car.get("carPhoto").getAsString(), licence = car.get("drivingLicensePhoto").getAsString();
        // The two paths must differ, so each slot has to store its own upload rather than one file
        // for both.
        assertTrue(photo.startsWith("upload/") && licence.startsWith("upload/") && !photo.equals(licence));
    }
}
