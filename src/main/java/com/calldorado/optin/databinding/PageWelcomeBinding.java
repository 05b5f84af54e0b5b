package com.calldorado.optin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calldorado.optin.R;
import com.calldorado.optin.progressbar.StateProgressBar;

/** Binding of layout page_welcome. */
public class PageWelcomeBinding extends ViewDataBinding {
    public final StateProgressBar V;
    public final ImageView W;
    public final TextView title;
    public final TextView body;
    public final Button E;

    public PageWelcomeBinding(View root) {
        super(root);
        V = root.findViewById(R.id.optin_progress);
        W = root.findViewById(R.id.optin_image);
        title = root.findViewById(R.id.optin_title);
        body = root.findViewById(R.id.optin_body);
        E = root.findViewById(R.id.optin_accept_button);
    }
}
