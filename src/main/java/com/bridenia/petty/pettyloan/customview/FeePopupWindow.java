package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.FeeDialogAdapter;
import com.bridenia.petty.pettyloan.bean.RateDialogBean;

import java.util.List;

/**
 * Bottom sheet explaining the loan's rate and fees, one title/value row per entry.
 */
public class FeePopupWindow extends PopupWindow {

    public FeePopupWindow(Context context, List<RateDialogBean> data) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_fee, null);
        ListView lvFee = (ListView) view.findViewById(R.id.lvFee);
        lvFee.setAdapter(new FeeDialogAdapter(context, data, R.layout.item_fee_dialog));
        view.findViewById(R.id.tvFeeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPop(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
