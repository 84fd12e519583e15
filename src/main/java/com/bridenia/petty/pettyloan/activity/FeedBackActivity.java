/*
 * Collects feedback text from the user. A text watcher keeps a character counter up to date and
 * enables the submit button only while the field is non-empty. The button hands the text to the
 * presenter, and the success callback shows a toast and closes the screen.
 */
package com.bridenia.petty.pettyloan.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.BaseActivity;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.mvp.presenter.FeedBackPresenter;
import com.bridenia.petty.pettyloan.mvp.view.FeebBackView;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, TextWatcher, FeebBackView {

    private Button btnCommit;
    private EditText etFeedBack;
    private TextView tvNumber;
    private FeedBackPresenter feedBackPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        TopBar topBar= (TopBar) findViewById(R.id.tbFeedback);
        topBar.setTopTitle(getResources().getString(R.string.userFeedack));
        topBar.setTopLeft(R.mipmap.back);
        etFeedBack = (EditText) findViewById(R.id.etFeedback);
        tvNumber = (TextView) findViewById(R.id.tvFeedbackNumber);
        btnCommit= (Button) findViewById(R.id.btnBottom);
        btnCommit.setText(getResources().getString(R.string.commit));
        btnCommit.setOnClickListener(this);
        // Disabled and dimmed to 30% until text is typed; onTextChanged changes both together.
        btnCommit.setEnabled(false);
        btnCommit.setAlpha(0.3f);
        etFeedBack.addTextChangedListener(this);
        feedBackPresenter = new FeedBackPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBottom:
                commitFeedBack();
                break;
        }
    }

    private void commitFeedBack() {
        String msg = etFeedBack.getText().toString();
        // Checks for empty text again, even though the button is disabled while the field is
        // empty.
        if(TextUtils.isEmpty(msg)){
            ToastUtils.showToast(this, "请输入反馈信息");
        }else{
            feedBackPresenter.feedBack(msg);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter updates only up to 200 characters; past that it keeps its last value, e.g.
        // "200/200".
        if(s.length()<=200){
            tvNumber.setText(s.length()+"/200");
        }
        // Enabled state and opacity are set together, so the button's look matches whether a tap
        // is accepted.
        if(TextUtils.isEmpty(s)){
            btnCommit.setEnabled(false);
            btnCommit.setAlpha(0.3f);
        }else{
            btnCommit.setEnabled(true);
            btnCommit.setAlpha(1.0f);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void feedBackSuccess(String string) {
        // Confirms the submission, then closes the screen.
        ToastUtils.showToast("意见提交成功!");
        finish();
    }
}
