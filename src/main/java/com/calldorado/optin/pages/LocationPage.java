/*
 * Runs the location opt-in screen: it fills the shared generic layout with location texts, colors
 * and a partners link, then asks for coarse, fine and background location when the button is
 * tapped. setupViews must run first, because it creates preferencesManager and prefs, which the
 * request and result handlers use. The request goes out with code 2802 and comes back through
 * onRequestPermissionsResult. That handler reads the real coarse-location state, sends accepted,
 * denied or never-ask stats with reportStatus codes 0, 1 and 2, and then calls moveNext.
 * shouldShow decides whether the page appears at all, using the stored requested flag through
 * isNeverAskAgain.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.OptinCallback;
import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageGenericBinding;
import com.calldorado.optin.model.LinkifyModel;

import java.util.ArrayList;
import java.util.Arrays;

public class LocationPage extends BasePage{
    public static final String simpleName = LocationPage.class.getSimpleName();
    private PreferencesManager preferencesManager;
    private SharedPreferences prefs;
    private PageGenericBinding binding;


    /**
     * Set to true whenever a 2802 result contains the coarse location entry, whatever the user
     * chose.
     */
    private boolean permissionReceived;
    /**
     * Set only by a tap on the partners link and read through getPermissionPending.
     */
    private boolean permissionPending;
    /**
     * Stays empty until parsePartnersLink finds a pair of markers; onPartnersLinkClicked compares
     * tapped link text against it.
     */
    private String partnersLinkText = "";


    /**
     * All three permissions go out in one request, but the result handler and the show checks look
     * only at coarse location.
     */
    private ArrayList<String> permissions = new ArrayList<String>() {{
        add(Manifest.permission.ACCESS_COARSE_LOCATION);
        add(Manifest.permission.ACCESS_FINE_LOCATION);
        add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }};

    // Extracts the link text enclosed in "###" markers of the body text
    private void parsePartnersLink() {
        String text = getString(R.string.optin_location_body);
        // Example: a body of "Read ###our partners### now" yields "our partners". With fewer than
        // two markers the field keeps its previous value.
        int index = text.indexOf("###");
        if (index != -1) {
            String resultText = text.substring(index + "###".length());
            index = resultText.indexOf("###");
            if (index != -1) {
                resultText = resultText.substring(0, index);
                partnersLinkText = resultText;
            }
        }
    }

    @Override
    protected void setBinding(Object binding) {
        // Any other binding type is ignored, and the field keeps whatever it held before.
        if (binding instanceof PageGenericBinding) {
            this.binding = (PageGenericBinding) binding;
        }
    }

    private boolean isNeverAskAgain() {
        Log.d(simpleName, "isNeverAskAgain: " + getPreferences().isOptinLocationRequested() + "\n" +
                (ContextCompat.checkSelfPermission(getOptinActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) + "\n" +
                !ActivityCompat.shouldShowRequestPermissionRationale(getOptinActivity(), Manifest.permission.ACCESS_COARSE_LOCATION));

        // True only when the requested flag is still false, coarse location is denied and the
        // system offers no rationale. Once requestLocationPermissions stores the flag, this always
        // returns false.
        return
                !getPreferences().isOptinLocationRequested() &&
                        ContextCompat.checkSelfPermission(getOptinActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_DENIED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(getOptinActivity(),
                                Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_generic;
    }


    @Override
    protected void setupViews(View root) {
        // Everything below needs the activity. binding must already be set through setBinding, or
        // the view calls fail.
        if(getOptinActivity() != null) {
            Log.d(simpleName, "layoutReady: ");
            Calldorado.sendStat(getOptinActivity(), "optin_screen_location_shown");
            logEvent("optin_notification_location_shown");
            sendOptinEvent("optin_notification_location_shown_first");
            // onRequestPermissionsResult uses this instance, so the result handler depends on this
            // method having run.
            preferencesManager = PreferencesManager.getInstance(getContext());

            // The allow-once stat is only checked on Android 10 and later.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if(preferencesManager.isLocationAllowedOnce()) {
                    Calldorado.sendStat(getOptinActivity(), "optin_permission_location_allowonce");
                }
            }

            prefs = PreferenceManager.getDefaultSharedPreferences(getOptinActivity());
            // Resets flow_key on every setup; accepted_key is written later into the same default
            // preferences when the button is tapped.
            prefs.edit().putInt("flow_key", 0).apply();
            binding.acceptButton.setOnClickListener(this::onAcceptClicked);

            getPreferences().setOptinLocationScreenShown(true);
            setImageVisibility(View.VISIBLE);
            // Order matters. setupTexts writes the defaults, setupCustomViews overrides title,
            // button and footer and swaps the body paragraphs, and setupPartnersLink styles the
            // body only after its text is final. A later setText on body would drop the link
            // spans.
            setupTexts();
            showLocationImage();
            setupCustomViews();
            setupPartnersLink();
            // Reads the raw string resource, not the swapped view text. It only needs to finish
            // before the user can tap the link.
            parsePartnersLink();
        }
    }




    private void onAcceptClicked(View v) {
        requestLocationPermissions();
    }

    private void onPartnersLinkClicked(String link) {
        // Only a link whose text matches the parsed partners text marks the permission as pending;
        // other links do nothing here.
        if (link.equals(partnersLinkText)) {
            setPermissionPending(true);
        }
    }

    private void moveNext(boolean animate) {
        Log.d(simpleName, "moveNext() animate = " + animate);
        // The inherited dirty flag is set before the activity moves on.
        dirty = true;
        getOptinActivity().moveToNextPage();
        getPreferences().setShowLocationPage(false);
    }


    public static LocationPage newInstance() {
        Bundle args = new Bundle();
        LocationPage fragment = new LocationPage();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestLocationPermissions() {
        // Stored before the dialog opens, so isNeverAskAgain returns false from here on and
        // shouldShow depends only on the grant state.
        getPreferences().setOptinLocationRequested(true);

        OptinCallback callback = OptinApi.callback;
        if (callback != null) {
            callback.onButtonClicked(OptinCallback.Screens.LOCATION_SCREEN);
        }

        // The inherited completed flag stays true until onRequestPermissionsResult resets it.
        completed = true;
        String[] permissionsArray = new String[permissions.size()];
        // Code 2802 must match the check in onRequestPermissionsResult, or the result is only
        // logged and the page never advances.
        requestPermissions(permissions.toArray(permissionsArray), 2802);
        if (isActivityValid()) {
            getOptinActivity().sendFirstTimeStat("optin_cta_location_first");
        }

        logEvent("optin_notification_location_requested");
        if (permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // requestPermissions returns before the user answers, so this check sees the state
            // from before the dialog.
            if (ContextCompat.checkSelfPermission(getOptinActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                Calldorado.sendStat(getOptinActivity(), "optin_permission_location_requested");
            }
        }

        // prefs is created in setupViews, so a tap before that setup would have no preferences
        // object to write to.
        prefs.edit().putBoolean("accepted_key", true).apply();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void showLocationImage() {
        binding.image.setImageResource(R.drawable.optin_location_image);
    }


    private void setupPartnersLink() {

        // The "###" marker is paired with the partners URL from preferences.
        LinkifyModel linkifyModel = new LinkifyModel("###", getPreferences().getPartnersUrl(), null);
        Utils.LinkifyClickCallback callback =LocationPage.this::onPartnersLinkClicked;
        SpannableStringBuilder text =
                Utils.highlightTextAndAddUrls(getOptinActivity(), callback, binding.body.getText().toString(), linkifyModel);

        binding.body.setText(text);
        // Without LinkMovementMethod, the clickable spans in the body would not receive taps.
        binding.body.setMovementMethod(LinkMovementMethod.getInstance());

        Log.d(simpleName, "setPartnersLink: success");
    }

    private void setupTexts() {
        binding.title.setText(getString(R.string.optin_location_title));
        binding.acceptButton.setText(getString(R.string.optin_location_button));
        binding.body.setText(getString(R.string.optin_location_body));
        // The footer is set again from the same preference in setupCustomViews.
        binding.footer.setText(
                getPreferences().getHeaderTextLocation());
    }


    private void setImageVisibility(int visibility) {
        binding.image.setVisibility(visibility);
    }


    @Override
    public boolean shouldShow(OptinActivity activity) {
        Log.d(simpleName, "checkPermissions " + permissions.toString());
        Log.d(simpleName, "checkPermissions: shouldShowRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(getOptinActivity(), Manifest.permission.READ_PHONE_STATE) + ", welcomeFirstReq = " + getPreferences().isOptinWelcomeRequested());
        // The checks run against getOptinActivity(), not the activity argument. Example: on API 23
        // or later, with coarse location denied and the requested flag already true,
        // isNeverAskAgain is false and the page is shown.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(getOptinActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                 !isNeverAskAgain());
    }

    public boolean getPermissionPending() {
        return permissionPending;
    }

    public void setPermissionPending(boolean permissionPending) {
        this.permissionPending = permissionPending;
    }

    @Override
    public String getPageName() {
        return simpleName;
    }

    public void setupCustomViews() {
        binding.footer.setTextColor(
                Utils.getHeaderColors(getContext()).get(0));
        int primaryColor = getPreferences().getPrimaryColor();
        binding.title.setTextColor(primaryColor);
        binding.body.setTextColor(primaryColor);
        binding.acceptButton.setTextColor(
                getPreferences().getCtaTextColor());

        binding.title.setText(
                getPreferences().getLocationPermissionTitleText());
        // The body is split on blank lines, which here is the resource text written by setupTexts.
        String[] splice = binding.body.getText().toString().split("\n\n");


        // Swaps the first two paragraphs of the body text
        if (splice.length > 1) {
            Log.d(simpleName,
                    "setupForCustomViews: " + splice[1] + "\n\n" + splice[0]);
            // Example: "A\n\nB\n\nC" becomes "B\n\nA"; paragraphs after the second are not carried
            // over.
            binding.body.setText(splice[1] + "\n\n" + splice[0]);
        }
        else {
            // A single paragraph is written back unchanged.
            binding.body.setText(binding.body.getText().toString());
        }
        // Button and footer texts from preferences replace the resource texts set in setupTexts.
        binding.acceptButton.setText(
                getPreferences().getCtaButtonLocationText());
        binding.footer.setText(
                getPreferences().getHeaderTextLocation());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(simpleName, "onActivityResult: ");
        // Request code 59731 ends the whole opt-in flow with BY_PAGE, -1 and this page's name.
        if (requestCode == 59731) {
            Log.d(simpleName, "requestCode for Autostart = 59731");
            getOptinActivity().finishOptin(OptinActivity.ActivityFinishingSource.BY_PAGE, -1, simpleName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(simpleName, "onRequestPermissionsResult requestCode = " + requestCode + ",\n" +
                        "permissions = " + Arrays.toString(permissions) + ",\n" +
                        "grantResults = " + Arrays.toString(grantResults));
        // completed is cleared for any request code, before the code is checked.
        completed = false;
        if (requestCode == 2802) {
            for (String permission : permissions) {
                // Only the coarse entry triggers handling; fine and background grants are read
                // separately below.
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission)) {
                    permissionReceived = true;
                    // location has been granted
                    if (ContextCompat.checkSelfPermission(getOptinActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getContext() != null) {
                            preferencesManager.setLocationPermissionGiven(true);
                            // On Android 10 and later, a granted background permission is reported
                            // as "all the time", and otherwise as "only while using".
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                Calldorado.sendStat(getOptinActivity(), "optin_permission_location_allthetime");
                            } else {
                                Calldorado.sendStat(getOptinActivity(), "optin_permission_location_onlywhileusing");
                            }
                        }

                        Log.d(simpleName, "onRequestPermissionsResult: StatConstants.optin_web_location_accept");
                        Calldorado.sendStat(getOptinActivity(), "optin_permission_location_accepted");
                        reportStatus(Manifest.permission.ACCESS_COARSE_LOCATION, 0);
                        logEvent("optin_notification_location_accepted");
                        sendOptinEvent("optin_notification_location_accepted_first");
                        if (isActivityValid()) {
                            Log.d(simpleName, "onRequestPermissionsResult: StatConstants.first_location_accept");
                            getOptinActivity().sendFirstTimeStat("optin_permission_location_accepted_first");
                            getOptinActivity().sendFirstTimeFirebaseEvent("optin_permission_location_accepted_first");
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            preferencesManager.setLocationPermissionGiven(false);
                        }
                        Log.d(simpleName, "onRequestPermissionsResult: StatConstants.optin_web_location_deny");
                        // After a denial, a true rationale means the user can still be asked
                        // again. False means the system will no longer show the dialog, so it is
                        // reported as never-ask.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            //permission did not get granted
                            Calldorado.sendStat(getOptinActivity(), "optin_permission_location_denied");
                            logEvent("optin_notification_location_denied");
                            reportStatus(Manifest.permission.ACCESS_COARSE_LOCATION, 1);
                            // Only a plain denial marks the activity as denied; the never-ask
                            // branch leaves that flag alone.
                            getOptinActivity().setPermissionDenied(true);
                        } else {
                            //permission denied with never ask again
                            Calldorado.sendStat(getOptinActivity(), "optin_permission_location_neverask");
                            logEvent("optin_notification_location_neverask");
                            reportStatus(Manifest.permission.ACCESS_COARSE_LOCATION, 2);
                        }
                    }
                }
            }
            // The page moves on for any 2802 outcome. That includes a result without the coarse
            // entry, such as the empty arrays Android returns when the request is interrupted.
            moveNext(true);
        } else {
            Log.e(simpleName, "How did you end up here!?");
        }
    }
}
