/*
 * Binds tender entries into item_need_tender rows: issuer name, ship date, issuer logo, route
 * cities and a goods summary. The logo is loaded through HN_Fresco, with this adapter passed as
 * the load callback; both callback methods do nothing. The row's button is looked up but gets no
 * text or listener here.
 */
package com.ralrovo.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.data.TenderWrapper;
import com.obvabex.hnnet.HN_Fresco;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnview.HN_HolderList;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class NeedTenderAdapter extends HN_RecyclerAdapter<TenderWrapper.TenderData.TenderItem>
        implements HN_Interface.IF_ELoadImage {

    public NeedTenderAdapter(ArrayList<TenderWrapper.TenderData.TenderItem> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_need_tender;
    }

    @Override
    public void convert(HN_HolderList hn_holderList, TenderWrapper.TenderData.TenderItem tenderItem, int position) {
        TextView nameView = (TextView) hn_holderList.getView(R.id.name);
        TextView timeView = (TextView) hn_holderList.getView(R.id.time);
        SimpleDraweeView image = (SimpleDraweeView) hn_holderList.getView(R.id.image);
        TextView startView = (TextView) hn_holderList.getView(R.id.start);
        TextView endView = (TextView) hn_holderList.getView(R.id.end);
        TextView infoView = (TextView) hn_holderList.getView(R.id.info);
        Button view = (Button) hn_holderList.getView(R.id.btn);


        nameView.setText(tenderItem.getDesignatedUserName());
        // Keeps the first ten characters of outDate, so the value must be at least that long; a
        // date-time string yields just its date part.
        String time = "发货日期：" + tenderItem.getOutDate().substring(0, 10);
        timeView.setText(time);
        // The image URL is the head path followed directly by the logo path, with no separator.
        HN_Fresco.eLoadImage(image, tenderItem.getImgHeadPath() + tenderItem.getDesignatedUserLogo(), 20, 300, true, this);

        HN_Log.e("首页","url<==>"+tenderItem.getImgHeadPath() + tenderItem.getDesignatedUserLogo());

        startView.setText(tenderItem.getOutCity());
        endView.setText(tenderItem.getReceiveCity());
        // The summary is the name, then weight with its unit, then size with its unit, separated
        // by spaces. For example, name X, 20 with t, and 5 with m³ give X 20t 5m³.
        infoView.setText(tenderItem.getGoodsName() + " "
                + tenderItem.getGoodsWeight() + tenderItem.getWeightUnit() + " "
                + tenderItem.getGoodsSize() + tenderItem.getSizeUnit());
    }


    @Override
    public void eloadImageSucceed(String url) {

    }

    @Override
    public void eloadImageFailed(String url) {

    }
}
