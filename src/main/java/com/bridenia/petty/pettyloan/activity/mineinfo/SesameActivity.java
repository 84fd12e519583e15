/*
 * Shows the activity_sesame layout with a TopBar that has a back icon and the checkSesame title,
 * and has no other behaviour.
 */
package com.bridenia.petty.pettyloan.activity.mineinfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.customview.TopBar;

public class SesameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sesame);
        initView();
    }

    /**
     * Only the top bar is configured; nothing else in the layout is touched here.
     */
    private void initView() {
        TopBar tbSesame = findViewById(R.id.tbSesame);
        tbSesame.setTopLeft(R.mipmap.back);
        tbSesame.setTopTitle(getResources().getString(R.string.checkSesame));
    }
}
