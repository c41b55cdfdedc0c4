/*
 * Presents a fixed list of insurance types as toggle rows and turns the user's choices into
 * request values. The constructor builds eleven entries, all unselected. The first ten are
 * insurance categories, and the last is a yes/no option about requiring a local insurer. Tapping a
 * row flips that entry's flag and redraws the list. getCategories and isLocal then read the flags
 * back, treating the last entry separately.
 */
package com.ralrovo.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovo.data.extra.InsuranceType;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class InsuranceTypeAdapter extends RecyclerView.Adapter<InsuranceTypeAdapter.InsuranceTypeHolder> {
    ArrayList<InsuranceType> mTypeArrayList = new ArrayList<>();
    Context mContext;

    public InsuranceTypeAdapter(Context context) {
        mContext = context;
        mTypeArrayList.add(new InsuranceType(false, "交强险"));
        mTypeArrayList.add(new InsuranceType(false, "机动车辆损失险"));
        mTypeArrayList.add(new InsuranceType(false, "第三者责任险"));
        mTypeArrayList.add(new InsuranceType(false, "盗抢险"));
        mTypeArrayList.add(new InsuranceType(false, "车上人员责任险"));
        mTypeArrayList.add(new InsuranceType(false, "发动机特别损失险"));
        mTypeArrayList.add(new InsuranceType(false, "发动机涉水损失险"));
        mTypeArrayList.add(new InsuranceType(false, "玻璃单独破碎险"));
        mTypeArrayList.add(new InsuranceType(false, "车身划痕损失险"));
        mTypeArrayList.add(new InsuranceType(false, "不计免赔率特约险"));
        // This entry must stay last: isLocal reads the final index, and getCategories stops before
        // it.
        mTypeArrayList.add(new InsuranceType(false, "是否必须本地保险公司"));
    }

    public class InsuranceTypeHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        AppCompatCheckBox mCheckBox;
        LinearLayout mLinearLayout;

        public InsuranceTypeHolder(View itemView) {
            super(itemView);
            mLinearLayout = itemView.findViewById(R.id.layout);
            mCheckBox = itemView.findViewById(R.id.checkbox);
            mTextView = itemView.findViewById(R.id.type);
        }
    }

    @Override
    public InsuranceTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_insurance_type, parent, false);
        InsuranceTypeHolder insuranceTypeHolder = new InsuranceTypeHolder(view);
        return insuranceTypeHolder;
    }

    @Override
    public void onBindViewHolder(final InsuranceTypeHolder holder, int position) {
        final InsuranceType model = mTypeArrayList.get(position);
        // The box is display-only, and taps are handled by the row layout below. The model
        // therefore stays the single source of the checked state.
        holder.mCheckBox.setEnabled(false);
        if (model.isSelect()) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
        holder.mTextView.setText(model.getType());

        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box was set from the model on bind, so its checked state equals the flag and
                // this branch simply inverts it.
                if (holder.mCheckBox.isChecked()) {
                    model.setSelect(false);
                } else {
                    model.setSelect(true);
                }
                InsuranceTypeAdapter.this.notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mTypeArrayList.size();
    }

    /**
     * Returns "1" when the last entry is selected, otherwise "0". It relies on the list never
     * being empty, which the constructor ensures.
     */
    public String isLocal() {
        return mTypeArrayList.get(getItemCount() - 1).isSelect() ? "1" : "0";
    }

    public String getCategories() {
        String categories = "";
        // Joins the selected category names in list order with commas, skipping the last entry.
        // For example, entries 0 and 3 selected give 交强险,盗抢险, and no selection gives an empty
        // string.
        for (int i = 0; i < getItemCount() - 1; i++) {
            if (mTypeArrayList.get(i).isSelect()) {
                categories += mTypeArrayList.get(i).getType() + ",";
            }
        }
        // Strips the single trailing comma left by the loop.
        if (categories.endsWith(",")) {
            categories = categories.substring(0, categories.length() - 1);
        }

        return categories;
    }
}
