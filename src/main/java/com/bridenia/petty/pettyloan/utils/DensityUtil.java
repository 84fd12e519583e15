package com.bridenia.petty.pettyloan.utils;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * sp to px with the system display metrics, so no Context is needed.
     */
    public static int sp2px(float spValue) {
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
