/*
 * Shows fee rows in a dialog, one title and one name per row, through the bindData override of
 * MyBaseAdapter.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.MyBaseAdapter;
import com.bridenia.petty.pettyloan.bean.RateDialogBean;

import java.util.List;

public class FeeDialogAdapter extends MyBaseAdapter<RateDialogBean> {


    public FeeDialogAdapter(Context context, List<RateDialogBean> data, int... layoutIDs) {
        super(context, data, layoutIDs);
    }

    @Override
    public void bindData(ViewHolder holder, RateDialogBean rateDialogBean) {
        TextView tv1 = (TextView) holder.getView(R.id.tv1);
        TextView tv2 = (TextView) holder.getView(R.id.tv2);
        // Title and name go into two separate text views of the row layout, tv1 first and tv2
        // second.
        tv1.setText(rateDialogBean.getTitle());
        tv2.setText(rateDialogBean.getName());
    }
}
