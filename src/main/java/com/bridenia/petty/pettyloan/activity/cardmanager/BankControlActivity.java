/*
 * Lists the user's bank cards in a vertical EmptyRecyclerView that shows a fallback view when it
 * has nothing to display. BankControlPresenter reloads the list on every resume and delivers it
 * through refeshList. The top bar's add action opens BankManagerPopupWindow, which offers
 * AddIcCardActivity for a debit card or AddCreditActivity for a credit card. Unlike the other
 * screens here, it extends AppCompatActivity directly and sets its own content view.
 */
package com.bridenia.petty.pettyloan.activity.cardmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.BankControlAdapter;
import com.bridenia.petty.pettyloan.bean.BankBean;
import com.bridenia.petty.pettyloan.customview.BankManagerPopupWindow;
import com.bridenia.petty.pettyloan.customview.EmptyRecyclerView;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.mvp.presenter.BankControlPresenter;
import com.bridenia.petty.pettyloan.mvp.view.BankControlView;

import java.util.List;

/**
 * 描述: 银行卡管理Activity
 */

public class BankControlActivity extends AppCompatActivity implements TopBar.OnTopRightClickListener, BankControlView {

    private TopBar topbar;
    private EmptyRecyclerView recyclerView;
    private BankControlAdapter adapter;
    private BankControlPresenter presenter;
    private View emptyView;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private Button emptyButton;
    private BankManagerPopupWindow bankManagerPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_control);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on return from the add screens, so a newly added
        // card shows up without any extra call.
        presenter.getBankList();
    }

    private void initView() {
        presenter = new BankControlPresenter(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, configured, then handed to the list as its empty view.
        emptyView = inflater.inflate(R.layout.empty_view_layout, null);
        initEmptyView(emptyView);
        topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTopLeft(R.mipmap.back);
        topbar.setTopTitle("银行卡管理");
        topbar.setTopRight("添加");
        topbar.setOnTopRightClickListener(this);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with a null list until the presenter answers through refeshList.
        adapter = new BankControlAdapter(this, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        bankManagerPopupWindow = new BankManagerPopupWindow(this);
        bankManagerPopupWindow.setOnBtnClickListener(new BankManagerPopupWindow.BtnClickListener() {
            @Override
            public void tvAddCradClick() {
                Intent intent = new Intent(BankControlActivity.this, AddIcCardActivity.class);
                startActivity(intent);
            }

            @Override
            public void tvAddCreditCardClick() {
                Intent intent = new Intent(BankControlActivity.this, AddCreditActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initEmptyView(View emptyView) {
        emptyImageView = (ImageView) emptyView.findViewById(R.id.emptyImageView);
        emptyTextView = (TextView) emptyView.findViewById(R.id.emptyTextView);
        emptyButton = (Button) emptyView.findViewById(R.id.emptyButton);
        emptyTextView.setText("暂无银行卡信息,请添加银行卡");
        // INVISIBLE hides the button but keeps its space in the empty view's layout.
        emptyButton.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onTopRightClick() {
        // The popup is anchored to the top bar.
        bankManagerPopupWindow.showAsView(topbar);
    }

    @Override
    public void refeshList(List<BankBean> list) {
        adapter.refreshAdapter(list);
    }


}
