/*
 * Stand-in for the Moxie data-import SDK: the import request handed to com.moxie.client.MainActivity
 * in the "param" extra.
 */
package com.moxie.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries an import request through an Intent as a Parcelable, where writeToParcel and the Parcel
 * constructor must handle the same fields in the same order; the map goes as a count followed by
 * key and value strings, and a negative count is read back as a null map rather than an empty one.
 */
public class MxParam implements Parcelable {
    private String userId;
    private String themeColor;
    private String apiKey;
    private String agreementUrl;
    private String agreementEntryText;
    private String bannerBgColor;
    private HashMap<String, String> extendParams;
    private String function;
    private String loginVersion;

    public MxParam() {
    }

    protected MxParam(Parcel in) {
        userId = in.readString();
        themeColor = in.readString();
        apiKey = in.readString();
        agreementUrl = in.readString();
        agreementEntryText = in.readString();
        bannerBgColor = in.readString();
        int size = in.readInt();
        if (size >= 0) {
            extendParams = new HashMap<>();
            for (int i = 0; i < size; i++) {
                extendParams.put(in.readString(), in.readString());
            }
        }
        function = in.readString();
        loginVersion = in.readString();
    }

    public static final Creator<MxParam> CREATOR = new Creator<MxParam>() {
        @Override
        public MxParam createFromParcel(Parcel in) {
            return new MxParam(in);
        }

        @Override
        public MxParam[] newArray(int size) {
            return new MxParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(themeColor);
        dest.writeString(apiKey);
        dest.writeString(agreementUrl);
        dest.writeString(agreementEntryText);
        dest.writeString(bannerBgColor);
        // -1 marks "no extend params"
        if (extendParams == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(extendParams.size());
            for (Map.Entry<String, String> entry : extendParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeString(function);
        dest.writeString(loginVersion);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setAgreementEntryText(String agreementEntryText) {
        this.agreementEntryText = agreementEntryText;
    }

    public void setBannerBgColor(String bannerBgColor) {
        this.bannerBgColor = bannerBgColor;
    }

    public void setExtendParams(HashMap<String, String> extendParams) {
        this.extendParams = extendParams;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setLoginVersion(String loginVersion) {
        this.loginVersion = loginVersion;
    }

    public String getFunction() {
        return function;
    }
}
