/*
 * An abstract list-item view bound to the credit_base_itemview layout. It exposes its title, flag,
 * count, count description and right-arrow views to subclasses. Each subclass chooses the bean
 * type T and fills these views in bindData.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;

@LayoutId(layoutId = R.layout.credit_base_itemview)
public abstract class BaseCreditItemView<T> extends BaseItemViewWithBean<T> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * A RoundTextView, so subclasses can recolor its background through getDelegate.
     */
    @BindView(R.id.tv_flag)
    RoundTextView tvFlag;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count_desc)
    TextView tvCountDesc;
    @BindView(R.id.img_right)
    ImageView imgRight;
    public BaseCreditItemView(Context context, T bean) {
        super(context, bean);
    }
}
