/*
 * Serializable data holder with two public string fields, pic_code and v_code, and no behavior.
 */
package com.bravirel.cccredit.base.comInputWidget.Bean;

import java.io.Serializable;

public class ImgCodeBean implements Serializable {
    public String pic_code;
    public String v_code;
}
