/*
 * One text field read through its getter; the ticker answer arrives as a list of these, one per
 * line.
 */
package com.bridenia.petty.pettyloan.bean;

/**
 * One line of the home ticker (100027).
 */
public class AdvertisementBean {

    private String applySucessUser;

    public String getApplySucessUser() {
        return applySucessUser;
    }

    @Override
    public String toString() {
        return "AdvertisementBean{" +
                "applySucessUser='" + applySucessUser + '\'' +
                '}';
    }
}
