/*
 * Data holder for one coupon entry: a selection flag, a red packet key, usage limits, expiry time,
 * type and content.
 */
package com.bridenia.petty.pettyloan.bean;

public class DiscountDialogBean {

    /**
     * A primitive boolean, so a new bean starts unchecked until setChecked(true) is called.
     */
    private boolean checked;
    private String pkRedPacket;
    private String useLimits;
    /**
     * Stored as text; no date parsing happens here.
     */
    private String expireTime;
    private String couponType;
    private String couponContent;


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPkRedPacket() {
        return pkRedPacket;
    }

    public void setPkRedPacket(String pkRedPacket) {
        this.pkRedPacket = pkRedPacket;
    }

    public String getUseLimits() {
        return useLimits;
    }

    public void setUseLimits(String useLimits) {
        this.useLimits = useLimits;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    @Override
    public String toString() {
        // Prints every field except pkRedPacket.
        return "DiscountDialogBean{" +
                "checked=" + checked +
                ", useLimits='" + useLimits + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", couponType='" + couponType + '\'' +
                ", couponContent='" + couponContent + '\'' +
                '}';
    }
}
