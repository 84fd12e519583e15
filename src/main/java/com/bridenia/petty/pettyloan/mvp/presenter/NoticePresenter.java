/*
 * Forwards message fetching and the clearing of unread messages to a NoticeModel, each time with
 * the view so the model can report back; the presenter keeps no message state.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.NoticeModel;
import com.bridenia.petty.pettyloan.mvp.view.NoticeView;

public class NoticePresenter {
    private NoticeView view;
    private NoticeModel model;
    public NoticePresenter(NoticeView view) {
        this.view = view;
        model = new NoticeModel();
    }

    /**
     * 获取消息数据
     */
    public void getNoticeData(){
        model.getNoticeData(view);
    }

    /**
     * 清除未读消息
     */
    public void clearNoticeData(){
        model.clearNoticeData( view);
    }
}
