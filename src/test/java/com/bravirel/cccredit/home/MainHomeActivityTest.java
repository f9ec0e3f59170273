/*
 * Opens MainHomeActivity and checks that its content fills with the credit, loan and tool modules,
 * that the first view in the title bar's right layout leads to the settings screen, and that every
 * resume replaces the content header.
 */
package com.bravirel.cccredit.home;

import android.view.View;
import android.view.ViewGroup;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.activity.SettingActivity;
import com.bravirel.cccredit.home.view.ShellTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The other version's home screen, which nothing opens: started directly. */
public class MainHomeActivityTest extends ShellTestBase {

    @Test
    public void showsTheHomeModuleAndItsActionOpensTheSettings() {
        MainHomeActivity home = open(MainHomeActivity.class, null);
        ViewGroup content = home.findViewById(R.id.layout_ll_content);
        idleUntil(() -> content.getChildCount() > 0);
        List<String> shown = texts(content);
        assertTrue(shown.toString(), shown.contains("未查询征信") && shown.contains("立即查询"));
        assertTrue(shown.toString(), shown.contains("精选贷款") && shown.contains("工薪信用贷"));
        assertTrue(shown.toString(), shown.contains("信用工具") && shown.contains("信用卡还款提醒"));

        ((ViewGroup) home.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();
        follow(SettingActivity.class);
    }

    @Test
    public void eachResumeReplacesTheHeaderAndReleasesTheOldOne() {
        ActivityController<MainHomeActivity> screen = Robolectric.buildActivity(MainHomeActivity.class).setup();
        try {
            ViewGroup content = screen.get().findViewById(R.id.layout_ll_content);
            idleUntil(() -> content.getChildCount() > 0);
            View old = content.getChildAt(0);
            // A pause followed by a resume is enough to make the screen build a new header view in
            // place of the first one.
            screen.pause().resume();
            idleUntil(() -> content.getChildCount() > 0 && content.getChildAt(0) != old);
            // The replaced header must have emptied itself, which shows as a child count of zero.
            assertEquals(0, ((ViewGroup) old).getChildCount());
        } finally {
            // Torn down in finally so that a failed assertion does not leave the built activity
            // alive for later tests.
            screen.pause().stop().destroy();
        }
    }
}
