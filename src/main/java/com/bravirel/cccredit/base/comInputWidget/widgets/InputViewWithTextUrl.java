/*
 * Row showing a title and a link text. Its setters pass text straight to the two TextViews, and
 * clicks on the link go to the listener given by setOnLinkClickListener; the row does no setup of
 * its own.
 */
package com.bravirel.cccredit.base.comInputWidget.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.adapter.LayoutId;

/**
 * 包含标题和超链接的控件
 */
@LayoutId(layoutId = R.layout.cell_layout_input_with_texturl)
public class InputViewWithTextUrl extends BaseItemView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_link)
    TextView tvLink;

    public InputViewWithTextUrl(Context context) {
        super(context);
    }

    @Override
    protected void initView(View inflate) {
    }

    public void setTvTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTvLink(CharSequence link) {
        tvLink.setText(link);
    }

    public void setOnLinkClickListener(View.OnClickListener listener) {
        // Replaces any earlier link listener; passing null removes it.
        tvLink.setOnClickListener(listener);
    }

}
