package com.bridenia.petty.pettyloan.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 省份选择: a dialog listing the provinces of China; the pick goes to the listener, which is read
 * at click time so it may be set after showDialog().
 */
public class ProvinceUtil {

    private static final String[] PROVINCES = {
            "北京市", "天津市", "上海市", "重庆市",
            "河北省", "山西省", "辽宁省", "吉林省", "黑龙江省",
            "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省",
            "河南省", "湖北省", "湖南省", "广东省", "海南省",
            "四川省", "贵州省", "云南省", "陕西省", "甘肃省", "青海省",
            "内蒙古自治区", "广西壮族自治区", "西藏自治区", "宁夏回族自治区", "新疆维吾尔自治区",
            "香港特别行政区", "澳门特别行政区", "台湾省"
    };

    private Context context;
    private OnCitySelectListener onCitySelectListener;

    private ProvinceUtil(Context context) {
        this.context = context;
    }

    /**
     * A picker for this screen (the dialog needs the activity's context).
     */
    public static ProvinceUtil getInstance(Context context) {
        return new ProvinceUtil(context);
    }

    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.onCitySelectListener = onCitySelectListener;
    }

    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle("请选择省份")
                .setItems(PROVINCES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCitySelectListener != null) {
                            onCitySelectListener.onCitySelect(PROVINCES[which]);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnCitySelectListener {
        void onCitySelect(String city);
    }
}
