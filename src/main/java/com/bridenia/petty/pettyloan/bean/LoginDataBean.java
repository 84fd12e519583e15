/*
 * Holds one user's profile and order state as a mutable JavaBean: card fields, two sets of contact
 * name, mobile and relation, address and location text, session identifiers, two flags and a list
 * of nested Certificate records. Each field is reached only through its own getter and setter,
 * which store and return values as given with no checks, so null or empty text is kept as is.
 * toString joins every field into one line and renders each Certificate through that class's own
 * toString.
 */
package com.bridenia.petty.pettyloan.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String and the list
 * null, ismarriaged at 0 and isCreateOrder false until a setter runs.
 */
public class LoginDataBean {

    /**
     * Declared first, though its getter and setter sit at the end of the class; toString still
     * prints it first.
     */
    private String orderId;
    private String tokenId;
    private String address;
    private String cardId;
    private String cardType;
    private String degree;
    private String deviceId;
    /**
     * Free text held separately from the int ismarriaged; no code here keeps the two in step.
     */
    private String commentmarriaged;
    private String contact1Mobile;
    private String contact1Name;
    private String contact1Relation;
    private String contact2Mobile;
    private String contact2Name;
    private String contact2Relation;
    private String email;
    /**
     * With the pair isCreateOrder()/setCreateOrder, JavaBeans introspection reports a boolean
     * property named createOrder, not isCreateOrder.
     */
    private boolean isCreateOrder;
    /**
     * An int here, while RefreshHomeBean keeps a field of the same name as a String, so moving a
     * value between the two needs an explicit conversion such as Integer.parseInt.
     */
    private int ismarriaged;
    private String precommendedCode;
    private String province;
    private String randomCode;
    private String realName;
    private String userId;
    private String userName;
    private String mobile;
    /**
     * Named list, where RefreshHomeBean uses certificate for its matching records; setList stores
     * the caller's reference, so later changes to that list show through getList.
     */
    private List<Certificate> list;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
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

    public List<Certificate> getList() {
        return list;
    }

    public void setList(List<Certificate> list) {
        this.list = list;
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

    public String getCommentmarriaged() {
        return commentmarriaged;
    }

    public void setCommentmarriaged(String commentmarriaged) {
        this.commentmarriaged = commentmarriaged;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isCreateOrder() {
        return isCreateOrder;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setCreateOrder(boolean createOrder) {
        isCreateOrder = createOrder;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from an explicit 0.
     */
    public int getIsmarriaged() {
        return ismarriaged;
    }

    public void setIsmarriaged(int ismarriaged) {
        this.ismarriaged = ismarriaged;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        // Prints list right after cardType rather than in declaration order, and string
        // concatenation turns a null field into the text null instead of throwing; e.g. with only
        // userId set to 7, the output shows userId='7', every other String as 'null', list=null,
        // isCreateOrder=false and ismarriaged=0.
        return "LoginDataBean{" +
                "orderId='" + orderId + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", address='" + address + '\'' +
                ", cardId='" + cardId + '\'' +
                ", cardType='" + cardType + '\'' +
                ", list=" + list +
                ", degree='" + degree + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", commentmarriaged='" + commentmarriaged + '\'' +
                ", contact1Mobile='" + contact1Mobile + '\'' +
                ", contact1Name='" + contact1Name + '\'' +
                ", contact1Relation='" + contact1Relation + '\'' +
                ", contact2Mobile='" + contact2Mobile + '\'' +
                ", contact2Name='" + contact2Name + '\'' +
                ", contact2Relation='" + contact2Relation + '\'' +
                ", email='" + email + '\'' +
                ", isCreateOrder=" + isCreateOrder +
                ", ismarriaged=" + ismarriaged +
                ", precommendedCode='" + precommendedCode + '\'' +
                ", province='" + province + '\'' +
                ", randomCode='" + randomCode + '\'' +
                ", realName='" + realName + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to an enclosing
     * LoginDataBean and is created as outer.new Certificate(); having package access, its name
     * cannot be used outside this package even though getList is public.
     */
    class Certificate {

        private String certificateCode;
        private String certificateContext;
        /**
         * The three int fields default to 0 when unset; RefreshHomeBean.CertificateBean holds the
         * same names as Strings.
         */
        private int certificateStatus;
        private int creditScore;
        private int userCertificateId;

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

        public int getCertificateStatus() {
            return certificateStatus;
        }

        public void setCertificateStatus(int certificateStatus) {
            this.certificateStatus = certificateStatus;
        }

        public int getCreditScore() {
            return creditScore;
        }

        public void setCreditScore(int creditScore) {
            this.creditScore = creditScore;
        }

        public int getUserCertificateId() {
            return userCertificateId;
        }

        public void setUserCertificateId(int userCertificateId) {
            this.userCertificateId = userCertificateId;
        }

        @Override
        public String toString() {
            // Strings print inside single quotes and ints bare, e.g. code A with status 1 gives
            // certificateCode='A' and certificateStatus=1.
            return "Certificate{" +
                    "certificateCode='" + certificateCode + '\'' +
                    ", certificateContext='" + certificateContext + '\'' +
                    ", certificateStatus=" + certificateStatus +
                    ", creditScore=" + creditScore +
                    ", userCertificateId=" + userCertificateId +
                    '}';
        }
    }
}
