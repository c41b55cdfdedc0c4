/*
 * Drives the operations-centre page: a message list for the logged-in user with pull-to-refresh, a
 * banner carousel, and four entry tiles that open orders, waybills, cars or the logistics tab.
 * initView wires the list to mArrayList through ManagerMsgAdapter and starts both the message and
 * banner requests. Message results come back as request 11 through this fragment's own
 * requestSucceed, which replaces the list contents and ends the refresh spinner. The banner uses
 * its own anonymous callback as request 12. Messages reload when the fragment is shown again or
 * pulled down, and the banner view is released in onDestroy.
 */
package com.obvabex.manager;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovo.CarManagerActivity;
import com.ralrovo.adapter.ManagerMsgAdapter;
import com.ralrovo.data.BannerWrapper;
import com.ralrovo.data.MsgWrapper;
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
import com.obvabex.hnview.HN_RecyclerConfig;
import com.obvabex.hnview.HN_Swipe;
import com.obvabex.hnview.HN_SwipeConfig;
import com.obvabex.hnview.HN_Viewpaper;
import com.obvabex.person.order.OrderManager;
import com.obvabex.person.transportorder.TransportManager;
import com.obvabex.zytransport.MainActivity;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/*
* 运营中心
* */

public class ManagerFragment extends HN_Fragment implements HN_Interface.IF_PullAndRefresh {
    //轮播图
    HN_Viewpaper mHN_viewpaper;
    //列表
    HN_Recycler hn_recycler;
    HN_RecyclerConfig hn_recyclerConfig;
    HN_Swipe hn_swipe;
    HN_SwipeConfig hn_swipeConfig;
    //列表适配器
    ManagerMsgAdapter mAdapter;
    //数据
    MsgWrapper mMsgWrapper;
    //下拉刷新布局
    SwipeToLoadLayout mSwipeLayout;
    //显示数据
    RecyclerView mRecyclerView;
    //列表数据集合
    ArrayList<MsgWrapper.MsgData.MsgItem> mArrayList = new ArrayList<>();
    //布局控件
    RelativeLayout mOrderLayout;
    RelativeLayout mWaybillLayout;
    RelativeLayout mCarLayout;
    RelativeLayout mTransportLayout;
    TextView textView_warn;

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_managerfragment;
    }

    @Override
    protected void init(){

    }

    @Override
    protected void initView(){
        //文字提示语句
        textView_warn = view.findViewById(R.id.managerfragment_warn);
        //我的信息区域布局
        mRecyclerView = view.findViewById(R.id.swipe_target);
        mSwipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        // Only pull-to-refresh is enabled, which is why hnLoadMore is left empty. A pull calls
        // hnRefresh, which reloads the messages.
        hn_swipeConfig = new HN_SwipeConfig.Builder(this)
                .setRefreshEnabled(true)
                .setLoadMoreEnabled(false)
                .build();
        hn_swipe = new HN_Swipe(view.getContext(),mSwipeLayout,hn_swipeConfig);
        // The adapter is given mArrayList, and requestSucceed updates that same instance in place
        // rather than assigning a new list.
        mAdapter = new ManagerMsgAdapter(mArrayList);
        hn_recyclerConfig = new HN_RecyclerConfig
                .Builder(mAdapter)
                .setRecycler_Type(0)
                .setOrientation(true)
                .setDivider(false)
                .build();
        hn_recycler = new HN_Recycler(getActivity(),mRecyclerView,hn_recyclerConfig);
        //我的订单布局
        mOrderLayout = view.findViewById(R.id.managerfragment_relative_pay);
        mOrderLayout.setOnClickListener(this);
        //我的运单布局
        mWaybillLayout = view.findViewById(R.id.managerfragment_relative_transport);
        mWaybillLayout.setOnClickListener(this);
        //我的车辆
        mCarLayout = view.findViewById(R.id.carLayout);
        mCarLayout.setOnClickListener(this);
        //物流企业
        mTransportLayout = view.findViewById(R.id.transportLayout);
        mTransportLayout.setOnClickListener(this);
        //刷新信息
        refreshMsg();
        //刷新轮播图
        refreshBanner();
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // When a hidden fragment is shown again, only the messages are reloaded. The banner keeps
        // whatever it loaded in initView.
        if(!hidden){
            refreshMsg();
        }
    }

    //刷新信息
    public void refreshMsg(){
        hashMap = new HashMap<>();
        // Asks for page 1 with a page size of 999, so up to 999 messages arrive in one page and no
        // further paging is done. receiveId limits the results to the current user.
        hashMap.put("pageNum","1");
        hashMap.put("pageSize","999");
        hashMap.put("receiveId", AppGlobalHelper.getInstance().getUserId());
        HN_Request.post_json(11,this,getActivity(), AppConfig.url_FindPage,new JSONObject(hashMap).toString(),MsgWrapper.class,true);
    }

    public void refreshBanner(){
        HN_Request.get(12, new HN_Interface.IF_Request() {
            @Override
            public void requestSucceed(int requestId, String requestData, Object classData) {
                // Only a 200 reply builds the carousel. Each slide URL is the item's head path
                // joined with its image path, and a click on slide n shows the title of data item
                // n, so slide positions follow the order of getData.
                final BannerWrapper model = (BannerWrapper)classData;
                if(model.getCode() == 200){
                    ArrayList<String> arrayList = new ArrayList<>();
                    for(BannerWrapper.BannerItem item : model.getData()){
                        arrayList.add(item.getImgHeadPath() + item.getImgUrl());
                    }
                    mHN_viewpaper = new HN_Viewpaper(getActivity(), new HN_Interface.IF_ViewPaper() {
                        @Override
                        public void onViewPaperClick(int position, String url) {
                            ToastHelper.showToast(model.getData().get(position).getTitle());
                        }
                    }, ManagerFragment.this.view,arrayList,120,6,true);
                }
            }

            // A failed banner request is ignored, which leaves mHN_viewpaper null.
            @Override
            public void requestFailed(int requestId, String error) {

            }
        },getActivity(), AppConfig.url_BannerList,new HashMap<String, String>(),BannerWrapper.class,false);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void initData(){

    }

    @Override
    protected void loadData(){

    }

    @Override
    protected void flushData(){

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // This tile switches the host's tab instead of opening an activity, and the cast
            // requires the host activity to be MainActivity.
            case R.id.transportLayout:
                // Every tile first checks login and stops with a prompt if the user is not logged
                // in.
                if(!AppGlobalHelper.getInstance().isLogin()){
                    ToastHelper.showToast("请先登录");
                    return;
                }else{
                    ((MainActivity)getActivity()).setTabSelection(2);
                }
                break;
            case R.id.managerfragment_relative_pay:
                if(!AppGlobalHelper.getInstance().isLogin()){
                    ToastHelper.showToast("请先登录");
                    return;
                }else{
                    // Orders and waybills both receive the logged-in role's user type under the
                    // key "userType". The car screen gets no extras.
                    Bundle bundle = new Bundle();
                    bundle.putString("userType", AppGlobalHelper.getInstance().getRole().getUserType());
                    HN_Intent.startActivity(getActivity(), OrderManager.class,bundle);
                }
                break;
            case R.id.managerfragment_relative_transport:
                if(!AppGlobalHelper.getInstance().isLogin()){
                    ToastHelper.showToast("请先登录");
                    return;
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("userType", AppGlobalHelper.getInstance().getRole().getUserType());
                    HN_Intent.startActivity(getActivity(), TransportManager.class,bundle);
                }
                break;
            case R.id.carLayout:
                if(!AppGlobalHelper.getInstance().isLogin()){
                    ToastHelper.showToast("请先登录");
                    return;
                }else{
                    HN_Intent.startActivity(getActivity(),CarManagerActivity.class);
                }
                break;
        }
    }

    @Override
    public void requestSucceed(int requestId, String requestData, Object classData) {
        HN_Log.e(TAG,requestData);
        switch (requestId){
            case 11:
                mMsgWrapper = (MsgWrapper) classData;
                if(mMsgWrapper.getCode() == 200){
                    // An empty list shows the warning text. A non-empty list hides it with
                    // INVISIBLE, which keeps its space in the layout.
                    if(mMsgWrapper.getData().getList().size() == 0){
                        textView_warn.setVisibility(View.VISIBLE);
                    }else{
                        textView_warn.setVisibility(View.INVISIBLE);
                    }
                    // The old items are cleared before the new ones are added, so a refresh
                    // replaces the list rather than appending to it.
                    mArrayList.clear();
                    mArrayList.addAll(mMsgWrapper.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }else{
                    ToastHelper.showToast(mMsgWrapper.getInfo());
                }
                // stopRefresh runs on both the 200 and the non-200 paths, and requestFailed calls
                // it too, so the pull-to-refresh spinner ends whatever the outcome.
                hn_swipe.stopRefresh();
                break;
        }
    }

    @Override
    public void requestFailed(int requestId, String error) {
        // Only request 11 reports here, since the banner request has its own callback. The
        // existing list is left as it was.
        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
        hn_swipe.stopRefresh();
    }

    @Override
    public void hnLoadMore(){

    }

    @Override
    public void hnRefresh(){
        refreshMsg();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The carousel exists only after a 200 banner reply, hence the null check before release.
        if(mHN_viewpaper != null){
            mHN_viewpaper.release();
        }
    }
}
