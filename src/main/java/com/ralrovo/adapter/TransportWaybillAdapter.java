/*
 * Binds each WaybillItem to an item_transport_waybill row. For each row it reads the waybill
 * number, origin province, receiving province, creation time and actual total freight from the
 * item, and writes each value into a TextView fetched by id from the holder.
 */
package com.ralrovo.adapter;

import android.widget.TextView;

import com.ralrovo.data.WaybillItem;
import com.obvabex.hnview.HN_HolderList;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class TransportWaybillAdapter extends HN_RecyclerAdapter<WaybillItem> {


    public TransportWaybillAdapter(ArrayList<WaybillItem> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every row shares this layout, because viewType is not read.
        return R.layout.item_transport_waybill;
    }

    @Override
    public void convert(HN_HolderList holder, WaybillItem item, int position) {
        TextView numView = (TextView) holder.getView(R.id.waybillNumber);
        numView.setText("运单号：" + item.getOrderDetailsNum());

        TextView startView = (TextView) holder.getView(R.id.waybillStart);
        startView.setText(item.getOutProvince());

        TextView endView = (TextView) holder.getView(R.id.waybillEnd);
        endView.setText(item.getReceiveProvince());

        TextView timeView = (TextView) holder.getView(R.id.waybillTime);
        timeView.setText("运单生成时间：" + item.getCreateDateStr());

        TextView moneyView = (TextView) holder.getView(R.id.waybillMoney);
        // The price is concatenated as it is, e.g. a value of 350 shows as 运费 350元.
        moneyView.setText("运费 " + item.getActualTotalprice() + "元");
    }
}
