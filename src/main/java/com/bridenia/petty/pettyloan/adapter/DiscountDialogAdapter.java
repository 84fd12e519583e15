/*
 * Shows discount coupons in a dialog, one checkbox per row, through the bindData override of
 * MyBaseAdapter. Each bind finds the item's index in the adapter's list by its red packet key.
 * When the checkbox is tapped, the item and that index go to the registered listener. The checkbox
 * is drawn from the bean's checked flag, and this adapter never changes that flag itself.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.MyBaseAdapter;
import com.bridenia.petty.pettyloan.bean.DiscountDialogBean;

import java.util.List;

public class DiscountDialogAdapter extends MyBaseAdapter<DiscountDialogBean> {

    /**
     * Scratch slot for the index search in bindData, shared by all rows.
     */
    private int position;
    private List<DiscountDialogBean> data;
    /**
     * Null until set; a tap then only flips the checkbox.
     */
    public OnCheckBoxCheckedListenner onCheckBoxCheckedListener;

    public void setOnCheckBoxCheckedListenner(OnCheckBoxCheckedListenner onCheckBoxCheckedListenner) {
        this.onCheckBoxCheckedListener = onCheckBoxCheckedListenner;
    }

    public DiscountDialogAdapter(Context c, List<DiscountDialogBean> data, int... layoutId) {
        super(c, data, layoutId);
        this.data = data;
    }

    @Override
    public void bindData(ViewHolder holder, DiscountDialogBean data) {
        // Scans the whole list and keeps the last match, so two items sharing one key both get the
        // later index. With no match, the value left by the previous bind is used.
        for (int i = 0; i < this.data.size(); i++) {
            if (this.data.get(i).getPkRedPacket().equals(data.getPkRedPacket())) {
                position = i;
            }
        }
        // the field is overwritten by every bind, so each item keeps its own index
        final int itemPosition = position;

        CheckBox checkBox = (CheckBox) holder.getView(R.id.checkboxDiscount);
        TextView tvDiscount1 = (TextView) holder.getView(R.id.tvDiscount1);
        TextView tvDiscount2 = (TextView) holder.getView(R.id.tvDiscount2);
        TextView tvDiscount3 = (TextView) holder.getView(R.id.tvDiscount3);
        TextView tvDiscount4 = (TextView) holder.getView(R.id.tvDiscount4);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces the box to the opposite of the bean's flag, whatever the tap itself did;
                // updating the flag is left to the listener.
                checkBox.setChecked(!data.isChecked());
                if (onCheckBoxCheckedListener != null) {
                    onCheckBoxCheckedListener.onCheckBoxChecked
                            (data, itemPosition);
                }
            }
        });

        // Set on every bind because the row view may be reused from a checked item.
        if (data.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);

        }

        // Coupon type "0" labels the row 借款优惠券; any other type leaves it blank.
        tvDiscount1.setText(data.getCouponType().equals("0") ? "借款优惠券" : "");
        tvDiscount2.setText(data.getUseLimits());
        tvDiscount3.setText(data.getCouponContent());
        tvDiscount4.setText(data.getExpireTime());
    }


    public interface OnCheckBoxCheckedListenner {

        void onCheckBoxChecked(DiscountDialogBean data, int position);

    }
}
