package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;

/**
 * Ticker that shows the given lines one after another, each new line sliding up from below
 * every few seconds. getData() stays null until setData is called.
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long INTERVAL = 3000;

    private List<String> data;
    private int index;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextLine = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three lines the index goes 0, 1, 2, 0.
            index = (index + 1) % data.size();
            setText(data.get(index));
            // Reposts itself, so each line stays about INTERVAL ms, which includes the 500 ms
            // slide.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The new line enters from one own height below (1f) to its place (0f), while the old one
        // leaves upward to -1f.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View makeView() {
        // TextSwitcher calls this for both of its children, so both lines share this style.
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(13);
        return textView;
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Shows the first line at once and then moves on to the next one every few seconds.
     */
    public void setData(List<String> data) {
        this.data = data;
        index = 0;
        // Drops any step still queued for the previous list.
        handler.removeCallbacks(nextLine);
        if (!data.isEmpty()) {
            setCurrentText(data.get(0));
            startScroll();
        }
    }

    private void startScroll() {
        handler.removeCallbacks(nextLine);
        // A single line needs no loop; it is shown and left.
        if (data != null && data.size() > 1) {
            handler.postDelayed(nextLine, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so a closed page is not kept alive by the handler.
        handler.removeCallbacks(nextLine);
        super.onDetachedFromWindow();
    }
}
