/*
 * Keeps the opt-in flow's settings in the private "optin_prefs" SharedPreferences file behind one
 * process-wide instance, and copies selected Firebase Remote Config values into that same file.
 * When a FirebaseApp exists, the constructor starts a fetch whose success copies nine remote keys
 * into preferences with typed putters. Getters read those keys with local defaults, so remote
 * values take effect only after a successful fetch has stored them. Texts and colors fall back to
 * string and color resources, URLs come from the stored third-party list, and flags, timestamps
 * and counters are plain key reads and writes.
 */
package com.calldorado.optin;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;
import com.calldorado.optin.pages.ChinesePage;
import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.pages.WelcomePage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.ArrayList;

/**
 * Manager class for handling preferences Usage:
 * <p>
 * PreferencesManager.getInstance(VIEW_OR_ACTIVITY_CONTEXT).getHeaderColors();
 */
public class PreferencesManager {

    private static final String TAG = "PreferencesManager";

    /**
     * Created lazily by getInstance and never cleared, so it lives for the rest of the process.
     */
    private static PreferencesManager instance;
    /**
     * The "optin_prefs" file; every getter and setter here uses it except the Chinese-first flag,
     * which has a file of its own.
     */
    private final SharedPreferences preferences;
    /**
     * Type tags passed to setFirebasePreference to pick which typed putter stores a remote value;
     * they are compared with equals, so any other tag stores nothing.
     */
    String booleanType = "boolean";
    String longType = "long";
    String stringType = "string";
    /**
     * Stays null when no FirebaseApp exists; fetchRemoteConfig and setFirebasePreference then
     * return at once and every getter keeps its local default.
     */
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Told when the fetch finishes, successful or not; the constructor starts the only fetch, so a
     * listener set after that fetch completes is not called.
     */
    private FirebaseRemoteConfigListener remoteConfigListener = null;
    /**
     * Application context, used for resources, the second preferences file and the permission
     * check.
     */
    private Context context;

    /**
     * Private so that instances come only from getInstance.
     */
    private PreferencesManager(Context context) {
        // The application, so that the process-wide instance keeps no screen alive.
        this.context = context.getApplicationContext();
        // Use basic non-encrypted Preferences file
        preferences = context.getSharedPreferences("optin_prefs", Context.MODE_PRIVATE);

        // Remote config is used only when at least one FirebaseApp is registered; otherwise the
        // fetch is skipped and remoteConfig stays null.
        if (!FirebaseApp.getApps(context).isEmpty()) {
            Log.e(TAG,
                    "CdoRemoteConfig not starting because Firebase has not been initialized in " +
                            "the app");
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // Starts the asynchronous fetch; the constructor returns before it completes, so reads
            // made meanwhile see earlier stored values or defaults.
            fetchRemoteConfig();
        }
    }

    /**
     * Synchronized so that two threads making the first call cannot build two instances; only the
     * first call's context is used and later contexts are ignored.
     */
    public static synchronized PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }

        return instance;
    }

    /**
     * Written only from remote config; the default of 0 makes isOptinIntervalElapsed true whenever
     * the shown timestamp is not in the future.
     */
    private long getReoptinIntervalHours() {
        Log.d(TAG, "getReoptinIntervalHours: " +
                preferences.getLong("firebase_reoptin_interval_hours", 0));
        return preferences.getLong("firebase_reoptin_interval_hours", 0);
    }

    private void fetchRemoteConfig() {
        if (remoteConfig == null) {
            return;
        }
        // A minimum fetch interval of 0 lets this fetch go to the server instead of reusing a
        // cached result.
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0)
                        .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Only a successful fetch-and-activate copies values; on failure the stored
                // preferences keep whatever an earlier run saved.
                if (task.isSuccessful()) {
                    Log.d(TAG, "onComplete: SUCEESS");

                    // Each tag must match how the matching getter reads the key, because
                    // SharedPreferences throws ClassCastException when a key is read as another
                    // type.
                    setFirebasePreference("firebase_should_send_notification", booleanType);
                    setFirebasePreference("firebase_screens_order", stringType);
                    setFirebasePreference("firebase_screens_order_q", stringType);
                    setFirebasePreference("firebase_overlay_tutorial_delay_ms", longType);
                    setFirebasePreference("firebase_reoptin_interval_hours", longType);
                    setFirebasePreference("firebase_optin_transition_animation", longType);
                    setFirebasePreference("firebase_notification_interval_hours", longType);
                    setFirebasePreference("optin_overlay_forced", booleanType);
                    setFirebasePreference("firebase_optin_overlay_a11_strategy", longType);

                } else {
                    Log.d(TAG, "onComplete: Not successful " + task.getException());
                }

                // The listener runs in both branches, so it signals that the fetch has finished,
                // not that it succeeded.
                if (remoteConfigListener != null) {
                    remoteConfigListener.onFetchComplete();
                }
            }
        });
    }

    /**
     * A non-zero labelRes is a string resource resolved for the current locale; 0 means the label
     * was given as a literal and is read from nonLocalizedLabel.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ?
                applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }


    /**
     * Copies one remote value into preferences under the same key, using the putter the type tag
     * picks.
     */
    private void setFirebasePreference(String key, String type) {
        if (remoteConfig == null) {
            return;
        }
        FirebaseRemoteConfigValue value = remoteConfig.getValue(key);
        // Values whose source is default or static are skipped, so a key absent on the server
        // leaves any earlier stored value, and otherwise the getter's local default, in place.
        if (value.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            Log.d(TAG, "setFirebasePreference: key does NOT exist in firebase: " + key);
            return;
        }
        Log.d(TAG, "setFirebasePreference: key exists in firebase: " + key + " = " + value.asString());

        if (type.equals(booleanType)) {
            preferences.edit().putBoolean(key, value.asBoolean()).apply();
        } else if (type.equals(stringType)) {
            preferences.edit().putString(key, value.asString()).apply();
            Log.d(TAG, "saveConfigFromFirebase: " + key + " " + value.asString());
        } else if (type.equals(longType)) {
            // asLong parses the remote string value; a remote "48", for example, is stored as 48L.
            preferences.edit().putLong(key, value.asLong()).apply();
        }
    }

    /**
     * Uses commit, which writes to disk before returning, unlike the apply calls used by most
     * setters here.
     */
    public void setUserUpgraded(boolean userIsUpgraded) {
        preferences.edit().putBoolean("user_upgraded", userIsUpgraded).commit();
    }

    public boolean isUserUpgraded() {
        return preferences.getBoolean("user_upgraded", false);
    }

    public void setUserUpgradedFirstTime(boolean userIsUpgradedFirstTime) {
        preferences.edit().putBoolean("user_upgraded_first_time", userIsUpgradedFirstTime)
                .commit();
    }

    /**
     * Returns an empty string when nothing has been stored.
     */
    public String getThirdPartyPartnersList() {
        return preferences.getString("third_party_partners_list", "");
    }

    public void setThirdPartyPartnersList(String partnersList) {
        preferences.edit().putString("third_party_partners_list", partnersList).apply();
    }

    /**
     * Returns null, not an empty string, when no list has been stored.
     */
    public String getThirdPartyList() {
        return preferences.getString("third_party_list", null);
    }

    public void setThirdPartyList(String newList) {
        Log.d(TAG, "list = " + newList);
        preferences.edit().putString("third_party_list", newList).apply();
    }

    public boolean isUserUpgradedFirstTime() {
        return preferences.getBoolean("user_upgraded_first_time", false);
    }

    /**
     * Defaults to true, so notifications stay on until remote config stores false.
     */
    public boolean shouldSendNotification() {
        return preferences.getBoolean("firebase_should_send_notification", true);
    }

    /**
     * Each text getter returns a stored override when present and otherwise the localized resource
     * string.
     */
    public String getOverlayPermissionTitleText() {
        return preferences
                .getString("overlayPermissionTitleText",
                        context.getString(R.string.I));
    }

    public String getContactsPermissionTitleText() {
        return preferences.getString("contactsPermissionTitleText",
                context.getString(R.string.G));
    }

    public String getPhonePermissionTitleText() {
        return preferences.getString("phonePermissionTitleText",
                context.getString(R.string.J));
    }

    public String getLocationPermissionTitleText() {
        return preferences.getString("locationPermissionTitleText",
                context.getString(R.string.H));
    }

    public String getChinesePermissionTitleText() {
        return preferences.getString("chinesePermissionTitleText",
                context.getString(R.string.F));
    }

    public String getContactsPermissionBodyText() {
        return preferences.getString("contactsPermissionBodyText",
                context.getString(R.string.p));
    }

    public String getPhonePermissionBodyText() {
        return preferences.getString("phonePermissionBodyText",
                context.getString(R.string.t));
    }

    public String getChinesePermissionBodyText() {
        return preferences.getString("chinesePermissionBodyText",
                context.getString(R.string.o));
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the stored or default string is not a
     * valid color.
     */
    public int getBodyTextColorSecond() {
        return Color.parseColor(preferences.getString("bodyTextColorSecond",
                context.getResources().getString(R.color.g)));
    }

    public String getIntroText() {
        return preferences.getString("introText",
                context.getString(R.string.E));
    }

    /**
     * Defaults to the app's label, taken through getAppName.
     */
    public String getWelcomeHeaderText() {
        return preferences.getString("headerTextWelcome",
                getAppName(context));
    }

    /**
     * While the resource holds the text "Optin Test", the app's name is the default instead; a
     * stored value wins in either case.
     */
    public String getHeaderTextContacts() {
        return preferences.getString("headerTextContacts",
                context.getString(R.string.A).equals("Optin Test") ?
                        getAppName(context) : context.getString(R.string.A));
    }

    public String getHeaderTextLocation() {
        return preferences.getString("headerTextLocation",
                context.getString(R.string.B).equals("Optin Test") ?
                        getAppName(context) : context.getString(R.string.B));
    }

    public String getHeaderTextOverlay() {
        return preferences.getString("headerTextOverlay",
                context.getString(R.string.C).equals("Optin Test") ?
                        getAppName(context) : context.getString(R.string.C));
    }

    public String getHeaderTextPhone() {
        return preferences.getString("headerTextPhone",
                context.getString(R.string.D).equals("Optin Test") ?
                        getAppName(context) : context.getString(R.string.D));
    }

    public String getHeaderTextChinese() {
        return preferences.getString("headerTextChinese",
                context.getString(R.string.z).equals("Optin Test") ?
                        getAppName(context) : context.getString(R.string.z));
    }

    /**
     * Index 0 holds the header text color and index 1 the header background color, both parsed to
     * ARGB ints.
     */
    public ArrayList<Integer> getHeaderColors() {
        ArrayList<Integer> result = new ArrayList<>();

        result.add(
                Color.parseColor(preferences.getString(
                        "textHeaderColorHex", context.getResources().getString(R.color.j))));
        result.add(
                Color.parseColor(preferences.getString(
                        "headerBackgroundColorHex",
                        context.getResources().getString(R.color.i)
                ))
        );

        return result;
    }

    public String getNotificationTitleText() {
        return preferences.getString("notificationTitleText",
                context.getString(R.string.O));
    }

    public String getNotificationBodyText() {
        return preferences.getString("notificationBodyText",
                context.getString(R.string.N));
    }

    public int getPrimaryColor() {
        return Color.parseColor(preferences.getString("primaryColorHex",
                context.getResources().getString(R.color.e)));
    }

    public int getBodyTextColorMain() {
        return Color.parseColor(preferences.getString("bodyTextColorMain",
                context.getResources().getString(R.color.f)));
    }

    /**
     * Returned as the raw color string, not parsed to an int like getPrimaryColor.
     */
    public String getProgressBarForegroundColor() {
        return preferences.getString("progressBarForegroundColor",
                context.getString(R.color.k));
    }

    /**
     * Reads the same key as getProgressBarForegroundColor and differs only in the default
     * resource, so both return the same string once a value is stored.
     */
    public String getProgressBarForegroundColorFallback() {
        return preferences.getString("progressBarForegroundColor",
                context.getString(R.color.l));
    }

    public String getProgressBarTextColor() {
        return preferences.getString("progressBarTextColor",
                context.getString(R.color.h));
    }

    public int getCtaTextColor() {
        return Color.parseColor(preferences.getString("CTATextColor",
                context.getResources().getString(R.color.h)));
    }

    /**
     * Defaults to 2 when remote config has not stored a value.
     */
    public long getOptinTransitionAnimation() {
        return preferences.getLong("firebase_optin_transition_animation", 2);
    }

    public String getCtaButtonPhoneText() {
        return preferences.getString("ctaButtonPhoneText",
                context.getString(R.string.y));
    }

    public String getCtaButtonContactsText() {
        return preferences.getString("ctaButtonContactsText",
                context.getString(R.string.v));
    }

    public String getCtaButtonChineseText() {
        return preferences.getString("ctaButtonChineseText",
                context.getString(R.string.u));
    }

    public String getCtaButtonLocationText() {
        return preferences.getString("ctaButtonLocationText",
                context.getString(R.string.w));
    }

    public String getCtaButtonOverlayText() {
        return preferences.getString("ctaButtonOverlayText",
                context.getString(R.string.x));
    }

    /**
     * ScaleType.valueOf throws IllegalArgumentException unless the stored text exactly matches a
     * constant name such as "CENTER_CROP".
     */
    public ImageView.ScaleType getOptinImageScaleType() {
        String stringScale = preferences.getString("optinImageScaleType", ImageView.ScaleType.FIT_CENTER.name());

        return ImageView.ScaleType.valueOf(stringScale);
    }

    /**
     * Defaults to 0 until remote config stores a value.
     */
    public long getOptinOverlayA11Strategy() {
        return preferences.getLong("firebase_optin_overlay_a11_strategy", 0);
    }

    /**
     * Maps the strategy number to a label: 0 previous_version, 1 finger_constant, 2 animated, 3
     * search_constant; any other value, such as 4 or -1, gives unknown.
     */
    public String getOptinOverlayA11StrategyName() {
        return getOptinOverlayA11Strategy() == 0 ? "previous_version"
                : getOptinOverlayA11Strategy() == 1 ? "finger_constant" :
                getOptinOverlayA11Strategy() == 2 ? "animated" : getOptinOverlayA11Strategy() == 3 ?
                        "search_constant" : "unknown";
    }

    public boolean isFromNotification(Context context) {
        return preferences.getBoolean("fromNotification", false);
    }

    public void setFromNotification(boolean value) {
        preferences.edit().putBoolean("fromNotification", value).apply();
    }

    /**
     * Whole hours come from integer division, so partial hours are dropped: sent 5 hours 59
     * minutes ago with an interval of 6 gives 5 >= 6, false. With no timestamp stored the time is
     * counted from the epoch, so the check passes for any interval below that huge hour count.
     */
    public boolean isNotificationIntervalElapsed() {
        Log.d(TAG, "timeIntervalPast: hours past = " +
                ((System.currentTimeMillis() - getNotificationSentTimestamp()) / 3600000));
        return ((System.currentTimeMillis() - getNotificationSentTimestamp()) / 3600000)
                >= getFirebaseNotificationIntervalHours();
    }

    public boolean isLocationConsentGiven() {
        return preferences.getBoolean("location_consent_given", false);
    }

    public void setLocationConsentGiven(boolean isGiven) {
        preferences.edit().putBoolean("location_consent_given", isGiven).apply();
    }

    public boolean isLocationPermissionGiven() {
        return preferences.getBoolean("location_permission_given", false);
    }

    public void setLocationPermissionGiven(boolean isGiven) {
        preferences.edit().putBoolean("location_permission_given", isGiven).apply();
    }

    public boolean isOptinEulaAccepted() {
        return preferences.getBoolean("optin_eula_accepted", false);
    }

    public void setOptinEulaAccepted(boolean isAccepted) {
        preferences.edit().putBoolean("optin_eula_accepted", isAccepted).apply();
    }

    /**
     * Same key as setOptinEulaAccepted, but with commit, so the value is on disk when the call
     * returns.
     */
    public void commitOptinEulaAccepted(boolean isAccepted) {
        preferences.edit().putBoolean("optin_eula_accepted", isAccepted).commit();
    }

    public boolean isOptinPpAccepted() {
        return preferences.getBoolean("optin_pp_accepted", false);
    }

    public void setOptinPpAccepted(boolean isAccepted) {
        preferences.edit().putBoolean("optin_pp_accepted", isAccepted).apply();
    }

    public void commitOptinPpAccepted(boolean isAccepted) {
        preferences.edit().putBoolean("optin_pp_accepted", isAccepted).commit();
    }

    /**
     * Defaults to true, unlike the other requested flags, which default to false.
     */
    public boolean isOptinLocationRequested() {
        return preferences.getBoolean("optin_location_requested", true);
    }

    public void setOptinLocationRequested(boolean isRequested) {
        preferences.edit().putBoolean("optin_location_requested", isRequested).apply();
    }

    public boolean isOptinOverlayRequested() {
        return preferences.getBoolean("optin_overlay_requested", false);
    }

    public void setOptinOverlayRequested(boolean isRequested) {
        preferences.edit().putBoolean("optin_overlay_requested", isRequested).apply();
    }

    public boolean isOptinWelcomeRequested() {
        return preferences.getBoolean("optin_welcome_requested", false);
    }

    public void setOptinWelcomeRequested(boolean isRequested) {
        preferences.edit().putBoolean("optin_welcome_requested", isRequested).apply();
    }

    /**
     * Kept in its own "optin_cta_chinese_first" file rather than optin_prefs, and defaults to
     * true.
     */
    public boolean isOptinCtaChineseFirst() {
        return context.getSharedPreferences("optin_cta_chinese_first", Context.MODE_PRIVATE)
                .getBoolean("optin_cta_chinese_first", true);
    }
    public void setOptinCtaChineseFirst(boolean isChineseFirst) {
        context.getSharedPreferences("optin_cta_chinese_first", Context.MODE_PRIVATE).edit()
                .putBoolean("optin_cta_chinese_first", isChineseFirst).apply();
    }
    public void setOptinLocationScreenShown(boolean isShown) {
        preferences.edit().putBoolean("optin_location_screen_shown", isShown).apply();
    }

    /**
     * Reads the key that setOptinLocationScreenShown writes.
     */
    public boolean isLocationPageShown() {
        return preferences.getBoolean("optin_location_screen_shown", false);
    }

    /**
     * True when location was granted once but is not granted now, as after "allow only this time".
     */
    public boolean isLocationAllowedOnce() {
        return isLocationPermissionGiven() && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    public void setShowLocationPage(boolean show) {
        preferences.edit().putBoolean("show_location_page", show).apply();
    }

    /**
     * The terms urls come from the first stored third party that has all three. Without one, the
     * more-info marker is given, which Utils.openLink opens in-app instead of in a browser.
     */
    private ThirdParty.Urls getThirdPartyUrls() {
        ThirdParty thirdParty = ThirdPartyList.restoreListFromPref(context).getThirdPartyWithFirstValidUrls();
        return thirdParty != null ? thirdParty.getUrls()
                : new ThirdParty.Urls("optin_more_info_data", "optin_more_info_data", "optin_more_info_data");
    }

    /**
     * Each URL getter restores the third-party list from preferences again, so a list saved since
     * the previous call is picked up.
     */
    public String getEulaUrl() {
        return getThirdPartyUrls().getEula();
    }

    public String getPartnersUrl() {
        return getThirdPartyUrls().getPartners();
    }

    public String getPrivacyPolicyUrl() {
        return getThirdPartyUrls().getPrivacyPolicy();
    }

    public boolean isOptinOverlayForced() {
        Log.d(TAG, "Forced Overlay" + preferences.getBoolean("optin_overlay_forced", false));
        return preferences.getBoolean("optin_overlay_forced", false);
    }

    public void setOptinDropOut(boolean isDropOut) {
        preferences.edit().putBoolean("optin_drop_out", isDropOut).apply();
    }

    /**
     * Returns 0 when no send time has been stored.
     */
    public long getNotificationSentTimestamp() {
        return preferences.getLong("notification_sent_timestamp", 0);
    }

    public void setNotificationSentTimestamp(long timestamp) {
        preferences.edit().putLong("notification_sent_timestamp", timestamp).apply();
    }

    /**
     * Written only from remote config; the default of 0 makes isNotificationIntervalElapsed true
     * whenever the sent timestamp is not in the future.
     */
    public long getFirebaseNotificationIntervalHours() {
        return preferences.getLong("firebase_notification_interval_hours", 0);
    }

    public int getOptinCount() {
        return preferences.getInt("optin_count", 0);
    }

    public boolean isDataSellEnabledFirst() {
        return preferences.getBoolean("data_sell_enabled_first", false);
    }

    /**
     * Only sets true; no method in this class sets the flag back to false.
     */
    public void setDataSellEnabledFirst() {
        preferences.edit().putBoolean("data_sell_enabled_first", true).apply();
    }

    public boolean isSellMyInfoEnabled() {
        return preferences.getBoolean("sell_my_info_enabled", false);
    }

    public void setSellMyInfoEnabled(boolean enabled) {
        preferences.edit().putBoolean("sell_my_info_enabled", enabled).apply();
    }

    /**
     * Reads and writes in separate steps with an asynchronous apply; with no stored count, the
     * first call stores 1.
     */
    public void incrementOptinCount() {
        int oldCount = preferences.getInt("optin_count", 0);
        preferences.edit().putInt("optin_count", oldCount + 1).apply();
    }

    public long getOptinShownTimestamp() {
        Log.d(TAG,
                "getOptinShownTimestamp: " + preferences.getLong("optin_shown_timestamp", 0));
        return preferences.getLong("optin_shown_timestamp", 0);
    }

    public void setOptinShownTimestamp(long timestamp) {
        preferences.edit().putLong("optin_shown_timestamp", timestamp).apply();
    }

    /**
     * Same whole-hour arithmetic as isNotificationIntervalElapsed, measured from the opt-in shown
     * time against the re-opt-in interval: shown 30 hours ago with an interval of 24 gives 30 >=
     * 24, true.
     */
    public boolean isOptinIntervalElapsed() {
        Log.d(TAG, "timeIntervalPast: hours past = " +
                ((System.currentTimeMillis() - getOptinShownTimestamp()) / 3600000));
        return ((System.currentTimeMillis() - getOptinShownTimestamp()) / 3600000)
                >= getReoptinIntervalHours();
    }

    public void setNewConsentTimestamp(long timestamp) {
        preferences.edit().putLong("new_consent_timestamp", timestamp).apply();
    }

    public void setConsentDialogUpdateShownFirst(boolean shownFirst) {
        preferences.edit().putBoolean("optin_consent_dialog_update_shown_first", shownFirst)
                .apply();
    }

    /**
     * Defaults to true so that the first showing can be detected; the consent dialog sets it to
     * false when it records that showing.
     */
    public boolean isConsentDialogUpdateShownFirst() {
        return preferences.getBoolean("optin_consent_dialog_update_shown_first", true);
    }

    public void setConsentDialogUpdateAcceptedFirst(boolean acceptedFirst) {
        preferences.edit().putBoolean("optin_consent_dialog_update_accepted_first", acceptedFirst)
                .apply();
    }

    public boolean isConsentDialogUpdateAcceptedFirst() {
        return preferences.getBoolean("optin_consent_dialog_update_accepted_first", false);
    }

    /**
     * Returns the flag's earlier value and leaves it true, so the first call for a key returns
     * false and later calls return true unless the key is written false in between.
     */
    public boolean consumeFlag(String key) {
        boolean flagSet = preferences.getBoolean(key, false);

        // Mark the flag as set
        preferences.edit().putBoolean(key, true).apply();

        return flagSet;
    }

    public void setRemoteConfigListener(FirebaseRemoteConfigListener listener) {
        this.remoteConfigListener = listener;
    }

    /**
     * Tokens are matched exactly, with no trimming or case folding, so entries like " location" or
     * "Overlay" are dropped and duplicates are kept; "welcome,overlay" gives the welcome and
     * overlay page names in that order, and a stored empty string gives an empty list.
     */
    public ArrayList<String> getScreensOrder() {
        String order = preferences.getString("firebase_screens_order",
                "welcome,location,chinese,overlay");
        String[] splitOrder = order.split(",");
        ArrayList<String> newOrder = new ArrayList<>();

        for (String s : splitOrder) {
            switch (s) {
                case "welcome":
                    newOrder.add(WelcomePage.simpleName);
                    break;
                case "location":
                    newOrder.add(LocationPage.simpleName);
                    break;
                case "chinese":
                    newOrder.add(ChinesePage.simpleName);
                    break;
                case "overlay":
                    newOrder.add(OverlayPage.simpleName);
                    break;
            }
        }

        return newOrder;
    }

    /**
     * Same parsing as getScreensOrder, with its own remote key and a default that puts the overlay
     * page second.
     */
    public ArrayList<String> getScreensOrderQ() {
        String order = preferences.getString("firebase_screens_order_q",
                "welcome,overlay,location,chinese");
        String[] splitOrder = order.split(",");
        ArrayList<String> newOrder = new ArrayList<>();

        for (String s : splitOrder) {
            switch (s) {
                case "welcome":
                    newOrder.add(WelcomePage.simpleName);
                    break;
                case "location":
                    newOrder.add(LocationPage.simpleName);
                    break;
                case "chinese":
                    newOrder.add(ChinesePage.simpleName);
                    break;
                case "overlay":
                    newOrder.add(OverlayPage.simpleName);
                    break;
            }
        }

        return newOrder;
    }

    public boolean isCcpaDontSaleConsidered() {
        return preferences.getBoolean("ccpa_dontsale_considered", false);
    }

    public void setCcpaDontSaleConsidered() {
        preferences.edit().putBoolean("ccpa_dontsale_considered", true).apply();
    }

    public boolean isCcpaActivityShown() {
        return preferences.getBoolean("ccpa_activity_shown", false);
    }
    public void setCcpaActivityShown() {
        preferences.edit().putBoolean("ccpa_activity_shown", true).apply();
    }

    public boolean isCcpaTestEnabled() {
        return preferences.getBoolean("ccpa_test_enabled", false);
    }

    public void setCcpaTestEnabled() {
        preferences.edit().putBoolean("ccpa_test_enabled", true).apply();
    }

    /**
     * Defaults to 700 ms when remote config has not stored a value.
     */
    public long getOverlayTutorialDelayMs() {
        return preferences.getLong("firebase_overlay_tutorial_delay_ms", 700);
    }

    public void setPermissionCallLogAsked(boolean asked) {
        preferences.edit().putBoolean("permission_call_log_asked", asked).apply();
    }

    /**
     * Callback for the end of the constructor's remote-config fetch, called after success or
     * failure alike.
     */
    interface FirebaseRemoteConfigListener {
        void onFetchComplete();
    }


}
