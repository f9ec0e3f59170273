/*
 * Dialog showing a content text and two titled sections, with a single button that closes it.
 * Unlike ConfirmDialog, LoadingDialog and SubmitDialog, it can be closed by back press or by a tap
 * outside.
 */
package com.bravirel.cccredit.base.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.comInputWidget.NextBeanResult;
import com.bravirel.cccredit.common.widget.roundview.RoundTextView;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.List;

public class BankDetailDialog extends BaseDialog {

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_content)
    TextView dialogContent;
    @BindView(R.id.dialog_next)
    RoundTextView dialogNext;
    @BindView(R.id.title_1)
    TextView title1;
    @BindView(R.id.desc_1)
    TextView desc1;
    @BindView(R.id.title_2)
    TextView title2;
    @BindView(R.id.desc_2)
    TextView desc2;

    public BankDetailDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_layout_bank_detail;
    }

    @Override
    protected void onViewCreated(View view) {
        // Runs from BaseDialog's constructor after binding, so the bound fields are already set
        // here.
        dialogNext.getDelegate().setBackgroundColors(UIUtil.getBtnColors());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * The list needs at least two entries: the first fills section one, the second fills section
     * two, and any entries beyond are ignored. Fewer than two throws IndexOutOfBoundsException.
     */
    public BankDetailDialog setSections(List<NextBeanResult.NextBean.Section> sections) {
        title1.setText(sections.get(0).title);
        desc1.setText(sections.get(0).text);
        title2.setText(sections.get(1).title);
        desc2.setText(sections.get(1).text);
        return this;
    }

    public BankDetailDialog setContent(String content) {
        dialogContent.setText(content);
        return this;
    }
}
