/*
 * Searches tenders by a starting area and a list of destinations. The start comes from
 * AreaActivity (request 1003) and fills the start_* fields and label. The destinations come from
 * EndList (request 1) as a serialized EndCity list. The search button posts these filters under
 * tag 11, and each successful reply replaces the rows shown. Tapping a row's button opens
 * TransportQuote with that tender's id, as in the main tender list.
 */
package com.obvabex.need.cargo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.AreaActivity;
import com.ralrovo.adapter.NeedTenderAdapter;
import com.ralrovo.data.TenderWrapper;
import com.ralrovo.helper.ActivityHelper;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Gson;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_CityDialog;
import com.obvabex.hnview.HN_Recycler;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.hnview.HN_RecyclerConfig;
import com.obvabex.need.price.TransportQuote;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CargoNeed extends HN_BaseActivity implements HN_Interface.IF_CityDialog {

    ImageButton mBackImage;
    RecyclerView recyclerView;
    HN_Recycler hn_recycler;
    HN_RecyclerConfig hn_recyclerConfig;
    NeedTenderAdapter mTenderAdapter;
    TenderWrapper mTenderWrapperData;
    TextView textView_start;
    TextView textView_end;
    TextView textView_search;
    int mPageNumber = 1;
    /**
     * With mPageNumber fixed at 1 and a page size of 999, each search fetches its results in one
     * request; this screen never pages.
     */
    int mPageSize = 999;
    ArrayList<TenderWrapper.TenderData.TenderItem> mArrayListData = new ArrayList();
    /**
     * Destination filter. onActivityResult replaces it as a whole, and refreshNeed sends it as the
     * receiveAddress array.
     */
    ArrayList<EndCity> endCities = new ArrayList<>();
    /**
     * Start-area filter, sent exactly as held, so an area not yet chosen is sent as empty strings.
     */
    String start_province = "";
    String start_city = "";
    String start_county = "";

    @Override
    protected void init() {
        setContentView(R.layout.activity_cargoneed);
    }

    @Override
    protected void initView() {
        textView_start = findViewById(R.id.start);
        textView_end = findViewById(R.id.end);
        textView_search = findViewById(R.id.search);
        textView_start.setOnClickListener(this);
        textView_end.setOnClickListener(this);
        textView_search.setOnClickListener(this);

        mBackImage = findViewById(R.id.cargoneed_imagebutton_back);
        mBackImage.setOnClickListener(this);

        recyclerView = findViewById(R.id.swipe_target);

        mTenderAdapter = new NeedTenderAdapter(mArrayListData);
        hn_recyclerConfig = new HN_RecyclerConfig.Builder(mTenderAdapter)
                .setRecycler_Type(0)
                .setOrientation(true)
                .setDivider(false)
                .build();
        hn_recycler = new HN_Recycler(this, recyclerView, hn_recyclerConfig);


        mTenderAdapter.setOnItemClickListener(R.id.btn, new HN_RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                String id = mArrayListData.get(position).getTenderId();
                Bundle bundle = new Bundle();
                bundle.putString("tenderId", id);
                HN_Intent.startActivity(CargoNeed.this, TransportQuote.class, bundle);
            }
        });
    }

    /**
     * Builds the search body. The common fields go into hashMap, then the destinations are turned
     * into JSON with Gson and parsed into a JSONArray. Parsing them makes receiveAddress a nested
     * array rather than a quoted string. For example, two chosen destinations give receiveAddress
     * a two-element array next to the page and start fields.
     */
    public void refreshNeed() {
        String jsonString = HN_Gson.GsonString(endCities);
        String jsonStringGson = "";
        hashMap = new HashMap<>();
        hashMap.put("pageNumber", "" + mPageNumber);
        hashMap.put("pageSize", "" + mPageSize);
        hashMap.put("statusFlag","报价中");
        hashMap.put("ismanFlag", "1");
        hashMap.put("outProvince", start_province);
        hashMap.put("outCity", start_city);
        hashMap.put("outCounty", start_county);
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            // new JSONObject(hashMap) takes the map's entries, and put then adds the array beside
            // them in the same object.
            JSONObject jsonObject = new JSONObject(hashMap);
            jsonObject.put("receiveAddress", jsonArray);
            jsonStringGson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HN_Request.post_json(11, this, this, AppConfig.url_DemandFind, jsonStringGson, TenderWrapper.class, true);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void flushData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // end opens EndList for a result under request code 1. Its reply is handled by the
            // RESULT_OK branch of onActivityResult.
            case R.id.end:
                end();
                break;
            case R.id.start:
                // AreaActivity's reply comes back under request code 1003 with result code 100.
                ActivityHelper.changeActivityForResult(this, null, AreaActivity.class, 1003);
                break;
            case R.id.search:
                refreshNeed();
                break;
            case R.id.cargoneed_imagebutton_back:
                finish();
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
    public void requestSucceed(int what, String data, Object model) {
        HN_Log.e(TAG, data);

        if (what == 11) {
            mTenderWrapperData = (TenderWrapper) model;
            if (mTenderWrapperData.getCode() == 200) {
                // Clearing before adding makes each search replace the rows rather than add to
                // them.
                mArrayListData.clear();
                mArrayListData.addAll(mTenderWrapperData.getData().getList());
                mTenderAdapter.notifyDataSetChanged();
            } else {
                ToastHelper.showToast(mTenderWrapperData.getInfo());
            }
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        HN_Log.e(TAG, error);
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
    }

    /**
     * Sets the start area from an HN_CityDialog opened by start(). It updates the same label and
     * start_* fields as the 1003 result does.
     */
    public void cityDialogConfirm(int type, String province, String city, String county, int province_id, int city_id, int county_id) {
        textView_start.setText("启始地:" + province + city + county);
        start_province = province;
        start_city = city;
        start_county = county;
    }

    public void cityDialogCancel(int type) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first switch checks the request code and accepts only result code 100. The second
        // switch runs after it for the same result and looks only at resultCode.
        switch (requestCode) {
            case 1003:
                if (resultCode == 100) {
                    start_province = data.getStringExtra("province");
                    start_city = data.getStringExtra("city");
                    // The county is read from the extra named "country".
                    start_county = data.getStringExtra("country");
                    textView_start.setText("启始地:" + data.getStringExtra("chinaItem"));
                }
                break;
            case 1004:
                // A result under 1004 replaces the destinations with a single EndCity built from
                // the returned province, city and county.
                if (resultCode == 100) {
                    String receiveProvince = data.getStringExtra("province");
                    String receiveCity = data.getStringExtra("city");
                    String receiveCounty = data.getStringExtra("country");
                    EndCity endCity = new EndCity();
                    endCity.setReceiveProvince(receiveProvince);
                    endCity.setReceiveCity(receiveCity);
                    endCity.setReceiveCounty(receiveCounty);
                    endCities = new ArrayList<>();
                    endCities.add(endCity);
                    textView_end.setText("目的地:" + data.getStringExtra("chinaItem"));
                }
                break;
        }
        switch (resultCode) {
            case RESULT_OK:
                // EndList's confirm returns RESULT_OK with its list under "data", and that whole
                // list becomes endCities. Example: destinations A and B make the label "目的地:"
                // followed by A's province, city and county, then "; ", then the same for B,
                // ending in "; ".
                endCities = (ArrayList<EndCity>) data.getExtras().get("data");
                HN_Log.e(TAG, "目的地列表的个数为" + endCities.size());
                String endString = "目的地:";
                for (int i = 0; i < endCities.size(); i++) {
                    endString = endString + endCities.get(i).getReceiveProvince() + endCities.get(i).getReceiveCity() + endCities.get(i).getReceiveCounty() + "; ";
                }
                textView_end.setText(endString);
                break;
        }
    }


    private void start() {
        // Type 1 is passed to the dialog, and this activity listens for it, so a confirm lands in
        // cityDialogConfirm.
        HN_CityDialog hn_cityDialog = new HN_CityDialog(1, this);
        hn_cityDialog.show(getFragmentManager(), "test");
    }

    private void end() {
        Intent intent = new Intent(this, EndList.class);
        startActivityForResult(intent, 1);
    }
}
