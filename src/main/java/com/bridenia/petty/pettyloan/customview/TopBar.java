package com.bridenia.petty.pettyloan.customview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;

/**
 * Title bar drawn by every screen: a left icon that closes the hosting Activity (hidden until
 * setTopLeft), a centred title, and a right text (hidden until setTopRight) whose clicks go to
 * OnTopRightClickListener.
 */
public class TopBar extends LinearLayout {

    private ImageView ivTopLeft;
    private TextView tvTopTitle;
    private TextView tvTopRight;
    private OnTopRightClickListener onTopRightClickListener;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top_bar, this, true);
        ivTopLeft = (ImageView) findViewById(R.id.ivTopLeft);
        tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTopRight = (TextView) findViewById(R.id.tvTopRight);

        ivTopLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        tvTopRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the listener may be set after the text.
                if (onTopRightClickListener != null) {
                    onTopRightClickListener.onTopRightClick();
                }
            }
        });
    }

    public void setTopTitle(String title) {
        tvTopTitle.setText(title);
    }

    /**
     * Shows the left icon; tapping it finishes the screen.
     */
    public void setTopLeft(int drawableRes) {
        ivTopLeft.setImageResource(drawableRes);
        ivTopLeft.setVisibility(VISIBLE);
    }

    public void setTopRight(String text) {
        tvTopRight.setText(text);
        tvTopRight.setVisibility(VISIBLE);
    }

    public void setOnTopRightClickListener(OnTopRightClickListener onTopRightClickListener) {
        this.onTopRightClickListener = onTopRightClickListener;
    }

    /**
     * The view's context may be a theme wrapper around the Activity.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnTopRightClickListener {
        void onTopRightClick();
    }
}
