/*
 * Gathers what the loan-submission screen needs (discounts, rate, fee, bank cards and an agreement
 * link) and submits the order, each as one ApiService call whose result goes to a
 * CommitBorrowInfoView. Discount, rate and fee maps are turned into one encrypted RequestBody by
 * ParameterEncryptionUtil and sent without the "gateway" argument. The bank, agreement and order
 * maps are sent as plain maps with "gateway". Nearly every value comes from SharedPerferenceUtil,
 * so the screen must store loanAmount, stagesNum, redPacket, omnibusFee and the others before
 * asking for fees or committing. Only onSuccess reaches the view.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.AgreementUrlBean;
import com.bridenia.petty.pettyloan.bean.BankBean;
import com.bridenia.petty.pettyloan.bean.CommitOrderBean;
import com.bridenia.petty.pettyloan.bean.DiscountDialogBean;
import com.bridenia.petty.pettyloan.bean.FeeBean;
import com.bridenia.petty.pettyloan.bean.RateBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.encrypt_utils.ParameterEncryptionUtil;
import com.bridenia.petty.pettyloan.mvp.view.CommitBorrowInfoView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.RequestBody;

import retrofit2.Call;

public class CommitBorrowInfoModel {

    /**
     * version and softType are sent only by the three encrypted requests.
     */
    private String version = CommonValue.VERSION;
    private String softType = CommonValue.SOFT_TYPE;
    private ApiService apiService;
    /**
     * Each request map is a field that its init method reassigns just before the matching call.
     */
    private Map<String,String> discountMap;
    private Map<String,String> rateMap;
    private Map<String,String> feeMap;
    private Map<String,String> bankMap;
    private Map<String,String> agreementUrlMap;

    /**
     * One ApiService proxy from the shared RetrofitFactory serves every request in this class.
     */
    public CommitBorrowInfoModel() {
        apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
    }

    /**
     * The discount map is a new HashMap on each call. Unlike the gateway maps, it carries no
     * sysLevel or businessLeve.
     */
    private void initDiscountMap(){

        discountMap = new HashMap<>();

        // If no userId was ever stored, the three encrypted requests send "1", while the gateway
        // requests send "".
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "1");//用户id
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String funCode = "100025";//功能号
        

        discountMap.put("userId",userId);//用户id
        discountMap.put("tokenId",tokenId);
        discountMap.put("softType",softType);//版本类型
        discountMap.put("funCode",funCode);//功能号
        discountMap.put("version",version);//版本
    }

    private void initRateMap(){

        // Same fields as the discount request apart from funCode "100026".
        rateMap = new HashMap<>();

        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "1");//用户id
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String funCode = "100026";//功能号

        rateMap.put("userId",userId);//用户id
        rateMap.put("tokenId",tokenId);
        rateMap.put("softType",softType);//版本类型
        rateMap.put("funCode",funCode);//功能号
        rateMap.put("version",version);//版本
    }

    /**
     * The fee request is priced from three stored values, and each falls back to "0" when it was
     * never stored.
     */
    private void initFeeMap(){

        feeMap = new HashMap<>();

        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "1");//用户id
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String funCode = "100027";//功能号

        String loanAmount = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "loanAmount", "0");//贷款金额
        String redPacket = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "redPacket", "0");//红包
        // The stored stagesNum is sent under the key dayNum.
        String dayNum = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "stagesNum", "0");//天数

        feeMap.put("userId",userId);//用户id
        feeMap.put("tokenId",tokenId);
        feeMap.put("loanAmount",loanAmount);// 贷款金额
        feeMap.put("redPacket",redPacket);//红包
        feeMap.put("dayNum",dayNum);// 天数
        feeMap.put("softType",softType);//版本类型
        feeMap.put("version",version);//版本
        feeMap.put("funCode",funCode);//功能号
    }

    /**
     * This map carries the identity and codes but no version or softType.
     */
    private void initBankMap(){
        String funCode = "100047";

        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        bankMap = CommonValue.getMap();
        bankMap.put("sysLevel",CommonValue.SYS_LEVEL);//系统id
        bankMap.put("businessLeve",CommonValue.BUSINESS_LEVE);//业务id
        bankMap.put("userId",userId);//用户id
        bankMap.put("tokenId",tokenId);
        bankMap.put("funCode",funCode);//功能编号
    }

    private void initAgreementUrlMap(){
        String funCode = "100014";
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        // The stored protocolType is sent under the key protoType and decides which agreement is
        // requested.
        String protocolType = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "protocolType", "");
        agreementUrlMap = CommonValue.getMap();
        agreementUrlMap.put("protoType",protocolType);
        agreementUrlMap.put("funCode",funCode);//功能编号
        agreementUrlMap.put("sysLevel",CommonValue.SYS_LEVEL);//系统id
        agreementUrlMap.put("businessLeve",CommonValue.BUSINESS_LEVE);//业务id
    }

    /**
     * The order map is rebuilt from preferences on every commitOrder call, so each value is
     * whatever is stored at that moment.
     */
    private Map<String,String> getOrderMap(){
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"userId","");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"tokenId","");
        String businessName = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"businessName","");//产品名称
        String stagesNum = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"stagesNum","");//期数
        String loanPeriodType = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "loanPeriodType", "");
        // The omnibus fee is later matched against this text exactly, so "1000" and "1000.00" are
        // different amounts.
        String loanAmount = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "loanAmount", "");//借款金额
        // The rate is sent as the text it was stored as, for example "1.8".
        String fintrstRate = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "fintrstRate", "0");//利率
        String omnibusFeeConfig = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "omnibusFee", "");//概括费
        String loanMethods = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "loanMethods", "");//扣费方式
        String subsidyId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "redPacket", "");//红包id
        String orderId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "orderId", "");//订单id
        // Both a real null and the stored text "null" are sent as "".
        if(orderId==null||orderId.equals("null")){
            orderId="";
        }
        String userBankId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userBankId", "");//银行卡id

        // 概括费配置格式：金额_费用，多项以逗号分隔
        String omnibusFee = "";
        Map<String,String> feeTable = new HashMap<>();
        // When the config has commas, it is split into amount-fee pairs, and the fee whose amount
        // text equals loanAmount is used. For example, "500_30,1000_50" with loanAmount "1000"
        // gives "50", while "800" matches nothing and leaves "". Every entry must contain "_", or
        // reading index 1 throws ArrayIndexOutOfBoundsException.
        if(omnibusFeeConfig.contains(",")){
            String[] entries = omnibusFeeConfig.split(",");
            for (String entry:entries){
                String[] amountAndFee = entry.split("_");
                // A repeated amount keeps the later entry's fee, because put overwrites the
                // earlier one.
                feeTable.put(amountAndFee[0],amountAndFee[1]);
            }
            if(feeTable.containsKey(loanAmount)){
                omnibusFee = feeTable.get(loanAmount);
            }
        }else if (omnibusFeeConfig.contains("_")) {
            // With no comma the config is one entry, and its fee is used whatever the amount:
            // "500_30" gives "30". A config never stored ("") sends the fee as "".
            omnibusFee = omnibusFeeConfig.split("_")[1];
        }


        Map<String,String> map = CommonValue.getMap();
        String funCode = "100015";
        // nextInt(4) gives 0 to 3, so adding 1 picks index 1, 2, 3 or 4. The list must therefore
        // hold at least five entries, index 0 is never chosen, and two submissions with identical
        // inputs can carry different loanType values.
        String loanType = CommonValue.getLoanTypeList().get(new Random().nextInt(4)+1);
        map.put("funCode" , funCode);
        map.put("tokenId" , tokenId);
        map.put("userId" , userId);
        map.put("sysLevel" , CommonValue.SYS_LEVEL);
        map.put("businessLeve" , CommonValue.BUSINESS_LEVE);
        map.put("businessName", businessName);//借款名称（产品名称）
        map.put("stagesNum", stagesNum);//借款期数
        map.put("loanPeriodType",loanPeriodType);//利率单位
        map.put("loanAmount", loanAmount);//借款金额
        map.put("fintrstRate",fintrstRate+"");//利率
        map.put("omnibusFee", omnibusFee);//概括费
        map.put("loanMethods",loanMethods);//扣费类型
        map.put("subsidyId",subsidyId);//优惠券
        // sourceId is a fixed text, the same in both order maps.
        map.put("sourceId","kdb_android");
        map.put("orderId",orderId);
        map.put("userBankId", userBankId);
        map.put("loanType", loanType);

        return map;
    }

    /**
     * Same order fields as getOrderMap except the fee, which is read from omnibusFee2 and sent as
     * stored, with no lookup against loanAmount.
     */
    private Map<String,String> getOrderMap2(){
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"userId","");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"tokenId","");
        String businessName = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"businessName","");//产品名称
        String stagesNum = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"stagesNum","");//期数
        String loanPeriodType = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "loanPeriodType", "");
        String loanAmount = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "loanAmount", "");//借款金额
        String fintrstRate = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "fintrstRate", "0");//利率
        String omnibusFee = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "omnibusFee2", "");//概括费
        String loanMethods = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "loanMethods", "");//扣费方式
        String subsidyId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "redPacket", "");//红包id
        String orderId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "orderId", "");//订单id
        if(orderId==null||orderId.equals("null")){
            orderId="";
        }
        String userBankId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userBankId", "");//银行卡id

        Map<String,String> map = CommonValue.getMap();
        String funCode = "100015";
        // Same random pick of indices 1 to 4 as in getOrderMap.
        String loanType = CommonValue.getLoanTypeList().get(new Random().nextInt(4)+1);
        map.put("funCode" , funCode);
        map.put("tokenId" , tokenId);
        map.put("userId" , userId);
        map.put("sysLevel" , CommonValue.SYS_LEVEL);
        map.put("businessLeve" , CommonValue.BUSINESS_LEVE);
        map.put("businessName", businessName);//借款名称（产品名称）
        map.put("stagesNum", stagesNum);//借款期数
        map.put("loanPeriodType",loanPeriodType);//利率单位
        map.put("loanAmount", loanAmount);//借款金额
        map.put("fintrstRate",fintrstRate+"");//利率
        map.put("omnibusFee", omnibusFee);//概括费
        map.put("loanMethods",loanMethods);//扣费类型
        map.put("subsidyId",subsidyId);//优惠券
        map.put("sourceId","kdb_android");
        map.put("orderId",orderId);
        map.put("userBankId", userBankId);
        map.put("loanType", loanType);

        return map;
    }

    /**
     * 获取弹窗优惠数据 需要加密
     */
    public void getDiscountData(final CommitBorrowInfoView view){
        initDiscountMap();
        // The whole map is encrypted into a single body, which is why these three endpoints take
        // no "gateway" argument.
        RequestBody requestBody = ParameterEncryptionUtil.getInstance().getRequestBody(discountMap);
        Call<BaseEntity<List<DiscountDialogBean>>> call = apiService.discountCall(requestBody);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<List<DiscountDialogBean>>>() {
            @Override
            public void onSuccess(BaseEntity<List<DiscountDialogBean>> baseEntity) {
                List<DiscountDialogBean> beanList = baseEntity.getRetData();
                view.refreshDiscountDialog(beanList);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取利率 需要加密
     */
    public void getRateData(final CommitBorrowInfoView view){
        initRateMap();
        // Same encrypted path as getDiscountData; only the map and the view method differ.
        RequestBody requestBody = ParameterEncryptionUtil.getInstance().getRequestBody(rateMap);
        Call<BaseEntity<RateBean>> call = apiService.rateCall(requestBody);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<RateBean>>() {
            @Override
            public void onSuccess(BaseEntity<RateBean> baseEntity) {
                RateBean bean = baseEntity.getRetData();
                view.refreshRate(bean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取费用 需要加密
     */
    public void getFeeData(final CommitBorrowInfoView view){
        initFeeMap();
        // The fee depends on loanAmount, redPacket and stagesNum as stored when this runs, so it
        // must be requested again after any of them changes.
        RequestBody requestBody = ParameterEncryptionUtil.getInstance().getRequestBody(feeMap);
        Call<BaseEntity<FeeBean>> call = apiService.feeCall(requestBody);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<FeeBean>>() {
            @Override
            public void onSuccess(BaseEntity<FeeBean> baseEntity) {
                FeeBean bean = baseEntity.getRetData();
                view.refreshFee(bean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取用户银行卡信息
     */
    public void getBankData(final CommitBorrowInfoView view){
        initBankMap();
        // Sends funCode "100047", the same value CardManagerModel uses for its card list, but
        // decodes the reply as a list of BankBean.
        Call<BaseEntity<List<BankBean>>> call = apiService.bankCall("gateway",bankMap);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<List<BankBean>>>(){

            @Override
            public void onSuccess(BaseEntity<List<BankBean>> baseEntity) {
                List<BankBean> beanList = baseEntity.getRetData();
                view.refreshBankList(beanList);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * The agreement returned depends on the protocolType stored before this call.
     */
    public void getAgreementUrlData(final CommitBorrowInfoView view){
        initAgreementUrlMap();
        Call<BaseEntity<AgreementUrlBean>> call = apiService.agreementUrlCall("gateway",agreementUrlMap);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<AgreementUrlBean>>(){

            @Override
            public void onSuccess(BaseEntity<AgreementUrlBean> baseEntity) {
                AgreementUrlBean bean = baseEntity.getRetData();
                view.refreshAgreementUrl(bean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

    }

    /**
     * 提交订单
     */
    public void commitOrder(final CommitBorrowInfoView view){
        // There is no init step because getOrderMap builds and returns the map itself each time.
        Call<BaseEntity<CommitOrderBean>> call = apiService.commitOrderCall("gateway",getOrderMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<CommitOrderBean>>() {
            @Override
            public void onSuccess(BaseEntity<CommitOrderBean> commitOrderBeanBaseEntity) {
                // The CommitOrderBean from getRetData goes to the view unchanged.
                view.commitOrderSuccess(commitOrderBeanBaseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Posts to the same commitOrderCall endpoint as commitOrder but with getOrderMap2. It reports
     * through commitOrder2Success, so the view can tell the two submissions apart.
     */
    public void commitOrder2(final CommitBorrowInfoView view){
        Call<BaseEntity<CommitOrderBean>> call = apiService.commitOrderCall("gateway",getOrderMap2());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<CommitOrderBean>>() {
            @Override
            public void onSuccess(BaseEntity<CommitOrderBean> commitOrderBeanBaseEntity) {
                view.commitOrder2Success(commitOrderBeanBaseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
