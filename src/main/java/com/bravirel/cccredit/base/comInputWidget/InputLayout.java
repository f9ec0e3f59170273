/*
 * Renders one step of a server-driven form and submits it: showNextBean builds a title, one cell
 * per param and a next button, replacing whatever was shown. submitNext merges every cell's input
 * map, the listener's additions and the hidden pairs, then sends them with the step's method
 * through CreditServiceHelper. A successful response either goes to the listener or is rendered in
 * place, so the same layout walks through successive steps. Errors may refill or refresh image
 * verification cells. Closing the keyboard re-runs refreshCells, which updates the cells and
 * recomputes whether the button is enabled from cellHolders, a list NextBtnViewHolder reads
 * directly.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bravirel.android.http.JTApiException;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.comInputWidget.Bean.ImgCodeBean;
import com.bravirel.cccredit.base.view.BaseItemView;
import com.bravirel.cccredit.common.adapter.LayoutId;
import com.bravirel.cccredit.credit.CreditReportIndexActivity;
import com.bravirel.cccredit.credit.CreditServiceHelper;
import com.bravirel.cccredit.utils.AppLogger;
import com.bravirel.cccredit.utils.DimenUtils;
import com.bravirel.cccredit.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutId(layoutId = R.layout.layout_input_cells)
public class InputLayout extends BaseItemView {
    /**
     * Replaced only when a response carries a title, so it can still refer to an earlier step's
     * title.
     */
    InputTitleView titleView;
    NextBeanResult nextBeanResult;
    NextRefreshedResultListener refreshListener;
    NextBtnViewHolder nextBtnViewHolder;
    SoftKeyboardWatcher keyboardWatcher;
    /**
     * Rebuilt on each showNextBean; buildParams collects from it and
     * NextBtnViewHolder.refreshEnabled checks each entry's hasInput.
     */
    List<BaseViewHolder> cellHolders = new ArrayList<>();

    @BindView(R.id.ll_content)
    LinearLayout mContentView;

    @BindView(R.id.next_btn_view)
    CellNextBtnView mNextBtnView;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    public InputLayout(Context context) {
        super(context);
        // Runs after super returns, so mContentView must already be bound by then or this throws.
        initTouchListener();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListener() {
        mContentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the form area hides the keyboard of the focused view; the finally
                // block returns true, so the down event is consumed even with no focus or a
                // failure.
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    try {
                        if (getContext() instanceof Activity) {
                            Activity activity = (Activity) getContext();
                            if (activity.getCurrentFocus() == null || activity.getCurrentFocus().getWindowToken() == null) {
                                return true;
                            }
                            im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        return true;
                    }
                }
                // Events other than the press pass through unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void initView(View contentView) {
    }

    public void showNextBean(NextBeanResult nextBean) {

        // Each missing level shows a toast and leaves the current form and its data as they were.
        if (nextBean == null) {
            UIUtil.INSTANCE.showToast("参数异常");
            return;
        }

        if (nextBean.next == null) {
            UIUtil.INSTANCE.showToast("参数异常");
            return;
        }

        if (nextBean.next.param == null || nextBean.next.param.size() == 0) {
            UIUtil.INSTANCE.showToast("参数异常");
            return;
        }
        // Stored before addTitle, which reads it.
        this.nextBeanResult = nextBean;
        if (mContentView.getChildCount() != 0) {
            // Views and holders are cleared together so buildParams never reads cells that are no
            // longer shown.
            mContentView.removeAllViews();
            cellHolders.clear();
        }

        addTitle();
        addParamCells(nextBean);
        // Rebinds and shows this layout's own button, replacing any binding made by
        // bindHiddenNextButton.
        showNextButton(mNextBtnView, nextBean);

        if (getContext() instanceof Activity) {
            // A new watcher is created on every call; its callback fires on each global layout
            // pass, so refreshCells runs on every pass while the keyboard is closed, subject to
            // the owner check.
            keyboardWatcher = new SoftKeyboardWatcher((Activity) getContext());
            keyboardWatcher.setListener(new SoftKeyboardWatcher.OnKeyboardStateListener() {
                @Override
                public void onKeyboardStateChanged(boolean isOpen, int keyboardHeight) {
                    // A button shared by several forms (the index tabs) follows the form bound last.
                    if (!isOpen && (nextBtnViewHolder == null || nextBtnViewHolder.getView().getTag() == InputLayout.this)) {
                        refreshCells();
                    }
                }
            });
        }

    }

    public void submitNext() {
        // Needs an earlier successful showNextBean: nextBeanResult and nextBtnViewHolder are used
        // without null checks.
        final String method = nextBeanResult.next.method;
        if (TextUtils.isEmpty(method)) {
            UIUtil.INSTANCE.showToast("参数异常");
            return;
        }
        AppLogger.log("InputLayout onClick...");
        // Loading disables the button until one of the callbacks below resets it.
        nextBtnViewHolder.setLoading(true);
        final Map<String, String> params = buildParams(method, refreshListener);

        // The same params map is handed to the listener's onResponse, so it sees exactly what was
        // sent.
        CreditServiceHelper.proxyResult(method, params).subscribe(new JtSingObserver<NextBeanResult>(getContext()) {
            @Override
            public void onSuccess(NextBeanResult nextBeanResult) {
                handleResult(nextBeanResult);
            }

            public void handleResult(NextBeanResult nextBeanResult) {
                if (nextBeanResult != null) {
                    // Tags the result with the method that produced it, for whoever handles it
                    // next.
                    nextBeanResult.requestedApiMethod = method;
                }

                nextBtnViewHolder.setLoading(false);
                if (refreshListener != null) {
                    // When the listener does not swallow it, the response replaces the form; a
                    // null or incomplete response only triggers the toast in showNextBean and
                    // keeps the old form.
                    boolean isSwallowEvent = refreshListener.onResponse(method, params, nextBeanResult);
                    if (!isSwallowEvent) {
                        showNextBean(nextBeanResult);
                    }
                } else {
                    showNextBean(nextBeanResult);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof JTApiException) {
                    JTApiException apiException = (JTApiException) e;
                    String errorJson = apiException.jsonError;
                    if (!TextUtils.isEmpty(errorJson)) {
                        try {
                            // The error body may carry a fresh image code; if either field is
                            // empty, the throw below routes to the catch, which refreshes the
                            // codes instead.
                            ImgCodeBean imgCodeBean = DimenUtils.parseJson(errorJson, ImgCodeBean.class);
                            if (TextUtils.isEmpty(imgCodeBean.pic_code) || TextUtils.isEmpty(imgCodeBean.v_code)) {
                                throw new NullPointerException("pic_code is null");
                            }
                            if (cellHolders != null) {
                                for (BaseViewHolder viewHolder : cellHolders) {
                                    // Every type 8 cell is cast to the image verification cell and
                                    // gets the returned code text and decoded picture.
                                    if (viewHolder.getParamBean().type == 8) {
                                        ((CommonCellViewFactory.CellAdapterView8ImgVerifyCode) viewHolder).getView().editInput.setText(imgCodeBean.v_code);
                                        ((CommonCellViewFactory.CellAdapterView8ImgVerifyCode) viewHolder).getView().setCodeBitmap(DimenUtils.decodeBitmap(imgCodeBean.pic_code));
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            clearVerifyCodes();
                        }

                    } else {
                        clearVerifyCodes();
                    }

                    // Error code 508100 finishes the hosting activity, and for the
                    // fillSupplementInfo method also opens the report index screen.
                    if (apiException.code == 508100) {
                        if (InputLayout.this.getContext() instanceof Activity) {
                            ((Activity) InputLayout.this.getContext()).finish();
                        }

                        if ("fillSupplementInfo".equals(method)) {
                            CreditReportIndexActivity.start(InputLayout.this.getContext());
                        }
                    }
                }

                // Reached for every error, API or not: restores the button and shows the message.
                nextBtnViewHolder.setLoading(false);
                UIUtil.INSTANCE.showExceptionMsg(e);
            }
        });
    }

    /**
     * Asks each type 8 cell to fetch its own new code; used when the error carries no usable one.
     */
    public void clearVerifyCodes() {
        if (cellHolders != null) {
            for (BaseViewHolder viewHolder : cellHolders) {
                if (viewHolder.getParamBean().type == 8) {
                    ((CommonCellViewFactory.CellAdapterView8ImgVerifyCode) viewHolder).refreshCode();
                }
            }
        }
    }

    /**
     * 绑定下一步按钮
     */
    private void bindNextButton(CellNextBtnView view, final NextBeanResult result) {

        // Without next no holder is created, and nextBtnViewHolder keeps its previous value.
        if (result == null
                || result.next == null) {
            return;
        }

        nextBtnViewHolder = new NextBtnViewHolder(view, result);
        if (!TextUtils.isEmpty(result.next.button_title)) {
            nextBtnViewHolder.buttonText.setText(result.next.button_title);
        } else {
            nextBtnViewHolder.buttonText.setText("下一步");
        }
        nextBtnViewHolder.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks are ignored when the method is empty, so submitNext's toast for that case
                // is not reached from here.
                if (result != null
                        && result.next != null
                        && !TextUtils.isEmpty(result.next.method)) {

                    submitNext();
                }
            }
        });
        nextBtnViewHolder.setInputLayout(this);
        // The tag marks this layout as the button's current owner, which the keyboard callback
        // checks before refreshing.
        view.setTag(this);

    }


    public void bindHiddenNextButton(CellNextBtnView view, NextBeanResult nextBeanResult) {
        // Lets an external button drive this form; INVISIBLE hides the built-in button but keeps
        // its space in the layout.
        bindNextButton(view, nextBeanResult);
        mNextBtnView.setVisibility(View.INVISIBLE);
    }

    /**
     * 绑定并显示下一步按钮
     */
    private void showNextButton(CellNextBtnView view, NextBeanResult result) {
        bindNextButton(view, result);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 获取标题视图
     */
    public InputTitleView getTitleView() {
        return titleView;
    }

    private void addTitle() {
        // No title view is added for an empty title; the subtitle is shown only when it has text.
        if (!TextUtils.isEmpty(nextBeanResult.title)) {
            titleView = new InputTitleView(getContext());
            titleView.tvTitle.setText(nextBeanResult.title);
            if (!TextUtils.isEmpty(nextBeanResult.sub_title)) {
                titleView.tvTitleSub.setText(nextBeanResult.sub_title);
                titleView.tvTitleSub.setVisibility(View.VISIBLE);
            } else {
                titleView.tvTitleSub.setVisibility(View.GONE);
            }
            mContentView.addView(titleView);
        }
    }

    private void addParamCells(NextBeanResult nextBean) {
        for (NextBeanResult.NextBean.ParamBean paramBean : nextBean.next.param) {
            BaseViewHolder viewHolder = CommonCellViewFactory.createViewHolder(paramBean, getContext());
            // Params the factory returns null for get no cell and contribute nothing to the
            // submission.
            if (viewHolder != null) {
                cellHolders.add(viewHolder);
                viewHolder.setInputLayout(this);
                mContentView.addView(viewHolder.getView());
            }
        }
    }


    public void setOnNextRefreshedResultListener(NextRefreshedResultListener listener) {
        refreshListener = listener;
    }


    private Map<String, String> buildParams(String method, NextRefreshedResultListener refreshListener) {
        // The order sets precedence: cell inputs first (a later cell overwrites an earlier one
        // with the same key), then the listener's edits, then hidden pairs, so a hidden "x"
        // overrides any cell or listener value for "x".
        Map<String, String> params = new HashMap<>(16);
        for (BaseViewHolder viewHolder : cellHolders) {
            Map<String, String> map = viewHolder.getInputMap();
            params.putAll(map);
        }

        if (refreshListener != null) {
            refreshListener.onPrepareParams(method, params);
        }

        if (nextBeanResult.next.hidden != null) {
            for (NextBeanResult.NextBean.HiddenBean hiddenBean : nextBeanResult.next.hidden) {
                params.put(hiddenBean.key, hiddenBean.value);
            }
        }

        return params;
    }


    /**
     * 刷新cell
     */
    public void refreshCells() {
        if (cellHolders != null && cellHolders.size() > 0) {
            for (BaseViewHolder viewHolder : cellHolders) {
                // Cells refresh first because the button state is derived from their hasInput.
                viewHolder.refresh();
            }
        }

        if (nextBtnViewHolder != null) {
            nextBtnViewHolder.refreshEnabled();
        }
    }

    /**
     * 回收资源
     */
    @Override
    public void clearResources() {
        super.clearResources();
        // Drops the holders; a later showNextBean rebuilds both.
        nextBtnViewHolder = null;
        cellHolders.clear();
    }

    public void setOnScrollListener(final OnScrollPositionListener listener) {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                                 @Override
                                                 public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                                     // 2: 向下滚动, 1: 向上滚动
                                                     if (scrollY > oldScrollY) {
                                                         // A growing scrollY reports 2; an equal or smaller
                                                         // offset reports 1.
                                                         listener.onScrolled(2, scrollY);
                                                     } else {
                                                         listener.onScrolled(1, scrollY);
                                                     }
                                                 }
                                             }
        );
    }


    public interface OnScrollPositionListener {
        /**
         * scrollStatus is 2 or 1 as computed in setOnScrollListener; scrollY is the new vertical
         * offset.
         */
        void onScrolled(int scrollStatus, int scrollY);
    }

    /**
     * 刷新监听
     */
    public interface NextRefreshedResultListener {
        /**
         * 请求的参数构造后
         */
        void onPrepareParams(String requestMethod, Map<String, String> requestParams);

        /**
         * @return true 拦截处理, false 不拦截
         */
        boolean onResponse(String requestMethod, Map<String, String> requestParams, NextBeanResult newBeanResult);
    }
}
