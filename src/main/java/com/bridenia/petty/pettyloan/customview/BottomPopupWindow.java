package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the bottom pickers: full width, closed by a touch outside, shown at the bottom of the
 * anchor's window.
 */
public class BottomPopupWindow extends PopupWindow {

    public BottomPopupWindow(Context context) {
        super(context);
    }

    protected void setBottomContent(View view) {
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
