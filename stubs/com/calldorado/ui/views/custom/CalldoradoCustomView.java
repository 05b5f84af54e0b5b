// Stand-in for the caller-ID SDK's CalldoradoCustomView (not served): a view an app hands the SDK to
// show on its call screen; f() gives the container the view fills.
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalldoradoCustomView {
    private final Context context;

    public CalldoradoCustomView(Context context) {
        this.context = context;
    }

    public ViewGroup f() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    public View getRootView() {
        return f();
    }
}
