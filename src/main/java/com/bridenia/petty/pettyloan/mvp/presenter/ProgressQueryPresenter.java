/*
 * Triggers the progress query: ProgressQueryModel rebuilds its request map from stored
 * credentials, sends it asynchronously and hands the returned list to the view's
 * refreshRecyclerView.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.ProgressQueryModel;
import com.bridenia.petty.pettyloan.mvp.view.ProgressQueryView;

public class ProgressQueryPresenter {

    private ProgressQueryView progressQueryView;
    private ProgressQueryModel progressQueryModel;

    public ProgressQueryPresenter(ProgressQueryView progressQueryView) {
        this.progressQueryView = progressQueryView;
        progressQueryModel = new ProgressQueryModel();
    }

    /**
     * 获取进度查询接口数据
     */
    public void getRecyclerViewData() {
        progressQueryModel.getRecyclerViewData(progressQueryView);
    }
}
