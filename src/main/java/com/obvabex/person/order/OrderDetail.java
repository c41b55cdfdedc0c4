/*
 * Shows the details of one order. The order number arrives as the "OrderNum" extra, and refresh
 * posts a JSON query for it under request type 11. requestSucceed fills the labels from the first
 * entry of the returned list and keeps that entry's id in mOrderId. The watch label can then open
 * TransportList with both the id and the number. onNewIntent stores a newer intent, and onResume
 * re-reads the number from it.
 */
package com.obvabex.person.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrovo.data.Order;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.ToastHelper;
import com.obvabex.hnengine.HN_Intent;
import com.obvabex.hnnet.HN_Request;
import com.obvabex.hnview.HN_BaseActivity;
import com.obvabex.person.transportorder.TransportList;
import com.obvabex.zytransport.R;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderDetail extends HN_BaseActivity {

	ImageButton mBackImage;

	TextView mNumView;// 订单号
	TextView mTimeView;// 时间
	TextView mTotalView;// 总包装量
	TextView mSingleView;// 单位报价
	TextView mCarView;// 车辆数量
	TextView mPriceView;// 合计费用
	TextView mStartView;// 起点
	TextView mEndView;// 终点
	TextView mSendTimeView;// 发货时间
	TextView mTotalPriceView;// 合计费用
	TextView mStatusView;// 订单状态

	TextView mWatchView;// 跟踪车辆

	/**
	 * Order number read from the intent extras; it is the query key for refresh and is forwarded
	 * on the watch click.
	 */
	String mOrderNum = "";
	/**
	 * Stays empty until a successful response sets it, so a watch click before that forwards an
	 * empty OrderId.
	 */
	String mOrderId = "";

	@Override
	protected void init() {
		setContentView(R.layout.activity_orderdetail);
	}

	@Override
	protected void initView() {

		// Requires the starting intent to carry extras holding an "OrderNum" string.
		mOrderNum = getIntent().getExtras().getString("OrderNum");

		mBackImage = findViewById(R.id.orderdetail_imagebutton_back);
		mBackImage.setOnClickListener(this);

		mNumView = findViewById(R.id.num);
		mTimeView = findViewById(R.id.time);
		mTotalView = findViewById(R.id.orderdetail_p3);
		mSingleView = findViewById(R.id.single);
		mCarView = findViewById(R.id.orderdetail_p6);
		mPriceView = findViewById(R.id.price);
		mStartView = findViewById(R.id.start);
		mEndView = findViewById(R.id.end);
		mSendTimeView = findViewById(R.id.sendTime);
		mTotalPriceView = findViewById(R.id.totalPrice);
		mStatusView = findViewById(R.id.status);

		mWatchView = findViewById(R.id.watch);
		mWatchView.setOnClickListener(this);
		// Called only after every label is bound, because the response handler writes into them.
		refresh();
	}

	public void refresh() {

		// Reuses the inherited hashMap field; a fresh map on each call keeps keys from an earlier
		// request out of this one.
		hashMap = new HashMap<>();
		hashMap.put("pageSize", "1");
		hashMap.put("pageNumber", "1");
		// An empty status with this order number, page 1 and page size 1 narrows the query to the
		// one matching order.
		hashMap.put("orderStatus", "");
		hashMap.put("orderNum", mOrderNum);

		// Request type 11 is the tag requestSucceed checks to route this response.
		HN_Request.post_json(11, OrderDetail.this, OrderDetail.this,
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
		case R.id.orderdetail_imagebutton_back:
			finish();
			break;
		case R.id.watch:

			Bundle bundle = new Bundle();
			bundle.putString("OrderId", mOrderId);
			bundle.putString("OrderNum", mOrderNum);
			HN_Intent.startActivity(OrderDetail.this, TransportList.class,
					bundle);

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

				// Only the first list entry is read; with a page size of 1 the list is expected to
				// hold that single order, and get(0) needs at least one entry.
				Order.DataEntity.ListEntity item = model.getData().getList()
						.get(0);

				mOrderId = item.getId();

				mNumView.setText("订单号：" + item.getOrderNum());
				mTimeView.setText(item.getCreateDateStr());
				mTotalView.setText("总包价量：" + item.getActualNum()
						+ item.getSizeUnit());
				mSingleView.setText("单位报价：" + item.getActualPrice() + "元/"
						+ item.getSizeUnit());
				mCarView.setText("车辆数量：" + item.getActrueCarNum() + "辆");
				mPriceView.setText("合计费用：" + item.getActualTotalprice() + "元");
				// Province, city and county are separated by spaces, while the street address is
				// appended straight after the county.
				mStartView.setText("起点：" + item.getOutProvince() + " "
						+ item.getOutCity() + " " + item.getOutCounty()
						+ item.getOutAddress());
				mEndView.setText("终点：" + item.getReceiveProvince() + " "
						+ item.getReceiveCity() + " "
						+ item.getReceiveCounty() + item.getReceiveAddress());
				mSendTimeView.setText("发货时间：" + item.getDeliverTimeStr());
				// Shows the same total as mPriceView but without the 元 suffix.
				mTotalPriceView.setText("合计费用：" + item.getActualTotalprice());
				mStatusView.setText(item.getPayStatus());

			} else
				ToastHelper.showToast(model.getInfo());
		}

	}

	@Override
	public void requestFailed(int type, String info) {
		// Every failure, whatever its type, shows the same network error toast and ignores info.
		ToastHelper.showToast(AppConfig.ERROR_NETWORK);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-reads the number from the current intent, which onNewIntent may have replaced; this
		// changes what the next refresh or watch click uses but does not reload the labels itself.
		mOrderNum = getIntent().getExtras().getString("OrderNum");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in onResume would keep returning the original intent and
		// miss the new order number.
		setIntent(intent);
	}

}
