/*
 * Mutable JavaBean with most of LoginDataBean's user fields, but every scalar is a String,
 * including createOrder, ismarriaged and messageCount, and its certificate records hold Strings
 * too. It adds messageCount and outOrderId and has no orderId, tokenId or commentmarriaged.
 * Getters and setters only store and return values; toString prints every field, quoting each
 * scalar and rendering the certificate list through CertificateBean.toString.
 */
package com.bridenia.petty.pettyloan.bean;

import java.util.List;

/**
 * 刷新首页bean
 */
public class RefreshHomeBean {

    /**
     * No constructor is declared, so every field, the certificate list included, is null until its
     * setter runs.
     */
    private String address;
    private String cardId;
    private String cardType;
    private String contact1Mobile;
    private String contact1Name;
    private String contact1Relation;
    private String contact2Mobile;
    private String contact2Name;
    private String contact2Relation;
    private String degree;
    private String deviceId;
    private String email;
    /**
     * A String where LoginDataBean uses a boolean; Boolean.parseBoolean on it yields true only for
     * true in any letter case, and false for null or any other text.
     */
    private String createOrder;
    /**
     * String counterpart of LoginDataBean's int field; Integer.parseInt on it throws
     * NumberFormatException for null or non-digit text.
     */
    private String ismarriaged;
    /**
     * Kept as text, so a count of 12 is the String "12"; comparing counts needs parsing, since
     * String.compareTo orders "9" after "12".
     */
    private String messageCount;
    private String mobile;
    /**
     * Shares its name and String type with outOrderId in ProgressQueryBean and RepayBean.
     */
    private String outOrderId;
    private String precommendedCode;
    private String province;
    private String randomCode;
    private String realName;
    private String userId;
    private String userName;
    /**
     * setCertificate stores the caller's reference without copying, so later changes to that list
     * show through getCertificate; unset, toString prints certificate=null.
     */
    private List<CertificateBean> certificate;

    public String getCreateOrder() {
        return createOrder;
    }

    public void setCreateOrder(String createOrder) {
        this.createOrder = createOrder;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getContact1Mobile() {
        return contact1Mobile;
    }

    public void setContact1Mobile(String contact1Mobile) {
        this.contact1Mobile = contact1Mobile;
    }

    public String getContact1Name() {
        return contact1Name;
    }

    public void setContact1Name(String contact1Name) {
        this.contact1Name = contact1Name;
    }

    public String getContact1Relation() {
        return contact1Relation;
    }

    public void setContact1Relation(String contact1Relation) {
        this.contact1Relation = contact1Relation;
    }

    public String getContact2Mobile() {
        return contact2Mobile;
    }

    public void setContact2Mobile(String contact2Mobile) {
        this.contact2Mobile = contact2Mobile;
    }

    public String getContact2Name() {
        return contact2Name;
    }

    public void setContact2Name(String contact2Name) {
        this.contact2Name = contact2Name;
    }

    public String getContact2Relation() {
        return contact2Relation;
    }

    public void setContact2Relation(String contact2Relation) {
        this.contact2Relation = contact2Relation;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the raw text; an unset value comes back as null, not as "0".
     */
    public String getIsmarriaged() {
        return ismarriaged;
    }

    public void setIsmarriaged(String ismarriaged) {
        this.ismarriaged = ismarriaged;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public String getPrecommendedCode() {
        return precommendedCode;
    }

    public void setPrecommendedCode(String precommendedCode) {
        this.precommendedCode = precommendedCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns null when setCertificate was never called, so iterating the result needs a null
     * check first.
     */
    public List<CertificateBean> getCertificate() {
        return certificate;
    }

    public void setCertificate(List<CertificateBean> certificate) {
        this.certificate = certificate;
    }

    @Override
    public String toString() {
        // Every scalar is quoted, so an unset createOrder prints as createOrder='null', the same
        // as a field holding the four-letter text null.
        return "RefreshHomeBean{" +
                "address='" + address + '\'' +
                ", cardId='" + cardId + '\'' +
                ", cardType='" + cardType + '\'' +
                ", contact1Mobile='" + contact1Mobile + '\'' +
                ", contact1Name='" + contact1Name + '\'' +
                ", contact1Relation='" + contact1Relation + '\'' +
                ", contact2Mobile='" + contact2Mobile + '\'' +
                ", contact2Name='" + contact2Name + '\'' +
                ", contact2Relation='" + contact2Relation + '\'' +
                ", degree='" + degree + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", email='" + email + '\'' +
                ", createOrder='" + createOrder + '\'' +
                ", ismarriaged='" + ismarriaged + '\'' +
                ", messageCount='" + messageCount + '\'' +
                ", mobile='" + mobile + '\'' +
                ", outOrderId='" + outOrderId + '\'' +
                ", precommendedCode='" + precommendedCode + '\'' +
                ", province='" + province + '\'' +
                ", randomCode='" + randomCode + '\'' +
                ", realName='" + realName + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", certificate=" + certificate +
                '}';
    }

    /**
     * Non-static inner class with package access, like LoginDataBean.Certificate, so each instance
     * is tied to an enclosing RefreshHomeBean, is created as outer.new CertificateBean(), and
     * cannot be named outside this package.
     */
    class CertificateBean {

        private String certificateCode;
        private String certificateContext;
        /**
         * Status and score are text here, so a score of 80 is "80"; converting to the int used by
         * LoginDataBean.Certificate needs Integer.parseInt, which throws on null.
         */
        private String certificateStatus;
        private String creditScore;
        /**
         * Also a String, unlike the int userCertificateId in LoginDataBean.Certificate, so two ids
         * with equal text compare equal through equals, not necessarily through ==.
         */
        private String userCertificateId;

        public String getCertificateCode() {
            return certificateCode;
        }

        public void setCertificateCode(String certificateCode) {
            this.certificateCode = certificateCode;
        }

        public String getCertificateContext() {
            return certificateContext;
        }

        public void setCertificateContext(String certificateContext) {
            this.certificateContext = certificateContext;
        }

        public String getCertificateStatus() {
            return certificateStatus;
        }

        public void setCertificateStatus(String certificateStatus) {
            this.certificateStatus = certificateStatus;
        }

        public String getCreditScore() {
            return creditScore;
        }

        public void setCreditScore(String creditScore) {
            this.creditScore = creditScore;
        }

        public String getUserCertificateId() {
            return userCertificateId;
        }

        public void setUserCertificateId(String userCertificateId) {
            this.userCertificateId = userCertificateId;
        }

        @Override
        public String toString() {
            // Quotes every field, e.g. creditScore "80" prints as creditScore='80', against
            // creditScore=80 from Certificate.toString.
            return "CertificateBean{" +
                    "certificateCode='" + certificateCode + '\'' +
                    ", certificateContext='" + certificateContext + '\'' +
                    ", certificateStatus='" + certificateStatus + '\'' +
                    ", creditScore='" + creditScore + '\'' +
                    ", userCertificateId='" + userCertificateId + '\'' +
                    '}';
        }
    }
}
