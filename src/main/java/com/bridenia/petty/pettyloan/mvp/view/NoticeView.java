/*
 * Notice screen callbacks to refresh with a list of notices or to clear them.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.NoticeBean;

import java.util.List;

public interface NoticeView {
    void refreshFragment(List<NoticeBean> noticeBeanList);
    void clearNotice();
}
