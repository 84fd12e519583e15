/*
 * Collects the first-step profile: province, address, marital status, education, email and two
 * contacts. initView binds the views and prefills them from stored preferences, and the province,
 * marriage and degree fields are filled from pickers rather than typed. Pressing next requires all
 * eleven values to be non-empty, stores them with marriage and degree as codes, and asks the
 * presenter to submit. The presenter reports success through refreshCommitInfo, which moves the
 * host activity to the second step.
 */
package com.bridenia.petty.pettyloan.fragment.perflectdatamanager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.PerfectDataActivity;
import com.bridenia.petty.pettyloan.base.BaseFragment;
import com.bridenia.petty.pettyloan.customview.DataPopupWindow;
import com.bridenia.petty.pettyloan.mvp.presenter.UserInfoFragmentPresenter;
import com.bridenia.petty.pettyloan.mvp.view.UserInfoFragmentView;
import com.bridenia.petty.pettyloan.utils.ProvinceUtil;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.StringUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 第一步 用户信息填写: profile and two contacts. The values go to the preferences under the keys
 * UserInfoFragmentModel reads, then 100023 sends them; on success step 2 is checked.
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener, UserInfoFragmentView {

    /**
     * Province, marriage and degree are display fields set only by the pickers below; the
     * remaining fields are typed by the user.
     */
    private TextView tvProvince, tvMarriage, tvDegree;
    private EditText etAddress, etEmail;
    private EditText etContact1Name, etContact1Mobile, etContact1Relation;
    private EditText etContact2Name, etContact2Mobile, etContact2Relation;
    /**
     * Besides submitting, it anchors the marriage and degree popups.
     */
    private Button btnNext;
    /**
     * Built in initView; after a successful submission it calls back refreshCommitInfo.
     */
    private UserInfoFragmentPresenter presenter;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void initView(View v) {
        presenter = new UserInfoFragmentPresenter(this);
        tvProvince = (TextView) v.findViewById(R.id.tvProvince);
        tvMarriage = (TextView) v.findViewById(R.id.tvMarriage);
        tvDegree = (TextView) v.findViewById(R.id.tvDegree);
        etAddress = (EditText) v.findViewById(R.id.etAddress);
        etEmail = (EditText) v.findViewById(R.id.etEmail);
        etContact1Name = (EditText) v.findViewById(R.id.etContact1Name);
        etContact1Mobile = (EditText) v.findViewById(R.id.etContact1Mobile);
        etContact1Relation = (EditText) v.findViewById(R.id.etContact1Relation);
        etContact2Name = (EditText) v.findViewById(R.id.etContact2Name);
        etContact2Mobile = (EditText) v.findViewById(R.id.etContact2Mobile);
        etContact2Relation = (EditText) v.findViewById(R.id.etContact2Relation);
        btnNext = (Button) v.findViewById(R.id.btnNext);
        tvProvince.setOnClickListener(this);
        tvMarriage.setOnClickListener(this);
        tvDegree.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Runs only after every view is bound, since the prefill writes into them.
        initData();
    }

    /**
     * Prefill: the keys this step saves, else the copies BorrowFragment keeps from the home refresh
     * ("a".."k"). The text "null" (an absent server field stored by LoginActivity) counts as empty.
     */
    private void initData() {
        tvProvince.setText(read("province", "a"));
        etAddress.setText(read("address", "b"));
        // Stored codes become labels: "0" shows 未婚 and any other non-empty code shows 已婚, while an
        // empty value leaves the view untouched.
        String ismarriaged = read("ismarriaged", "c");
        if (!StringUtil.isTextEmpty(ismarriaged)) {
            tvMarriage.setText("0".equals(ismarriaged) ? "未婚" : "已婚");
        }
        String degree = read("degree", "d");
        if (!StringUtil.isTextEmpty(degree)) {
            // "1" shows 在读 and any other code shows 已毕业, so the "2" that commitUserInfo saves
            // reads back as 已毕业.
            tvDegree.setText("1".equals(degree) ? "在读" : "已毕业");
        }
        etEmail.setText(read("email", "e"));
        etContact1Relation.setText(read("contact1Relation", "f"));
        etContact1Name.setText(read("contact1Name", "g"));
        etContact1Mobile.setText(read("contact1Mobile", "h"));
        etContact2Relation.setText(read("contact2Relation", "i"));
        etContact2Name.setText(read("contact2Name", "j"));
        etContact2Mobile.setText(read("contact2Mobile", "k"));
    }

    /**
     * Looks up key first and falls back to copyKey only when that is empty. For example, with no
     * saved "province" but "a" holding 广东省, the result is 广东省; when both are empty the result is
     * "".
     */
    private String read(String key, String copyKey) {
        String value = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), key, "");
        if (StringUtil.isTextEmpty(value)) {
            value = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), copyKey, "");
        }
        // Tested again because the fallback may be empty as well; any empty-like result becomes ""
        // before it reaches a view.
        return StringUtil.isTextEmpty(value) ? "" : value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvProvince:
                selectProvince();
                break;
            case R.id.tvMarriage:
                selectData(R.array.marriageShip, tvMarriage);
                break;
            case R.id.tvDegree:
                selectData(R.array.educational, tvDegree);
                break;
            case R.id.btnNext:
                commitUserInfo();
                break;
            default:
                break;
        }
    }

    private void selectProvince() {
        ProvinceUtil instance = ProvinceUtil.getInstance(getActivity());
        instance.showDialog();
        // Set after showDialog() and still effective, because the picker looks up its listener
        // only when an item is clicked.
        instance.setOnCitySelectListener(new ProvinceUtil.OnCitySelectListener() {
            @Override
            public void onCitySelect(String city) {
                // An empty pick is ignored, so the current province stays.
                if ("".equals(city)) {
                    return;
                }
                tvProvince.setText(city);
            }
        });
    }

    private void selectData(int arrayId, final TextView target) {
        // The labels come from these string arrays, so they must keep matching the exact 已婚 and 在读
        // texts that commitUserInfo compares against.
        List<String> items = Arrays.asList(getResources().getStringArray(arrayId));
        DataPopupWindow popupWindow = new DataPopupWindow(getActivity(), items);
        // Anchored to the next button, whichever field opened it.
        popupWindow.showPop(btnNext);
        popupWindow.setOnDialogItemClickListener(new DataPopupWindow.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(String item) {
                // The picked label replaces the field's text as is; target is final so the
                // anonymous listener can use it.
                target.setText(item);
            }
        });
    }

    private void commitUserInfo() {
        String province = tvProvince.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Marriage and degree are not trimmed; they are compared exactly against 已婚 and 在读 below.
        String marriage = tvMarriage.getText().toString();
        String degree = tvDegree.getText().toString();
        String email = etEmail.getText().toString().trim();
        String contact1Name = etContact1Name.getText().toString().trim();
        String contact1Mobile = etContact1Mobile.getText().toString().trim();
        String contact1Relation = etContact1Relation.getText().toString().trim();
        String contact2Name = etContact2Name.getText().toString().trim();
        String contact2Mobile = etContact2Mobile.getText().toString().trim();
        String contact2Relation = etContact2Relation.getText().toString().trim();
        // If any one of the eleven values is empty, the method stops here: nothing is saved and
        // nothing is sent.
        if (StringUtil.isTextEmpty(province) || StringUtil.isTextEmpty(address) || StringUtil.isTextEmpty(marriage)
                || StringUtil.isTextEmpty(degree) || StringUtil.isTextEmpty(email)
                || StringUtil.isTextEmpty(contact1Name) || StringUtil.isTextEmpty(contact1Mobile)
                || StringUtil.isTextEmpty(contact1Relation) || StringUtil.isTextEmpty(contact2Name)
                || StringUtil.isTextEmpty(contact2Mobile) || StringUtil.isTextEmpty(contact2Relation)) {
            ToastUtils.showToast("请补全个人信息");
            return;
        }
        // Same codes as UserInfoActivity: 已婚 "1" / 未婚 "0", 在读 "1" / 已毕业 "2".
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "ismarriaged", "已婚".equals(marriage) ? "1" : "0");
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "degree", "在读".equals(degree) ? "1" : "2");
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "province", province);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "address", address);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "email", email);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "contact1Name", contact1Name);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "contact1Mobile", contact1Mobile);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "contact1Relation", contact1Relation);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "contact2Name", contact2Name);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "contact2Mobile", contact2Mobile);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "contact2Relation", contact2Relation);
        // Must come after the saves above, because the submission takes its values from the
        // preferences, not from the views.
        presenter.commitUserInfo();
    }

    /**
     * Assumes the fragment is attached to a PerfectDataActivity; checking that activity's
     * rbAuthentication button is what switches to step 2.
     */
    @Override
    public void refreshCommitInfo(String telePhone) {
        ToastUtils.showToast("个人信息提交成功");
        // 进入第二步 授信额度认证
        ((PerfectDataActivity) getActivity()).rbAuthentication.setChecked(true);
    }
}
