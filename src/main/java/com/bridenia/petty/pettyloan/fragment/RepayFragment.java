/*
 * Shows the user's repayment orders in a list, reloads them through RepayFragmentPresenter on
 * every resume, and picks each tap's action from the order's status text. onSuccess and onErr take
 * the loaded list or the error, filling the adapter and showing or hiding the footer view.
 * showView and hideView slide that footer back in or out of sight. onClick handles the empty-state
 * button and the two copy labels.
 */
package com.bridenia.petty.pettyloan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.MainActivity;
import com.bridenia.petty.pettyloan.activity.repay.OrderRepayActivity;
import com.bridenia.petty.pettyloan.adapter.repay.RepayAdapter;
import com.bridenia.petty.pettyloan.base.BaseFragment;
import com.bridenia.petty.pettyloan.bean.RepayBean;
import com.bridenia.petty.pettyloan.customview.HideRecyleview;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.mvp.presenter.RepayFragmentPresenter;
import com.bridenia.petty.pettyloan.mvp.view.RepayFragmentView;
import com.bridenia.petty.pettyloan.utils.AppUtils;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.List;

public class RepayFragment extends BaseFragment implements RepayAdapter.OnItemClickListener, RepayFragmentView, View.OnClickListener, HideRecyleview.OnHideListener {


    private RepayAdapter mAdapter;
    /**
     * Footer view used by every visibility toggle and slide animation below; it stays null until
     * initView finds it.
     */
    private View llFootView;
    private RepayFragmentPresenter mPresenter;
    private HideRecyleview recyclerView;

    @Override
    public int setLayoutId() {
        return R.layout.other_fragment;
    }

    @Override
    public void initView(View inflate) {
        mPresenter = new RepayFragmentPresenter(this);
        TopBar tbRepay = (TopBar) inflate.findViewById(R.id.tbRepay);
        TextView tvCoppy = (TextView) inflate.findViewById(R.id.tvCoppy);
        TextView tvCoppy2 = (TextView) inflate.findViewById(R.id.tvCoppy2);
        tbRepay.setTopTitle(getResources().getString(R.string.orderRepayList));
        // The footer must be found before initEmptyView runs, because that method hides it;
        // swapping these two steps would throw a NullPointerException.
        llFootView = inflate.findViewById(R.id.llFootView);
        emptyView = View.inflate(getActivity(), R.layout.empty_view_layout, null);
        initEmptyView(emptyView);
        recyclerView = (HideRecyleview) inflate.findViewById(R.id.rvRepay);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with no data; rows arrive only through onSuccess.
        mAdapter = new RepayAdapter(getActivity(), null);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setOnHideListener(this);
        mAdapter.setOnItemClickListener(this);
        tvCoppy.setOnClickListener(this);
        tvCoppy2.setOnClickListener(this);
        llFootView.setOnClickListener(this);
    }

    /**
     * Empty-state view handed to the list, with its own text and a visible button wired to
     * onClick.
     */
    private View emptyView;

    private void initEmptyView(View emptyView) {
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.emptyTextView);
        Button emptyButton = (Button) emptyView.findViewById(R.id.emptyButton);
        emptyTextView.setText("您暂无待还订单，马上申请一笔吧~");
        emptyButton.setVisibility(View.VISIBLE);
        emptyButton.setOnClickListener(this);
        llFootView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from OrderRepayActivity reloads the orders and their
        // statuses.
        mPresenter.getRepayList();
    }

    @Override
    public void itemClick(int pos) {
        // The status description alone selects the action: the paid-off text shows a toast, the
        // go-repay text opens OrderRepayActivity with the bean, and any other text is shown as a
        // toast.
        RepayBean itemBean = mAdapter.getItem(pos);
        String realpayStatusDesc = itemBean.getRealpayStatusDesc();
        if ("已还款".equals(realpayStatusDesc)) {
            ToastUtils.showToast("该笔订单已经还清!");
        } else if ("去还款".equals(realpayStatusDesc)) {
            Intent intent = new Intent(getActivity(), OrderRepayActivity.class);
            // This overload of putExtra needs RepayBean to be Serializable or Parcelable.
            intent.putExtra("repayBean", itemBean);
            getActivity().startActivity(intent);
        } else {
            ToastUtils.showToast(realpayStatusDesc);
        }
    }

    @Override
    public void onSuccess(List<RepayBean> list) {
        // Only a non-empty list makes the footer visible. A null or empty result passes null so
        // the adapter holds no rows, and this branch leaves the footer visibility unchanged.
        if (list != null && list.size() != 0) {
            llFootView.setVisibility(View.VISIBLE);
            mAdapter.refreshAdapter(list);
        } else {
            mAdapter.refreshAdapter(null);
        }
    }

    @Override
    public void onErr(String msg) {
        hideFootView();
    }

    @Override
    public void showFootView() {
        // The null check guards calls that arrive before initView has found the footer.
        if(llFootView!=null)
        llFootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFootView() {
        if(llFootView!=null)
        llFootView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The host activity must be a MainActivity, or this cast throws ClassCastException.
            case R.id.emptyButton:
                ((MainActivity) getActivity()).checkFragment(0);
                break;
            case R.id.tvCoppy:
                // The account text comes from a string resource, and each copy label has its own
                // resource.
                AppUtils.copyString("" + getResources().getString(R.string.aliAccount), getActivity());
                ToastUtils.showToast(getActivity(), "复制成功");
                break;
            case R.id.tvCoppy2:
                AppUtils.copyString("" + getResources().getString(R.string.wxAccount), getActivity());
                ToastUtils.showToast(getActivity(), "复制成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void showView() {
        showViews();
    }

    @Override
    public void hideView() {
        hideViews();
    }

    private void hideViews() {
        // The cast assumes the footer's parent is a RelativeLayout. The footer moves down by its
        // height plus its bottom margin so that it clears its resting spot. For example, a height
        // of 120 px and a margin of 16 give translationY 136.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llFootView.getLayoutParams();
        int footBottomMargin = lp.bottomMargin;
        llFootView.animate().translationY(llFootView.getHeight() + footBottomMargin).setInterpolator(new AccelerateInterpolator(2.0f)).start();
    }

    private void showViews() {
        // A translationY of 0 returns the footer to its laid-out position, slowing as it arrives.
        llFootView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f)).start();
    }

}
