/*
 * Builds the coupon list with DiscountDialogAdapter and listens to the adapter's checkbox callback
 * rather than list item clicks, so only a checked box selects a coupon. The bean comes from the
 * adapter, goes to this window's listener and then the window is dismissed. The listener is read
 * at callback time, so it can be set after showPop.
 */
package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.DiscountDialogAdapter;
import com.bridenia.petty.pettyloan.bean.DiscountDialogBean;

import java.util.List;

/**
 * Bottom list of the user's coupons (红包). Ticking a coupon's box closes the list and reports
 * that coupon.
 */
public class DiscountPopupWindow extends BottomPopupWindow {

    private OnDialogItemClickListener onDialogItemClickListener;

    public DiscountPopupWindow(Context context, List<DiscountDialogBean> data) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_discount, null);
        ListView lvDiscount = (ListView) view.findViewById(R.id.lvDiscount);
        DiscountDialogAdapter adapter = new DiscountDialogAdapter(context, data, R.layout.item_discount_dialog);
        adapter.setOnCheckBoxCheckedListenner(new DiscountDialogAdapter.OnCheckBoxCheckedListenner() {
            @Override
            public void onCheckBoxChecked(DiscountDialogBean data, int position) {
                // Unlike the other pickers, the listener runs before dismiss here; the position
                // argument is not used.
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onDialogItemClick(data);
                }
                dismiss();
            }
        });
        lvDiscount.setAdapter(adapter);
        // setBottomContent makes the window full width, focusable and closable by an outside
        // touch.
        setBottomContent(view);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClick(DiscountDialogBean bean);
    }
}
