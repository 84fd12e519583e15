/*
 * Lists the user's progress-query records vertically, with a placeholder view for an empty list.
 * The presenter is created with this activity as its view and asked for data. Results come back
 * through refreshRecyclerView, which passes the list to the adapter. initView also inflates the
 * empty layout, fills its text and hides its button before handing it to the recycler view.
 */
package com.bridenia.petty.pettyloan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.ProgressQueryAdapter;
import com.bridenia.petty.pettyloan.bean.ProgressQueryBean;
import com.bridenia.petty.pettyloan.customview.EmptyRecyclerView;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.mvp.presenter.ProgressQueryPresenter;
import com.bridenia.petty.pettyloan.mvp.view.ProgressQueryView;

import java.util.List;

/**
 * 进度查询界面
 */

public class ProgressQueryActivity extends AppCompatActivity implements ProgressQueryView {

    private EmptyRecyclerView recyclerView;
    private ProgressQueryAdapter adapter;
    private View emptyView;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private Button emptyButton;
    private LayoutInflater inflater;
    private ProgressQueryPresenter progressQueryPresenter;

    private TopBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_query);
        initView();
    }

    private void initView() {
        progressQueryPresenter = new ProgressQueryPresenter(this);
        // Requests the records; they are delivered later through refreshRecyclerView rather than
        // returned here.
        progressQueryPresenter.getRecyclerViewData();
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTopLeft(R.mipmap.back);
        topBar.setTopTitle("进度查询");
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because EmptyRecyclerView receives it through setEmptyView
        // rather than by adding it to a container here.
        emptyView = inflater.inflate(R.layout.empty_view_layout, null);
        initEmptyView(emptyView);

        // The adapter starts with a null list; real data arrives only through refreshAdapter.
        adapter = new ProgressQueryAdapter(this, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
    }


    /**
     * 适配空view的数据填充
     */
    private void initEmptyView(View emptyView) {
        emptyImageView = (ImageView) emptyView.findViewById(R.id.emptyImageView);
        emptyTextView = (TextView) emptyView.findViewById(R.id.emptyTextView);
        emptyButton = (Button) emptyView.findViewById(R.id.emptyButton);
        emptyTextView.setText("您暂无可查询进度的订单!");
        // INVISIBLE rather than GONE hides the button but keeps its space in the empty layout.
        emptyButton.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void refreshRecyclerView(List<ProgressQueryBean> mList) {
        // Called by the presenter through the ProgressQueryView interface; the whole list is
        // handed to the adapter to display.
        adapter.refreshAdapter(mList);
    }
}
