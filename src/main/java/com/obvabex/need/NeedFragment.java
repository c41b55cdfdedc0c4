/*
 * Shows a paged list of tenders with pull-to-refresh and load-more, plus a banner carousel.
 * initView wires the views and then asks for page 1 and the banners. Replies come back through
 * requestSucceed and requestFailed, tagged 11 for a tender page and 12 for banners. mPageNumber,
 * mTotalPageSize and mArrayListData are shared state: hnRefresh resets to page 1 and clears the
 * rows, hnLoadMore moves to the next page, and refresh either posts the request or stops the
 * spinner once past the last page. Tapping a row's button opens TransportQuote for that tender,
 * and the goQuote view opens CargoNeed.
 */
package com.obvabex.need;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.adapter.NeedTenderAdapter;
import com.ralrovo.data.BannerWrapper;
import com.ralrovo.data.TenderWrapper;
import com.ralrovo.helper.AppConfig;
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
import com.obvabex.hnview.HN_Viewpaper;
import com.obvabex.need.cargo.CargoNeed;
import com.obvabex.need.price.TransportQuote;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class NeedFragment extends HN_Fragment implements HN_Interface.IF_PullAndRefresh {

    SwipeToLoadLayout swipeToLoadLayout;
    RecyclerView recyclerView;
    HN_Swipe hn_swipe;
    HN_SwipeConfig hn_swipeConfig;
    HN_Recycler hn_recycler;
    HN_RecyclerConfig hn_recyclerConfig;
    TextView mGoQuoteView;

    HN_Viewpaper mHN_viewpaper;

    NeedTenderAdapter mTenderAdapter;
    TenderWrapper mTenderWrapperData;
    /**
     * One-based number of the page being asked for. hnRefresh sets it back to 1, hnLoadMore adds
     * one, and a failed request steps it back.
     */
    int mPageNumber = 1;
    int mPageSize = 16;
    /**
     * Page count from the latest tender reply, taken before the reply's code is checked. It stays
     * 0 until a reply arrives, and refresh treats 0 as no limit.
     */
    int mTotalPageSize = 0;
    /**
     * Rows shown by mTenderAdapter. Every add or clear here is followed by notifyDataSetChanged so
     * the list on screen matches it.
     */
    ArrayList<TenderWrapper.TenderData.TenderItem> mArrayListData = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_needfragment;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        mGoQuoteView = view.findViewById(R.id.goQuote);
        mGoQuoteView.setOnClickListener(this);
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = view.findViewById(R.id.swipe_target);

        mTenderAdapter = new NeedTenderAdapter(mArrayListData);
        // The fragment is passed to the swipe config as its IF_PullAndRefresh, the interface that
        // hnRefresh and hnLoadMore implement.
        hn_swipeConfig = new HN_SwipeConfig.Builder(this)
                .setRefreshEnabled(true)
                .setLoadMoreEnabled(true)
                .build();

        hn_recyclerConfig = new HN_RecyclerConfig.Builder(mTenderAdapter)
                .setRecycler_Type(0)
                .setOrientation(true)
                .setDivider(false)
                .build();

        hn_swipe = new HN_Swipe(view.getContext(), swipeToLoadLayout, hn_swipeConfig);
        hn_recycler = new HN_Recycler(view.getContext(), recyclerView, hn_recyclerConfig);

        // Only taps on the R.id.btn view of a row land here. position indexes mArrayListData, so
        // the tender id comes from the row that was tapped.
        mTenderAdapter.setOnItemClickListener(R.id.btn, new HN_RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                String id = mArrayListData.get(position).getTenderId();
                Bundle bundle = new Bundle();
                bundle.putString("tenderId", id);
                HN_Intent.startActivity(getActivity(), TransportQuote.class, bundle);
            }
        });

        // On first load mPageNumber is already 1 and the list is still empty, so the request goes
        // out directly without hnRefresh's clear. The banner request runs alongside it.
        refresh();
        refreshBanner();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the tender list is reloaded from page 1.
        if (!hidden) {//false,仍可见
            hnRefresh();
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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.goQuote:
                HN_Intent.startActivity(getActivity(), CargoNeed.class);
                break;
        }
    }

    @Override
    public void requestSucceed(int what, String data, Object model) {
        HN_Log.e(TAG, data);

        if (what == 11) {
            mTenderWrapperData = (TenderWrapper) model;
            // Example: a reply with 3 pages. After page 3, a load-more raises mPageNumber to 4,
            // refresh sees 4 > 3 and only stops the spinner, so no request is sent.
            mTotalPageSize = mTenderWrapperData.getData().getPages();

            if (mTenderWrapperData.getCode() == 200) {
                // Rows are appended, so page 2 follows page 1. Replacing rows depends on hnRefresh
                // having cleared the list first.
                mArrayListData.addAll(mTenderWrapperData.getData().getList());
                mTenderAdapter.notifyDataSetChanged();
            } else {
                ToastHelper.showToast(mTenderWrapperData.getInfo());
            }
            // Tag 11 serves both refresh and load-more, so both spinners are stopped whichever one
            // started the request.
            if (hn_swipe != null) {
                hn_swipe.stopRefresh();
                hn_swipe.stopLoadMore();
            }
        } else if (what == 12) {
            final BannerWrapper bannerWrapper = (BannerWrapper) model;
            if (bannerWrapper.getCode() == 200) {
                ArrayList<String> arrayString = new ArrayList<>();
                for (BannerWrapper.BannerItem bannerItem : bannerWrapper.getData()) {
                    // Each banner image address is built from the item's head path followed by its
                    // image path, in the same order as bannerWrapper's data.
                    arrayString.add(bannerItem.getImgHeadPath() + bannerItem.getImgUrl());
                }

                // A new carousel is built on each successful banner reply, and onDestroy releases
                // the last one built. A click position indexes bannerWrapper's data, which matches
                // arrayString's order.
                mHN_viewpaper = new HN_Viewpaper(getActivity(), new HN_Interface.IF_ViewPaper() {
                    @Override
                    public void onViewPaperClick(int position, String info) {
                        ToastHelper.showToast(bannerWrapper.getData().get(position).getTitle());
                    }
                }, view, arrayString, 6 * 20, 6, true);
            }
        }
    }

    @Override
    public void requestFailed(int what, String error) {
        // Example: loading page 3 fails, so mPageNumber drops to 2, and the next load-more asks
        // for page 3 again. On a failed page 1 the number stays at 1.
        if (what == 11) {
            ToastHelper.showToast(AppConfig.ERROR_NETWORK);
            // A failed load-more page is asked for again by the next load-more.
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            hn_swipe.stopRefresh();
            hn_swipe.stopLoadMore();
        } else if (what == 12) {
            ToastHelper.showToast(AppConfig.ERROR_NETWORK);
        }
    }

    @Override
    public void hnLoadMore() {
        // The number is raised before refresh so that refresh's last-page check sees the page
        // about to be asked for.
        mPageNumber++;
        refresh();
    }

    @Override
    public void hnRefresh() {
        mPageNumber = 1;
        // The list is cleared before the request so page 1 replaces the rows instead of being
        // appended to them; the adapter is told at once, so no stale row can be tapped.
        mArrayListData.clear();
        mTenderAdapter.notifyDataSetChanged();
        refresh();
    }

    /**
     * Posts one tender page as JSON under tag 11. It sends the page number and size as strings, a
     * fixed status filter, ismanFlag 1 and sorting by out_date. hashMap is not declared here, so
     * it is a field inherited from HN_Fragment.
     */
    public void refresh() {
        if (mTotalPageSize != 0 && mPageNumber > mTotalPageSize) {
            hn_swipe.stopLoadMore();
        } else {
            hashMap = new HashMap<>();
            hashMap.put("pageNumber", "" + mPageNumber);
            hashMap.put("pageSize", "" + mPageSize);
            hashMap.put("statusFlag","报价中");
            hashMap.put("ismanFlag", "1");
            hashMap.put("sort", "out_date");
            HN_Request.post_json(11, this, view.getContext(), AppConfig.url_DemandFind,
                    new JSONObject(hashMap).toString(), TenderWrapper.class, true);
        }
    }

    public void refreshBanner() {
        // Banner list is fetched by GET with no parameters under tag 12.
        HN_Request.get(12, this, getActivity(), AppConfig.url_BannerList, new HashMap(), BannerWrapper.class, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mHN_viewpaper is null unless a banner reply succeeded, hence the check.
        if (mHN_viewpaper != null) {
            mHN_viewpaper.release();
        }
    }
}
