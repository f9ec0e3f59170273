/*
 * Finds the page ids sent with each API request. locate walks the current call stack for the
 * innermost class whose name ends in Fragment or Activity, then asks ActivityStack for the live
 * instance of that class. Only when no such frame exists does it fall back to the top activity and
 * its first visible fragment. The ids come from the page's own last and current page-name getters.
 */
package com.bravirel.android.http;

import androidx.fragment.app.Fragment;
import android.view.View;

import com.bravirel.android.ActivityStack;
import com.bravirel.android.BasePageActivity;
import com.bravirel.android.BasePageFragment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageTracker {
    /**
     * Matches one or more trailing $digits groups, e.g. com.x.HomeFragment$1$2 becomes
     * com.x.HomeFragment, while a named inner class such as Outer$Inner is kept.
     */
    private static final Pattern ANON_SUFFIX = Pattern.compile("(\\$\\d+)+$");
    final PageInfo locate() {
        PageInfo current=null;
        PageLocator locator = findLocator(new Throwable().getStackTrace());
        // A matching frame whose page is not found yields null here; the top-activity fallback
        // runs only when no frame matched at all.
        if (null != locator) {
            current = locator.locate();
        } else {
            current = locateFromActivity();
        }
        return current;
    }

    // Falls back to the first visible fragment of the top activity, then to the activity itself.
    private PageInfo locateFromActivity() {
        PageInfo current=null;
        // The top activity must be a BasePageActivity or this cast throws ClassCastException; a
        // null top activity gives a null result.
        final BasePageActivity topActivity =(BasePageActivity)
                ActivityStack.getInstance().getTopActivity();
        if (topActivity != null) {
            if (topActivity.getSupportFragmentManager() != null) {
                final List<Fragment> fragments = topActivity.getSupportFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0) {
                    // Fragment list order decides: the first fragment with a visible view wins,
                    // and it must be a BasePageFragment.
                    for (Fragment fragment : fragments) {
                        if (fragment.getView() != null && fragment.getView().getVisibility() == View.VISIBLE) {
                            current=new PageInfo();
                            current.lastPageId = ((BasePageFragment) fragment).getLastPageName();
                            current.currentPageId= ((BasePageFragment) fragment).getCurPageName();
                            return current;
                        }
                    }
                }
            }
            current=new PageInfo();
            current.lastPageId= topActivity.getLastPageName();
            current.currentPageId= topActivity.getCurPageName();
        }
        return current;
    }

    // Strips anonymous-class suffixes such as "$1" from the class name.
    protected static String cleanClassName(StackTraceElement e) {
        String cn = e.getClassName();
        Matcher anon;
        anon = ANON_SUFFIX.matcher(cn);
        if (anon.find()) {
            cn = anon.replaceAll("");
        }
        return cn;
    }

    private PageLocator findLocator(StackTraceElement[] stacks) {
        // Frames run from innermost outward, so the nearest page class wins, e.g. a fragment
        // method called from its activity resolves to the fragment.
        for (StackTraceElement stack : stacks) {
            String callClass = cleanClassName(stack);
            if (HttpConfig.getInstance().isDebug()){
            }
            if (callClass.endsWith("fragment") || callClass.endsWith("Fragment")) {
                return new FragmentLocator(callClass);
            } else if (callClass.endsWith("activity") || callClass.endsWith("Activity")) {
                return new ActivityLocator(callClass);
            }
        }
        return null;
    }

    static class PageInfo {
        String lastPageId;
        String currentPageId;
    }

    public interface PageLocator {
        /**
         * locate current page
         *
         * @return page info, or null if current page cannot find.
         */
        PageInfo locate();
    }

    private static class FragmentLocator implements PageLocator {
        String fragmentName;

        public FragmentLocator(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        @Override
        public PageInfo locate() {
            PageInfo info = null;
            // Looks the page up by the cleaned class name and returns null when ActivityStack has
            // no match; the cast requires a BasePageFragment.
            BasePageFragment fragment = (BasePageFragment) ActivityStack.getInstance().findFragmentByName(fragmentName);
            if (fragment != null) {
                info = new PageInfo();
                info.currentPageId = fragment.getCurPageName();
                info.lastPageId = fragment.getLastPageName();
            }
            return info;
        }

    }

    private static class ActivityLocator implements PageLocator {
        String activityName;

        public ActivityLocator(String activityName) {
            this.activityName = activityName;
        }

        @Override
        public PageInfo locate() {
            PageInfo info = null;

            // Same lookup for activities; a found activity must be a BasePageActivity.
            BasePageActivity activity = (BasePageActivity) ActivityStack.getInstance().findActivityByName(activityName);
            if (activity == null) {
                info = null;
            } else {
                info = new PageInfo();
                info.currentPageId = activity.getCurPageName();
                info.lastPageId = activity.getLastPageName();
            }
            return info;
        }

    }
}
