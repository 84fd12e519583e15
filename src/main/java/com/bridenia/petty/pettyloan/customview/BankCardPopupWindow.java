package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.BankCardDialogAdapter;
import com.bridenia.petty.pettyloan.bean.BankBean;

import java.util.List;

/**
 * Bottom picker of the user's bank cards. A null list shows no rows. A tap on a card closes the
 * picker and reports that card.
 */
public class BankCardPopupWindow extends BottomPopupWindow {

    private BankCardDialogAdapter adapter;
    private OnBankDialogItemClickListener onBankDialogItemClickListener;

    public BankCardPopupWindow(Context context, List<BankBean> data) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_bank_card, null);
        ListView lvBankCard = (ListView) view.findViewById(R.id.lvBankCard);
        // The adapter treats a null list as empty.
        adapter = new BankCardDialogAdapter(context, data, R.layout.item_bank_card_dialog);
        lvBankCard.setAdapter(adapter);
        lvBankCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // Callers set the listener after showPop, so it is read at click time.
                if (onBankDialogItemClickListener != null) {
                    onBankDialogItemClickListener.onBankDialogItemClick(adapter.getItem(position));
                }
            }
        });
        setBottomContent(view);
    }

    public void setOnBankDialogItemClickListener(OnBankDialogItemClickListener onBankDialogItemClickListener) {
        this.onBankDialogItemClickListener = onBankDialogItemClickListener;
    }

    public interface OnBankDialogItemClickListener {
        void onBankDialogItemClick(BankBean bean);
    }
}
