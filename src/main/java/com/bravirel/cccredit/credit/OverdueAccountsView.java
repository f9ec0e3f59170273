/*
 * A report section listing overdue accounts. The outer view receives a list of DetailsBean and
 * fills a NoScrollListView through ListAdapter. ListAdapter's one item type, ViewHolder, shows
 * each account's name, count and description, and nests a second list of DetailListBean rows
 * rendered by ItemViewHolder inside an ExpandableLayout. Clicking the header swaps the arrow
 * between up and down drawables; accounts with a zero count get a non-clickable header and no
 * arrow. Layouts come from the @LayoutId annotations, and the generated bindings fill the
 * @BindView fields.
 */
package com.bravirel.cccredit.credit;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.expandable.ExpandableLayout;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.credit.bean.CreditReportOverdueBean;

import java.util.List;

@LayoutId(layoutId = R.layout.credit_report_layout_item_overdue)
public class OverdueAccountsView extends BaseItemViewWithBean<List<CreditReportOverdueBean.OverdueInfoBean.DetailsBean>> {

    @BindView(R.id.list_view)
    NoScrollListView listView;

    public OverdueAccountsView(Context context, List<CreditReportOverdueBean.OverdueInfoBean.DetailsBean> detailsBeans) {
        super(context, detailsBeans);
    }

    ListAdapter adapter;

    @Override
    protected void bindData(View view, List<CreditReportOverdueBean.OverdueInfoBean.DetailsBean> detailsBeans) {
        // A new adapter is created on every bindData, replacing any earlier one.
        listView.setAdapter(adapter = new ListAdapter(getContext()));
        adapter.setItems(detailsBeans);
    }

    /**
     * Registers exactly one item type, so every account row is rendered by ViewHolder.
     */
    public static class ListAdapter extends BaseListAdapter<CreditReportOverdueBean.OverdueInfoBean.DetailsBean> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void registerItemTypes(List<Class<? extends AdapterItem<CreditReportOverdueBean.OverdueInfoBean.DetailsBean>>> list) {
            list.add(ViewHolder.class);
        }


        @LayoutId(layoutId = R.layout.credit_report_layout_item_overdue_account)
        static class ViewHolder extends AdapterItem<CreditReportOverdueBean.OverdueInfoBean.DetailsBean> {

            /**
             * Recreated on every bindData, so the nested rows always come from the account
             * currently bound.
             */
            SingleItemAdapter<CreditReportOverdueBean.OverdueInfoBean.DetailsBean.DetailListBean> adapter;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_count)
            TextView tvCount;
            @BindView(R.id.tv_count_desc)
            TextView tvCountDesc;
            @BindView(R.id.img_right)
            ImageView imgRight;
            @BindView(R.id.list_view)
            NoScrollListView listView;
            @BindView(R.id.layout_expandable_account)
            ExpandableLayout layout_expandable_account;

            @Override
            protected void bindData(final CreditReportOverdueBean.OverdueInfoBean.DetailsBean detailsBean, int position, final Context context) {
                listView.setAdapter(adapter = new SingleItemAdapter<>(context, ItemViewHolder.class));
                // The nested list starts hidden on each bind, whatever state an earlier bind left
                // it in.
                listView.setVisibility(View.GONE);
                adapter.setItems(detailsBean.detail_list);

                tvTitle.setText(detailsBean.name);
                // Formatting to a String makes setText use its text overload rather than one that
                // takes a resource id.
                tvCount.setText(String.format("%s", detailsBean.desc_count));

                if (!TextUtils.isEmpty(detailsBean.desc)) {
                    // Removes every occurrence of the count's text from desc. For example, desc "3
                    // accounts overdue" with desc_count 3 shows " accounts overdue" beside the
                    // count.
                    tvCountDesc.setText(detailsBean.desc.replace(detailsBean.desc_count + "", ""));
                }

                layout_expandable_account.setOnHeaderClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isExpanded() is read at click time: expanded shows the down drawable,
                        // collapsed shows the up one.
                        if (layout_expandable_account.isExpanded()) {
                            imgRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.credit_report_layout_item_overdue_down));
                        } else {
                            imgRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.credit_report_layout_item_overdue_up));
                        }

                    }
                });


                // Both branches set clickability and visibility explicitly, so a value left from
                // an earlier bind does not persist. A zero count disables the header and hides the
                // arrow.
                if (detailsBean.desc_count == 0) {
                    layout_expandable_account.getHeaderLayout().setClickable(false);
                    imgRight.setVisibility(View.GONE);
                } else {
                    layout_expandable_account.getHeaderLayout().setClickable(true);
                    imgRight.setVisibility(View.VISIBLE);
                }

            }

        }

        @LayoutId(layoutId = R.layout.credit_detail_item_layout_overdue)
        public static class ItemViewHolder extends AdapterItem<CreditReportOverdueBean.OverdueInfoBean.DetailsBean.DetailListBean> {

            @BindView(R.id.tv_tag)
            RoundTextView tvTag;
            @BindView(R.id.tv_count)
            TextView tvCount;
            @BindView(R.id.tv_desc)
            TextView tvDesc;

            @Override
            protected void bindData(CreditReportOverdueBean.OverdueInfoBean.DetailsBean.DetailListBean detailListBean, int position, Context context) {
                tvCount.setText(detailListBean.title);
                tvDesc.setText(detailListBean.desc);
                tvTag.setText(detailListBean.status_text);
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for an unknown string, so both status colors must use
                // such a form.
                tvTag.setTextColor(Color.parseColor(detailListBean.status_font_color));
                tvTag.getDelegate().setBackgroundColor(Color.parseColor(detailListBean.status_color));
            }

        }
    }

    @Override
    public void clearResources() {
        super.clearResources();

    }
}
