/*
 * Shows manager messages as item_manager_msg rows, each a single TextView holding the message
 * content.
 */
package com.ralrovo.adapter;

import android.widget.TextView;

import com.ralrovo.data.MsgWrapper;
import com.obvabex.hnview.HN_HolderList;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class ManagerMsgAdapter extends HN_RecyclerAdapter<MsgWrapper.MsgData.MsgItem> {
    public ManagerMsgAdapter(ArrayList<MsgWrapper.MsgData.MsgItem> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_manager_msg;
    }

    @Override
    public void convert(HN_HolderList hn_holderList, MsgWrapper.MsgData.MsgItem msgItem, int position) {
        // The position is unused; the text comes only from the item's getContext value.
        TextView textView = (TextView) hn_holderList.getView(R.id.text);
        textView.setText(msgItem.getContext());
    }
}
