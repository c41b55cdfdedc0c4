/*
 * Lists cars as checkbox rows and answers queries about which cars are selected. convert only
 * mirrors each item's select flag into its checkbox. The flag is changed elsewhere, and the
 * adapter must be refreshed for the boxes to follow. isSelect, getSelectNum and getSelectCarId
 * scan the list given to the constructor, so they see flag changes made on those items.
 */
package com.ralrovo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrovo.data.CarList;
import com.obvabex.hnview.HN_HolderList;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class CarNumAdpater extends HN_RecyclerAdapter<CarList.CarListData> {
    /**
     * Replaced in the constructor by the caller's list.
     */
    ArrayList<CarList.CarListData> mArrayList = new ArrayList<>();

    public CarNumAdpater(ArrayList<CarList.CarListData> dataList) {
        super(dataList);
        mArrayList = dataList;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_car_box;
    }

    @Override
    public void convert(final HN_HolderList hn_holderList, final CarList.CarListData carListData, int position) {
        final CheckBox checkBox = (CheckBox) hn_holderList.getView(R.id.box);
        final TextView numView = (TextView) hn_holderList.getView(R.id.num);

        // Both branches set the box, so a recycled row never keeps the previous item's check
        // state.
        if (carListData.isSelect()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        numView.setText(carListData.getCarCode());

    }

    public boolean isSelect() {
        for (CarList.CarListData item : mArrayList) {
            if (item.isSelect()) {
                return true;
            }
        }
        return false;
    }

    public int getSelectNum() {
        int num = 0;
        for (CarList.CarListData item : mArrayList) {
            if (item.isSelect()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Returns car ids in list order, or an empty list when nothing is selected.
     */
    public ArrayList<String> getSelectCarId() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (CarList.CarListData item : mArrayList) {
            if (item.isSelect()) {
                arrayList.add(item.getCarId());
            }
        }
        return arrayList;
    }

}
