/*
 * A base for one form cell. It pairs a view with the ParamBean that describes its field and turns
 * the view's content into request entries keyed by ParamBean.key. Both constructors register the
 * holder as a lifecycle observer when the view's context is a LifecycleOwner, so onDestroy runs
 * when that owner is destroyed. The default input checks work only on a BaseInputView, and
 * subclasses can override them, as CellAdapterView19QA does. buildRefreshParams reads sibling
 * cells through the InputLayout passed to setInputLayout, so that must be set before it is called.
 */
package com.bravirel.cccredit.base.comInputWidget;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bravirel.cccredit.base.comInputWidget.NextBeanResult.NextBean.ParamBean;
import com.bravirel.cccredit.base.comInputWidget.widgets.BaseInputView;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseViewHolder<T extends View> implements LifecycleObserver {

    T view;
    /**
     * Stays null when the one-argument constructor is used; getValidationMessage, getInputMap and
     * buildRefreshParams need it set.
     */
    private ParamBean paramBean;
    private InputLayout inputLayout;

    public BaseViewHolder(T view) {
        this.view = view;
        if (view.getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) view.getContext()).getLifecycle().addObserver(this);
        }
    }

    public BaseViewHolder(T view, ParamBean paramBean) {
        this.view = view;
        this.paramBean = paramBean;
        if (view.getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) view.getContext()).getLifecycle().addObserver(this);
        }
    }

    public T getView() {
        return view;
    }

    public ParamBean getParamBean() {
        return paramBean;
    }

    public Context getContext() {
        return view.getContext();
    }

    /**
     * True only for a BaseInputView with non-empty text; any other view type reports no input.
     */
    public boolean hasInput() {
        return view instanceof BaseInputView && !TextUtils.isEmpty(((BaseInputView) view).getInputStr());
    }


    public String getValidationMessage() {
        if (!hasInput()) {
            return "请输入有效的" + paramBean.title;
        } else {
            return null;
        }


    }

    /**
     * Holds at most one entry, and is empty when the view is not a BaseInputView.
     */
    public Map<String, String> getInputMap() {
        Map<String, String> requestMap = new HashMap<>();
        if (view instanceof BaseInputView) {
            BaseInputView inputView = (BaseInputView) view;
            requestMap.put(paramBean.key, inputView.getInputStr());

        }
        return requestMap;
    }

    /**
     * Set only when buildRefreshParams fails, and never cleared, so it keeps the last failure's
     * message.
     */
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * A refresh_param with a value is copied as it is. An empty value means the current input of
     * the sibling cell whose key matches is used instead. For example, with city empty and type 1,
     * city comes from the city cell and type is 1. If that sibling has no input, its message goes
     * into errorMessage and null is returned, which callers must tell apart from an empty map. A
     * key that matches no sibling is left out.
     */
    public Map<String, String> buildRefreshParams() {
        Map<String, String> requestMap = new HashMap<>(16);
        if (paramBean.refresh_param != null) {
            for (ParamBean.RefreshParamBean param : paramBean.refresh_param) {
                if (TextUtils.isEmpty(param.value)) {
                    //从其他输入框获取值
                    for (BaseViewHolder<?> baseViewHolder : getInputLayout().cellHolders) {
                        if (TextUtils.equals(baseViewHolder.getParamBean().key, param.key)) {
                            //校验其他view是否有合格的输入
                            if (baseViewHolder.hasInput()) {
                                requestMap.put(param.key, baseViewHolder.getInputMap().get(param.key));
                            } else {
                                errorMessage = baseViewHolder.getValidationMessage();
                                return null;
                            }
                        }
                    }

                } else {
                    requestMap.put(param.key, param.value);
                }

            }
        }
        return requestMap;
    }

    public void refresh() {

    }


    /**
     * An empty hook that runs on ON_DESTROY once the constructor has registered this holder.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

    }

    public void setInputLayout(InputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

}
