/*
 * A report section listing indicator-analysis strings. bindData installs a fresh ListAdapter
 * holding the given strings and sets a fixed title. Every row is rendered by ViewHolder, which
 * puts its string into tvDesc. Layouts come from the @LayoutId annotations.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.NoPaddingTextView;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;

import java.util.List;

@LayoutId(layoutId = R.layout.credit_report_layout_item_overdue_targets)
public class OverdueTargetsView extends BaseItemViewWithBean<List<String>> {

    @BindView(R.id.tv_title)
    NoPaddingTextView tvTitle;
    @BindView(R.id.list_view)
    NoScrollListView listView;
    ListAdapter adapter;

    public OverdueTargetsView(Context context, List<String> strings) {
        super(context, strings);
    }

    @Override
    protected void bindData(View view, List<String> strings) {
        // A new adapter is made on each bind, replacing any earlier one and its items.
        listView.setAdapter(adapter = new ListAdapter(getContext()));
        adapter.setItems(strings);
        // The title is fixed text and does not come from the bound list.
        tvTitle.setText("指标分析");
    }


    static class ListAdapter extends BaseListAdapter<String> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void registerItemTypes(List<Class<? extends AdapterItem<String>>> list) {
            // The single registered type means every string is shown with the same row layout.
            list.add(ViewHolder.class);
        }


        @LayoutId(layoutId = R.layout.credit_report_layout_item_overdue_targets_viewholder)
        static class ViewHolder extends AdapterItem<String> {

            @BindView(R.id.tv_desc)
            NoPaddingTextView tvDesc;

            @Override
            protected void bindData(String text, int position, Context context) {
                tvDesc.setText(text);
            }
        }
    }
}
