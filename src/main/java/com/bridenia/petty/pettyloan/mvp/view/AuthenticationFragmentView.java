/*
 * Callbacks for the authentication fragment: a face URL and a refreshed authentication list.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.AuthenticationBean;

public interface AuthenticationFragmentView {
    void returnFaceUrlSuccess(String faceUrl);
    void refreshListData(AuthenticationBean authenticationBean);
}
