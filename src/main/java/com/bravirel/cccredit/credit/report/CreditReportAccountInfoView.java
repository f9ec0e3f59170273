/*
 * Shows the report's account types as a list of expandable rows. bindData gives the details list
 * to a single-type adapter on the layout's NoScrollListView. Each AccountTypeHolder fills its
 * row's title, count and description, and allows expansion only when the count is not zero. The
 * first time a row opens, the header listener requests that type's accounts from the server and
 * puts them into the row's own nested list, which reuses the overdue section's account row view;
 * later openings keep the loaded items.
 */
package com.bravirel.cccredit.credit.report;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.android.http.HttpClient;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.expandable.ExpandableLayout;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;
import com.bravirel.cccredit.credit.OverdueAccountsView;
import com.bravirel.cccredit.credit.SingleItemAdapter;
import com.bravirel.cccredit.credit.bean.CreditReportAccountBean.AccountInfoBean.DetailsBean;
import com.bravirel.cccredit.credit.bean.CreditReportAccountDetailsBean;
import com.bravirel.cccredit.credit.bean.CreditReportOverdueBean.OverdueInfoBean.DetailsBean.DetailListBean;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.List;

/**
 * Account types of the report, one expandable row each. The first expansion of a row loads the
 * accounts of its type (accountDetailv103) into it.
 */
@LayoutId(layoutId = R.layout.credit_report_layout_item_overdue)
public class CreditReportAccountInfoView extends BaseItemViewWithBean<List<DetailsBean>> {

    public CreditReportAccountInfoView(FragmentActivity activity, List<DetailsBean> details) {
        super(activity, details);
    }

    @Override
    protected void bindData(View view, List<DetailsBean> details) {
        // The adapter creates an AccountTypeHolder for each details entry.
        SingleItemAdapter<DetailsBean> adapter = new SingleItemAdapter<>(getContext(), AccountTypeHolder.class);
        ((NoScrollListView) view.findViewById(R.id.list_view)).setAdapter(adapter);
        adapter.setItems(details);
    }

    @LayoutId(layoutId = R.layout.credit_report_layout_item_overdue_account)
    static class AccountTypeHolder extends AdapterItem<DetailsBean> {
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
        ExpandableLayout layoutExpandableAccount;

        @Override
        protected void bindData(final DetailsBean data, int position, final Context context) {
            // A new adapter on each bind; its empty count is what marks the type's accounts as not
            // yet loaded.
            final SingleItemAdapter<DetailListBean> accounts = new SingleItemAdapter<>(context, OverdueAccountsView.ListAdapter.ItemViewHolder.class);
            listView.setAdapter(accounts);
            listView.setVisibility(View.GONE);
            tvTitle.setText(data.name);
            tvCount.setText(String.format("%s", data.desc_count));
            if (!TextUtils.isEmpty(data.desc)) {
                // Removes the count from desc because tvCount already shows it: count 3 and desc
                // "3 accounts" leave " accounts". Every occurrence of those digits is removed, and
                // an empty desc leaves the previous text in place.
                tvCountDesc.setText(data.desc.replace(data.desc_count + "", ""));
            }
            // a type without accounts does not expand
            layoutExpandableAccount.getHeaderLayout().setClickable(data.desc_count != 0);
            // The arrow is hidden along with the click for types with no accounts.
            imgRight.setVisibility(data.desc_count == 0 ? View.GONE : View.VISIBLE);
            layoutExpandableAccount.setOnHeaderClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // still the state before the toggle
                    boolean expanded = layoutExpandableAccount.isExpanded();
                    // expanded means the row is about to collapse, so it gets the down icon; a
                    // collapsed row gets the up icon as it opens.
                    imgRight.setImageDrawable(ContextCompat.getDrawable(context, expanded
                            ? R.drawable.credit_report_layout_item_overdue_down : R.drawable.credit_report_layout_item_overdue_up));
                    // Loads only when opening with nothing loaded yet; an empty reply leaves the
                    // count at 0, so the next opening asks again.
                    if (!expanded && accounts.getCount() == 0) {
                        // report_account_type selects which type's accounts the server returns.
                        HttpClient.create(CreditApi.class).getAccountDetails(data.report_account_type)
                                .subscribe(new JtSingObserver<CreditReportAccountDetailsBean>(context) {
                                    @Override
                                    public void onSuccess(CreditReportAccountDetailsBean bean) {
                                        // The reply arrives after the row has already expanded,
                                        // and filling this adapter is what puts the rows into the
                                        // nested list.
                                        accounts.setItems(bean.detail_list);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failure shows a message and leaves the list empty, so
                                        // the next opening tries again.
                                        UIUtil.INSTANCE.showExceptionMsg(e);
                                    }
                                });
                    }
                }
            });
        }
    }
}
