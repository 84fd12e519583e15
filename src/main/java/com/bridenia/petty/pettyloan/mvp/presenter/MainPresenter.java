/*
 * Passes the main screen's version check on to MainModel, handing it the view so that the model
 * reports the answer back directly.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.MainModel;
import com.bridenia.petty.pettyloan.mvp.view.MainView;

public class MainPresenter {
    private MainView view;
    private MainModel model;

    public MainPresenter(MainView view) {
        this.view = view;
        model = new MainModel();
    }

    /**
     * 版本检查 (100001); the answer goes to view.checkVersion.
     */
    public void checkVersion() {
        model.checkUpdate(view);
    }
}
