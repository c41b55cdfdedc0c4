/*
 * Lets the user pick two photos for a car, upload each one, and then submit the car for approval
 * using the paths the server returns. Tapping either select button opens a single-pick, compressed
 * photo picker. The chosen file is previewed with Glide and uploaded through HN_Upload under id 1
 * or 2. uploadSucceed parses the reply with Gson and writes its data value into the path text view
 * with the same id. Those two text views are the shared state that loadData reads when the submit
 * button is tapped, and a 200 reply to the submit closes the screen.
 */
package com.obvabex.manager;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.helper.AppConfig;
import com.google.gson.Gson;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnnet.HN_Upload;
import com.obvabex.hnsupport.HN_SelectPictureBean;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_SelectPicture;
import com.obvabex.hnview.HN_SelectPictureConfig;
import com.obvabex.hnview.HN_Toast;
import com.obvabex.zytransport.PublicBean;
import com.obvabex.zytransport.R;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/*
* 车辆认证
* */

public class CarApprove extends HN_BaseActivity implements HN_Interface.IF_SelectPicture,HN_Interface.IF_Upload {
    //相关参数
    String carId = "";
    //控件区
    TextView textView_selectFile1;
    TextView textView_selectFile2;
    TextView textView_path1;
    TextView textView_path2;
    ImageButton imageButton_back;
    TextView textView_approve;
    //图片展示
    ImageView mImage1;
    ImageView mImage2;

    //图片配置
    HN_SelectPictureConfig hn_selectPictureConfig;
    HN_SelectPicture hn_selectPicture;
    //图片选择配置
    PictureConfig mPictureConfig;

    @Override
    protected void init(){
        // carId comes from the launching intent's extras, where CarDetail puts it under the key
        // "carId". It is only read here and then sent unchanged with the approval request.
        carId = getIntent().getExtras().getString("carId");
        HN_Log.e(TAG,"carId<==>" + carId);
        setContentView(R.layout.activity_carapprove);
    }

    @Override
    protected void initView(){
        //相关参数
        textView_path1 = findViewById(R.id.t1);
        textView_path2 = findViewById(R.id.t2);
        //选择文件
        textView_selectFile1 = findViewById(R.id.verify_textview_selectFile1);
        textView_selectFile2 = findViewById(R.id.verify_textview_selectFile2);
        textView_selectFile1.setOnClickListener(this);
        textView_selectFile2.setOnClickListener(this);
        //返回
        imageButton_back = findViewById(R.id.back);
        imageButton_back.setOnClickListener(this);
        //提交到服务器申请认证
        textView_approve = findViewById(R.id.t4);
        textView_approve.setOnClickListener(this);
        //图片展示
        mImage1 = findViewById(R.id.image1);
        mImage2 = findViewById(R.id.image2);
        //配置图片选择插件
        hn_selectPictureConfig = new HN_SelectPictureConfig.Builder().setCrop_scale(0).setIsPreview(true).build();
        //配置图片选择：单选并压缩
        mPictureConfig = new PictureConfig().init(new FunctionOptions.Builder()
                .setMaxSelectNum(1)
                .setCompress(true)
                .create());
    }

    @Override
    protected void initData(){

    }

    @Override
    protected void loadData(){
        //整理入服务器要用的参数
        hashMap = new HashMap<>();
        hashMap.put("carId",carId);
        hashMap.put("drivingLicensePhoto",textView_path1.getText().toString());
        hashMap.put("carPhoto",textView_path2.getText().toString());
        HN_Log.e(TAG,"carId<==>" + carId);
        HN_Log.e(TAG,"drivingLicensePhoto<==>" + textView_path1.getText().toString());
        HN_Log.e(TAG,"carPhoto<==>" + textView_path2.getText().toString());
        HN_Request.post_json(1, this, this, AppConfig.url_carApprove, new JSONObject(hashMap).toString(), PublicBean.class, true);
    }

    @Override
    protected void flushData(){

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                CarApprove.this.finish();
                break;
            case R.id.verify_textview_selectFile1:
                // Only the list form of the callback does any work. The picked picture is uploaded
                // as upload id 1 and shown in mImage1 from the same local compressed file.
                mPictureConfig.openPhoto(this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(LocalMedia localMedia) {

                    }

                    @Override
                    public void onSelectSuccess(List<LocalMedia> selectList) {
                        loadImage1(selectList.get(0).getCompressPath());
                        Glide.with(CarApprove.this).load(selectList.get(0).getCompressPath()).into(mImage1);
                    }
                });
                break;
            case R.id.verify_textview_selectFile2:
                mPictureConfig.openPhoto(this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(LocalMedia localMedia) {

                    }

                    @Override
                    public void onSelectSuccess(List<LocalMedia> selectList) {
                        // Same as the first picker, but it uploads under id 2, so the result fills
                        // textView_path2 and the preview goes to mImage2.
                        loadImage2(selectList.get(0).getCompressPath());
                        Glide.with(CarApprove.this).load(selectList.get(0).getCompressPath()).into(mImage2);
                    }
                });
                break;
            case R.id.t4:
                loadData();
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
    public void requestSucceed(int what, String data, Object model) {
        HN_Log.e(TAG,data);
        switch (what){
            case 1:
                PublicBean publicBean = (PublicBean)model;
                // Code 200 means the approval was accepted and the screen closes. Otherwise the
                // server's info text is shown and the user stays on the screen to try again.
                if(publicBean.getCode() == 200){
                    HN_Toast.show("提交成功");
                    CarApprove.this.finish();
                }else{
                    HN_Toast.show(publicBean.getInfo());
                }
                break;
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        // A failed submit is only logged; no message is shown to the user.
        HN_Log.e(TAG,error);
    }

    @Override
    public void selectPictureFinish(int id , ArrayList<HN_SelectPictureBean> result){
        // Routes a result from HN_SelectPicture by its id to the matching upload, using the first
        // picture's path. Ids other than 1 and 2 are ignored.
        switch (id){
            case 1:
                loadImage1(result.get(0).getPath());
                break;
            case 2:
                loadImage2(result.get(0).getPath());
                break;
        }
    }

    //上传图片1
    private void loadImage1(String path){
        File file = new File(path);
        // The id passed here (1 or 2) comes back as id in uploadSucceed and uploadFailed. It
        // decides which path field gets filled. The file goes in form field "image" with no extra
        // parameters.
        HN_Upload hn_upload = new HN_Upload(this,1,AppConfig.url_UploadImage,file,"image",new HashMap<String, String>());
        hn_upload.execute();
    }
    //上传图片2
    private void loadImage2(String path){
        File file = new File(path);
        HN_Upload hn_upload = new HN_Upload(this,2,AppConfig.url_UploadImage,file,"image",new HashMap<String, String>());
        hn_upload.execute();
    }
    @Override
    public void uploadSucceed(int id , String data) {
        HN_Log.e(TAG,id + "服务器返回的数据<==>" + data);
        Gson gson = new Gson();
        // The reply is parsed as VerifyBean, whose data value is the stored path of the image. The
        // id given to HN_Upload decides which path view receives it, so a second upload for the
        // same id overwrites the first.
        VerifyBean verifyBean = gson.fromJson(data,VerifyBean.class);
        switch (id){
            case 1:
                textView_path1.setText(verifyBean.getData());
                break;
            case 2:
                textView_path2.setText(verifyBean.getData());
                break;
        }
    }

    @Override
    public void uploadFailed(int id) {
        // A failure does not clear the path view for that id, so a path uploaded earlier for the
        // same slot is kept and would still be submitted.
        HN_Log.e(TAG,"上传失败了");
        HN_Toast.show("上传图片失败了");
    }
}
