/*
 * Callback set for a request: a typed success result, a string result through nerErr, and an
 * agreement URL bean.
 */
package com.bridenia.petty.pettyloan.base;

import com.bridenia.petty.pettyloan.bean.AgreementUrlBean;

public interface HttpListener<T> {

    void onSuccess(T bean);

    void nerErr(String result);

    void onAgreeUrlSuccess(AgreementUrlBean agreementUrlBean);

}
