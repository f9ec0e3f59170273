/*
 * Serializable model of one form step as the server describes it. next names the method to call on
 * submit and the button title, lists the visible param cells, and lists hidden key/value pairs
 * sent with every submit. Each ParamBean carries its key, initial value, type, prompt text,
 * options and tip content, and type selects the cell that CommonCellViewFactory builds for it.
 * requestedApiMethod is set by InputLayout after a response arrives, not by the step description
 * itself.
 */
package com.bravirel.cccredit.base.comInputWidget;

import java.io.Serializable;
import java.util.List;

/**
 * 输入项实体
 */
public class NextBeanResult implements Serializable {

    public String title;
    public String sub_title;
    public String identifier;
    /**
     * showNextBean renders only when next is non-null and its param list is non-empty.
     */
    public NextBean next;

    public int unionpay_auth;
    public int isHasDialog;
    public int result;
    public int user_status;

    /**
     * Filled by InputLayout with the method whose call returned this result.
     */
    public String requestedApiMethod;

    public static class NextBean implements Serializable {

        public String method;
        public String button_title;
        /**
         * Each entry becomes at most one cell, in list order.
         */
        public List<ParamBean> param;
        /**
         * May be null; entries overwrite cell values with the same key on submit.
         */
        public List<HiddenBean> hidden;

        public static class HiddenBean implements Serializable {

            public String key;
            public String value;
        }

        public static class ParamBean implements Serializable {

            public String key;
            public String value;
            /**
             * InputLayout treats type 8 as an image verification code cell.
             */
            public int type;
            public String title;
            public String hint;
            public String refresh_method;
            public String method;
            public TipContent tip_content;
            public int is_show_tip;
            public List<OptionBean> options;
            public List<RefreshParamBean> refresh_param;
            public String content;

            public static class OptionBean implements Serializable {

                public String title;
                public String value;
            }

            public static class RefreshParamBean implements Serializable {

                public String key;
                public String value;
            }
        }

        public static class TipContent implements Serializable {

            public List<Section> section;
            public String text;
            public String title;
            public int tip_type;
            public String pic_url;
        }

        public static class Section implements Serializable {
            public String title;
            public String text;
        }
    }


}
