/*
 * Shows the cars of a bid detail as a list of item_car_card rows, each holding only the car's
 * plate code.
 */
package com.ralrovo.adapter;

import android.widget.TextView;

import com.ralrovo.data.BidDetail;
import com.obvabex.hnview.HN_HolderList;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class CarCardAdapter extends HN_RecyclerAdapter<BidDetail.BidDetailData.Cars> {

    public CarCardAdapter(ArrayList<BidDetail.BidDetailData.Cars> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_car_card;
    }

    @Override
    public void convert(final HN_HolderList hn_holderList, final BidDetail.BidDetailData.Cars cars, int position) {
        final TextView textView = (TextView) hn_holderList.getView(R.id.car_text);
         textView.setText(cars.getCarCode());
    }
}
