/*
 * Single callback through which a bank list is handed to the implementing screen.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.BankBean;

import java.util.List;

public interface BankControlView {
    void refeshList(List<BankBean> list);
}
