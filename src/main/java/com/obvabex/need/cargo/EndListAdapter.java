/*
 * Binds each EndCity to an item_endlist row, showing its province, city and county joined with no
 * separator in R.id.textview; EndList gives it its destination list.
 */
package com.obvabex.need.cargo;

import android.widget.TextView;

import com.obvabex.hnview.HN_HolderList;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class EndListAdapter extends HN_RecyclerAdapter<EndCity> {

    public EndListAdapter(ArrayList<EndCity> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_endlist;
    }

    @Override
    public void convert(HN_HolderList hn_holderList, EndCity endCity, int position) {
        TextView textView = (TextView) hn_holderList.getView(R.id.textview);
        textView.setText(endCity.getReceiveProvince() + endCity.getReceiveCity() + endCity.getReceiveCounty());
    }
}
