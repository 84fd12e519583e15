/*
 * Shows each bank card in a dialog list as one line of text through the bindData override of
 * MyBaseAdapter.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.MyBaseAdapter;
import com.bridenia.petty.pettyloan.bean.BankBean;

import java.util.List;

public class BankCardDialogAdapter extends MyBaseAdapter<BankBean> {

    public BankCardDialogAdapter(Context context, List<BankBean> data, int...layoutIDs) {
        super(context, data, layoutIDs);
    }

    @Override
    public void bindData(ViewHolder holder, BankBean data) {
        TextView tv1 = (TextView) holder.getView(R.id.tv1);
        // Name and number share one line, split by four spaces; name "X" and number "123" give "X
        // 123".
        tv1.setText(data.getBankName()+"    "+data.getBankNo());
    }
}
