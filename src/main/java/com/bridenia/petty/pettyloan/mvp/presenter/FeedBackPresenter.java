/*
 * Passes the user's feedback message, together with the view, to a FeedBackModel; the presenter
 * only forwards the text and keeps no state.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.FeedBackModel;
import com.bridenia.petty.pettyloan.mvp.view.FeebBackView;

public class FeedBackPresenter {
    private FeebBackView feebBackView;
    private FeedBackModel feedBackModel;
    public FeedBackPresenter(FeebBackView feebBackView) {
        this.feebBackView = feebBackView;
        feedBackModel = new  FeedBackModel();
    }
    public void feedBack(String message){
        feedBackModel.feedBack(message,feebBackView);
    }
}
