/*
 * Runs the step of the loan application where the user completes a list of verification items and
 * then passes face verification before the request is submitted. Each onResume asks the presenter
 * for the item list. refreshListData keeps only items whose pmState is "1" and stores sessionId
 * and isFace in shared preferences. Tapping an unverified item starts its external flow, and that
 * flow's result leads back to a reload of the list. The next button checks the shown items, then
 * runs a first-time face check or a comparison against the stored sessionId. A similarity of at
 * least 0.7 makes the presenter submit the face data, and on success both activities close and the
 * main screen opens.
 */
package com.bridenia.petty.pettyloan.fragment.perflectdatamanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.CommitBorrowInfoActivity;
import com.bridenia.petty.pettyloan.activity.MainActivity;
import com.bridenia.petty.pettyloan.activity.WebViewActivity;
import com.bridenia.petty.pettyloan.adapter.AuthenticationAdapter;
import com.bridenia.petty.pettyloan.bean.AuthenticationBean;
import com.bridenia.petty.pettyloan.customview.CarrierDialog;
import com.bridenia.petty.pettyloan.customview.SweetAlertDialog;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.mvp.presenter.AuthenticationFragmentPresenter;
import com.bridenia.petty.pettyloan.mvp.view.AuthenticationFragmentView;
import com.bridenia.petty.pettyloan.thirdservice.FaceUtils;
import com.bridenia.petty.pettyloan.thirdservice.MoxieTaskIdUtil;
import com.bridenia.petty.pettyloan.thirdservice.MoxieUtil;
import com.bridenia.petty.pettyloan.thirdservice.ZhiMaUtil;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.StringUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,AuthenticationFragmentView{
    private Button btnNext;
    private ListView listView;
    private List<AuthenticationBean> list;
    private AuthenticationAdapter adapter;
    private AuthenticationFragmentPresenter presenter;
    /**
     * Filtered view of the last loaded items; null until refreshListData first runs, in which case
     * next() skips the completeness check.
     */
    private  List<AuthenticationBean.RenZhenBean> showList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authentication,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The presenter is given this fragment as its view, so results come back through
        // refreshListData and returnFaceUrlSuccess.
        presenter = new AuthenticationFragmentPresenter(this);
        btnNext = ((Button) view.findViewById(R.id.btnNext));
        listView = ((ListView) view.findViewById(R.id.listView));
        btnNext.setOnClickListener(this);
        adapter = new AuthenticationAdapter(getActivity(),null,R.layout.authentication_list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //查询认证信息
        presenter.getAuthenticationListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnNext:
                //下一步
                next();
                break;
            default:
                break;
        }
    }

    private void next() {
        //首先判断是不是所有信息都认证了
        if (showList != null){
            // Only a verifyStatus of exactly "0" blocks the next step; any other value counts as
            // done.
            for (AuthenticationBean.RenZhenBean bean : showList) {
                if ("0".equals(bean.getVerifyStatus())){
                    ToastUtils.showToast("请先完成认证信息!");
                    return;
                }
            }
        }

        //认证完成 检测本地存储 sessionId 判断做人脸识别还是比对
        String isFace = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"isFace","");
        String sessionId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"sessionId","");
        // Only "1" allows face verification; any other value, including the "" default when
        // nothing is stored, shows the limit message.
        switch (isFace){
            case "1":
                //判断sessionId
                if (StringUtil.isTextEmpty(sessionId)){
                    //第一次做人脸识别
                    doFaceVerify();
                }else {
                    //比对人脸信息
                    doFaceVerifyWithSession();
                }
                break;
            default:
                ToastUtils.showToast("认证次数过多,请明日再试");
                break;
        }

    }

    //比对人脸信息
    private void doFaceVerifyWithSession() {
        // Re-read here instead of being passed in, so it is the same stored value next() just
        // found non-empty.
        String sessionId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"sessionId","");
        //3.人脸信息比对  sessionId : 上次比对拿到的人脸参数 用此次最新的人脸和上次的人脸比对
        FaceUtils.getInstence().contrastSessionIdAndFace(getActivity(), sessionId, new FaceUtils.OnYDCallBack() {
            @Override
            public void onlyRealNameResult(String result) {

            }

            @Override
            public void onlyOCRResult(String realName, String idCardNo, String idcardFrontPhoto, String idcard_back_photo, String result) {

            }

            @Override
            public void onlyFaceResult(String result) {
                try {
                    // A result without living_photo throws JSONException, which is caught, so no
                    // photo is stored.
                    JSONObject jsonObject = new JSONObject(result);
                    String livingPhoto = jsonObject.getString("living_photo");
                    SharedPerferenceUtil.saveData(MyApp.getAppContext(),"livingPhoto",livingPhoto);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void contrastResult(String result) {
                //3.1 返回相似度 similarity
                //3.2 sessionId
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String similarity = jsonObject.getString("similarity");
                    String sessionId = jsonObject.getString("session_id");
                    // Similarity is compared as a number: "0.65" fails with a retry message, while
                    // "0.82" passes and triggers storage and submission.
                    if (Double.parseDouble(similarity) < 0.7){
                        ToastUtils.showToast("人脸校验失败请重试");
                    }else {
                        //人脸识别通过
                        //将相似度和sessionId存入本地
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"similarity",similarity);
                        // The returned session_id replaces the stored one, so the next comparison
                        // uses this latest session.
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"sessionId",sessionId);
                        //人脸信息比对成功  将人脸信息提交到后台
                        presenter.returnFaceUrl();
                        // The dialog is shown while the presenter's submission is under way;
                        // returnFaceUrlSuccess reports the outcome.
                        SweetAlertDialog.getInstance().showDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrMsg(String code, String msg) {

            }
        });

    }

    //开始人脸识别
    private void doFaceVerify() {
        String realName = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"realName","");
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"randomCode","");
        String cardId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"cardId","");
        // Read alongside the other values but not used further in this method.
        String realCardId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"realCardId","");

        // The decryption key is the fixed prefix joined with the stored randomCode, so both must
        // come from the same login.
        String desKey = "YOUR_DES_KEY_PREFIX"+randomCode;
        //对cardId进行DES解密，反解出身份证号
        try {
            cardId = DesUtil2.decrypt(cardId,desKey);
        } catch (Exception e) {
            // If decryption fails, cardId keeps its stored, still-encrypted value and is passed on
            // as is.
            e.printStackTrace();
        }
        Log.e("123", "doFaceVerify");
        // First-time check: the live face is compared with the identity given by real name and
        // card number rather than with an earlier session.
        FaceUtils.getInstence().contrastRealNameAndFace(realName, cardId, getActivity(), new FaceUtils.OnYDCallBack() {
            @Override
            public void onlyRealNameResult(String result) {

            }

            @Override
            public void onlyOCRResult(String realName, String idCardNo, String idcardFrontPhoto, String idcard_back_photo, String result) {

            }

            @Override
            public void onlyFaceResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String livingPhoto = jsonObject.getString("living_photo");
                    SharedPerferenceUtil.saveData(MyApp.getAppContext(),"livingPhoto",livingPhoto);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void contrastResult(String result) {
                //3.1 返回相似度 similarity
                //3.2 sessionId
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String similarity = jsonObject.getString("similarity");
                    String sessionId = jsonObject.getString("session_id");
                    // Same 0.7 threshold as the session comparison; only this path also shows a
                    // completion toast on success.
                    if (Double.parseDouble(similarity) < 0.7){
                        ToastUtils.showToast("人脸校验失败请重试");
                    }else {
                        //人脸识别通过
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"similarity",similarity);
                        // Storing session_id makes later calls to next() take the comparison path,
                        // since sessionId is then non-empty.
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"sessionId",sessionId);
                        ToastUtils.showToast("人脸验证完成");
                        //人脸识别结束 将人脸信息提交到后台
                        presenter.returnFaceUrl();
                        //同时 弹出tips
                        SweetAlertDialog.getInstance().showDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrMsg(String code, String msg) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //魔蝎认证回调
        MoxieUtil.moxieCallBack(requestCode, resultCode, data,getActivity(), new MoxieUtil.MoxieCallBackListener() {
            @Override
            public void moxieCallBack(String taskId) {
                //需要返回任务id
                SharedPerferenceUtil.saveData(MyApp.getAppContext(),"taskId",taskId);

                MoxieTaskIdUtil moxieTaskIdUtil = new MoxieTaskIdUtil();
                moxieTaskIdUtil.returnTaskId(new MoxieTaskIdUtil.TaskIdListener() {
                    @Override
                    public void returnTaskIdSuccess(String msg) {
                        //开始查询信息
                        presenter.getAuthenticationListData();
                    }
                });
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //判断该项认证是否完成
        AuthenticationBean.RenZhenBean bean = adapter.getItem(position);
        String conditionName = bean.getConditionName();
        String verifyStatus = bean.getVerifyStatus();
        String conditionCode = bean.getConditionCode();
        // Name and code are saved before the status check, so they are overwritten even when the
        // tapped item is already verified.
        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"conditionName",conditionName);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"conditionCode",conditionCode);
        if ("1".equals(verifyStatus)){
            ToastUtils.showToast("此项已验证!");
        }else {
            // Only the two named conditions start a flow; an unverified item with any other name
            // does nothing on tap.
            switch (conditionName){
                case "运营商":
                    //首先加载dialog 若点击确定,则调用认证
                    final CarrierDialog carrierDialog = new CarrierDialog(getActivity());
                    carrierDialog.show();
                    carrierDialog.setOnConfirmClickListener(new CarrierDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // The flow starts only after the user confirms the dialog; this
                            // fragment is passed in so its onActivityResult can handle the
                            // outcome.
                            MoxieUtil.confirmMoxie("运营商",AuthenticationFragment.this);
                        }
                    });

                    break;
                case "芝麻分":
                    ZhiMaUtil zhiMaUtil = new ZhiMaUtil();
                    zhiMaUtil.getZhiMaUrl(new ZhiMaUtil.ZhiMaListener() {
                        @Override
                        public void postZhiMaUrl(String url) {
                            // The URL goes to preferences rather than into the intent, and is
                            // saved even if the screen is gone.
                            SharedPerferenceUtil.saveData(MyApp.getAppContext(),"url",url);
                            if (getActivity() == null) {
                                return; // the user has left this screen
                            }
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });

                    break;
            }
        }
    }

    @Override
    public void refreshListData(AuthenticationBean bean) {
        //保存数据
        //1.获取sessionId 人脸比对时用到
        //2.获取isFace值，1:可继续认证
        String sessionId = bean.getSessionId();
        String isFace = bean.getIsFace();
        // Stored values drive next(): an empty sessionId leads to first-time verification and
        // isFace gates whether verification is allowed at all.
        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"sessionId",sessionId);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"isFace",isFace);

        //保存数据成功 刷新listview
        List<AuthenticationBean.RenZhenBean> certificate = bean.getCertificate();
        //只显示pmState=1的项
        showList = new ArrayList<>();
       for (AuthenticationBean.RenZhenBean renZhenBean : certificate) {
            if ("1".equals(renZhenBean.getPmState())){
                showList.add(renZhenBean);
            }
        }

        // The adapter now holds showList itself, so onItemClick positions refer to the filtered
        // list.
        adapter.updateRes(showList);
    }

    @Override
    public void returnFaceUrlSuccess(String s) {
        ToastUtils.showToast("订单提交成功,请耐心等待!");
        if (getActivity() == null) {
            return; // the user has left this screen
        }
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
        // Finishing the current activity and the borrow-info activity leaves MainActivity on top
        // after the submission.
        getActivity().finish();
        // Uses the static instance kept by CommitBorrowInfoActivity to close that screen from
        // here.
        CommitBorrowInfoActivity.instance.finish();
    }
}
