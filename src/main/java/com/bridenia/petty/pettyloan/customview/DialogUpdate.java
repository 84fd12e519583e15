package com.bridenia.petty.pettyloan.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

/**
 * New-version dialog. 立即更新 opens the download address stored under "url" (saved by the
 * caller before show()). A forced update cannot be cancelled and has no 以后再说 button.
 */
public class DialogUpdate extends Dialog implements View.OnClickListener {

    private TextView tvUpdateTitle;
    private TextView tvUpdateDes;
    private TextView tvUpdateLater;
    private boolean mustUpdate;

    public DialogUpdate(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content is set here, so the setters work before show().
        setContentView(R.layout.dialog_update);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvUpdateTitle = (TextView) findViewById(R.id.tvUpdateTitle);
        tvUpdateDes = (TextView) findViewById(R.id.tvUpdateDes);
        tvUpdateLater = (TextView) findViewById(R.id.tvUpdateLater);
        tvUpdateLater.setOnClickListener(this);
        findViewById(R.id.tvUpdateNow).setOnClickListener(this);
    }

    public void setTvUpdateTitle(String versionName) {
        tvUpdateTitle.setText("发现新版本 " + versionName);
    }

    public void setTvUpdateDes(String description) {
        tvUpdateDes.setText(description);
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
        setCancelable(!mustUpdate);
        tvUpdateLater.setVisibility(mustUpdate ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUpdateLater:
                dismiss();
                break;
            case R.id.tvUpdateNow:
                String url = (String) SharedPerferenceUtil.getData(getContext(), "url", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
                // A forced update keeps the dialog up, so the old version cannot be used.
                if (!mustUpdate) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
