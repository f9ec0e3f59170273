/*
 * Fragment counterpart of BasePageActivity's page naming: it keeps its own current and previous
 * names and mirrors changes into the host activity.
 */
package com.bravirel.android;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;

public class BasePageFragment extends Fragment {

    private String curPageName;
    private String lastPageName;

    public BasePageFragment() {
        super();
        curPageName = getClass().getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inherits the host's previous page name; the host must be an attached BasePageActivity,
        // or a cast or null error follows.
        lastPageName = ((BasePageActivity) getActivity()).getLastPageName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setCurPageName(String name) {
        if (!TextUtils.isEmpty(name)) {
            // The host's current name is set too, so the activity reports this fragment as its
            // page; this requires the fragment to be attached.
            curPageName = name;
            ((BasePageActivity) getActivity()).setCurPageName(name);
        }
    }

    public void setLastPageName(String name) {
        if (!TextUtils.isEmpty(name)) {
            lastPageName = name;
            ((BasePageActivity) getActivity()).setLastPageName(name);
        }
    }

    public String getCurPageName() {
        return curPageName;
    }

    public String getLastPageName() {
        return lastPageName;
    }

}
