/*
 * Lets the user pick a province, then optionally a city, then optionally a district, from area
 * data read from a local file and parsed with Gson. The three lists share selection state through
 * mProvince, mCity and mCountry. Picking an item at one level records it and opens a dialog: the
 * first button stops at that level and the second loads the next list down. The confirm view
 * returns the chosen names with result code 100 and closes the screen. All setup happens in
 * onCreate, and the base-class hooks are left empty.
 */
package com.ralrovo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.adapter.AreaAdapter;
import com.ralrovo.data.extra.ChinaArea;
import com.ralrovo.data.extra.City;
import com.ralrovo.data.extra.Country;
import com.ralrovo.data.extra.Province;
import com.ralrovo.helper.DialogHelper;
import com.ralrovo.helper.FileHelper;
import com.google.gson.Gson;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class AreaActivity extends HN_BaseActivity {

    RecyclerView mRecyclerView1, mRecyclerView2, mRecyclerView3;

    JSONObject mAreaJson;
    ChinaArea mChinaArea;

    /**
     * These lists back the three adapters. Each level is updated by clearing and refilling its
     * list and then calling notifyDataSetChanged, so the adapters always show these same objects.
     * The city and district lists start empty until the user drills down.
     */
    ArrayList<Province> mAreaItemArrayList1 = new ArrayList<>();
    ArrayList<City> mAreaItemArrayList2 = new ArrayList<>();
    ArrayList<Country> mAreaItemArrayList3 = new ArrayList<>();

    AreaAdapter mAreaAdapter1, mAreaAdapter2, mAreaAdapter3;

    /**
     * An empty string means that level was not chosen. Changing a higher level resets the levels
     * below it.
     */
    String mProvince = "", mCity = "", mCountry = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file is read and parsed once per creation, and every list is drawn from the
        // resulting mChinaArea.
        mAreaJson = FileHelper.getLocalAreaJSON(this, "android_area.txt");
        Log.i(TAG, "onCreate: " + mAreaJson);
        mChinaArea = new Gson().fromJson(mAreaJson.toString(), ChinaArea.class);
        setContentView(R.layout.activity_area);

        mRecyclerView1 = findViewById(R.id.recycler1);
        mRecyclerView2 = findViewById(R.id.recycler2);
        mRecyclerView3 = findViewById(R.id.recycler3);

        ImageView imageView = findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaActivity.this.finish();

            }
        });
        TextView submit = findViewById(R.id.sure);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The parts are joined with no separator. For example, province "A" and city "B"
                // with no district give "AB". The parts are also sent separately for callers that
                // need them.
                intent.putExtra("chinaItem", mProvince + mCity + mCountry);
                intent.putExtra("province", mProvince);
                intent.putExtra("city", mCity);
                intent.putExtra("country", mCountry);

                // The result code is 100 rather than RESULT_OK, so the calling screen must check
                // for 100.
                AreaActivity.this.setResult(100, intent);
                AreaActivity.this.finish();
            }
        });

        mAreaItemArrayList1.clear();
        // The province list is filled once here and never changes afterwards.
        mAreaItemArrayList1.addAll(mChinaArea.getData());

        mAreaAdapter1 = new AreaAdapter(mAreaItemArrayList1, this);
        mAreaAdapter1.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(final int position, String item) {

                // Picking a province drops any city and district picked earlier, so a city or
                // district from another province can never be returned.
                mProvince = item;
                mCity = "";
                mCountry = "";
                mAreaItemArrayList3.clear();
                // mAreaAdapter3, and mAreaAdapter2 in the dialog below, are assigned later in
                // onCreate. They are only used from click callbacks, which run after onCreate has
                // finished, so both are set by then.
                mAreaAdapter3.notifyDataSetChanged();

                DialogHelper.showDialog(AreaActivity.this, null, "请选择您的操作",
                        "选择当前省", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing to stop at the province empties the city list, so no
                                // city from this province can be picked.
                                mCity = "";
                                mAreaItemArrayList2.clear();
                                mAreaAdapter2.notifyDataSetChanged();
                            }
                        }, "展示其下一级市", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAreaItemArrayList2.clear();
                                // position is captured as final so this later callback can index
                                // the province list. getParent supplies that province's cities,
                                // because it fills the City list.
                                mAreaItemArrayList2.addAll(mAreaItemArrayList1.get(position).getParent());
                                mAreaAdapter2.notifyDataSetChanged();
                            }
                        });


            }
        });
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView1.setAdapter(mAreaAdapter1);

        mAreaAdapter2 = new AreaAdapter(mAreaItemArrayList2, this);
        mAreaAdapter2.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(final int position, String item) {
                // The city is recorded at once, whichever dialog button is then chosen, and a
                // district picked under another city is dropped.
                mCity = item;
                mCountry = "";

                DialogHelper.showDialog(AreaActivity.this, null, "请选择您的操作",
                        "选择当前市", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stopping at the city empties the district list and clears any
                                // district, so only province and city are returned.
                                mAreaItemArrayList3.clear();
                                mAreaAdapter3.notifyDataSetChanged();
                                mCountry = "";
                            }
                        }, "展示其下一级区", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAreaItemArrayList3.clear();
                                // getCounty supplies the districts of the city at the captured
                                // position.
                                mAreaItemArrayList3.addAll(mAreaItemArrayList2.get(position).getCounty());
                                mAreaAdapter3.notifyDataSetChanged();
                            }
                        });
            }
        });
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView2.setAdapter(mAreaAdapter2);


        mAreaAdapter3 = new AreaAdapter(mAreaItemArrayList3, this);
        mAreaAdapter3.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(int position, String item) {
                // The district is the lowest level, so it is recorded directly with no dialog.
                mCountry = item;
            }
        });
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView3.setAdapter(mAreaAdapter3);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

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

    }

    @Override
    public void permissionSucceed() {

    }

    @Override
    public void permissionFailed() {

    }

    @Override
    public void requestSucceed(int what, String json, Object requestBeanObject) {

    }

    @Override
    public void requestFailed(int what, String error) {

    }
}
