package com.bravirel.cccredit.credit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bravirel.cccredit.base.comInputWidget.NextBeanResult;

/**
 * Holds the latest NextBeanResult for a screen.
 */
public class NextResultViewModule extends ViewModel {

    /**
     * NextResultViewModule$1 passes each result, or null on error, to this field's setValue.
     */
    MutableLiveData<NextBeanResult> resultLiveData;
}
