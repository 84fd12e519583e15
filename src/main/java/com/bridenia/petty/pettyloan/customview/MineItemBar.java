package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;

/**
 * One clickable row of the "mine" and settings pages: icon, label and an arrow. Clicks are set
 * on the bar itself with setOnClickListener.
 */
public class MineItemBar extends LinearLayout {

    private ImageView ivItemIcon;
    private TextView tvItemName;

    public MineItemBar(Context context) {
        this(context, null);
    }

    public MineItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mine_item_bar, this, true);
        ivItemIcon = (ImageView) findViewById(R.id.ivItemIcon);
        tvItemName = (TextView) findViewById(R.id.tvItemName);
    }

    public void setItemName(String name) {
        tvItemName.setText(name);
    }

    public void setImageRes(int res) {
        ivItemIcon.setImageResource(res);
    }
}
