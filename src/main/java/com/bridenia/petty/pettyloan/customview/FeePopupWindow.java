/*
 * A read-only bottom sheet: FeeDialogAdapter draws the rows from the given RateDialogBeans. The
 * list has no click handling, so only the close text or an outside touch dismisses it.
 */
package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.FeeDialogAdapter;
import com.bridenia.petty.pettyloan.bean.RateDialogBean;

import java.util.List;

/**
 * Bottom sheet explaining the loan's rate and fees, one title/value row per entry.
 */
public class FeePopupWindow extends BottomPopupWindow {

    public FeePopupWindow(Context context, List<RateDialogBean> data) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_fee, null);
        ListView lvFee = (ListView) view.findViewById(R.id.lvFee);
        lvFee.setAdapter(new FeeDialogAdapter(context, data, R.layout.item_fee_dialog));
        view.findViewById(R.id.tvFeeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports nothing to the caller.
                dismiss();
            }
        });
        setBottomContent(view);
    }
}
