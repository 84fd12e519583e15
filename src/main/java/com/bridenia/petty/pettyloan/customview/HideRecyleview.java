package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * EmptyRecyclerView that tells its OnHideListener to hide the screen's footer while the list
 * scrolls down and to show it again when it scrolls up.
 */
public class HideRecyleview extends EmptyRecyclerView {

    // Pixels scrolled in one direction before the listener is told.
    private static final int HIDE_THRESHOLD = 20;

    private OnHideListener onHideListener;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    public HideRecyleview(Context context) {
        super(context);
    }

    public HideRecyleview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HideRecyleview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnHideListener(OnHideListener onHideListener) {
        this.onHideListener = onHideListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onHideListener == null) {
            return;
        }
        // Only movement against the current state counts towards the threshold.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHideListener.hideView();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onHideListener.showView();
            controlsVisible = true;
            scrolledDistance = 0;
        }
    }

    public interface OnHideListener {
        void showView();

        void hideView();
    }
}
