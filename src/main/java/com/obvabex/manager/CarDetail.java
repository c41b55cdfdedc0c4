/*
 * Shows one managed car's details fetched by its id, lets the user edit the driver's name and
 * phone, and hands the approval flow to CarApprove when the car is not yet confirmed. initData
 * issues request 1 for the car. requestSucceed stores the CarDetailWrapper in mCarDetailWrapper
 * and calls flushData, which fills the fields and chooses between showing the two photos or the
 * approve button. The edit button's label acts as the mode flag: "编辑" enters editing, "完成" posts
 * every field as request 2, and a 200 reply restores the label and locks the fields.
 */
package com.obvabex.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.data.CarDetailWrapper;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Fresco;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_TextView_Marquee;
import com.obvabex.hnview.HN_Toast;
import com.obvabex.zytransport.PublicBean;
import com.obvabex.zytransport.R;

import java.util.HashMap;

import org.json.JSONObject;

/*
* 管理车辆的详情
* */

public class CarDetail extends HN_BaseActivity implements HN_Interface.IF_ELoadImage{
    //参数
    String carId = "";
    boolean isApprove = false;
    //控件
    EditText editText1;//车牌号
    EditText editText2;//车驾照
    EditText editText3;//司机姓名
    EditText editText4;//司机电话
    EditText editText5;//车辆类型
    EditText editText6;//车辆长度
    EditText editText7;//车载量

    HN_TextView_Marquee hn_textView_marquee;//道路运输许可证

    ImageButton imageButton_back;//返回按钮
    TextView textView_edit_finish;//编辑完成合一
    TextView textView_approve;//驾照和行驶证认证

    SimpleDraweeView simpleDraweeView1;//车辆照片
    SimpleDraweeView simpleDraweeView2;//行驶证照片

    CarDetailWrapper mCarDetailWrapper;

    @Override
    protected void init(){
        setContentView(R.layout.activity_cardetail);
        // Read after setContentView. carId keys both the detail request URL and the update body,
        // and it is passed on to CarApprove.
        carId = getIntent().getExtras().getString("carId");
        HN_Log.e(TAG,"carId<==>" + carId);
    }

    @Override
    protected void initView(){
        //返回
        imageButton_back = findViewById(R.id.back);
        imageButton_back.setOnClickListener(this);
        //编辑和完成
        textView_edit_finish = findViewById(R.id.edit_finish);
        textView_edit_finish.setOnClickListener(this);
        //车牌号
        editText1 = findViewById(R.id.e1);
        //车驾照
        editText2 = findViewById(R.id.e2);
        //司机姓名
        editText3 = findViewById(R.id.e3);
        //司机电话
        editText4 = findViewById(R.id.e4);
        //车辆类型
        editText5 = findViewById(R.id.e5);
        //车辆长度
        editText6 = findViewById(R.id.e6);
        //车辆载重量
        editText7 = findViewById(R.id.e7);
        //车辆照片
        simpleDraweeView1 = findViewById(R.id.simpledraweeview1);
        //行驶证照片
        simpleDraweeView2 = findViewById(R.id.simpledraweeview2);
        //驾照与行驶证认证
        textView_approve = findViewById(R.id.approve);
        textView_approve.setOnClickListener(this);
        //道路运输许可证
        hn_textView_marquee = findViewById(R.id.t9);
    }

    @Override
    protected void initData(){
        hashMap = new HashMap<>();
        // The car id is appended directly to the detail URL and the parameter map is empty. The
        // reply is parsed as CarDetailWrapper under request id 1.
        HN_Request.get(1,this,this,AppConfig.url_carDetail + this.carId,hashMap,CarDetailWrapper.class,true);
    }

    @Override
    protected void loadData(){

    }

    @Override
    protected void flushData(){
        //赋值
        setEdittext(true);
        editText1.setText(mCarDetailWrapper.getData().getCarCode());
        editText2.setText(mCarDetailWrapper.getData().getDrivingLicenseCode());
        editText3.setText(mCarDetailWrapper.getData().getDriverName());
        editText4.setText(mCarDetailWrapper.getData().getDriverTel());
        editText5.setText(mCarDetailWrapper.getData().getCarType());
        // Car size and load are read as non-string values and turned into text by concatenating an
        // empty string. finishModel later sends them back as that text.
        editText6.setText(mCarDetailWrapper.getData().getCarSize() + "");
        editText7.setText(mCarDetailWrapper.getData().getVehicleLoad() + "");
        hn_textView_marquee.setText(mCarDetailWrapper.getData().getRoadTransportCode());
        setEdittext(false);
        //加载图片
        if(mCarDetailWrapper.getData().getConfirmStatus().equals("CONFIRMED")){
            isApprove = true;
        }else{
            isApprove = false;
        }
        if(isApprove){
            //加载图片
            //车辆照片
            HN_Fresco.eLoadImage(simpleDraweeView1, mCarDetailWrapper.getData().getImgHeadPath() + mCarDetailWrapper.getData().getCarPhoto(), 0, 300, true, this);
            //行驶证
            HN_Fresco.eLoadImage(simpleDraweeView2, mCarDetailWrapper.getData().getImgHeadPath() + mCarDetailWrapper.getData().getDrivingLicensePhoto(), 0, 300, true, this);
            //显示图片/隐藏按钮
            textView_approve.setVisibility(View.GONE);
            simpleDraweeView1.setVisibility(View.VISIBLE);
            simpleDraweeView2.setVisibility(View.VISIBLE);
        }else{
            //隐藏图片/显示认证按钮
            simpleDraweeView1.setVisibility(View.GONE);
            simpleDraweeView2.setVisibility(View.GONE);
            textView_approve.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                CarDetail.this.finish();
                break;
            case R.id.edit_finish:
                // The label text is the only mode state: "编辑" switches to editing, "完成" submits,
                // and any other text does nothing.
                if(textView_edit_finish.getText().equals("编辑")){
                    editModel();
                }else if(textView_edit_finish.getText().equals("完成")){
                    finishModel();
                }
                break;
            case R.id.approve:
                // Opens CarApprove with this car's id and finishes this screen, so the detail
                // screen is not left underneath when the approval screen closes.
                Bundle bundle = new Bundle();
                bundle.putString("carId",carId);
                HN_Intent.startActivity(CarDetail.this,CarApprove.class,bundle);
                CarDetail.this.finish();
                break;
        }
    }

    @Override
    public void permissionSucceed(){

    }

    @Override
    public void permissionFailed(){

    }

    @Override
    public void requestSucceed(int requestId, String requestData, Object classData) {
        HN_Log.e(TAG,requestData);
        switch (requestId){
            case 1:
                mCarDetailWrapper = (CarDetailWrapper)classData;
                // For request 1, a 200 code triggers flushData. Otherwise only the server's
                // message is shown and the fields keep their layout contents.
                if(mCarDetailWrapper.getCode() == 200){
                    flushData();
                }else{
                    HN_Toast.show(mCarDetailWrapper.getInfo());
                }
                break;
            case 2:
                PublicBean bean = (PublicBean)classData;
                // When the update succeeds, the label returns to "编辑" and the fields lock again.
                // When it fails, the label stays "完成" and the driver fields stay editable, so the
                // user can correct them and submit again.
                if(bean.getCode() == 200){
                    textView_edit_finish.setText("编辑");
                    HN_Toast.show("编辑成功");
                    setEdittext(false);
                }else{
                    HN_Toast.show(bean.getInfo());
                }
                break;
        }
    }

    @Override
    public void requestFailed(int requestId, String error) {
        // Failures of either request are only logged.
        HN_Log.e(TAG,error);
    }

    //编辑模式
    private void editModel(){
        textView_edit_finish.setText("完成");
        setEdittext(true);
    }

    //完成模式
    private void finishModel(){
        // Sends every field, including the read-only ones, along with the logged-in user's id as
        // both userId and updateBy. Size and load are sent as the text shown in their fields.
        hashMap = new HashMap<>();
        hashMap.put("carId",carId);
        hashMap.put("driverName",editText3.getText().toString());
        hashMap.put("driverTel",editText4.getText().toString());
        hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
        hashMap.put("carCode",editText1.getText().toString());
        hashMap.put("carType",editText5.getText().toString());
        hashMap.put("carSize",editText6.getText().toString());
        hashMap.put("vehicleLoad",editText7.getText().toString());
        hashMap.put("drivingLicenseCode",editText2.getText().toString());
        hashMap.put("updateBy",AppGlobalHelper.getInstance().getUserId());
        hashMap.put("roadTransportCode",hn_textView_marquee.getText().toString());
        HN_Request.post_json(2,this,this,AppConfig.url_alterCarDetail,new JSONObject(hashMap).toString(),PublicBean.class,true);
    }

    private void setEdittext(boolean editable){
        // In edit mode only the driver name (e3) and phone (e4) are enabled. Plate, licence, type,
        // size and load stay disabled in both modes.
        if(editable){
            editText1.setEnabled(false);
            editText2.setEnabled(false);
            editText3.setEnabled(true);
            editText4.setEnabled(true);
            editText5.setEnabled(false);
            editText6.setEnabled(false);
            editText7.setEnabled(false);
        }else{
            editText1.setEnabled(false);
            editText2.setEnabled(false);
            editText3.setEnabled(false);
            editText4.setEnabled(false);
            editText5.setEnabled(false);
            editText6.setEnabled(false);
            editText7.setEnabled(false);
        }
    }

    @Override
    public void eloadImageSucceed(String uri){}

    @Override
    public void eloadImageFailed(String uri){}
}
