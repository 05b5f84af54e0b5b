/*
 * Shows the opt-in welcome screen, records terms acceptance and gets the phone, contacts and call
 * log permissions before handing control back to the activity. setupViews fills the title and
 * turns the intro text's ## and %% spans into EULA and privacy-policy links. The accept button
 * stores acceptance in preferences and notifies the global callback. It then either requests only
 * the missing permissions or finishes at once. Both paths end in onDone, which reports terms
 * acceptance only when shouldShow says the page is no longer needed, and always tells the activity
 * the page is completed.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.OptinCallback;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageWelcomeBinding;
import com.calldorado.optin.model.LinkifyModel;

import java.util.ArrayList;

/**
 * First page: the user accepts the EULA and privacy policy and grants the phone and contacts
 * permissions (and the call log, when the app requests it). Done, it calls the callback's onTermsAccepted().
 */
public class WelcomePage extends BasePage {
    public static final String simpleName = WelcomePage.class.getSimpleName();
    private PageWelcomeBinding binding;

    /**
     * Checked in shouldShow and onAcceptClicked; any one not held keeps the page showing and is
     * requested.
     */
    private final String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG
    };

    public static WelcomePage newInstance() {
        WelcomePage fragment = new WelcomePage();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public boolean shouldShow(OptinActivity activity) {
        // The page is still needed while any permission is missing, even after the terms are
        // accepted.
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return true;
            }
        }
        return !Utils.areTermsAccepted(activity);
    }

    @Override
    protected void setupViews(View layoutView) {
        binding.title.setText(Utils.getOptinTitle(getOptinActivity()));
        // The ## span links to the EULA and sends the optin_more_info_eula stat when tapped; the
        // %% span links to the privacy policy and sends no stat event.
        binding.body.setText(Utils.highlightTextAndAddUrls(getOptinActivity(), null,
                getPreferences().getIntroText(),
                new LinkifyModel("##", Utils.getEulaUrl(getOptinActivity()), "optin_more_info_eula"),
                new LinkifyModel("%%", Utils.getPrivacyPolicyUrl(getOptinActivity()), null)));
        // Without LinkMovementMethod the clickable spans would be drawn but would not react to
        // taps.
        binding.body.setMovementMethod(LinkMovementMethod.getInstance());
        binding.acceptButton.setOnClickListener(v -> onAcceptClicked());
    }

    private void onAcceptClicked() {
        // Acceptance is saved before the permission prompt, so denying permissions still leaves
        // the terms accepted.
        getPreferences().setOptinWelcomeRequested(true);
        getPreferences().commitOptinEulaAccepted(true);
        getPreferences().commitOptinPpAccepted(true);
        if (OptinApi.callback != null) {
            OptinApi.callback.onButtonClicked(OptinCallback.Screens.WELCOME_SCREEN);
        }
        completed = true;

        // Only missing permissions are requested; e.g. with contacts already granted, the dialog
        // asks for phone state and call log.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onDone();
        } else {
            // onRequestPermissionsResult checks for this same request code to recognise the answer
            // to this request.
            requestPermissions(missing.toArray(new String[0]), 2801);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results carrying any other request code are ignored here.
        if (requestCode != 2801) {
            return;
        }
        // Each permission is rechecked rather than read from grantResults: granted reports 0, and
        // denied flags the activity and reports 1 if a rationale can still be shown, otherwise 2.
        for (String permission : permissions) {
            if (hasPermission(permission)) {
                reportStatus(permission, 0);
            } else {
                getOptinActivity().setPermissionDenied(true);
                reportStatus(permission, shouldShowRequestPermissionRationale(permission) ? 1 : 2);
            }
        }
        // Runs even if some permissions were denied; shouldShow then still returns true, so
        // onTermsAccepted is skipped, but the page is still completed.
        onDone();
    }

    private void onDone() {
        if (!shouldShow(getOptinActivity()) && OptinApi.callback != null) {
            OptinApi.callback.onTermsAccepted();
        }
        getOptinActivity().onPageCompleted(this);
    }

    @Override
    public boolean onBackPressed() {
        // The terms have to be answered: back stays on this page.
        return false;
    }

    @Override
    public String getPageName() {
        return simpleName;
    }

    @Override
    protected void setBinding(Object binding) {
        // A binding of any other type is ignored and leaves the field unchanged.
        if (binding instanceof PageWelcomeBinding) {
            this.binding = (PageWelcomeBinding) binding;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_welcome;
    }
}
