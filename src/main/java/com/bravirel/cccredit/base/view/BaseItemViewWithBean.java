/*
 * Item view that carries one data object and binds it to its views in a posted bindData call;
 * initView is sealed empty, so all subclass setup belongs in bindData.
 */
package com.bravirel.cccredit.base.view;

import android.content.Context;
import android.view.View;

import com.bravirel.android.http.HttpConfig;

/**
 * 带数据的自定义view抽取基类，view初始化和数据分开
 * @param <T> 对应的数据bean
 */
public abstract class BaseItemViewWithBean<T> extends BaseItemView {
    T bean;

    public BaseItemViewWithBean(Context context, T bean) {
        super(context);
        this.bean = bean;
        // Posted after the base constructor's own task, so it runs second; the bean field is read
        // when the task runs, so a bean replaced before then is the one bound.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    bindData(getView(), BaseItemViewWithBean.this.bean);
                }catch (Exception e){
                    if (HttpConfig.getInstance().isDebug()){
                        throw e;
                    }
                }

            }
        });
    }

    /**
     * 数据和View绑定
     */
    protected abstract void bindData(View view,T bean);

    @Override
    protected final void initView(View view) {
    }
}
