/*
 * Fills each item_order row from an order entry: order number, ship time, actual volume with unit,
 * car count, transport status, route cities, total price and pay status. Transport status and pay
 * status are shown as the raw strings from the entry. The other fields are prefixed with a fixed
 * label.
 */
package com.ralrovo.adapter;

import android.widget.TextView;

import com.ralrovo.data.Order;
import com.obvabex.hnview.HN_HolderList;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class OrderAdapter extends HN_RecyclerAdapter<Order.DataEntity.ListEntity> {

    public OrderAdapter(ArrayList<Order.DataEntity.ListEntity> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_order;
    }

    @Override
    public void convert(HN_HolderList hn_holderList, Order.DataEntity.ListEntity orderItem, int position) {
        TextView numView = (TextView) hn_holderList.getView(R.id.num);
        numView.setText("订单编号：" + orderItem.getOrderNum());
        TextView timeView = (TextView) hn_holderList.getView(R.id.time);
        timeView.setText("发货时间：" + orderItem.getDeliverTimeStr());
        TextView weightView = (TextView) hn_holderList.getView(R.id.weight);
        // Volume and unit are joined with a space; for example, 12 and 吨 give 运输量：12 吨.
        weightView.setText("运输量：" + orderItem.getActualNum() + " " + orderItem.getSizeUnit());
        TextView carView = (TextView) hn_holderList.getView(R.id.car);
        carView.setText("车辆数量：" + orderItem.getActrueCarNum() + " 辆");
        TextView statusView = (TextView) hn_holderList.getView(R.id.status);
        statusView.setText(orderItem.getOrderTransStatus());
        TextView startView = (TextView) hn_holderList.getView(R.id.start);
        startView.setText(orderItem.getOutCity());
        TextView endView = (TextView) hn_holderList.getView(R.id.end);
        endView.setText(orderItem.getReceiveCity());
        TextView priceView = (TextView) hn_holderList.getView(R.id.price);
        // The total is printed as returned, with no unit suffix or number formatting.
        priceView.setText("合计费用：" + orderItem.getActualTotalprice());
        TextView payStatusView = (TextView) hn_holderList.getView(R.id.payStatus);
        payStatusView.setText(orderItem.getPayStatus());
    }
}
