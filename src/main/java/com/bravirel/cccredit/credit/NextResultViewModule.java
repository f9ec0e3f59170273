package com.bravirel.cccredit.credit;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.j;

import com.bravirel.cccredit.base.comInputWidget.NextBeanResult;

/**
 * Holds the latest NextBeanResult for a screen.
 */
public class NextResultViewModule extends ViewModel {

    /**
     * NextResultViewModule$1 passes each result, or null on error, to this field's a method.
     */
    j<NextBeanResult> resultLiveData;
}
