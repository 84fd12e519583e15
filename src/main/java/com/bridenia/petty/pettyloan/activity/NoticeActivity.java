/*
 * Shows system notices and activity notices as two tabbed pages. NoticePresenter fetches the data,
 * and the activity hands the result to the pages by posting the list on EventBus instead of
 * calling them. The top-right "clear" action asks the presenter to clear the notices. clearNotice
 * then empties the pages at once and fetches again.
 */
package com.bridenia.petty.pettyloan.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.NoticeFragmentAdapter;
import com.bridenia.petty.pettyloan.bean.NoticeBean;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.fragment.noticemanager.ActivityNoticeFragment;
import com.bridenia.petty.pettyloan.fragment.noticemanager.SystemNoticeFragment;
import com.bridenia.petty.pettyloan.mvp.presenter.NoticePresenter;
import com.bridenia.petty.pettyloan.mvp.view.NoticeView;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeActivity extends AppCompatActivity implements TopBar.OnTopRightClickListener, NoticeView {

    private TopBar topbar;
    private List<Fragment> fragmentList;
    private List<String> titles;
    private NoticePresenter presenter;
    private boolean isClear = false;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private NoticeFragmentAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    private void initView() {

        presenter = new NoticePresenter(this);


        topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTopLeft(R.mipmap.back);
        topbar.setTopTitle(getResources().getString(R.string.userNews));
        topbar.setTopRight("清空");
        topbar.setOnTopRightClickListener(this);


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // fragmentList and titles are paired by index in the adapter, so both lists must stay in
        // the same order and length.
        fragmentList = new ArrayList<>();
        fragmentList.add(new SystemNoticeFragment());
        fragmentList.add(new ActivityNoticeFragment());
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.systemNotice));
        titles.add(getResources().getString(R.string.activityNotice));

        adapter = new NoticeFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The pages subscribe to the notices only when the pager first lays them out, and a
        // view's post runs after that first layout; asked earlier, the answer could reach no page.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                presenter.getNoticeData();
            }
        });


    }

    @Override
    public void onTopRightClick() {

        presenter.clearNoticeData();


    }

    @Override
    public void refreshFragment(List<NoticeBean> notices) {
        if (notices == null) {

            ToastUtils.showToast("消息列表为空");

        } else if (notices != null) {
            EventBus.getDefault().post(notices);
        } else {
            List<NoticeBean> emptyList = new ArrayList<>();

            EventBus.getDefault().post(emptyList);
        }

    }

    @Override
    public void clearNotice() {
        Toast.makeText(NoticeActivity.this, "消息清空成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new ArrayList<NoticeBean>());
        presenter.getNoticeData();


    }
}
