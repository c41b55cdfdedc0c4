package com.ralrovo.adapter;

import android.widget.TextView;

import com.ralrovo.data.WaybillItem;
import com.obvabex.hnview.HN_HolderList;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class WaybillAdapter extends HN_RecyclerAdapter<WaybillItem> {

    public WaybillAdapter(ArrayList<WaybillItem> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_waybill;
    }

    @Override
    public void convert(HN_HolderList holder, WaybillItem item, int position) {
        TextView mNumView = (TextView) holder.getView(R.id.num);
        mNumView.setText("运单号：" + item.getOrderDetailsNum());

        TextView mStatusView = (TextView) holder.getView(R.id.status);
        mStatusView.setText(item.getTransStatus());

        TextView mWeightView = (TextView) holder.getView(R.id.weight);
        mWeightView.setText("运输量：" + item.getActualNum() + item.getSizeUnit());

        TextView mDriverView = (TextView) holder.getView(R.id.driver);
        mDriverView.setText("司机：" + item.getDriverName());

        TextView mTimeView = (TextView) holder.getView(R.id.time);
        mTimeView.setText("发货时间：" + item.getDeliverTimeStr());

        TextView mCompanyView = (TextView) holder.getView(R.id.company);
        mCompanyView.setText(item.getTenderComName());
    }
}
