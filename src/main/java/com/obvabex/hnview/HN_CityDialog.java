/*
 * A dialog fragment with three linked pickers for province, city and county, filled from a JSON
 * asset read each time the dialog is built. Changing the province refills cities and then
 * counties, and changing the city refills counties. The lower lists are always derived from the
 * current picker values instead of being stored. Confirm passes the three names and indexes with
 * type, and cancel passes only type.
 */
package com.obvabex.hnview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.obvabex.hnnet.HN_Interface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 省市区选择框,数据来自 assets/android_area.txt
 */
public class HN_CityDialog extends DialogFragment {

    private int type;
    private HN_Interface.IF_CityDialog callback;
    //省列表: [{"region_name":..,"parent":[{"region_name":..,"county":[{"region_name":..}]}]}]
    private JSONArray provinces;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;

    public HN_CityDialog(int type, HN_Interface.IF_CityDialog callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        // On a read or parse failure this falls back to an empty array, leaving three pickers with
        // one blank entry each.
        provinces = readAreas(context);
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        countyPicker = new NumberPicker(context);
        LinearLayout layout = new LinearLayout(context);
        // The shared params with zero width and weight 1 split the row into three equal columns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, params);
        layout.addView(cityPicker, params);
        layout.addView(countyPicker, params);

        //上一级改变时刷新下一级
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
            }
        });
        // Order matters: provinces are filled first so fillCities reads a valid province index,
        // and fillCities then fills the counties.
        fill(provincePicker, provinces);
        fillCities();

        return new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int p = provincePicker.getValue();
                        int c = cityPicker.getValue();
                        int d = countyPicker.getValue();
                        // Names are looked up from the current picker values; an empty column
                        // gives "" with index 0.
                        callback.cityDialogConfirm(type, name(provinces, p), name(cities(), c), name(counties(), d), p, c, d);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cityDialogCancel(type);
                    }
                })
                .create();
    }

    private JSONArray readAreas(Context context) {
        try {
            InputStream in = context.getAssets().open("android_area.txt");
            // \\A matches only at the start of input, so the scanner returns the whole file as one
            // token.
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            // The asset is a JSON object whose data array holds the province list.
            return new JSONObject(text).getJSONArray("data");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    private JSONArray cities() {
        return children(provinces, provincePicker.getValue(), "parent");
    }

    private JSONArray counties() {
        // Counties come from the selected city; for example, province 2 and city 0 read
        // provinces[2].parent[0].county.
        return children(cities(), cityPicker.getValue(), "county");
    }

    private void fillCities() {
        fill(cityPicker, cities());
        fillCounties();
    }

    private void fillCounties() {
        fill(countyPicker, counties());
    }

    //第 index 项的下级列表,没有时为空
    private static JSONArray children(JSONArray array, int index, String key) {
        // optJSONObject and optJSONArray return null rather than throwing for a bad index, a
        // missing key or the wrong type, so any gap yields an empty list.
        JSONObject item = array.optJSONObject(index);
        if (item == null || item.optJSONArray(key) == null) {
            return new JSONArray();
        }
        return item.optJSONArray(key);
    }

    private static String name(JSONArray array, int index) {
        JSONObject item = array.optJSONObject(index);
        // Returns a blank name when the index is out of range or the item is not an object;
        // optString also gives "" when region_name is missing.
        return item == null ? "" : item.optString("region_name");
    }

    //把列表的名称放进选择器,空列表显示一个空项
    private static void fill(NumberPicker picker, JSONArray array) {
        // Keeps at least one entry, so the maximum value stays at 0 or more; for example, a city
        // with no counties shows one "" entry.
        String[] names = new String[Math.max(array.length(), 1)];
        for (int i = 0; i < names.length; i++) {
            names[i] = name(array, i);
        }
        // The old names are cleared before the range changes, so an array sized for the previous
        // list is not used with the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Each refill resets the selection to the first entry, so picking a new province lands on
        // its first city and county.
        picker.setValue(0);
        // Wrapping is off, so scrolling stops at each end of the list.
        picker.setWrapSelectorWheel(false);
    }
}
