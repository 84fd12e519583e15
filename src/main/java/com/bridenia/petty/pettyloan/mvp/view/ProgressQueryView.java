/*
 * Single callback handing a list of progress entries to the implementer for display.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.ProgressQueryBean;

import java.util.List;

public interface ProgressQueryView {
    void refreshRecyclerView(List<ProgressQueryBean> progressQueryBeanList);
}
