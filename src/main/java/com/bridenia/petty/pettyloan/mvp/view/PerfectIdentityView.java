/*
 * Single callback passing back a code string used to refresh identity information.
 */
package com.bridenia.petty.pettyloan.mvp.view;

public interface PerfectIdentityView {
    void refreshShenFen(String code);
}
