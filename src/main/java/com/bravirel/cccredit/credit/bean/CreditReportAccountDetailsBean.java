/*
 * Server reply listing accounts, reusing the overdue section's row type so the same row view can
 * show them.
 */
package com.bravirel.cccredit.credit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Accounts of one account type (zhengxin/detail/accountDetailv103).
 */
public class CreditReportAccountDetailsBean implements Serializable {
    public List<CreditReportOverdueBean.OverdueInfoBean.DetailsBean.DetailListBean> detail_list;
}
