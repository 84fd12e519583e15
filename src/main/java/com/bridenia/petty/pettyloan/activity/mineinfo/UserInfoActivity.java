/*
 * Collects province, detailed address, marital status, education and email, and submits them
 * through UserInfoPresenter, which reports back via refreshUserInfoSuccess. initData reads five
 * stored values under keys "a" to "e"; if any is empty the form becomes editable, otherwise it is
 * filled in and locked. The province, marriage and degree pickers write their choice into
 * TextViews, and the marriage and degree pickers also save a code at once. commitUserInfo rereads
 * every field, stores codes and text, then calls the presenter; on success only the province is
 * written back under "a" before the activity closes.
 */
package com.bridenia.petty.pettyloan.activity.mineinfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.customview.DataPopupWindow;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.mvp.presenter.UserInfoPresenter;
import com.bridenia.petty.pettyloan.mvp.view.UserInfoView;
import com.bridenia.petty.pettyloan.utils.AppUtils;
import com.bridenia.petty.pettyloan.utils.ProvinceUtil;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.StringUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher, UserInfoView {
    private Button btnBottom;
    private TextView tvProvince, tvMarriage, tvDegree;
    private EditText etDetailAdress, etInfoEmail;
    /**
     * Created only in the editable branch of initData, and commitUserInfo is reachable only
     * through a click listener set in that same branch, so it is not null there.
     */
    private UserInfoPresenter mPresenter;
    private View parent;
    /**
     * Both option lists are filled from string arrays only when the form is editable; the popups
     * show their items in resource order.
     */
    private ArrayList<String> marriageShipList = new ArrayList<>();
    private List<String> educational = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initView();
    }

    private void initView() {
        TopBar tbUserInfo = findViewById(R.id.tbUserInfo);
        tbUserInfo.setTopLeft(R.mipmap.back);
        tbUserInfo.setTopTitle(getResources().getString(R.string.userInfo));
        btnBottom = findViewById(R.id.btnBottom);
        btnBottom.setText(getResources().getString(R.string.commit));
        parent = findViewById(R.id.parent);
        tvProvince = findViewById(R.id.tvProvince);
        tvMarriage = findViewById(R.id.tvMarriage);
        etDetailAdress = findViewById(R.id.etDetailAdress);
        etInfoEmail = findViewById(R.id.etInfoEmail);
        tvDegree = findViewById(R.id.xueli);
        initData();
    }

    private void initData() {
        String province = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "a", "");
        String address = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "b", "");
        String ismarriaged = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "c", "");
        String degree = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "d", "");
        String email = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "e", "");

        // One empty value is enough to make the whole form editable; for example, a stored
        // province with an empty email still opens the editable form.
        if (StringUtil.isTextEmpty(province) || StringUtil.isTextEmpty(address) || StringUtil.isTextEmpty(ismarriaged) || StringUtil.isTextEmpty(degree)
                || StringUtil.isTextEmpty(email)) {
            marriageShipList.addAll(Arrays.asList
                    (getResources().getStringArray(R.array.marriageShip)));
            educational.addAll(Arrays.asList(getResources().getStringArray(R.array.educational)));
            mPresenter = new UserInfoPresenter(UserInfoActivity.this);
            btnBottom.setOnClickListener(this);
            tvProvince.setOnClickListener(this);
            tvMarriage.setOnClickListener(this);
            etDetailAdress.addTextChangedListener(this);
            etInfoEmail.addTextChangedListener(this);
            tvDegree.setOnClickListener(this);
        } else {
            tvProvince.setText(province);
            etDetailAdress.setText(address);
            // Stored codes map back to labels: marriage "0" shows 未婚 and any other value 已婚;
            // degree "1" shows 在读 and any other value 已毕业.
            tvMarriage.setText(ismarriaged.equals("0") ? "未婚" : "已婚");
            tvDegree.setText(degree.equals("1") ? "在读" : "已毕业");
            etInfoEmail.setText(email);
            // The pickers are opened only by listeners set in the other branch, so in this branch
            // these labels just display the stored values.
            tvProvince.setFocusable(false);
            tvDegree.setFocusable(false);
            tvMarriage.setFocusable(false);
            etDetailAdress.setFocusable(false);
            etDetailAdress.setFocusableInTouchMode(false);
            etInfoEmail.setFocusable(false);
            etInfoEmail.setFocusableInTouchMode(false);
            // The button is disabled and dimmed so the locked form cannot be submitted again.
            btnBottom.setEnabled(false);
            btnBottom.setAlpha(0.3f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvProvince:
                selectProvince();
                break;
            case R.id.tvMarriage:
                selectMarriage();
                break;
            case R.id.xueli:
                selectDegree();
                break;
            case R.id.btnBottom:
                commitUserInfo();
                break;
            default:
                break;
        }
    }

    private void selectMarriage() {
        // The popup is anchored on btnBottom; choosing an item sets the label and saves a code at
        // once, before any submit.
        DataPopupWindow popupWindow = new DataPopupWindow(this, marriageShipList);
        popupWindow.showPop(btnBottom);
        popupWindow.setOnDialogItemClickListener(new DataPopupWindow.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(String item) {
                tvMarriage.setText(item);
                // Married saves "1" and unmarried saves "0" under "ismarriaged"; any other item
                // only changes the label.
                switch (item) {
                    case "已婚":
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "ismarriaged", "1");
                        break;
                    case "未婚":
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "ismarriaged", "0");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void selectDegree() {
        DataPopupWindow popupWindow = new DataPopupWindow(this, educational);
        popupWindow.showPop(btnBottom);
        popupWindow.setOnDialogItemClickListener(new DataPopupWindow.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(String item) {
                tvDegree.setText(item);
                // 在读 saves "1" and 已毕业 saves "2" under "degree", the same codes that initData maps
                // back to labels.
                switch (item) {
                    case "在读":
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "degree", "1");
                        break;
                    case "已毕业":
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "degree", "2");
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void commitUserInfo() {
        String province = tvProvince.getText().toString();
        String address = etDetailAdress.getText().toString();
        String isMarriage = tvMarriage.getText().toString();
        String degree = tvDegree.getText().toString();
        String email = etInfoEmail.getText().toString();
        // All five texts must be non-empty according to StringUtil.isTextEmpty; otherwise a toast
        // asks for the missing information and nothing is saved.
        if (!StringUtil.isTextEmpty(province) && !StringUtil.isTextEmpty(address) && !StringUtil.isTextEmpty(isMarriage)
                && !StringUtil.isTextEmpty(degree) && !StringUtil.isTextEmpty(email)) {
            // Re-derives the degree code from the label, so the stored code always matches what is
            // shown at submit time.
            switch (degree) {
                case "在读":
                    SharedPerferenceUtil.saveData(MyApp.getAppContext(), "degree", "1");
                    break;
                case "已毕业":
                    SharedPerferenceUtil.saveData(MyApp.getAppContext(), "degree", "2");
                    break;
                default:
                    break;
            }
            // -1 stands for a label that is neither married nor unmarried, which leaves
            // "ismarriaged" unchanged. For example, 已婚 gives state 0, stored as "1", and 未婚 gives
            // 1, stored as "0", the same codes the popup saves.
            int marriageState = -1;
            switch (isMarriage) {
                case "已婚":
                    marriageState = 0;
                    break;
                case "未婚":
                    marriageState = 1;
                    break;
                default:
                    break;
            }
            switch (marriageState) {
                case 0:
                    SharedPerferenceUtil.saveData(MyApp.getAppContext(), "ismarriaged", "1");
                    break;
                case 1:
                    SharedPerferenceUtil.saveData(MyApp.getAppContext(), "ismarriaged", "0");
                    break;
                default:
                    break;
            }
            // Text values are saved under "province", "address" and "email", not the single-letter
            // keys initData reads; the presenter call follows these writes.
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "province", province);
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "address", address);
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "email", email);
            mPresenter.modifyUserInfo();
        } else {
            ToastUtils.showToast("请补全个人信息");
        }

    }

    private void selectProvince() {
        ProvinceUtil provinceUtil = ProvinceUtil.getInstance(this);
        provinceUtil.showDialog();
        provinceUtil.setOnCitySelectListener(new ProvinceUtil.OnCitySelectListener() {
            @Override
            public void onCitySelect(String city) {
                // An empty selection leaves the current province text unchanged.
                if ("".equals(city)) {
                    return;
                }
                tvProvince.setText(city);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the two EditTexts are passed to AppUtils.checkString; the three picker TextViews
        // are not watched, so choosing from a popup does not run this check.
        AppUtils.checkString(btnBottom, etDetailAdress, etInfoEmail);
    }

    /**
     * Writes the province label to key "a", which initData reads; the other four keys initData
     * needs are not written in this class, and the message argument is not read.
     */
    @Override
    public void refreshUserInfoSuccess(String message) {
        ToastUtils.showToast("个人信息补充成功!");
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "a", tvProvince.getText().toString());
        finish();
    }
}
