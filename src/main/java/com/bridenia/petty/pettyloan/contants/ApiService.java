package com.bridenia.petty.pettyloan.contants;

import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.ActiveRepayBean;
import com.bridenia.petty.pettyloan.bean.AddIcCardBean;
import com.bridenia.petty.pettyloan.bean.AdvertisementBean;
import com.bridenia.petty.pettyloan.bean.AgreementUrlBean;
import com.bridenia.petty.pettyloan.bean.AppUpdateBean;
import com.bridenia.petty.pettyloan.bean.AuthenticationBean;
import com.bridenia.petty.pettyloan.bean.BankBean;
import com.bridenia.petty.pettyloan.bean.BankInfoBean;
import com.bridenia.petty.pettyloan.bean.BannerBean;
import com.bridenia.petty.pettyloan.bean.BorrowInfoBean;
import com.bridenia.petty.pettyloan.bean.CardBean;
import com.bridenia.petty.pettyloan.bean.CommitOrderBean;
import com.bridenia.petty.pettyloan.bean.DiscountDialogBean;
import com.bridenia.petty.pettyloan.bean.FeeBean;
import com.bridenia.petty.pettyloan.bean.LoginDataBean;
import com.bridenia.petty.pettyloan.bean.NoticeBean;
import com.bridenia.petty.pettyloan.bean.ProgressQueryBean;
import com.bridenia.petty.pettyloan.bean.RateBean;
import com.bridenia.petty.pettyloan.bean.RefreshHomeBean;
import com.bridenia.petty.pettyloan.bean.RepayBean;
import com.bridenia.petty.pettyloan.bean.ZhiMaBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Gateway calls. Map calls are posted as a form to {path} ("gateway"), the funCode inside the map;
 * the encrypted calls post the body that ParameterEncryptionUtil builds to "encrypt".
 */
public interface ApiService {

    // 100001 版本更新
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<AppUpdateBean>> updateCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100002 登录
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<LoginDataBean>> userLogin(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100003 发送验证码
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> sendCode(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100006 人脸结果并提交订单
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> faceUrlCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100008 消息列表
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<List<NoticeBean>>> noticeCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100012 借款信息(未登录)
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<BorrowInfoBean>> borrowInfoCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100013 借款信息(已登录)
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<BorrowInfoBean>> borrowInfoCall2(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100014 注册协议
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<AgreementUrlBean>> agreeCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100014 借款协议
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<AgreementUrlBean>> agreementUrlCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100015 提交订单
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<CommitOrderBean>> commitOrderCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100016 退出登录
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> exitAppCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100018 还款列表
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<List<RepayBean>>> repayList(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100019 进度查询
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<List<ProgressQueryBean>>> progressQueryCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100020 意见反馈
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> userFeedBack(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100023 提交个人信息
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> commitCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100024 添加银行卡
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> addCardCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100025 设置默认卡
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> setDefaultCard(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100025 红包 (加密)
    @POST("encrypt")
    Call<BaseEntity<List<DiscountDialogBean>>> discountCall(@Body RequestBody body);

    // 100026 卡号查询银行
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<CardBean>> cardBeanCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100026 费率 (加密)
    @POST("encrypt")
    Call<BaseEntity<RateBean>> rateCall(@Body RequestBody body);

    // 100027 滚动信息
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<List<AdvertisementBean>>> advertisementCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100027 费用计算 (加密)
    @POST("encrypt")
    Call<BaseEntity<FeeBean>> feeCall(@Body RequestBody body);

    // 100028 首页轮播图
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<List<BannerBean>>> bannerCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100036 芝麻授权地址
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<ZhiMaBean>> zhiMaCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100039 修改身份信息
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> modifyIdentityCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100040 首页刷新
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<RefreshHomeBean>> refreshHomeCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100041 修改个人信息
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> modifyUserInfoCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100042 修改亲友信息
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> modifyFriendInfoCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100043 连连绑卡签约
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<AddIcCardBean>> commitIcCardInfoCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100047 银行卡列表
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<List<BankBean>>> bankCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100047 银行卡管理列表
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<List<BankInfoBean>>> bankInfoCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100050 魔蝎任务号
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> taskIdCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100051 主动还款创单
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<ActiveRepayBean>> repayCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100052 认证列表
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<AuthenticationBean>> authenticationCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100053 清空消息
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> clearNoticeCall(@Path("path") String path, @FieldMap Map<String, String> map);

    // 100054 还款结果回传
    @FormUrlEncoded
    @POST("{path}")
    Call<BaseEntity<String>> returnPayResultCall(@Path("path") String path, @FieldMap Map<String, String> map);
}
