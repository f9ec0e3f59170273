package com.bravirel.cccredit.common.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout of a view, fragment or list item class; read at runtime by LayoutResolver.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutId {
    /**
     * Layout resource id. Subclasses inherit it through LayoutResolver's superclass walk.
     */
    int layoutId();
}
