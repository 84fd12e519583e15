/*
 * Lists the notices of category "1" and mirrors ActivityNoticeFragment except for its layout,
 * category and empty message. While it is registered on the default EventBus, every posted
 * List<NoticeBean> is filtered down to entries whose category equals "1" and then passed to
 * NoticeAdapter. When the tab becomes visible, "1" is stored under the shared "category"
 * preference key.
 */
package com.bridenia.petty.pettyloan.fragment.noticemanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.NoticeAdapter;
import com.bridenia.petty.pettyloan.bean.NoticeBean;
import com.bridenia.petty.pettyloan.customview.EmptyRecyclerView;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SystemNoticeFragment extends Fragment {

    private EmptyRecyclerView recyclerView;
    private NoticeAdapter adapter;
    private String category = "1";
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private Button emptyButton;
    private View emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so each create registers exactly once.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(List<NoticeBean> list) {
        // An empty or missing post resets the adapter with null, which lets the empty view show
        // the system-notice message.
        if(list == null || list.size() == 0){
            adapter.refreshAdapter(null);
            return;
        }
        List<NoticeBean> noticeBeanList = new ArrayList<>();
        // A new list is filled so the posted list, also delivered to the activity-notice tab, is
        // not changed here; a post of categories "1", "2", "2" keeps one row.
        for (NoticeBean noticeBean : list) {
            if (category.equals(noticeBean.getCategory())) {
                noticeBeanList.add(noticeBean);
            }
        }
        adapter.refreshAdapter(noticeBeanList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflaterView = inflater.inflate(R.layout.fragment_system_notice, null);
        // Must exist before initView runs, since initView passes this field to setEmptyView.
        emptyView = inflater.inflate(R.layout.empty_view_layout,null);
        initView(inflaterView);
        initEmptyView(emptyView);
        return inflaterView;
    }

    private void initEmptyView(View emptyView) {
        emptyImageView = (ImageView) emptyView.findViewById(R.id.emptyImageView);
        emptyTextView = (TextView) emptyView.findViewById(R.id.emptyTextView);
        emptyButton = (Button) emptyView.findViewById(R.id.emptyButton);
        emptyTextView.setText(getResources().getString(R.string.noSystemNotice));
        // INVISIBLE keeps the button's space in the empty layout while hiding it.
        emptyButton.setVisibility(View.INVISIBLE);
    }

    private void initView(View view) {
        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter(getActivity(),null);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips the write when not attached or when the tab is being hidden, so the stored
        // category follows the tab last shown.
        if (getActivity() == null || !isVisibleToUser){
            return;
        }
        SharedPerferenceUtil.saveData(getActivity(),"category",category);
    }
}
