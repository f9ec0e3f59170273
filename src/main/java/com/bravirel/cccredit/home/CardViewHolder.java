/*
 * Binds one credit card row in a RecyclerView list. It shows a rounded-corner image, the card name
 * and first description, sets margins according to the row's position, and lays out one outlined
 * chip per card property. A click on the row requires login and then opens the card's apply URL in
 * a web view. It relies on its adapter being a CreditCardBankListAdapter, whose compact flag
 * decides the last row's bottom margin.
 */
package com.bravirel.cccredit.home;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bravirel.android.image.ImageLoader;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.LoginHelper;
import com.bravirel.cccredit.account.activity.LoginCallback;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.recycleview.BaseRecycleViewHolder;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.home.bean.CreditCardListBean;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.utils.UIUtil;

@LayoutId(layoutId = R.layout.viewholder_card_view)
public class CardViewHolder extends BaseRecycleViewHolder<CreditCardListBean> {
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_title)
    TextView  tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView  tvSubTitle;
    @BindView(R.id.hor_scroll_view)
    HorizontalScrollView horScrollView;
    @BindView(R.id.ll_content_view)
    LinearLayout         llContentView;
    @BindView(R.id.ll_layout)
    LinearLayout         llLayout;

    public CardViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(final CreditCardListBean bean, int pos, final Context context) {
        ImageLoader.with(context)
                .placeholder(R.drawable.ic_default_rechange)
                .error(R.drawable.ic_default_rechange)
                .into(bean.imgUrl, imgIcon,new RoundedCorners(UIUtil.INSTANCE.dip2px(4)));
        tvTitle.setText(bean.cardName);
        tvSubTitle.setText(bean.desc1);
        // Only the first row gets a 20dp top margin and only the last row changes its bottom
        // margin; every row starts from the layout's own, as a recycled row may hold either.
        RecyclerView.LayoutParams  layoutParams = (RecyclerView.LayoutParams)llLayout.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = UIUtil.INSTANCE.dip2px(10);
        // Example with three rows: row 0 gets a top margin of 20 and a bottom margin of 10, row 1
        // gets 0 and 10, and row 2 gets 0 and either 0 or 30. With a single row, pos 0 is also the
        // last, but only the first branch runs, so its bottom margin stays 10 whatever compact is.
        if (pos == 0) {
            layoutParams.topMargin = UIUtil.INSTANCE.dip2px(20);
        }else if(pos == getAdapter().getItemCount()-1){
            // The cast throws ClassCastException if this holder is ever used by an adapter of
            // another type.
            boolean compact = ((CreditCardBankListAdapter)getAdapter()).compact;
            if (compact){
                layoutParams.bottomMargin = 0;
            }else{
                layoutParams.bottomMargin = UIUtil.INSTANCE.dip2px(30);
            }
        }
        // Removing the previous chips first stops a recycled row from stacking chips from earlier
        // binds.
        llContentView.removeAllViews();
        // A null or empty property list leaves the row with no chips.
        if (bean.cardProperty != null && bean.cardProperty.size() > 0) {
            for (String property : bean.cardProperty) {
                RoundTextView tagView = new RoundTextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, UIUtil.INSTANCE.dip2px(5), 0);
                tagView.getDelegate().setStrokeWidth(0.5f);
                tagView.getDelegate().setStrokeColor(Color.parseColor("#5783B0"));
                tagView.setLayoutParams(params);
                tagView.setPadding(UIUtil.INSTANCE.dip2px(3), 0, UIUtil.INSTANCE.dip2px(3), 0);
                tagView.setText(property);
                tagView.setGravity(Gravity.CENTER);
                tagView.setTextSize(11);
                tagView.setTextColor(Color.parseColor("#5783B0"));
                llContentView.addView(tagView);
            }
        }
        // Setting the listener on every bind replaces the one from the row's previous bean. The
        // final bean and context captured here are the ones used when the row is clicked.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web page opens only from onLoggedIn; the HomeModule passed there is not
                // used.
                LoginHelper.requireLogin(context, new LoginCallback() {
                    @Override
                    public void onLoggedIn(HomeModule data) {
                        WebViewActivity.start(getContext(), bean.apply_url,bean.cardName );
                    }
                });

            }
        });
    }

}
