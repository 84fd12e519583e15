/*
 * Submits identity details by calling the model's comitUserInfo with the view. No parameters are
 * passed besides the view, so the presenter itself carries none of the submitted data.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.PerfectIdentityModel;
import com.bridenia.petty.pettyloan.mvp.view.PerfectIdentityView;

public class PerfectIdentityPresenter {
    private PerfectIdentityView perfectIdentityView;
    private PerfectIdentityModel model;
    public PerfectIdentityPresenter(PerfectIdentityView perfectIdentityView) {
        this.perfectIdentityView = perfectIdentityView;
        model = new PerfectIdentityModel();
    }
    public void commitUserInfo(){
        model.comitUserInfo(perfectIdentityView);
    }
}
