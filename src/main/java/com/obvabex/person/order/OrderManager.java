/*
 * Lists the user's orders, filtered by one of four status tabs. Tapping a tab resets all tab
 * backgrounds to white and highlights that tab. It then calls refreshOrder with the tab's index,
 * which maps the index to a status code and posts a JSON query under request type 11.
 * requestSucceed refills mArrayList in place and notifies the adapter, and tapping a row passes
 * that row's order number to OrderDetail. The user type comes from the "userType" intent extra and
 * the user id from AppGlobalHelper.
 */
package com.obvabex.person.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ralrovo.adapter.OrderAdapter;
import com.ralrovo.data.Order;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.AppGlobalHelper;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Config;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.hnview.HN_Recycler;
import com.obvabex.hnview.HN_RecyclerAdapter;
import com.obvabex.hnview.HN_RecyclerConfig;
import com.obvabex.zytransport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OrderManager extends HN_BaseActivity {

	/**
	 * Tab index used for the first load; nothing in this class changes it, so the first query is
	 * always for tab 0.
	 */
	int mPosition = 0;
	String mUserTypeStr;

	ImageButton mBackImage;

	RelativeLayout mAllLayout;// 全部订单
	RelativeLayout mTransportLayout;// 运输中
	RelativeLayout mFinishLayout;// 订单完成
	RelativeLayout mCancelLayout;// 订单取消

	RecyclerView mRecyclerView;
	/**
	 * Backing list for the adapter; it is cleared and refilled rather than replaced, and item
	 * clicks index into it.
	 */
	ArrayList<Order.DataEntity.ListEntity> mArrayList = new ArrayList<>();
	OrderAdapter mAdapter;
	HN_RecyclerConfig hn_recyclerConfig;
	HN_Recycler hn_recycler;

	@Override
	protected void init() {
		setContentView(R.layout.activity_ordermanager);
	}

	@Override
	protected void initView() {

		// Requires extras holding a "userType" string, which is sent unchanged in every query.
		mUserTypeStr = getIntent().getExtras().getString("userType");

		mBackImage = findViewById(R.id.ordermanager_imagebutton_back);
		mBackImage.setOnClickListener(this);

		mAllLayout = findViewById(R.id.allLayout);
		mAllLayout.setOnClickListener(this);
		mTransportLayout = findViewById(R.id.transportLayout);
		mTransportLayout.setOnClickListener(this);
		mFinishLayout = findViewById(R.id.finishLayout);
		mFinishLayout.setOnClickListener(this);
		mCancelLayout = findViewById(R.id.cancelLayout);
		mCancelLayout.setOnClickListener(this);

		mAdapter = new OrderAdapter(mArrayList);
		mRecyclerView = findViewById(R.id.swipe_target);
		hn_recyclerConfig = new HN_RecyclerConfig.Builder(mAdapter)
				.setRecycler_Type(0).setOrientation(true).setDivider(false)
				.build();
		hn_recycler = new HN_Recycler(this, mRecyclerView, hn_recyclerConfig);

		// The click listener is attached to the view with id layout inside each row.
		mAdapter.setOnItemClickListener(R.id.layout,
				new HN_RecyclerAdapter.ItemClickListener() {
					@Override
					public void onItemClicked(View view, int position) {

						Bundle bundle = new Bundle();
						// position indexes mArrayList, which matches the rows shown because the
						// list only changes in requestSucceed, just before notifyDataSetChanged.
						bundle.putString("OrderNum", mArrayList.get(position)
								.getOrderNum());
						HN_Intent.startActivity(OrderManager.this,
								OrderDetail.class, bundle);

					}
				});

		// Highlights the all tab to match the first query, which is for tab 0.
		mAllLayout.setBackgroundColor(Color.parseColor("#97D491"));
		refreshOrder(mPosition);

	}

	public void refreshOrder(int position) {

		hashMap = new HashMap<>();
		// The default "0" also covers any position outside 0 to 3.
		String status = "0";

		if (position == 0) {
			status = "0";
		} else if (position == 1) {
			status = "1";
		} else if (position == 2) {
			status = "2";
		} else if (position == 3) {
			status = "4";
		}

		hashMap.put("orderStatus", status);
		hashMap.put("pageNumber", "1");
		// One page of up to 99 orders is requested, and no further pages are fetched.
		hashMap.put("pageSize", "99");
		hashMap.put("userId", AppGlobalHelper.getInstance().getUserId());
		hashMap.put("userType", mUserTypeStr);

		// Sets the connect timeout to 30000 through HN_Config before every order query.
		HN_Config.setConnectTimeout(30000);
		HN_Request.post_json(11, OrderManager.this, OrderManager.this,
				AppConfig.url_OrderSelect, new JSONObject(hashMap).toString(),
				Order.class, true);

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
		case R.id.ordermanager_imagebutton_back:
			finish();
			break;
		case R.id.allLayout:
			// Each tab case clears all four backgrounds first, so only the tapped tab stays
			// highlighted.
			clearColor();
			mAllLayout.setBackgroundColor(Color.parseColor("#97D491"));
			refreshOrder(0);
			break;
		case R.id.transportLayout:
			clearColor();
			mTransportLayout.setBackgroundColor(Color.parseColor("#97D491"));
			refreshOrder(1);
			break;
		case R.id.finishLayout:
			clearColor();
			mFinishLayout.setBackgroundColor(Color.parseColor("#97D491"));
			refreshOrder(2);
			break;
		case R.id.cancelLayout:
			clearColor();
			mCancelLayout.setBackgroundColor(Color.parseColor("#97D491"));
			refreshOrder(3);
			break;

		}

	}

	@Override
	public void permissionSucceed() {

	}

	@Override
	public void permissionFailed() {

	}

	@Override
	public void requestSucceed(int type, String info, Object result) {

		if (type == 11) {
			Order model = (Order) result;
			if (model.getCode() == 200) {
				// Clearing before addAll replaces the previous tab's orders instead of appending
				// to them.
				mArrayList.clear();
				mArrayList.addAll(model.getData().getList());
				mAdapter.notifyDataSetChanged();
			} else
				ToastHelper.showToast(model.getInfo());
		}

	}

	@Override
	public void requestFailed(int type, String info) {
		// Any failure shows the same network error toast, and the list keeps its previous
		// contents.
		ToastHelper.showToast(AppConfig.ERROR_NETWORK);
	}

	/**
	 * Sets every tab background to white; callers then highlight the selected tab.
	 */
	private void clearColor() {
		mAllLayout.setBackgroundColor(Color.WHITE);
		mTransportLayout.setBackgroundColor(Color.WHITE);
		mFinishLayout.setBackgroundColor(Color.WHITE);
		mCancelLayout.setBackgroundColor(Color.WHITE);
	}
}
