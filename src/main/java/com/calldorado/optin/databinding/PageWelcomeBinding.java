/*
 * Uses the same lookup as PageGenericBinding without the footer. The five views share their ids
 * with page_generic, and a field is null when the inflated layout lacks that id.
 */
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
    public final StateProgressBar progressBar;
    public final ImageView image;
    public final TextView title;
    public final TextView body;
    public final Button acceptButton;

    public PageWelcomeBinding(View root) {
        super(root);
        progressBar = root.findViewById(R.id.optin_progress);
        image = root.findViewById(R.id.optin_image);
        title = root.findViewById(R.id.optin_title);
        body = root.findViewById(R.id.optin_body);
        acceptButton = root.findViewById(R.id.optin_accept_button);
    }
}
