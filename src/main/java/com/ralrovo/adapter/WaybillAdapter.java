/*
 * Binds each WaybillItem to an item_waybill row, writing the waybill number, transport status,
 * quantity with unit, driver, delivery time and tender company into text views fetched from the
 * holder. Values are joined with string concatenation, so a null getter result shows as the text
 * null.
 */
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
        // viewType is not read, so every row uses this layout.
        return R.layout.item_waybill;
    }

    @Override
    public void convert(HN_HolderList holder, WaybillItem item, int position) {
        TextView numView = (TextView) holder.getView(R.id.num);
        numView.setText("运单号：" + item.getOrderDetailsNum());

        TextView statusView = (TextView) holder.getView(R.id.status);
        statusView.setText(item.getTransStatus());

        TextView weightView = (TextView) holder.getView(R.id.weight);
        // Quantity and unit are joined with no separator, e.g. 30 and t give 运输量：30t.
        weightView.setText("运输量：" + item.getActualNum() + item.getSizeUnit());

        TextView driverView = (TextView) holder.getView(R.id.driver);
        driverView.setText("司机：" + item.getDriverName());

        TextView timeView = (TextView) holder.getView(R.id.time);
        timeView.setText("发货时间：" + item.getDeliverTimeStr());

        TextView companyView = (TextView) holder.getView(R.id.company);
        companyView.setText(item.getTenderComName());
    }
}
