/*
 * Forwards the settings screen's exit request to a SettingActivityModel it creates itself, and
 * passes the view along so the model can report back through it.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.SettingActivityModel;
import com.bridenia.petty.pettyloan.mvp.view.SettingActivityView;

public class SettingActivityPresenter {
    private SettingActivityView view;
    private SettingActivityModel model;

    public SettingActivityPresenter(SettingActivityView view) {
        this.view = view;
        model = new SettingActivityModel();
    }

    public void exitApp() {
        model.exitApp(view);
    }
}
