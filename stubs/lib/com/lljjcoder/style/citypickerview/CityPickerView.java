/* Stand-in for CityPicker's CityPickerView: a dialog with three wheels for province, city and district,
   filled from the app's area data (assets/android_area.txt). */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    private Context mContext;
    private CityConfig mConfig;
    private OnCityItemClickListener mListener;
    private List<ProvinceBean> mProvinces;
    private NumberPicker mProvincePicker, mCityPicker, mDistrictPicker;

    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(CityConfig config) {
        // The config is kept but never read, so settings made through CityConfig change nothing in
        // this picker, unlike the library, whose picker follows them.
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        if (mProvinces == null) {
            mProvinces = loadArea();
        }
        LinearLayout layout = new LinearLayout(mContext);
        mProvincePicker = addPicker(layout);
        mCityPicker = addPicker(layout);
        mDistrictPicker = addPicker(layout);
        String[] names = new String[mProvinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mProvinces.get(i).getName();
        }
        fill(mProvincePicker, names);
        showCities();
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities();
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts();
            }
        });
        // The picker here is an AlertDialog holding three NumberPicker wheels, where the library
        // shows its own wheel views in a popup window.
        new AlertDialog.Builder(mContext)
                .setTitle("选择地区")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProvinceBean province = mProvinces.get(mProvincePicker.getValue());
                        CityBean city = province.getCities().get(mCityPicker.getValue());
                        mListener.onSelected(province, city, city.getDistricts().get(mDistrictPicker.getValue()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mListener.onCancel();
                    }
                })
                .show();
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void showCities() {
        List<CityBean> cities = mProvinces.get(mProvincePicker.getValue()).getCities();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        fill(mCityPicker, names);
        showDistricts();
    }

    private void showDistricts() {
        List<DistrictBean> districts = mProvinces.get(mProvincePicker.getValue()).getCities()
                .get(mCityPicker.getValue()).getDistricts();
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getName();
        }
        fill(mDistrictPicker, names);
    }

    /** The old names go first, so the wheel never holds fewer names than its range. */
    private static void fill(NumberPicker picker, String[] names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }

    /** {"data":[{"region_name":..,"parent":[{"region_name":..,"county":[{"region_name":..}]}]}]} */
    private List<ProvinceBean> loadArea() {
        List<ProvinceBean> provinces = new ArrayList<>();
        try (InputStream in = mContext.getAssets().open("android_area.txt")) {
            JSONArray data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONArray parent = data.getJSONObject(i).getJSONArray("parent");
                List<CityBean> cities = new ArrayList<>();
                for (int j = 0; j < parent.length(); j++) {
                    JSONArray county = parent.getJSONObject(j).getJSONArray("county");
                    List<DistrictBean> districts = new ArrayList<>();
                    for (int k = 0; k < county.length(); k++) {
                        districts.add(new DistrictBean(county.getJSONObject(k).getString("region_name")));
                    }
                    // A city without districts offers one empty district.
                    if (districts.isEmpty()) {
                        districts.add(new DistrictBean(""));
                    }
                    cities.add(new CityBean(parent.getJSONObject(j).getString("region_name"), districts));
                }
                provinces.add(new ProvinceBean(data.getJSONObject(i).getString("region_name"), cities));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("android_area.txt can't be read", e);
        }
        return provinces;
    }
}
