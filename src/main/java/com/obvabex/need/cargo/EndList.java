/*
 * Builds a list of up to five destinations. A wheel city picker adds entries, EndListAdapter shows
 * them, and a long press removes one. confirm returns the list to the caller as a Serializable
 * "data" extra with RESULT_OK. init creates and configures the picker before initView builds the
 * list, so addCity can show it whenever the add view is tapped.
 */
package com.obvabex.need.cargo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Recycler;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.hnview.HN_RecyclerConfig;
import com.obvabex.zytransport.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.ArrayList;

public class EndList extends HN_BaseActivity implements HN_Interface.IF_CityDialog {

    RecyclerView recyclerView;
    EndListAdapter endListAdapter;
    HN_RecyclerConfig hn_recyclerConfig;
    HN_Recycler hn_recycler;

    TextView textView_confirm;
    TextView textView_add;
    ImageButton imageButton_back;

    CityPickerView mCityPickerView;
    /**
     * Destinations shown by endListAdapter and returned by confirm. Each add or remove is followed
     * by notifyDataSetChanged.
     */
    ArrayList<EndCity> endCities = new ArrayList<>();

    @Override
    protected void init() {
        setContentView(R.layout.activity_endlist);
        mCityPickerView = new CityPickerView();
        mCityPickerView.init(this);
        CityConfig cityConfig = new CityConfig.Builder().build();
        mCityPickerView.setConfig(cityConfig);
    }

    @Override
    protected void initView() {
        imageButton_back = findViewById(R.id.cargoneed_imagebutton_back);
        textView_confirm = findViewById(R.id.confirm);
        textView_add = findViewById(R.id.add);
        recyclerView = findViewById(R.id.swipe_target);

        endListAdapter = new EndListAdapter(endCities);
        hn_recyclerConfig = new HN_RecyclerConfig.Builder(endListAdapter)
                .setDivider(true)
                .setRecycler_Type(0)
                .build();
        hn_recycler = new HN_Recycler(this, recyclerView, hn_recyclerConfig);

        // A long press on a row's item_main view removes the entry at that position and redraws
        // the list.
        endListAdapter.setOnItemLongClickListener(R.id.item_main, new HN_RecyclerAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClicked(View v, int position) {
                endCities.remove(position);
                endListAdapter.notifyDataSetChanged();
            }
        });

        imageButton_back.setOnClickListener(this);
        textView_confirm.setOnClickListener(this);
        textView_add.setOnClickListener(this);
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
            case R.id.cargoneed_imagebutton_back:
                finish();
                break;
            case R.id.add:
                addCity();
                break;
            case R.id.confirm:
                confirm();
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

    }

    @Override
    public void requestFailed(int what, String error) {

    }


    /**
     * Appends a destination picked in an HN_CityDialog and refreshes the list.
     */
    public void cityDialogConfirm(int type, String province, String city, String county, int province_id, int city_id, int county_id) {
        HN_Log.e(TAG, province + city + county);
        EndCity endCity = new EndCity();
        endCity.setReceiveProvince(province);
        endCity.setReceiveCity(city);
        endCity.setReceiveCounty(county);
        endCities.add(endCity);
        endListAdapter.notifyDataSetChanged();
    }

    public void cityDialogCancel(int type) {

    }

    private void addCity() {
        // A new listener is set on each tap, replacing the last one, just before the picker is
        // shown.
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                // The limit is checked when a pick arrives. With sizes 0 to 4 the pick is added;
                // with five entries it only shows a toast and the list stays the same.
                if (endCities.size() >= 5) {
                    ToastUtils.showShortToast(EndList.this, "最多5条");
                } else {
                    EndCity endCity = new EndCity();
                    endCity.setReceiveProvince(province.getName());
                    endCity.setReceiveCity(city.getName());
                    endCity.setReceiveCounty(district.getName());
                    endCities.add(endCity);
                    endListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
        mCityPickerView.showCityPicker();
    }

    private void confirm() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // CargoNeed reads the list back under the "data" key after checking RESULT_OK.
        bundle.putSerializable("data", endCities);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

}
