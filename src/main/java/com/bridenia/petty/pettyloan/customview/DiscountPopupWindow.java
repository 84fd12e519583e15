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
import com.bridenia.petty.pettyloan.adapter.DiscountDialogAdapter;
import com.bridenia.petty.pettyloan.bean.DiscountDialogBean;

import java.util.List;

/**
 * Bottom list of the user's coupons (红包). Ticking a coupon's box closes the list and reports
 * that coupon.
 */
public class DiscountPopupWindow extends PopupWindow {

    private OnDialogItemClickListener onDialogItemClickListener;

    public DiscountPopupWindow(Context context, List<DiscountDialogBean> data) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_discount, null);
        ListView lvDiscount = (ListView) view.findViewById(R.id.lvDiscount);
        DiscountDialogAdapter adapter = new DiscountDialogAdapter(context, data, R.layout.item_discount_dialog);
        adapter.setOnCheckBoxCheckedListenner(new DiscountDialogAdapter.OnCheckBoxCheckedListenner() {
            @Override
            public void onCheckBoxChecked(DiscountDialogBean data, int position) {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onDialogItemClick(data);
                }
                dismiss();
            }
        });
        lvDiscount.setAdapter(adapter);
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

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClick(DiscountDialogBean bean);
    }
}
