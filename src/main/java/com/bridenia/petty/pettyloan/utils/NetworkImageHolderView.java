/*
 * Supplies banner pages: createView makes one full-size, center-cropped ImageView per holder, and
 * UpdateUI loads the page's URL into it with Glide.
 */
package com.bridenia.petty.pettyloan.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bridenia.petty.pettyloan.R;
import com.bumptech.glide.Glide;

/**
 * One banner page: an image loaded from its URL.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Loads into the view made by createView, so it must be called after that; a failed load
        // shows the launcher icon instead.
        Glide.with(context).load(data).error(R.mipmap.ic_launcher).into(imageView);
    }
}
