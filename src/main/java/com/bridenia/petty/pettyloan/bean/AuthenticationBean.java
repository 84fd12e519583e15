/*
 * Data holder that pairs a string isFace value and a sessionId with a list of RenZhenBean entries.
 * Each entry describes one condition by code, name, scale, live period, pm state and verify
 * status. Every value is kept as a string, so callers must compare or parse them themselves. The
 * outer toString prints the list through each entry's own toString.
 */
package com.bridenia.petty.pettyloan.bean;

import java.util.List;

public class AuthenticationBean {

    /**
     * Kept as a string rather than a boolean, like every other value here.
     */
    private String isFace;
    /**
     * Null until set. getCertificate returns the stored list itself, so changes made through it
     * show up in this bean.
     */
    private List<RenZhenBean> certificate;
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIsFace() {
        return isFace;
    }

    public void setIsFace(String isFace) {
        this.isFace = isFace;
    }

    public List<RenZhenBean> getCertificate() {
        return certificate;
    }

    public void setCertificate(List<RenZhenBean> certificate) {
        this.certificate = certificate;
    }

    /**
     * A non-static inner class, so in Java an instance can only be created through an enclosing
     * AuthenticationBean, written as outer.new RenZhenBean().
     */
    public class RenZhenBean {

        private String conditionCode;
        private String conditionName;
        private String conditionScale;
        private String livePeriod;
        private String pmState;
        private String verifyStatus;

        public String getConditionCode() {
            return conditionCode;
        }

        public void setConditionCode(String conditionCode) {
            this.conditionCode = conditionCode;
        }

        public String getConditionName() {
            return conditionName;
        }

        public void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        public String getConditionScale() {
            return conditionScale;
        }

        public void setConditionScale(String conditionScale) {
            this.conditionScale = conditionScale;
        }

        public String getLivePeriod() {
            return livePeriod;
        }

        public void setLivePeriod(String livePeriod) {
            this.livePeriod = livePeriod;
        }

        public String getPmState() {
            return pmState;
        }

        public void setPmState(String pmState) {
            this.pmState = pmState;
        }

        public String getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(String verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        /**
         * Prints every field inside quotes, so an unset field appears as 'null'.
         */
        @Override
        public String toString() {
            return "RenZhenBean{" +
                    "conditionCode='" + conditionCode + '\'' +
                    ", conditionName='" + conditionName + '\'' +
                    ", conditionScale='" + conditionScale + '\'' +
                    ", livePeriod='" + livePeriod + '\'' +
                    ", pmState='" + pmState + '\'' +
                    ", verifyStatus='" + verifyStatus + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "AuthenticationBean{" +
                "isFace='" + isFace + '\'' +
                ", certificate=" + certificate +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
