/*
 * Forwards the relatives' and friends' info update to a FriendModel along with the view; the model
 * is created once in the constructor.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.FriendModel;
import com.bridenia.petty.pettyloan.mvp.view.FriendView;

public class FriendPresent {
    private FriendView view;
    private FriendModel model;
    public FriendPresent(FriendView view) {
        this.view = view;
        model = new FriendModel();
    }
    //修改亲友信息
    public void modifyFriendInfo(){
        model.modifyFriendInfo(view);
    }
}
