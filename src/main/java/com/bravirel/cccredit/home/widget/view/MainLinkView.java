/*
 * Shows the link section of the home module as a titled NoScrollListView. bindData sets the title
 * and gives the item list to a LinkAdapter, whose LinkViewHolder rows show each link's title, tips
 * and a background image with rounded corners. A row click calls LoginHelper.requireLogin, whose
 * callback opens the link's url in WebViewActivity.
 */
package com.bravirel.cccredit.home.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bravirel.android.image.ImageLoader;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.LoginHelper;
import com.bravirel.cccredit.account.activity.LoginCallback;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.linearlistview.NoScrollListView;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.List;

/**
 * The layout id given here supplies the tv_title and list_view views bound below.
 */
@LayoutId(layoutId = R.layout.layout_main_home_list_with_title)
public class MainLinkView extends BaseItemViewWithBean<HomeModule.LinkSectionBean> {
    @BindView(R.id.tv_title)
    TextView title;


    @BindView(R.id.list_view)
    NoScrollListView listView;


    public MainLinkView(Context context, HomeModule.LinkSectionBean linkSectionBean) {
        super(context, linkSectionBean);
    }


    /**
     * The adapter is attached to the list before its items are set, and a new adapter replaces the
     * old one on each bind.
     */
    @Override
    protected void bindData(View view, HomeModule.LinkSectionBean linkSectionBean) {
        title.setText(linkSectionBean.title);
        LinkAdapter adapter = new LinkAdapter(getContext());  //使用LinkViewHolder显示列表项
        listView.setAdapter(adapter);
        adapter.setItems(linkSectionBean.list);
    }

    /**
     * 适配器
     */
    static class LinkAdapter extends BaseListAdapter<HomeModule.LinkSectionBean.ListBean> {

        public LinkAdapter(Context context) {
            super(context);
        }

        @Override
        protected void registerItemTypes(List<Class<? extends AdapterItem<HomeModule.LinkSectionBean.ListBean>>> viewHolderTypes) {
            viewHolderTypes.add(LinkViewHolder.class);
        }

        @Override
        public int getItemViewType(int position) {
            // This override only delegates, so the view type still comes from BaseListAdapter.
            return super.getItemViewType(position);
        }
    }

    /**
     * 显示连接的子项
     */
    @LayoutId(layoutId = R.layout.layout_main_home_link_viewholder)
    static class LinkViewHolder extends AdapterItem<HomeModule.LinkSectionBean.ListBean> {


        @BindView(R.id.container)
        RelativeLayout container;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.img_icon)
        ImageView imgIcon;

        /**
         * Every row rebinds all its views and its click listener from the current item, so a
         * reused row never shows data from an earlier item.
         */
        @Override
        protected void bindData(final HomeModule.LinkSectionBean.ListBean item, int position, final Context context) {
            tvTitle.setText(item.title);
            tvDesc.setText(item.tips);
            // The 4 dp corner radius is converted to pixels with dip2px before it is passed to
            // RoundedCorners.
            ImageLoader.with(context).into(item.bg_url, imgIcon, new RoundedCorners(UIUtil.INSTANCE.dip2px(4f)));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item is captured as final, so the callback opens the url and title of
                    // the row that was clicked.
                    LoginHelper.requireLogin(context, new LoginCallback() {
                        @Override
                        public void onLoggedIn(HomeModule module) {
                            WebViewActivity.start(context, item.url, item.title);
                        }
                    });


                }
            });
        }
    }
}
