/*
 * Controls the form's next button: setLoading swaps its text for a progress bar and disables it,
 * while setEnabledState switches it between enabled and greyed-out colours. refreshEnabled enables
 * it only when every cell of the owning InputLayout reports input. That layout is read through
 * getInputLayout, so setInputLayout must be called first, as bindNextButton does. Clicks pass
 * through a debouncing listener before reaching the caller's handler.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.utils.UIUtil;

public class NextBtnViewHolder extends BaseViewHolder<CellNextBtnView> {
    public TextView buttonText;
    /**
     * Kept to restore the title after loading; next must be non-null, which bindNextButton ensures
     * before creating this holder.
     */
    private NextBeanResult nextResult;

    public NextBtnViewHolder(CellNextBtnView contentView, NextBeanResult nextBeanResult) {
        super(contentView);
        buttonText = contentView.nextButton;
        nextResult = nextBeanResult;
    }

    public void setEnabledState(boolean isEnabled) {
        getView().nextButton.setEnabled(isEnabled);

        if (isEnabled) {
            getView().nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            getView().nextButton.getDelegate().setBackgroundColors(UIUtil.getBtnColors());
        } else {
            getView().nextButton.setTextColor(Color.parseColor("#BEC8D7"));
            getView().nextButton.getDelegate().setBackgroundColor(Color.parseColor("#DDE2EA"));
        }
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // Text is cleared so only the progress bar shows.
            getView().nextButton.setText("");
        } else {
            if (!TextUtils.isEmpty(nextResult.next.button_title)) {
                buttonText.setText(nextResult.next.button_title);
            } else {
                buttonText.setText("下一步");
            }
        }
        // Disabled while loading so a second submit cannot start; after loading it is enabled even
        // if a cell is empty, until the next refreshEnabled.
        getView().nextButton.setEnabled(!isLoading);
        getView().progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(final View.OnClickListener listener) {
        getView().nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void refreshEnabled() {
        InputLayout inputLayout = getInputLayout();
        // With no cell holders the loop is skipped and the button is enabled; a single empty cell
        // disables it.
        boolean isAllInputed = true;
        for (BaseViewHolder viewHolder : inputLayout.cellHolders) {
            if (!viewHolder.hasInput()) {
                isAllInputed = false;
                break;
            }
        }

        setEnabledState(isAllInputed);
    }
}
