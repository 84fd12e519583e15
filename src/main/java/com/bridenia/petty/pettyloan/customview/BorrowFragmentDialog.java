/*
 * A bottom list picker built on BottomPopupWindow. The constructor inflates a title, a list and a
 * cancel text, fills the list from the given strings and hands the view to setBottomContent. The
 * caller may then call setTvTitle, show it with showPop and set the listener. A row tap dismisses
 * and reports data.get(position), while cancel only dismisses.
 */
package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;

import java.util.List;

/**
 * Bottom list picker for the loan amount and period. A tap on a row closes the picker and
 * reports the row's text.
 */
public class BorrowFragmentDialog extends BottomPopupWindow {

    /**
     * Kept so the click handler can look up the string at the tapped position; the same list backs
     * the adapter, so positions match.
     */
    private List<String> data;
    private TextView tvPopTitle;
    private OnDialogItemClickListener onDialogItemClickListener;

    public BorrowFragmentDialog(Context context, List<String> data) {
        super(context);
        this.data = data;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        // setTvTitle sets this text and makes it visible; without that call the title keeps its
        // layout state.
        tvPopTitle = (TextView) view.findViewById(R.id.tvPopTitle);
        ListView lvPop = (ListView) view.findViewById(R.id.lvPop);
        // This ArrayAdapter constructor shows each string's toString in item_popup_list, whose
        // root must be a TextView.
        lvPop.setAdapter(new ArrayAdapter<>(context, R.layout.item_popup_list, data));
        lvPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // Callers set the listener after showPop, so it is read at click time.
                if (onDialogItemClickListener != null) {
                    // BorrowFragmentDialog.this.data names the field; it holds the same list as
                    // the constructor parameter.
                    onDialogItemClickListener.onDialogItemClick(BorrowFragmentDialog.this.data.get(position));
                }
            }
        });
        view.findViewById(R.id.tvPopCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setBottomContent(view);
    }

    /**
     * Works before or after showing, because the title view is found in the constructor.
     */
    public void setTvTitle(String title) {
        tvPopTitle.setText(title);
        tvPopTitle.setVisibility(View.VISIBLE);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClick(String item);
    }
}
