/*
 * Collects a vehicle's details from six text fields and two drop-down lists, vehicle type and
 * length, and posts them as JSON to the add-car endpoint when the confirm view is tapped. initView
 * binds the views and the click listeners. initData fills both lists from the two string arrays.
 * On confirm, loadData reads the current selections and field text into a map and sends it with
 * request code 1. requestSucceed matches that code: on a result code of 200 it shows a success
 * toast and closes the screen; otherwise it shows the server's message and leaves the form open.
 */
package com.ralrovo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Toast;
import com.obvabex.zytransport.PublicBean;
import com.obvabex.zytransport.R;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCarActivity extends HN_BaseActivity {

    ImageButton imageButton_back;

    EditText editText_1, editText_2, editText_3;
    EditText editText_4, editText_5, editText_6;

    ArrayAdapter<String> arrayAdapter1, arrayAdapter2;

    Spinner spinner1, spinner2;

    /**
     * Each adapter is built straight from its array, so a list position and an array index always
     * refer to the same entry, and loadData relies on this. For example, selecting position 2
     * sends "罐式货车".
     */
    String[] arrayList1 = {"普通货车", "厢式货车", "罐式货车", "牵引车", "普通挂车", "罐式挂车", "集装箱挂车", "仓栅式挂车", "封闭挂车", "平板货车", "集装箱车", "自卸货车", "特殊结构货车", "专项作业车", "厢式挂车", "仓栅式挂车", "平板挂车", "自卸挂车", "专项作业挂车", "车辆运输车", "车辆运输车（单排）"};
    /**
     * Lengths are kept as strings and sent unchanged as carSize, so no number parsing takes place.
     */
    String[] arrayList2 = {"4.0", "4.2", "5.0", "6.2", "6.3", "6.8", "7.2", "7.5", "7.7", "7.8", "8.0", "8.7", "9.6", "12.0", "12.5", "13.0", "13.5", "16.0", "17.5"};

    TextView textView_confirm;

    /**
     * These hold the selections last read by loadData. They stay empty until the first submit.
     */
    String carType = "", carLength = "";

    @Override
    protected void init() {
        setContentView(R.layout.activity_add_car);

    }

    @Override
    protected void initView() {
        imageButton_back = findViewById(R.id.back);
        imageButton_back.setOnClickListener(this);

        editText_1 = findViewById(R.id.e1);
        editText_2 = findViewById(R.id.e2);
        editText_3 = findViewById(R.id.e3);
        editText_4 = findViewById(R.id.e4);
        editText_5 = findViewById(R.id.e5);
        editText_6 = findViewById(R.id.e6);

        spinner1 = findViewById(R.id.s1);
        spinner2 = findViewById(R.id.s2);

        textView_confirm = findViewById(R.id.cargopu_textview_confirm);
        textView_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        arrayAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList1);
        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(arrayAdapter1);
        // Both listeners do nothing, because the selection is read only at submit time through
        // getSelectedItemPosition.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        arrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList2);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(arrayAdapter2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void loadData() {
        // When no user is logged in, tapping confirm does nothing: no request is sent and no
        // message is shown.
        if (AppGlobalHelper.getInstance().isLogin()) {

            // A spinner with a non-empty adapter starts on its first item, so a submit made
            // without touching the lists sends the first type and the first length.
            carType = arrayList1[spinner1.getSelectedItemPosition()];
            carLength = arrayList2[spinner2.getSelectedItemPosition()];

            // hashMap is inherited, not declared here. A fresh map on each submit keeps keys from
            // an earlier attempt out of the body.
            hashMap = new HashMap<>();
            hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
            // Field text is sent exactly as typed, with no checks, so an empty field is sent as an
            // empty string.
            hashMap.put("carCode", editText_1.getText().toString());
            hashMap.put("drivingLicenseCode", editText_2.getText().toString());
            hashMap.put("driverName", editText_3.getText().toString());
            hashMap.put("driverTel", editText_4.getText().toString());
            hashMap.put("carType", carType);
            hashMap.put("carSize", carLength);
            hashMap.put("vehicleLoad", editText_5.getText().toString());
            hashMap.put("roadTransportCode", editText_6.getText().toString());

            // Request code 1 ties the reply to the matching case in requestSucceed, where the
            // reply object is cast to PublicBean.
            HN_Request.post_json(1, this, this, AppConfig.url_AddCar, new JSONObject(hashMap).toString(), PublicBean.class, true);
        }
    }

    @Override
    protected void flushData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cargopu_textview_confirm:
                loadData();
                break;
        }
    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int what, String json, Object requestBeanObject) {
        HN_Log.e(TAG, json);
        switch (what) {
            case 1:
                PublicBean publicBean = (PublicBean) requestBeanObject;
                // Only code 200 counts as success. For any other code the screen stays open, so
                // the user can correct the fields and submit again.
                if (publicBean.getCode() == 200) {
                    HN_Toast.show("添加车辆成功");
                    finish();
                } else {
                    HN_Toast.show(publicBean.getInfo());
                }
                break;
        }
    }

    @Override
    public void requestFailed(int what, String error) {

    }
}
