/*
 * Drives the loan home tab. On each resume it builds a presenter and requests banner,
 * advertisement, home-status and product data, and the answers come back through the refresh
 * callbacks of BorrowFragmentView. The product callbacks fill moneyList and timeList and set the
 * amount and term labels. The picker dialogs can then overwrite those labels, and the borrow
 * button saves them to SharedPreferences before opening the application form. refreshHome stores
 * the order status under "createOrder" and profile fields in preferences, and onClick reads that
 * status back to choose between a NoPassDialog and the form. Login state is read from the
 * "isLogin" preference at each resume and click, not cached.
 */
package com.bridenia.petty.pettyloan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.CommitBorrowInfoActivity;
import com.bridenia.petty.pettyloan.activity.LoginActivity;
import com.bridenia.petty.pettyloan.activity.NoticeActivity;
import com.bridenia.petty.pettyloan.activity.ProgressQueryActivity;
import com.bridenia.petty.pettyloan.activity.WebViewActivity;
import com.bridenia.petty.pettyloan.base.BaseFragment;
import com.bridenia.petty.pettyloan.bean.AdvertisementBean;
import com.bridenia.petty.pettyloan.bean.BannerBean;
import com.bridenia.petty.pettyloan.bean.BorrowInfoBean;
import com.bridenia.petty.pettyloan.bean.RefreshHomeBean;
import com.bridenia.petty.pettyloan.customview.AutoVerticalScrollTextView;
import com.bridenia.petty.pettyloan.customview.BorrowFragmentDialog;
import com.bridenia.petty.pettyloan.customview.NoPassDialog;
import com.bridenia.petty.pettyloan.mvp.presenter.BorrowFragmentPresenter;
import com.bridenia.petty.pettyloan.mvp.view.BorrowFragmentView;
import com.bridenia.petty.pettyloan.utils.LoadingDialogUtil;
import com.bridenia.petty.pettyloan.utils.NetworkImageHolderView;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.StringUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要借款首页
 */
public class BorrowFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener, BorrowFragmentView {
    private ConvenientBanner banner;
    private List<BannerBean> bannerBeanList;
    private AutoVerticalScrollTextView autoScrollTextView;
    private BorrowFragmentPresenter borrowFragmentPresenter;
    private TextView tvMoneySelect;
    private TextView tvDaysSelect;
    //下划线
    private ImageView iv_bottom1;
    private ImageView iv_bottom2;
    private LinearLayout ll_bottom1;
    private LinearLayout ll_bottom2;
    private SeekBar redSeekBar, yellowSeekBar;
    /**
     * Stays null until a borrow-info callback arrives; the borrow button refuses to go on to the
     * form while it is null.
     */
    private BorrowInfoBean bean;
    private TextView tvDaysUnit;
    /**
     * Both lists are null until initProductInfo runs, which is what the picker clicks check before
     * opening a dialog; each entry is the decimal text of one selectable step.
     */
    private List<String> moneyList, timeList;
    private LinearLayout containerBorrowProgress;
    private Button btnBorrowNow;
    private ImageView ivNotice;
    /**
     * Drawables for the banner's two page-indicator states, handed to setPageIndicator in
     * refreshBanner.
     */
    private int[] res = {R.mipmap.indicator01,
            R.mipmap.indicator02};

    @Override
    public void onResume() {
        super.onResume();
        //开启轮播
        banner.startTurning(3000);
        boolean isLogin = (boolean) SharedPerferenceUtil.getData(MyApp.getAppContext(), "isLogin", false);
        // A new presenter is made on every resume, so each return to this tab reissues all four
        // requests.
        borrowFragmentPresenter = new BorrowFragmentPresenter(this);
        borrowFragmentPresenter.getBannerData();
        borrowFragmentPresenter.getAdvertisementData();
        borrowFragmentPresenter.getRefreshHomeData();
        // Which product request is sent depends only on the stored login flag at resume time.
        if (!isLogin)
            borrowFragmentPresenter.getBorrowInfoData();
        else
            borrowFragmentPresenter.getBorrowInfoData2();

    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        banner.stopTurning();
    }

    @Override
    public int setLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView(View inflateView) {
        ivNotice = inflateView.findViewById(R.id.ivNotice);
        banner = inflateView.findViewById(R.id.banner);
        autoScrollTextView = inflateView.findViewById(R.id.autoScrollTextView);
        containerBorrowProgress = inflateView.findViewById(R.id.containerBorrowProgress);
        tvMoneySelect = inflateView.findViewById(R.id.tvMoneySelect);
        tvDaysSelect = inflateView.findViewById(R.id.tvDaysSelect);
        btnBorrowNow = inflateView.findViewById(R.id.btnBorrowNow);
        //两个SeebBar
        redSeekBar = inflateView.findViewById(R.id.redSeekBar);
        yellowSeekBar = inflateView.findViewById(R.id.yellowSeekBar);
        iv_bottom1 = (ImageView) inflateView.findViewById(R.id.iv_bottom1);
        iv_bottom2 = (ImageView) inflateView.findViewById(R.id.iv_bottom2);
        tvDaysUnit = (TextView) inflateView.findViewById(R.id.tvDaysUnit);
        iv_bottom1.setOnClickListener(this);
        iv_bottom2.setOnClickListener(this);
        ivNotice.setOnClickListener(this);
        containerBorrowProgress.setOnClickListener(this);
        btnBorrowNow.setOnClickListener(this);
        //钱数和天数选择
        ll_bottom1 = (LinearLayout) inflateView.findViewById(R.id.ll_bottom1);
        ll_bottom2 = (LinearLayout) inflateView.findViewById(R.id.ll_bottom2);
        //钱数和天数选择点击事件
        ll_bottom1.setOnClickListener(this);
        ll_bottom2.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Read on each click, so a login completed in LoginActivity takes effect without
        // recreating this fragment.
        boolean isLogin = (boolean) SharedPerferenceUtil.getData(getActivity(), "isLogin", false);
        switch (v.getId()) {
            case R.id.ll_bottom1:
                // moneyList is still null if no product answer has arrived, so the picker is never
                // opened without a list.
                if (moneyList==null) {
                    ToastUtils.showToast("产品信息获取失败");
                } else {
                    //钱数选择
                    selectMoney();
                }
                break;
            case R.id.ll_bottom2:
                if (timeList==null) {
                    ToastUtils.showToast("产品信息获取失败");
                } else {
                    //天数选择
                    selectPeriod();
                }
                break;
            case R.id.ivNotice:
                if (!isLogin) {
                    toLogin();
                } else {
                    Intent intent = new Intent(getActivity(), NoticeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.containerBorrowProgress:
                if (!isLogin) {
                    toLogin();
                } else {
                    Intent intent = new Intent(getActivity(), ProgressQueryActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btnBorrowNow:
                if (!isLogin) {
                    toLogin();
                } else {
                    String createOrder = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "createOrder", "");
                    // createOrder is written by refreshHome and defaults to "" when never stored.
                    // "false", "zt" or any text of 10 or more characters is shown as-is in a
                    // NoPassDialog instead of the form. Any other shorter value, including "",
                    // falls through to the form.
                    if ("false".equals(createOrder)) {
                        NoPassDialog df = new NoPassDialog(getActivity());
                        df.setDialogContent(createOrder);
                        df.show();
                    } else if ("zt".equals(createOrder)) {
                        NoPassDialog df = new NoPassDialog(getActivity());
                        df.setDialogContent(createOrder);
                        df.show();
                    } else if (createOrder.length() >= 10) {
                        NoPassDialog df = new NoPassDialog(getActivity());
                        df.setDialogContent(createOrder);
                        df.show();
                    } else {
                        //直接借款
                        if (bean == null) {
                            ToastUtils.showToast("产品信息获取失败,请稍后再试!");
                            return;
                        } else {
                            //保存借款金额和期限
                            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "moneySelect", tvMoneySelect.getText());
                            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "daySelect", tvDaysSelect.getText());
                            Intent intent = new Intent(getActivity(), CommitBorrowInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void toLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void refreshBanner(List<BannerBean> bannerBeanList) {
        // Kept so onItemClick can map a clicked page back to its bean; the URL list below is built
        // in the same order, so page i shows item i's logo.
        this.bannerBeanList = bannerBeanList;
        //初始化图片轮播
        List<String> bannerUrlList = new ArrayList<String>();
        for (BannerBean bannerInfo : bannerBeanList) {
            bannerUrlList.add(bannerInfo.getLogoUrl());
        }
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bannerUrlList)
                .setOnItemClickListener(this)
                .setPageIndicator(res)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void refreshAdvertisement(List<AdvertisementBean> list) {
        // The loading dialog is ended when the advertisement answer arrives.
        LoadingDialogUtil.getInstance().stopDialog();
        List<String> advertisementList = new ArrayList<>();
        for (AdvertisementBean bean : list) {
            advertisementList.add(bean.getApplySucessUser());
        }
        // The ticker takes data only once per view: later answers, such as those from each resume,
        // are ignored while it already holds data.
        if (autoScrollTextView.getData() == null) {
            autoScrollTextView.setData(advertisementList);
        }
    }

    @Override
    public void refreshBorrowInfo(BorrowInfoBean bean) {
        // Both labels start at the lowest amount and lowest term, so leaving the pickers untouched
        // borrows the minimum, e.g. min amount 1000 and min term 7 make the labels read "1000" and
        // "7".
        this.bean = bean;
        int loanMaxAmount = bean.getLoanMaxAmount();//最大值
        int loanMinAmount = bean.getLoanMinAmount();//最小值
        int loanPace = bean.getLoanPace();//间隔
        String loanPeriodType = bean.getLoanPeriodType();//期限类型
        int stagesMaxNum = bean.getStagesMaxNum();
        int stagesMixNum = bean.getStagesMixNum();
        int stagesPace = bean.getStagesPace();
        tvMoneySelect.setText(loanMinAmount+"");
        tvDaysSelect.setText(stagesMixNum+"");
        initProductInfo(loanMaxAmount, loanMinAmount, loanPace, loanPeriodType, stagesMaxNum, stagesMixNum, stagesPace);

    }

    @Override
    public void refreshBorrowInfo2(BorrowInfoBean bean) {
        // Same display setup as refreshBorrowInfo; in addition every product term is written to
        // preferences so it outlives this fragment.
        this.bean = bean;
        String businessName = bean.getBusinessName();
        int loanMaxAmount = bean.getLoanMaxAmount();
        int loanMinAmount = bean.getLoanMinAmount();
        int loanPace = bean.getLoanPace();
        // The rate keeps its fraction: it is stored as the text of the double, e.g. "1.8".
        double fintrstRate = bean.getFintrstRate();
        String omnibusFee = bean.getOmnibusFee();
        String loanMethods = bean.getLoanMethods();
        String loanPeriodType = bean.getLoanPeriodType();
        int stagesMaxNum = bean.getStagesMaxNum();
        int stagesMixNum = bean.getStagesMixNum();
        int stagesPace = bean.getStagesPace();
        tvMoneySelect.setText(loanMinAmount+"");
        tvDaysSelect.setText(stagesMixNum+"");
        initProductInfo(loanMaxAmount, loanMinAmount, loanPace, loanPeriodType, stagesMaxNum, stagesMixNum, stagesPace);
        // Through the application context: the answer may arrive after the user has switched tabs,
        // when this fragment is detached and getActivity() is null.
        //存储借款额度数据
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "loanMaxAmount", loanMaxAmount);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "loanMinAmount", loanMinAmount);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "loanPace", loanPace);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "fintrstRate", fintrstRate);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "loanPeriodType", loanPeriodType);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "stagesMaxNum", stagesMaxNum);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "stagesMixNum", stagesMixNum);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "stagesPace", stagesPace);
        //存储服务费
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "omnibusFee", omnibusFee);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "fintrstRate", fintrstRate);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "businessName", businessName);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "loanMethods", loanMethods);


    }

    /**
     * Expands the product's ranges into picker choices and sets the term unit label. Each list
     * holds min, min+pace, min+2·pace and so on, with (max-min)/pace+1 entries by integer
     * division. For example, min 1000, max 5000, pace 500 gives 4000/500+1 = 9 entries from 1000
     * to 5000. With max 1200 and pace 300, 200/300 = 0, so the list is only "1000".
     */
    private void initProductInfo(int loanMaxAmount, int loanMinAmount, int loanPace, String loanPeriodType, int stagesMaxNum, int stagesMixNum, int stagesPace) {
        // Fresh lists on each call, so a second product answer replaces the choices rather than
        // appending to them.
        moneyList = new ArrayList<>();
        timeList = new ArrayList<>();
        int moneyLimit, timeLimit;
        String timeUnit = "";
        // A null loanPeriodType throws NullPointerException at this switch; code "6" and unknown
        // codes leave the unit label empty.
        switch (loanPeriodType) {
            case "1":
                timeUnit = "天";
                break;
            case "2":
                timeUnit = "周";
                break;
            case "3":
                timeUnit = "月";
                break;
            case "4":
                timeUnit = "季度";
                break;
            case "5":
                timeUnit = "年";
                break;
            case "6":
                break;
            default:
                break;
        }
        // A pace of 0 throws ArithmeticException. If max is below min by at least one pace, the
        // count is 0 or less and the list stays empty, e.g. max 500, min 1000, pace 500 gives -1+1
        // = 0.
        moneyLimit = ((loanMaxAmount - loanMinAmount) / loanPace) + 1;
        for (int i = 0; i < moneyLimit; i++) {
            int stepMoney = loanMinAmount + loanPace * i;
            moneyList.add(stepMoney + "");

        }
        // Terms step the same way: min 7, max 28, pace 7 gives 21/7+1 = 4 entries: 7, 14, 21, 28.
        timeLimit = ((stagesMaxNum - stagesMixNum) / stagesPace) + 1;
        for (int i = 0; i < timeLimit; i++) {
            int stepTime = stagesMixNum + stagesPace * i;
            timeList.add(stepTime + "");
        }
        tvDaysUnit.setText(timeUnit);
    }

    @Override
    public void refreshHome(RefreshHomeBean bean) {
        // messageCount arrives as text, and a non-numeric or null value makes parseInt throw
        // NumberFormatException. Any count above zero selects the iv_notice icon, and zero or
        // below selects iv_notice2.
        int messageCount = Integer.parseInt(bean.getMessageCount());
        if (messageCount > 0) {
            ivNotice.setImageResource(R.mipmap.iv_notice);
        } else {
            ivNotice.setImageResource(R.mipmap.iv_notice2);
        }
        String province = bean.getProvince();
        String address = bean.getAddress();
        String ismarriaged = bean.getIsmarriaged();
        String degree = bean.getDegree();
        String email = bean.getEmail();
        String contact1Relation = bean.getContact1Relation();
        String contact1Name = bean.getContact1Name();
        String contact1Mobile = bean.getContact1Mobile();
        String contact2Relation = bean.getContact2Relation();
        String contact2Name = bean.getContact2Name();
        String contact2Mobile = bean.getContact2Mobile();
        // Each profile field is stored only when non-empty, so an empty answer keeps whatever
        // value was stored before rather than clearing it.
        if (!StringUtil.isTextEmpty(province)) {
            //省
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "a", province);
        }
        if (!StringUtil.isTextEmpty(address)) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "b", address);
        }
        if (!StringUtil.isTextEmpty(ismarriaged)) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "c", ismarriaged);
        }
        if (!StringUtil.isTextEmpty(degree)) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "d", degree);
        }
        if (!StringUtil.isTextEmpty(email)) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "e", email);
        }
        if (!StringUtil.isTextEmpty(contact1Relation)) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "f", contact1Relation);
        }
        if (!StringUtil.isTextEmpty(contact1Name)) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "g", contact1Name);
        }
        if (!StringUtil.isTextEmpty(contact1Mobile)) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "h", contact1Mobile);
        }
        if (!StringUtil.isTextEmpty(contact2Relation)) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "i", contact2Relation);
        }
        if (!StringUtil.isTextEmpty(contact2Name)) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "j", contact2Name);
        }
        if (!StringUtil.isTextEmpty(contact2Mobile)){
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "k", contact2Mobile);
        }
        if (!StringUtil.isTextEmpty(bean.getRealName())) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "realName", bean.getRealName());
        }
        String createOrder = bean.getCreateOrder();
        // Unlike the profile fields, the order status is stored without an emptiness check; the
        // borrow button in onClick reads it back.
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "createOrder", createOrder);
        // 非空防护
        String realName = bean.getRealName();
        if (!StringUtil.isTextEmpty(realName)) {
            SharedPerferenceUtil.saveData(MyApp.getAppContext(), "realName", realName);
        }

    }
    /**
     * 轮播点击事件
     */
    @Override
    public void onItemClick(int position) {
        // The list is null until refreshBanner has run; position indexes it in the same order as
        // the URL list given to the banner.
        if (bannerBeanList != null) {
            BannerBean bannerBean = bannerBeanList.get(position);
            String linkUrl = bannerBean.getLinkUrl();
            if (linkUrl != null) {
                // The link goes only to the "url" preference, not into the Intent; pages whose
                // link is null do nothing on click.
                SharedPerferenceUtil.saveData(getActivity(), "url", linkUrl);
                getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class));
            }
        }
    }

    /**
     * Opens a picker over timeList anchored to the term underline image; the chosen string
     * replaces the term label, which the borrow button later saves.
     */
    private void selectPeriod() {
        final BorrowFragmentDialog dialog = new BorrowFragmentDialog(getActivity(), timeList);
        dialog.setTvTitle("选择借款期限");
        dialog.showPop(iv_bottom2);
        dialog.setOnDialogItemClickListener(new BorrowFragmentDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(String str) {
                //获取选择的借款期限
                tvDaysSelect.setText(str);
            }
        });
    }

    /**
     * Amount counterpart of selectPeriod, over moneyList and anchored to the first underline
     * image; the choice replaces the amount label.
     */
    private void selectMoney() {
        final BorrowFragmentDialog dialog = new BorrowFragmentDialog(getActivity(), moneyList);
        dialog.setTvTitle("选择借款金额");
        dialog.showPop(iv_bottom1);
        dialog.setOnDialogItemClickListener(new BorrowFragmentDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(String str) {
                tvMoneySelect.setText(str);
            }
        });
    }

}
