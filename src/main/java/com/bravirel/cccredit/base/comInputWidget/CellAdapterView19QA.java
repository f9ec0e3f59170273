/*
 * A question cell whose answer is picked from a list of options. The constructor sets the title
 * and hint from the ParamBean and shows its options through an OptionAdapter. Tapping a row stores
 * that row's position in the adapter's selectedPosition and redraws the list, so one row is
 * highlighted, while -1 means nothing is chosen. hasInput and getInputMap read that selection in
 * place of the text input the base class uses.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.comInputWidget.NextBeanResult.NextBean.ParamBean;
import com.bravirel.cccredit.base.comInputWidget.widgets.InputViewWithQA;
import com.bravirel.cccredit.common.adapter.AdapterItem;
import com.bravirel.cccredit.common.adapter.BaseListAdapter;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CellAdapterView19QA extends BaseViewHolder<InputViewWithQA> {
    OptionAdapter optionAdapter;
    public CellAdapterView19QA(InputViewWithQA view, ParamBean paramBean) {
        super(view,paramBean);

        view.tvTitle.setText(paramBean.title);
        view. setInputHint(paramBean.hint);

        optionAdapter = new OptionAdapter(view.getContext());

        view.listView.setAdapter(optionAdapter);


        optionAdapter.setItems(paramBean.options);

    }

    @Override
    public boolean hasInput() {
        // Only a chosen option counts as input; typed text is not checked.
        return optionAdapter.selectedPosition!=-1;
    }

    @Override
    public Map<String, String> getInputMap() {
        Map<String, String> requestMap = new HashMap<>();

        // Call only after hasInput is true, because selectedPosition is passed to getItem as it
        // is. The option's value becomes text through string concatenation.
        requestMap.put(getParamBean().key, optionAdapter.getItem(optionAdapter.selectedPosition).value+"");

        return requestMap;
    }

    @LayoutId(layoutId = R.layout.layout_credit_cell_qa_item)
    static class ViewHolder extends AdapterItem<ParamBean.OptionBean> {


        @BindView(R.id.tv_line)
        RoundTextView tvLine;

        @Override
        protected void bindData(ParamBean.OptionBean data, int position, final Context context) {
            tvLine.setText(data.title);


            // The selected row gets a transparent stroke, white text and the button gradient.
            // Other rows get grey text, a grey stroke and a fully transparent background.
            if (((OptionAdapter) getAdapter()).selectedPosition == position) {
                tvLine.getDelegate().setStrokeColor(Color.parseColor("#00000000"));
                tvLine.setTextColor(ContextCompat.getColor(context, R.color.white));

                tvLine.getDelegate().setBackgroundColors(UIUtil.getBtnColors());
            } else {
                tvLine.setTextColor(Color.parseColor("#A0ACB8"));
                tvLine.getDelegate().setStrokeColor(Color.parseColor("#AFB9C3"));

                int[] colors = {
                        Color.parseColor("#00000000"),
                        Color.parseColor("#00000000")
                };
                tvLine.getDelegate().setBackgroundColors(colors);

            }


            // Redrawing every row is what removes the highlight from the row that was selected
            // before.
            tvLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((OptionAdapter) getAdapter()).selectedPosition = position;
                    getAdapter().notifyDataSetChanged();
                }
            });


        }
    }

    static class OptionAdapter extends BaseListAdapter<ParamBean.OptionBean> {

        /**
         * Is -1 until the first tap; nothing in this class resets it when new items are set.
         */
        public int selectedPosition = -1;


        /**
         * @param context 上下文
         */
        public OptionAdapter(Context context) {
            super(context);
        }



        /**
         * 添加type
         *
         * @param types types
         */
        @Override
        protected void registerItemTypes(List<Class<? extends AdapterItem<ParamBean.OptionBean>>> types) {
            // The only row type, so every option is drawn with ViewHolder.
            types.add(ViewHolder.class);
        }
    }

}
