package com.bravirel.cccredit.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.q;
import com.bravirel.android.image.ImageLoader;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.LoginGuard;
import com.bravirel.cccredit.account.activity.LoginCallback;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.base.adapter.ItemViewHolder;
import com.bravirel.cccredit.base.adapter.LayoutId;
import com.bravirel.cccredit.base.adapter.MultiTypeAdapter;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.List;

/**
 * Home section listing link items with a title; each item opens its URL once the user is logged
 * in.
 */
@LayoutId(R.layout.layout_main_home_list_with_title)
public class MainLinkView extends BaseItemView<HomeModule.LinkSectionBean> {
    @BindView(R.id.tv_title)
    TextView title;


    @BindView(R.id.list_view)
    ListView listView;


    public MainLinkView(Context context, HomeModule.LinkSectionBean linkSectionBean) {
        super(context, linkSectionBean);
    }


    @Override
    protected void bindView(View view, HomeModule.LinkSectionBean linkSectionBean) {
        // The holder fields are bound manually here before use, against the inflated view.
        ButterKnife.bind(this, view);
        title.setText(linkSectionBean.title);
        // A fresh adapter is created on each bind, so items are never mixed with an earlier
        // section.
        LinkAdapter adapter = new LinkAdapter(getContext());  //使用LinkViewHolder显示列表项
        listView.setAdapter(adapter);
        adapter.setItems(linkSectionBean.list);
    }

    /**
     * 适配器
     */
    static class LinkAdapter extends MultiTypeAdapter<HomeModule.LinkSectionBean.ListBean> {

        public LinkAdapter(Context context) {
            super(context);
        }

        @Override
        protected void registerViewHolders(List<Class<? extends ItemViewHolder<HomeModule.LinkSectionBean.ListBean>>> viewHolderTypes) {
            viewHolderTypes.add(LinkViewHolder.class);
        }

        @Override
        public int getItemViewType(int position) {
            // Delegates unchanged; one holder type is registered, so every row uses
            // LinkViewHolder.
            return super.getItemViewType(position);
        }
    }

    /**
     * 显示连接的子项
     */
    @LayoutId(R.layout.layout_main_home_link_viewholder)
    static class LinkViewHolder extends ItemViewHolder<HomeModule.LinkSectionBean.ListBean> {


        @BindView(R.id.container)
        RelativeLayout container;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.img_icon)
        ImageView imgIcon;

        @Override
        protected void bind(final HomeModule.LinkSectionBean.ListBean item, int position, final Context context) {
            tvTitle.setText(item.title);
            tvDesc.setText(item.tips);
            // Icon corners are rounded by 4dp, converted to pixels for the image transform.
            ImageLoader.with(context).load(item.bg_url, imgIcon, new q(UIUtil.INSTANCE.dip2px(4f)));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The URL opens only through the login callback, so logged-out users are sent
                    // to log in first.
                    LoginGuard.checkLogin(context, new LoginCallback() {
                        @Override
                        public void onLogin(HomeModule module) {
                            WebViewActivity.start(context, item.url, item.title);
                        }
                    });


                }
            });
        }
    }
}
