/*
 * Shows the logged-in user's waybill list in a pull-to-refresh RecyclerView and lets the user
 * search it by waybill number. initView wires the swipe layout, the adapter over mArrayList and
 * the search controls, then loads the list. The list is loaded again on pull-to-refresh and
 * whenever the fragment is shown again. The list load and both search paths post JSON to the same
 * waybill URL under request code 11, so requestSucceed handles all of them alike by replacing
 * mArrayList with the returned items. Tapping a row opens TransportDetatil with that row's order
 * details number.
 */
package com.obvabex.transporting;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.adapter.TransportWaybillAdapter;
import com.ralrovo.data.WaybillItem;
import com.ralrovo.data.WaybillWrapper;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnnet.HN_Log;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnsupport.SwipeToLoadLayout;
import com.obvabex.hnview.HN_Fragment;
import com.obvabex.hnview.HN_Recycler;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.hnview.HN_RecyclerConfig;
import com.obvabex.hnview.HN_Swipe;
import com.obvabex.hnview.HN_SwipeConfig;
import com.obvabex.hnview.HN_Toast;
import com.obvabex.person.transportorder.TransportDetatil;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TransportFragment extends HN_Fragment implements HN_Interface.IF_PullAndRefresh, TextView.OnEditorActionListener {

    EditText mSearchEdit;
    ImageView mSearchImage;
    WaybillWrapper mWaybillWrapper;

    SwipeToLoadLayout mSwipeLayout;
    RecyclerView mRecyclerView;
    TransportWaybillAdapter mAdapter;

    /**
     * Shared by the adapter and the click listener; it is only refilled in requestSucceed,
     * followed by notifyDataSetChanged, so adapter positions index this list directly.
     */
    ArrayList<WaybillItem> mArrayList = new ArrayList<>();
    HN_SwipeConfig hn_swipeConfig;
    HN_Swipe hn_swipe;
    HN_RecyclerConfig hn_recyclerConfig;
    HN_Recycler hn_recycler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transportfragment;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        mRecyclerView = view.findViewById(R.id.swipe_target);
        mSwipeLayout = view.findViewById(R.id.swipeToLoadLayout);

        //初始化HN_swipe
        hn_swipeConfig = new HN_SwipeConfig.Builder(this)
                .setRefreshEnabled(true)
                .setLoadMoreEnabled(false)
                .build();
        // Refresh is on and load-more is off, so paging never happens and hnLoadMore stays empty;
        // a pull goes through hnRefresh.
        hn_swipe = new HN_Swipe(view.getContext(), mSwipeLayout, hn_swipeConfig);

        // The adapter receives mArrayList itself, which is why clearing and refilling that list in
        // requestSucceed is enough to update the rows.
        mAdapter = new TransportWaybillAdapter(mArrayList);
        //初始化HN_Recycler
        hn_recyclerConfig = new HN_RecyclerConfig.Builder(mAdapter)
                .setRecycler_Type(0)
                .setOrientation(true) //设置linearmanager时指定是横向还是纵向
                .setDivider(false)
                .build();
        hn_recycler = new HN_Recycler(getActivity(), mRecyclerView, hn_recyclerConfig);

        mAdapter.setOnItemClickListener(R.id.layout, new HN_RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen gets the number under the key waybillNum.
                bundle.putString("waybillNum", mArrayList.get(position).getOrderDetailsNum());
                HN_Intent.startActivity(getActivity(), TransportDetatil.class, bundle);
            }
        });

        mSearchEdit = view.findViewById(R.id.search);
        mSearchEdit.setOnEditorActionListener(this);
        mSearchImage = view.findViewById(R.id.searchImage);
        mSearchImage.setOnClickListener(this);

        // The first load happens here because a newly added fragment is not hidden, so
        // onHiddenChanged does not fire for it.
        refreshWaybill();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches tabs with hide and show rather than replacing fragments, so this
        // fragment's views survive and this callback is where a revisited tab gets fresh data.
        if (hidden == false) {
            //Fragment不隐藏,即在展示的时候刷新数据
            refreshWaybill();
        }
    }

    public void refreshWaybill() {
        // When no user is logged in nothing is sent and the list keeps its current rows.
        if (AppGlobalHelper.getInstance().isLogin()) {
            hashMap = new HashMap<>();
            hashMap.put("orderDetailStatus", "1"); //条件查询运单列表
            // Page 1 with a size of 999 fetches the whole filtered list in one response, which
            // matches load-more being disabled.
            hashMap.put("pageNumber", "1"); //1页
            hashMap.put("pageSize", "999");
            hashMap.put("userId", AppGlobalHelper.getInstance().getUserId()); //用户ID
            hashMap.put("userType", AppGlobalHelper.getInstance().getRole().getUserType()); //用户类型:DELIVERY-押运方，包含押运方账号及职员，SHIPPING-承运方，包含承运方账号及职员
            HN_Request.post_json(11, this, getActivity(), AppConfig.url_Waybill, new JSONObject(hashMap).toString(), WaybillWrapper.class, true);
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void flushData() {

    }

    @Override
    public void onClick(View view) {
        // The search icon sends the same query as the keyboard search action: page 1 of up to 10
        // results for the typed number, as user type DELIVERY with status 1.
        switch (view.getId()) {
            //执行搜索
            case R.id.searchImage:
                //检测是否有内容为空
                if (TextUtils.isEmpty(mSearchEdit.getText().toString())) {
                    //内容为空
                    HN_Toast.show("请输入搜索内容");
                } else {
                    //内容不为空,开始搜索
                    hashMap.put("orderDetailsNum", mSearchEdit.getText().toString());
                    hashMap.put("pageNumber", "1"); //1页
                    hashMap.put("pageSize", "10");
                    hashMap.put("userType", "DELIVERY"); //押运方
                    hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
                    hashMap.put("orderDetailStatus", "1");

                    HN_Request.post_json(11, this, getActivity(), AppConfig.url_Waybill, new JSONObject(hashMap).toString(), WaybillWrapper.class, true);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSucceed(int what, String data, Object model) {
        HN_Log.e(TAG, data);
        // Refresh and search share code 11, so a search result replaces the full list and the next
        // refresh brings the full list back.
        switch (what) {
            case 11:
                //运单列表
                mWaybillWrapper = (WaybillWrapper) model;
                if (mWaybillWrapper.getCode() == 200) {
                    // Clearing before addAll makes each response replace the shown rows instead of
                    // appending to them.
                    mArrayList.clear();
                    mArrayList.addAll(mWaybillWrapper.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(mWaybillWrapper.getInfo());
                }
                // Stopped on both branches, and in requestFailed, so the refresh indicator ends
                // whatever the response.
                hn_swipe.stopRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
        hn_swipe.stopRefresh();
    }

    @Override
    public void hnLoadMore() {

    }

    @Override
    public void hnRefresh() {
        refreshWaybill();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean flag = false;
        // Only the IME search action is handled; any other action returns false and is left to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //检测是否有内容为空
            if (TextUtils.isEmpty(mSearchEdit.getText().toString())) {
                //内容为空
                HN_Toast.show("请输入搜索内容");
                // For empty input the toast is shown and false leaves the action unconsumed.
                flag = false;
            } else {
                //内容不为空,开始搜索
                flag = true;
                // A fresh map per search means no key from an earlier refresh or search is sent
                // along.
                hashMap = new HashMap<>();
                hashMap.put("orderDetailsNum", mSearchEdit.getText().toString());
                hashMap.put("pageNumber", "1"); //1页
                hashMap.put("pageSize", "10");
                hashMap.put("userType", "DELIVERY"); //押运方
                hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
                hashMap.put("orderDetailStatus", "1");
                HN_Request.post_json(11, this, getActivity(), AppConfig.url_Waybill, new JSONObject(hashMap).toString(), WaybillWrapper.class, true);

            }
        }

        return flag;
    }
}
