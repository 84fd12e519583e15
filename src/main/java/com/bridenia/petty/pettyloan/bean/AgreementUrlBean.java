/*
 * Holds a single protocolUrl string, with plain accessors and a toString that prints the value in
 * quotes.
 */
package com.bridenia.petty.pettyloan.bean;

public class AgreementUrlBean {

    private String protocolUrl;

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    @Override
    public String toString() {
        return "AgreementUrlBean{" +
                "protocolUrl='" + protocolUrl + '\'' +
                '}';
    }
}
