package com.bravirel.cccredit.credit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Indicator analysis lines of a report section, shown by OverdueTargetsView.
 */
public class TargetsBean implements Serializable {
    /**
     * A null or empty list makes addTargets add no view.
     */
    public List<String> detail;
}
