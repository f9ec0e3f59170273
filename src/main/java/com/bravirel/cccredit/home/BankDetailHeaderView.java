/*
 * Fills a bank detail header from a BaseInfoBean. It sets the bank name in fake bold, the
 * description and two limit texts, and loads the bank icon with one default image used both while
 * loading and on error. It then appends up to two outlined blue tag chips, for the pass rate and
 * the speed, to the content row. The fields it writes to are injected through @BindView, as listed
 * in the matching binding class.
 */
package com.bravirel.cccredit.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.android.image.ImageLoader;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.view.BaseItemViewWithBean;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.home.bean.bankdetailV102;
import com.bravirel.cccredit.utils.UIUtil;

@LayoutId(layoutId = R.layout.layout_bank_detail_top_header)
public class BankDetailHeaderView  extends BaseItemViewWithBean<bankdetailV102.BaseInfoBean> {
    @BindView(R.id.tv_name)
    public TextView   tvName;
    @BindView(R.id.tv_name_sub)
    TextView tvNameSub;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.ll_content_view)
    LinearLayout llContentView;
    public BankDetailHeaderView(Context context, bankdetailV102.BaseInfoBean bean) {
        super(context, bean);
    }

    @Override
    protected void bindData(View view, bankdetailV102.BaseInfoBean data) {
        // Fake bold thickens the strokes of the current typeface, so no bold font is needed.
        tvName.getPaint().setFakeBoldText(true);
        tvName.setText(data.bankName);
        tvNameSub.setText(data.desc);
        tvDesc1.setText(data.commonLimit);
        tvDesc2.setText(data.goldenLimit);
        ImageLoader.with(view)
                .placeholder(R.drawable.ic_default_round_big)
                .error(R.drawable.ic_default_round_big)
                .into(data.bankIcon, imgIcon);
        // TextUtils.isEmpty is true for null as well as "", so a missing rate adds no chip.
        if (!TextUtils.isEmpty(data.applyPassRate)) {
            RoundTextView tagView = createTagView();
            tagView.setText(data.applyPassRate);
            // Chips are appended after whatever children llContentView already holds; nothing in
            // this method removes earlier ones.
            llContentView.addView(tagView);
        }
        if (!TextUtils.isEmpty(data.speed)) {
            RoundTextView tagView = createTagView();
            tagView.setText(data.speed);
            llContentView.addView(tagView);
        }
    }

    /**
     * Builds one chip: width wraps the text, height fills the row, 5 units of right margin
     * separate chips, 3 units pad each side, and a 0.5 stroke is drawn in the same blue as the
     * text. Callers set the text.
     */
    private RoundTextView createTagView() {
        RoundTextView tagView = new RoundTextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, UIUtil.INSTANCE.dip2px(5), 0);
        tagView.getDelegate().setStrokeWidth(0.5f);
        tagView.getDelegate().setStrokeColor(Color.parseColor("#2A6FE3"));
        tagView.setLayoutParams(params);
        tagView.setPadding(UIUtil.INSTANCE.dip2px(3), 0, UIUtil.INSTANCE.dip2px(3), 0);
        tagView.setGravity(Gravity.CENTER);
        // The single-argument setTextSize takes scaled pixels, so this is 11sp.
        tagView.setTextSize(11);
        tagView.setTextColor(Color.parseColor("#2A6FE3"));
        return tagView;
    }
}
