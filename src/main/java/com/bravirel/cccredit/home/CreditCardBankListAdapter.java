/*
 * A credit card list adapter with one row type, CardViewHolder.
 */
package com.bravirel.cccredit.home;

import android.content.Context;

import com.bravirel.cccredit.common.recycleview.BaseRecyclerViewAdapter;
import com.bravirel.cccredit.home.bean.CreditCardListBean;

import java.util.List;

public class CreditCardBankListAdapter extends BaseRecyclerViewAdapter<CreditCardListBean> {
    /**
     * Read by CardViewHolder for the last row: true gives it no bottom margin, false gives it 30.
     * The one-argument constructor leaves it false.
     */
    public boolean compact;

    @Override
    protected void registerViewClasses(List<Class<?>> viewClasses) {
        viewClasses.add(CardViewHolder.class);
    }

    public CreditCardBankListAdapter(Context context) {
        super(context);
    }

    public CreditCardBankListAdapter(Context context, boolean compact) {
        super(context);
        this.compact = compact;
    }

}
