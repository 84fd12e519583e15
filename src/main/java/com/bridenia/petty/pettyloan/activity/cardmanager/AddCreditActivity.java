/*
 * Builds the add-credit-card form, reusing a layout that holds both a plain card field and a
 * credit-card field. It hides etAddCard and shows etAddicCard. One click handler serves the
 * supported-bank link, the card hint icon and the expiry-date row. Each of these first hides the
 * soft keyboard when isSoftInputShow reports it open, then shows a popup, a dialog or a month/year
 * picker. The expiry text in tv_ccv2 is set by the picker callback or by onActivityResult for
 * request code 1.
 */
package com.bridenia.petty.pettyloan.activity.cardmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.BaseActivity;
import com.bridenia.petty.pettyloan.customview.NoticeCardDialog;
import com.bridenia.petty.pettyloan.customview.SuppotBankListWindows;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.customview.citypickerview.TimePicker;

public class AddCreditActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAddCard,etAddMobile,etAddName,etAddID,
            etAddCode,etAddicCard;
    Button btnAdd;
    private TextView tvbankList;
    private TextView tvBankName;
    private ImageView iv_tishicard;
    /**
     * Root view of the screen; TimePicker receives it as its host view when first created.
     */
    private View container;

    private LinearLayout ll_tvccdate;
    private TextView tv_ccv2;
    /**
     * Created on the first tap of the expiry row and kept, so later taps reuse the same picker and
     * listener.
     */
    private  TimePicker timePicker;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_credit;
    }

    @Override
    public void initView() {

        container = findViewById(R.id.activity_add_credit);

        TopBar tbCredit = (TopBar) findViewById(R.id.tbCredit);
        tbCredit.setTopLeft(R.mipmap.back);
        tbCredit.setTopTitle(getResources().getString(R.string.userAddCreditCard));

        TextView tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText("姓        名");

        btnAdd = (Button) findViewById(R.id.btnBottom);
        btnAdd.setText(getResources().getString(R.string.add));
        etAddName = (EditText) findViewById(R.id.etAddName);
        etAddicCard=(EditText)findViewById(R.id.etAddicCard);
        etAddID = (EditText) findViewById(R.id.etAddID);
        etAddCard = (EditText) findViewById(R.id.etAddCard);
        // The shared layout holds both card inputs; this screen hides the plain card field and
        // shows the credit-card one.
        etAddCard.setVisibility(View.GONE);

        etAddicCard.setVisibility(View.VISIBLE);

        etAddMobile = (EditText) findViewById(R.id.etAddMobile);
        etAddCode = (EditText) findViewById(R.id.etAddCode);
        tvbankList = (TextView) findViewById(R.id.tvAddBankList);
        tvBankName = (TextView) findViewById(R.id.tvAddBankName);

        TextView tvAddBankList = (TextView) findViewById(R.id.tvAddBankList);
        TextView tvAddGetCode = (TextView) findViewById(R.id.tvAddGetCode);
        iv_tishicard = (ImageView)findViewById(R.id.iv_tishicard);
        iv_tishicard.setOnClickListener(this);

        tvAddBankList.setOnClickListener(this);
        tvAddGetCode.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        ll_tvccdate = (LinearLayout)findViewById(R.id.ll_tvccdate);
        ll_tvccdate.setOnClickListener(this);
        tv_ccv2 = (TextView)findViewById(R.id.tvCCV2Date);

        tvAddBankList.setOnClickListener(this);
        etAddicCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected void setcheckCardType(boolean b){

    }



    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever field has focus. The
     * null check covers a missing input method service.
     */
    public void closeKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    /**
     * Returns true only when the decor view exists, the input method manager reports active and
     * the window has a focused view. It therefore tests for active input focus, not for an
     * on-screen keyboard.
     */
    public static boolean isSoftInputShow(Activity activity) {
        // 判断view是否为空
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmanger.isActive()&&activity.getWindow().getCurrentFocus()!=null){
                return true;
            }
        }
                return false;
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case R.id.tvAddBankList://支持的银行
              if (isSoftInputShow(this)) {
                  closeKeyBoard();
              }
              // A new popup is built on each tap and anchored to the bank-list text view.
              SuppotBankListWindows suppotBankListWindows=new SuppotBankListWindows(this);
              suppotBankListWindows.showPop(tvbankList);
              break;
          case R.id.iv_tishicard:
              if (isSoftInputShow(this)) {
                  closeKeyBoard();
              }
              NoticeCardDialog noticeCardDialog=new NoticeCardDialog(this);
              noticeCardDialog.showDialog();
              break;
          case R.id.ll_tvccdate:
              if (isSoftInputShow(this)) {
                  closeKeyBoard();
              }
              if(timePicker==null){
                  timePicker = new TimePicker(this, container)
                          .setOnTimePickerSelectListener(new TimePicker.OnTimePickerSelectListener() {
                      @Override
                      public void onTimePickerSelect( String year, String month) {

                         // The month is followed by the last two characters of the year, so month
                         // "05" with a year ending in "27" shows "05/27". A year shorter than two
                         // characters would make substring throw.
                         tv_ccv2.setText(month+"/"+year.substring(year.length()-2,year.length()));
                      }
                  });
              }
              timePicker.show();
              break;
      }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read; cancelled results leave the expiry text unchanged, and
        // a successful one is assumed to carry non-null data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String date = data.getStringExtra("date");
                    // The "date" extra is split at the first space, then its first part at dashes;
                    // a value shaped "A-B-C D" shows "A/B". If that first part has no dash,
                    // strings has one element and strings[1] throws.
                    String[] liStrings = date.toString().trim().split(" ");
                    String[] strings = liStrings[0].toString().trim().split("-");
                    tv_ccv2.setText(strings[0]+"/"+strings[1]);
                    break;
            }
        }
    }
}
