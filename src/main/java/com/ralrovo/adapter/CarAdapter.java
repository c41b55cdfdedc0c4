/*
 * Fills the item_car row for each vehicle with its plate code, driving licence code, driver name
 * and driver phone, one getter per TextView.
 */
package com.ralrovo.adapter;

import android.widget.TextView;

import com.ralrovo.data.CarWrapper;
import com.obvabex.hnview.HN_HolderList;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class CarAdapter extends HN_RecyclerAdapter<CarWrapper.CarData.CarItem> {

    public CarAdapter(ArrayList<CarWrapper.CarData.CarItem> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_car;
    }

    @Override
    public void convert(final HN_HolderList hn_holderList, final CarWrapper.CarData.CarItem carItem, int position) {
        final TextView carNumView = (TextView) hn_holderList.getView(R.id.carNum);
        carNumView.setText(carItem.getCarCode());
        final TextView cardNumView = (TextView) hn_holderList.getView(R.id.cardNum);
        cardNumView.setText(carItem.getDrivingLicenseCode());
        final TextView driverView = (TextView) hn_holderList.getView(R.id.driver);
        driverView.setText(carItem.getDriverName());
        final TextView telView = (TextView) hn_holderList.getView(R.id.tel);
        telView.setText(carItem.getDriverTel());
    }
}
