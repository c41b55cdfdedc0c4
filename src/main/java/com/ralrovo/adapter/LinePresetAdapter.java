/*
 * Lists preset routes as start and end place rows and lets the user delete one through a network
 * call. The delete icon appears only when the hosting context is a LinePresetActivity in cancel
 * mode and the route allows deletion. Tapping the icon sends a GET with the route id. The row is
 * removed from the shared list only after a success callback; an error callback shows a toast
 * instead.
 */
package com.ralrovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.LinePresetActivity;
import com.ralrovo.data.Common;
import com.ralrovo.data.Destination;
import com.ralrovo.helper.AppConfig;
import com.ralrovo.helper.ToastHelper;
import com.ralrovo.network.BaseRequest;
import com.ralrovo.network.IGsonResponse;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class LinePresetAdapter extends RecyclerView.Adapter<LinePresetAdapter.LinePresetHolder> {
    Context mContext;
    ArrayList<Destination> mArrayList;
    /**
     * One request helper serves every delete tap from all rows.
     */
    BaseRequest mBaseRequest = new BaseRequest();

    public LinePresetAdapter(ArrayList<Destination> arrayList, Context context) {
        mArrayList = arrayList;
        mContext = context;
    }

    public class LinePresetHolder extends RecyclerView.ViewHolder {
        public TextView mStartView;
        public TextView mEndView;
        public ImageView mDeleteImage;

        public LinePresetHolder(View itemView) {
            super(itemView);
            mStartView = itemView.findViewById(R.id.start);
            mEndView = itemView.findViewById(R.id.end);
            mDeleteImage = itemView.findViewById(R.id.delete);
        }
    }

    @Override
    public LinePresetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_line_preset, parent, false);
        return new LinePresetHolder(view);
    }

    @Override
    public void onBindViewHolder(LinePresetHolder holder, int position) {
        final Destination model = mArrayList.get(position);
        // Province and city are concatenated without a separator.
        holder.mStartView.setText(model.getStartProvince() + model.getStartCity());
        holder.mEndView.setText(model.getEndProvince() + model.getEndCity());

        // Reset to hidden on every bind so recycled rows don't keep a visible icon; in any other
        // host context the icon is never shown.
        holder.mDeleteImage.setVisibility(View.GONE);
        if (mContext instanceof LinePresetActivity) {
            if (((LinePresetActivity) mContext).isCancelMenu() && model.isCanDelete()) {
                holder.mDeleteImage.setVisibility(View.VISIBLE);
            }
        }

        // The listener is attached on every row, but a GONE icon cannot be tapped, so only rows
        // that show it can start a delete.
        holder.mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseRequest.get(AppConfig.url_destinationDelete + model.getDestinationId(), Common.class, new IGsonResponse<Common>() {
                    @Override
                    public void onSuccess(Common modelCommon, ArrayList<Common> arrayList, String json) {
                        // Removes by object rather than by index, so the correct route is removed
                        // even if positions shifted while the request was pending.
                        mArrayList.remove(model);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        ToastHelper.showToast(AppConfig.ERROR_NETWORK);
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }
}
