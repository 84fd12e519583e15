package com.bridenia.petty.pettyloan.activity.mineinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.MineDataAdapter;
import com.bridenia.petty.pettyloan.bean.AuthenticationBean;
import com.bridenia.petty.pettyloan.bean.MineInfoBean;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.mvp.presenter.MineDataPresenter;
import com.bridenia.petty.pettyloan.mvp.view.MineDataView;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资料: one row per part of the profile with its state; each row opens the screen that edits it.
 * 基本信息 → UserInfoActivity, 身份认证 → PerfectIdentityActivity, 芝麻信用 → SesameActivity.
 */
public class MineDataActivity extends AppCompatActivity implements MineDataView, AdapterView.OnItemClickListener {

    private static final String DONE = "已完善";
    private static final String NOT_DONE = "未完善";

    private MineDataPresenter presenter;
    private MineDataAdapter adapter;
    // The adapter keeps this same list (MineDataAdapter.indexOf), so it is refilled, never replaced.
    private List<MineInfoBean> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_data);
        initView();
    }

    private void initView() {
        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTopLeft(R.mipmap.back);
        topbar.setTopTitle(getResources().getString(R.string.userMineInfo));
        ListView listView = (ListView) findViewById(R.id.listView);
        fillRows(null);
        adapter = new MineDataAdapter(this, rows, R.layout.authentication_list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        presenter = new MineDataPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on every return, so a part just completed shows its new state.
        presenter.getDataStatus();
    }

    @Override
    public void refreshListData(AuthenticationBean authenticationBean) {
        fillRows(authenticationBean);
        adapter.updateRes(rows);
    }

    /**
     * State of each row. The 100052 answer decides a row when its certificate list holds a
     * condition whose name carries the row's key word (基本 / 身份 / 芝麻, e.g. "芝麻分"):
     * verifyStatus "1" is 已完善, anything else 未完善. When the answer has no such condition
     * (it lists the credit checks, e.g. 运营商 and 芝麻分), the row falls back to what the app kept
     * after that part was saved: 基本信息 the province ("a", as UserInfoActivity reads it),
     * 身份认证 the name and ID number ("realName", "cardId", as PerfectIdentityActivity reads them).
     */
    private void fillRows(AuthenticationBean bean) {
        String province = (String) SharedPerferenceUtil.getData(this, "a", "");
        String realName = (String) SharedPerferenceUtil.getData(this, "realName", "");
        String cardId = (String) SharedPerferenceUtil.getData(this, "cardId", "");
        rows.clear();
        rows.add(new MineInfoBean("基本信息", status(bean, "基本", !StringUtil.isTextEmpty(province))));
        rows.add(new MineInfoBean("身份认证", status(bean, "身份",
                !StringUtil.isTextEmpty(realName) && !StringUtil.isTextEmpty(cardId))));
        rows.add(new MineInfoBean("芝麻信用", status(bean, "芝麻", false)));
    }

    private String status(AuthenticationBean bean, String keyWord, boolean localDone) {
        if (bean != null && bean.getCertificate() != null) {
            for (AuthenticationBean.RenZhenBean renZhenBean : bean.getCertificate()) {
                String name = renZhenBean.getConditionName();
                if (name != null && name.contains(keyWord)) {
                    return "1".equals(renZhenBean.getVerifyStatus()) ? DONE : NOT_DONE;
                }
            }
        }
        return localDone ? DONE : NOT_DONE;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(this, UserInfoActivity.class);
                break;
            case 1:
                intent = new Intent(this, PerfectIdentityActivity.class);
                break;
            case 2:
                intent = new Intent(this, SesameActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
