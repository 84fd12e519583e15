/*
 * Lets the user enter a real name and ID-card number, checks the number's length, stores both in
 * shared preferences and asks PerfectIdentityPresenter to submit them. The presenter answers
 * through refreshShenFen, the PerfectIdentityView callback. The card number is stored encrypted
 * with DesUtil2 under a key built from a fixed prefix plus the stored "randomCode", so initData
 * decrypts it and refreshShenFen encrypts it with the same key form. When both stored values
 * already exist, the form is shown read-only and no listeners are attached, so nothing can be
 * submitted.
 */
package com.bridenia.petty.pettyloan.activity.mineinfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.mvp.presenter.PerfectIdentityPresenter;
import com.bridenia.petty.pettyloan.mvp.view.PerfectIdentityView;
import com.bridenia.petty.pettyloan.utils.AppUtils;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.StringUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

public class PerfectIdentityActivity extends AppCompatActivity implements View.OnClickListener,
        TextWatcher, PerfectIdentityView {
    /**
     * Created in initView before initData, so it exists on every path; it is used only after the
     * length check in modifyShenFenInfo passes.
     */
    private PerfectIdentityPresenter mPresenter;
    private Button btnBottom;
    private EditText etAddName, etAddID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_identity);
        initView();
    }

    private void initView() {
        mPresenter = new PerfectIdentityPresenter(this);
        TopBar tbPerfect = findViewById(R.id.tbPerfect);
        tbPerfect.setTopLeft(R.mipmap.back);
        tbPerfect.setTopTitle(getResources().getString(R.string.checkIDCard));
        TextView tvName = findViewById(R.id.tvName);
        tvName.setText("姓        名");
        etAddName = findViewById(R.id.etAddName);
        etAddID = findViewById(R.id.etAddID);
        btnBottom = findViewById(R.id.btnBottom);
        btnBottom.setText(getResources().getString(R.string.commit));
        initData();
    }

    private void initData() {
        String realName = (String) SharedPerferenceUtil.getData(this, "realName", "");
        String realCardId = (String) SharedPerferenceUtil.getData(this, "cardId", "");
        String randomCode = (String) SharedPerferenceUtil.getData(this, "randomCode", "");
        // Only a non-empty value is decrypted; on failure the exception is logged and realCardId
        // keeps the stored text.
        if (!StringUtil.isTextEmpty(realCardId)) {
            try {
                realCardId = DesUtil2.decrypt(realCardId, "PLACEHOLDER_KEY" + randomCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If either stored value is missing, the form is editable; the button listener and both
        // text watchers are attached only in this branch.
        if (StringUtil.isTextEmpty(realName) || StringUtil.isTextEmpty(realCardId)) {
            btnBottom.setOnClickListener(this);
            etAddID.addTextChangedListener(this);
            etAddName.addTextChangedListener(this);
        } else if (TextUtils.isEmpty(etAddID.getText().toString().trim()) || TextUtils.isEmpty(etAddName.getText().toString().trim())) {
            btnBottom.setEnabled(false);
            btnBottom.setAlpha(0.3f);
            etAddName.setText(realName);
            etAddID.setText(realCardId);
            etAddName.setFocusable(false);
            etAddName.setFocusableInTouchMode(false);
            etAddID.setFocusable(false);
            etAddID.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBottom:
                modifyShenFenInfo();
                break;
            default:
                break;
        }

    }

    private void modifyShenFenInfo() {
        String realName = etAddName.getText().toString();
        String realCardId = etAddID.getText().toString();
        // The ID must be exactly 15 or 18 characters and the name non-empty; for example, a
        // 17-character entry shows the error toast and nothing is saved or sent.
        if ((realCardId.length() != 15 && realCardId.length() != 18) || StringUtil.isTextEmpty(realName)) {
            ToastUtils.showToast("请输入正确的身份信息");
        } else {
            // Saved before the presenter call, under "name" and "cardId"; the card id is plain
            // text here until refreshShenFen overwrites it.
            SharedPerferenceUtil.saveData(this, "name", realName);
            SharedPerferenceUtil.saveData(this, "cardId", realCardId);
            mPresenter.commitUserInfo();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit of either field, so AppUtils.checkString sees the current text of
        // both fields together with btnBottom.
        AppUtils.checkString(btnBottom, etAddID, etAddName);
    }

    /**
     * Called by the presenter on success; the message argument is not read.
     */
    @Override
    public void refreshShenFen(String message) {
        ToastUtils.showToast("身份信息修改成功");
        String realName = etAddName.getText().toString();
        String realCardId = etAddID.getText().toString();
        String randomCode = (String) SharedPerferenceUtil.getData(this, "randomCode", "");
        try {
            // Uses the same key form as the decrypt in initData, so the next visit can read the
            // number back.
            realCardId = DesUtil2.encrypt(realCardId, "PLACEHOLDER_KEY" + randomCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPerferenceUtil.saveData(this, "realName", realName);
        SharedPerferenceUtil.saveData(this, "cardId", realCardId);
        finish();
    }
}
