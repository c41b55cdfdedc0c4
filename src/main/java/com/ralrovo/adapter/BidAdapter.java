/*
 * Binds each bid entry into an item_bid row: goods type and name, a status label with icon, quoted
 * amount and unit price, route cities and ship time. HN_RecyclerAdapter creates and recycles the
 * rows, calling getLayoutId and then convert for each position.
 */
package com.ralrovo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.data.Bid;
import com.obvabex.hnview.HN_HolderList;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class BidAdapter extends HN_RecyclerAdapter<Bid.DataEntity.ListEntity> {

    public BidAdapter(ArrayList<Bid.DataEntity.ListEntity> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bid;
    }

    @Override
    public void convert(final HN_HolderList hn_holderList, final Bid.DataEntity.ListEntity bidItem, int position) {
        final TextView nameView = (TextView) hn_holderList.getView(R.id.name);
        nameView.setText(bidItem.getGoodsType() + " - " + bidItem.getGoodsName());
        final ImageView statusImage = (ImageView) hn_holderList.getView(R.id.statusImage);
        final TextView statusView = (TextView) hn_holderList.getView(R.id.status);
        // The status code picks the label text and icon. CANCEL sets only the text, and a code
        // matching none of the four leaves both views as they were.
        String status = bidItem.getBidStatus();
        if (status.equals("WAIT_SELECT")) {
            statusView.setText("未中标");
            statusImage.setImageResource(R.drawable.cyf_me_bj_an1);
        } else if (status.equals("WILL_SELECT")) {
            statusView.setText("待确认");
            statusImage.setImageResource(R.drawable.transportquote_yellowtime);
        } else if (status.equals("FINAL_SELECT")) {
            statusView.setText("中标");
            statusImage.setImageResource(R.drawable.transportquote_greentime);
        } else if (status.equals("CANCEL")) {
            statusView.setText("已取消");
        }

        final TextView totalView = (TextView) hn_holderList.getView(R.id.total);
        // Amount and unit are joined with a space; for example, offer number 30 and unit 吨 give
        // 总报价量：30 吨.
        totalView.setText("总报价量：" + bidItem.getOfferNum() + " " + bidItem.getSizeUnit());
        final TextView singleView = (TextView) hn_holderList.getView(R.id.single);
        // A null or empty price falls back to a fixed 0.0 text, so the view never shows a bare
        // label with no value.
        if (TextUtils.isEmpty(bidItem.getOfferPrice())) {
            singleView.setText("单位报价：0.0元/吨");
        } else {
            singleView.setText("单位报价：" + bidItem.getOfferPrice() + " 元/吨");
        }

        final TextView startView = (TextView) hn_holderList.getView(R.id.start);
        startView.setText(bidItem.getOutCity());
        final TextView endView = (TextView) hn_holderList.getView(R.id.end);
        endView.setText(bidItem.getReceiveCity());
        final TextView timeView = (TextView) hn_holderList.getView(R.id.time);
        timeView.setText("发货时间：" + bidItem.getOutDateStr());
    }
}
