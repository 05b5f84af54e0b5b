/*
 * Helper methods for an opt-in flow, all static. They read URLs, texts and colours from the
 * PreferencesManager singleton and turn delimited consent text into clickable link spans. They
 * work out which permission page still needs to be shown, compare incoming third-party consent
 * lists with the copy stored in preferences, and post a reminder notification. A user counts as
 * possibly Californian by country code, time zone and an optional blocking network lookup. The
 * only shared mutable state is the public static californiaUser flag, which the lookup's callback
 * writes, plus the channel and notification ids that the channel setup and the notify call must
 * both use.
 */
package com.calldorado.optin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.calldorado.Calldorado;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.LinkifyModel;
import com.calldorado.optin.model.ThirdParty;
import com.calldorado.optin.pages.ChinesePage;
import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.pages.WelcomePage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so no instance state exists.
 */
public class Utils
{
    private static final String TAG = "Utils";


    /**
     * Written only by the fetchIpIsCalifornia response callback, which only ever sets it to true;
     * nothing in this class resets it, so once a lookup reports California every later call in the
     * same process returns true.
     */
    public static boolean californiaUser = false;

    /**
     * Key of the boolean extra that sendPermissionNotification puts on the broadcast intent with
     * the value true.
     */
    public static String fromNotificationExtra = "from_notification";
    /**
     * Shared by createNotificationChannel and the NotificationCompat.Builder; on Android O and
     * later both must name the same channel or the notification is posted to a channel that was
     * never created.
     */
    public static String notificationChannelId = "11443365";
    /**
     * Fixed id passed to notify, so each new reminder replaces the previous one instead of adding
     * a second entry.
     */
    public static int notificationId = 114234;


    public static String getPrivacyPolicyUrl(Context context)
    {
        return PreferencesManager.getInstance(context).getPrivacyPolicyUrl();
    }

    public static String getPartnersUrl(Context context)
    {
        return PreferencesManager.getInstance(context).getPartnersUrl();
    }

    public static String getEulaUrl(Context context)
    {
        return PreferencesManager.getInstance(context).getEulaUrl();
    }

    /**
     * Reads the stored EULA URL, so it returns the same value as getEulaUrl.
     */
    public static String getTermsUrl(Context context)
    {
        return PreferencesManager.getInstance(context).getEulaUrl();
    }


    public static String getNotificationText(Context context)
    {
        return PreferencesManager.getInstance(context).getNotificationBodyText();
    }

    public static String getNotificationTitle(Context context)
    {
        return PreferencesManager.getInstance(context).getNotificationTitleText();
    }

    /**
     * Replaces every ###app_name### token in the resource text with the label from getAppName,
     * which falls back to "Unknown" when the package lookup fails.
     */
    public static String getOptinTitle(Context context)
    {
        String res = context.getString(R.string.n)
                .replace("###app_name###", getAppName(context));
        if (res == null)
        {
            res = "";
        }
        return res;
    }


    /**
     * Link spans built by makeLinkSpan read this colour each time they are drawn, so a changed
     * preference takes effect on the next redraw.
     */
    public static int getLinkColor(Context context)
    {
        return PreferencesManager.getInstance(context).getBodyTextColorSecond();
    }


    public static int getScreenWidthPixels(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns 0 when the package lookup throws, so a caller comparing against an SDK level treats
     * a failed lookup like a very old target.
     */
    public static int getTargetSdkVersion(Context context)
    {
        int target = 0;
        try
        {
            target = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * For each incoming entry it scans the stored list for entries whose names match ignoring
     * case. It returns the first incoming entry whose consent id differs, whose EULA, partners or
     * privacy-policy URL differs ignoring case, or whose stored copy is marked consent-later. An
     * incoming entry with no stored namesake is skipped, so a brand-new partner alone yields null.
     * Example: incoming [A, id 2] against stored [a, id 1] returns A; a null or empty incoming
     * list logs and returns null.
     */
    public static ThirdParty getThirdPartyNeedingConsent(Context context, ThirdPartyList arrayList)
    {
        if (arrayList != null && !arrayList.isEmpty())
        {
            // The stored list is restored from preferences on every call rather than cached.
            ThirdPartyList localThirdPartyList = ThirdPartyList.restoreListFromPref(context);

            Log.d(TAG, "getThirdpartyThatNeedsConsent: localList " + localThirdPartyList.toStringOneLiner());

            Log.d(TAG, "getThirdpartyThatNeedsConsent: newThirdPartyList " + arrayList.toStringOneLiner());

            for (ThirdParty thirdParty : arrayList)
            {
                for (ThirdParty localThirdParty : localThirdPartyList)
                {

                    if (thirdParty.getName().equalsIgnoreCase(localThirdParty.getName()))
                    {
                        // The checks run in a fixed order and the first difference returns at
                        // once, so the later checks only run when the earlier values match.
                        if (thirdParty.getConsentId() != localThirdParty.getConsentId())
                        {
                            Log.d(TAG, "getThirdpartyThatNeedsConsent: we got new terms for " + thirdParty.getName());
                            return thirdParty;
                        }
                        if (!thirdParty.getUrls().getEula().equalsIgnoreCase(localThirdParty.getUrls().getEula()))
                        {
                            Log.d(TAG, "getThirdpartyThatNeedsConsent: we got new eula url terms for " + thirdParty.getName());
                            return thirdParty;
                        }
                        if (!thirdParty.getUrls().getPartners().equalsIgnoreCase(localThirdParty.getUrls().getPartners()))
                        {
                            Log.d(TAG, "getThirdpartyThatNeedsConsent: we got new partner url terms for " + thirdParty.getName());
                            return thirdParty;
                        }
                        if (!thirdParty.getUrls().getPrivacyPolicy().equalsIgnoreCase(localThirdParty.getUrls().getPrivacyPolicy()))
                        {
                            Log.d(TAG, "getThirdpartyThatNeedsConsent: we got new PP url terms for " + thirdParty.getName());
                            return thirdParty;
                        }

                        // Consent-later is read from the stored entry, not the incoming one, and
                        // is reached only when the id and all three URLs match.
                        if (localThirdParty.isConsentLater())
                        {
                            Log.d(TAG, "getThirdpartyThatNeedsConsent: we got consent later terms for " + thirdParty.getName());
                            return thirdParty;
                        }
                    }
                }

            }
        }
        else
        {
            Log.e(TAG, "compareThirdPartyListToLocal: list is null or empty");
        }
        return null;
    }


    /**
     * Wraps the whole inputString in a single ClickableSpan; an empty string gets no span and is
     * returned as plain text. On click the callback receives the visible text first, then openLink
     * navigates to url, and the stat event is sent only when eventLogName is non-null.
     */
    public static SpannableString makeLinkSpan(final Context context, final LinkifyClickCallback linkClickCallback, final String inputString, final String url, final String eventLogName)
    {
        Log.i(TAG, "Url = " + url + ", inputString = " + inputString);
        SpannableString span = new SpannableString(inputString);

        if (inputString.length() > 0)
        {
            ClickableSpan clickSpannable = new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    if (linkClickCallback != null)
                    {
                        linkClickCallback.onLinkClick(inputString);
                    }
                    openLink(context, url);

                    if (eventLogName != null)
                    {
                        Calldorado.sendStat(context, eventLogName);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds)
                {
                    super.updateDrawState(ds);
                    Log.d(TAG, "updateDrawState: ");

                    // The colour is fetched on every draw pass, and the underline is turned off
                    // with bold set, so the link stands out by colour and weight alone.
                    ds.setColor(Utils.getLinkColor(context));
                    ds.setUnderlineText(false);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the link from
            // becoming part of it.
            span.setSpan(clickSpannable, 0, inputString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Handles each model in argument order against the already edited builder, and only the first
     * delimiter pair per model is turned into a link. The delimiters and the text between them are
     * replaced by a link span of the inner text. Example: "Read #terms# now" with delimiter "#"
     * becomes "Read terms now" with "terms" clickable, while a second "#x#" with the same
     * delimiter stays raw.
     */
    public static SpannableStringBuilder highlightTextAndAddUrls(final Context context, final LinkifyClickCallback linkClickCallback, final String fullString, LinkifyModel... allLinkifyMOdels)
    {
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullString);

        for (LinkifyModel model : allLinkifyMOdels)
        {
            //Matches text between two occurrences of the model's delimiter
            String pattern = Pattern.quote(model.getDelimiter()) + "(.*?)" + Pattern.quote(model.getDelimiter());
            // Pattern.quote makes delimiters containing regex characters such as "*" or "[" match
            // literally. The lazy group stops at the next delimiter, and because "." does not
            // cross line breaks, a pair split over two lines is not matched.
            Pattern regEx = Pattern.compile(pattern);
            // A fresh matcher is built per model on the current builder, so the shortening caused
            // by an earlier replacement never leaves stale offsets.
            Matcher m = regEx.matcher(spannable);
            if (m.find())
            {
                String matchedTextToHighlight = m.group(1);
                if (matchedTextToHighlight != null)
                {
                    SpannableString newSpan = makeLinkSpan(context, linkClickCallback, matchedTextToHighlight, model.getUrl(), model.getStatEvent());
                    // The range from m.start() to m.end() covers both delimiters, so the text
                    // shrinks by twice the delimiter length. Example: "#terms#" (7 chars) becomes
                    // "terms" (5 chars).
                    spannable.replace(m.start(), m.end(), newSpan);
                    Log.d(TAG, "highLightTextAndAddUrlPattern: success");
                }
                else
                {
                    Log.d(TAG, "highLightTextAndAddUrlPattern: matchedTextToHighlight == null");
                }
            }
            else
            {
                Log.d(TAG, "highLightTextAndAddUrlPattern: no match on " + pattern + " found");
            }
        }

        return spannable;
    }

    /**
     * Checks country first, then time zone. getDeviceCountryCode returns either a two-letter
     * lowercase code or an empty string, so the contains test passes only for "us". Only then is
     * the zone checked, and either true is returned at once or the answer comes from the blocking
     * network lookup. Example: "us" with America/Los_Angeles and sendWebRequest false gives true;
     * "de" gives false without looking at the zone.
     */
    public static boolean isCcpaUser(Context context, boolean sendWebRequest)
    {
        Log.d(TAG, "isCCPAUser: 123" + getDeviceCountryCode(context).toLowerCase().contains("us"));
        if (getDeviceCountryCode(context).toLowerCase().contains("us"))
        {
            TimeZone userTz = TimeZone.getDefault();
            // getDisplayName() uses the default locale, so the "Pacific Standard Time" test
            // matches only an English display name; the id test covers America/Los_Angeles
            // whatever the language.
            if (userTz.getID().contains("Los_Angeles") || userTz.getDisplayName().contains("Pacific Standard Time"))
            {
                if (sendWebRequest)
                {
                    return fetchIpIsCalifornia(context);
                }
                else
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Waits up to 10 s for the answer, which Volley delivers on the main thread, so call it from
     * another thread.
     */
    public static boolean fetchIpIsCalifornia(Context context)
    {
        // A new queue is created for every call and stopped after the wait, so no queue outlives
        // the method.
        RequestQueue queue = Volley.newRequestQueue(context);
        // Count of one, released by whichever listener runs first, success or error.
        final CountDownLatch answered = new CountDownLatch(1);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                System.getProperty("ccpa.region.url", "http://ip-api.com/json/"),
                null,
                new Response.Listener<JSONObject>()
                {

                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            Log.d(TAG, "onResponse: " + response.get("regionName"));
                            // Matches any regionName that contains "california" after
                            // lower-casing; any other value leaves the flag as it was.
                            if (response.get("regionName").toString().toLowerCase().contains("california"))
                            {
                                californiaUser = true;
                            }
                        }
                        catch (JSONException e)
                        {
                            // A missing regionName key lands here and is only logged, and the
                            // countdown below still runs, so the waiting thread is released
                            // instead of sitting out the full timeout.
                            e.printStackTrace();
                        }
                        answered.countDown();
                    }

                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        answered.countDown();
                    }
                })
        {
        };

        queue.add(jsonObjectRequest);
        try
        {
            // The boolean result of await is ignored, so after a 10-second timeout the method
            // simply returns the current flag value.
            answered.await(10, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt status that await cleared, so callers further up can still
            // see the interruption.
            Thread.currentThread().interrupt();
        }
        queue.stop();
        // Returns the shared static flag rather than a per-request result, so an earlier true is
        // reported even if this lookup failed.
        return californiaUser;
    }

    /**
     * True when any receiver in any visible package resolves the custom_firebase_event action; the
     * list size is the only thing used.
     */
    private static boolean hasFirebaseEventReceiver(Context context)
    {
        Intent checkDetReceiverIntent = new Intent("custom_firebase_event");

        List<ResolveInfo> resolveInfoReceivers = context.getPackageManager().queryBroadcastReceivers(checkDetReceiverIntent, PackageManager.GET_META_DATA);
        int size = resolveInfoReceivers.size();

        if (size > 0)
        {
            return true;
        }
        Log.d(TAG, "failed to find a receiver for firebase events");

        return false;
    }

    public static boolean consumeFlag(Context context, String flag)
    {
        return PreferencesManager.getInstance(context).consumeFlag(flag);
    }

    /**
     * Scans this app's own manifest requested-permissions list for an exact string match. It
     * answers whether the permission is listed, not whether it is granted, and a
     * NameNotFoundException gives false.
     */
    public static boolean hasRequestedPermission(final Context context, final String permission)
    {
        try
        {
            PackageInfo info = context
                    .getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(),
                            PackageManager.GET_PERMISSIONS);

            String[] permissions = info != null ? info.requestedPermissions : null;

            for (String perm : permissions)
            {
                if (perm.equals(permission))
                {
                    return true;
                }
            }

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Performs the same requestedPermissions lookup as hasRequestedPermission and returns the same
     * answer for the same input.
     */
    public static boolean hasDeclaredPermission(Context context, final String permission)
    {
        try
        {
            PackageInfo info = context
                    .getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(),
                            PackageManager.GET_PERMISSIONS);

            String[] permissions = info != null ? info.requestedPermissions : null;

            for (String perm : permissions)
            {
                if (perm.equals(permission))
                {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks Welcome, Location, Overlay and the Chinese page in that fixed order, stopping at the
     * first one still pending; each variable carries forward the first non-null result. Example:
     * terms done but location not granted makes location non-null, skips the overlay and Chinese
     * checks, and returns false. The method returns true only when all four pages report null.
     */
    public static boolean isOptinComplete(Activity context)
    {
        String welcome = getPendingPermissionPage(context, WelcomePage.simpleName);
        String location = welcome;
        if (welcome == null)
        {
            location = getPendingPermissionPage(context, LocationPage.simpleName);
        }
        String overlay = location;
        if (location == null)
        {
            overlay = getPendingPermissionPage(context, OverlayPage.simpleName);
        }
        String chinese = overlay;
        if (overlay == null)
        {
            chinese = getPendingPermissionPage(context, ChinesePage.simpleName);
        }
        return chinese == null;
    }

    /**
     * The token optin_more_info_data opens the more-info screen through OptinApi.Legality instead
     * of a browser. Any other value is opened with ACTION_VIEW in the BROWSABLE category, and url
     * must be non-null because equals is called on it.
     */
    private static void openLink(Context context, String url)
    {
        if (url.equals("optin_more_info_data"))
        {
            OptinApi.Legality.openMoreInfo(context);
        }
        else
        {
            Intent browser = new Intent();
            browser.setAction(Intent.ACTION_VIEW);
            browser.addCategory(Intent.CATEGORY_BROWSABLE);
            browser.setData(Uri.parse(url));
            context.startActivity(browser);
        }

    }

    /**
     * LightingColorFilter multiplies each pixel's RGB by black, which zeroes it, and then adds
     * color, so every pixel becomes color while its alpha is kept. Example: a pixel (200, 100, 50)
     * becomes exactly color. The passed drawable itself is changed, and null is returned
     * unchanged.
     */
    public static Drawable tintDrawable(Drawable drawable, int color)
    {
        LightingColorFilter filter = new LightingColorFilter(Color.BLACK, color);
        if (drawable != null)
        {
            drawable.setColorFilter(filter);
        }
        return drawable;
    }

    /**
     * Reads the THIRD_PARTY_LIST_BUNDLE bundle extra and the EXTRA_THIRD_PARTY_LIST parcelable
     * list inside it, casting each element to ThirdParty. A null intent, a missing bundle or a
     * missing list gives null, not an empty list, while an empty stored list gives an empty
     * ThirdPartyList.
     */
    public static ThirdPartyList parseThirdPartyList(Intent intent)
    {
        if (intent != null)
        {
            Bundle bundle = intent.getBundleExtra("THIRD_PARTY_LIST_BUNDLE");
            ArrayList<? extends Parcelable> parcelableArrayList = bundle == null ? null : bundle.getParcelableArrayList("EXTRA_THIRD_PARTY_LIST");
            ThirdPartyList thirdPartyList = new ThirdPartyList();

            if (parcelableArrayList != null)
            {
                for (Parcelable parcelable : parcelableArrayList)
                {
                    thirdPartyList.add((ThirdParty) parcelable);
                }
                return thirdPartyList;
            }
            else
            {
                Log.e(TAG, "parseThirdPartyList parsable list is null!");
            }
        }
        else
        {
            Log.e(TAG, "parseThirdPartyList intent is null!");
        }

        return null;
    }


    /**
     * Differing firstInstallTime and lastUpdateTime mean the package has been updated at least
     * once since install. When that holds, each call also records the upgrade in preferences, and
     * shouldShowOptin then returns false.
     */
    public static boolean isAppUpdated(Context context)
    {
        boolean isAppUpdated = false;

        try
        {
            isAppUpdated =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime !=
                            context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        }
        catch (PackageManager.NameNotFoundException e2)
        {
            e2.printStackTrace();
        }


        if (isAppUpdated)
        {
            PreferencesManager manager = PreferencesManager.getInstance(context);
            manager.setUserUpgraded(true);
            // The first-time flag is only written when it is not already set, so repeated calls
            // leave it true without rewriting it.
            if (!manager.isUserUpgradedFirstTime())
            {
                manager.setUserUpgradedFirstTime(true);
            }
        }


        return isAppUpdated;
    }

    /**
     * Resolves receivers for the custom_firebase_event action and, if hasFirebaseEventReceiver
     * finds any, sends one explicit broadcast per receiver. The same intent object is reused in
     * each pass, with its component overwritten, carrying eventName=key, eventType=firebase and
     * fullText=value. Any exception is logged and swallowed, so callers never see a failure.
     */
    public static void sendFirebaseEvent(Context context, String key, String value)
    {
        try
        {
            Intent checkDetReceiverIntent = new Intent("custom_firebase_event");

            List<ResolveInfo> resolveInfoReceivers = context.getPackageManager().queryBroadcastReceivers(checkDetReceiverIntent, 0);


            if (Utils.hasFirebaseEventReceiver(context))
            {
                Log.d(TAG, "sendFirebaseEventIfPossible()  eventName = " + key + ", fullText = " + value);
                for (ResolveInfo resolveInfo : resolveInfoReceivers)
                {
                    ComponentName cn = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                    checkDetReceiverIntent.putExtra("eventName", key);
                    checkDetReceiverIntent.putExtra("eventType", "firebase");
                    checkDetReceiverIntent.putExtra("fullText", value);
                    checkDetReceiverIntent.setComponent(cn);
                    context.sendBroadcast(checkDetReceiverIntent);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Returns the page name when that page still has to be shown and null when it is satisfied or
     * the name is unknown. Welcome is pending unless phone state and contacts are granted, call
     * log is granted or not in the manifest, and both privacy policy and EULA are accepted; below
     * M only the two terms flags count. Location needs coarse location, Overlay needs draw-over
     * permission, and the Chinese page is pending when auto-start is available and the
     * Chinese-first preference is set.
     */
    private static String getPendingPermissionPage(Activity context, String targetpage)
    {

        Log.d(TAG, "checkPermissions: for " + targetpage);

        String welcomePage = WelcomePage.simpleName;

        if (welcomePage.equalsIgnoreCase(targetpage))
        {
            // The rationale result is only logged and does not affect the returned page.
            boolean shouldShowPhoneRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_PHONE_STATE);
            Log.d(TAG, "checkPermissions: shouldShowRationale = " + shouldShowPhoneRationale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // True when the manifest lists READ_CALL_LOG but it is not yet granted, which
                // keeps the Welcome page pending.
                boolean requestedCallLog = hasRequestedPermission(context, Manifest.permission.READ_CALL_LOG) && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED;

                PreferencesManager prefs = PreferencesManager.getInstance(context);
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                        !requestedCallLog &&
                        prefs.isOptinPpAccepted() &&
                        prefs.isOptinEulaAccepted())
                {

                    return null;
                }
                return targetpage;
            }
            else
            {
                if (areTermsAccepted(context))
                {
                    return null;
                }
                // Returns WelcomePage.simpleName, which equals targetpage ignoring case because
                // that is how this branch was chosen.
                return welcomePage;
            }
        }
        else if (LocationPage.simpleName.equalsIgnoreCase(targetpage))
        {
            Log.d(TAG, "checkPermissions: " + "Location");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    return null;
                }
                // The denial state is read here only for the log line.
                Log.d(TAG, "checkPermissions: " + getPermissionDenialState(context).toString());
                return targetpage;
            }
            else
            {
                // Below Android M, manifest permissions are granted at install time, so location
                // never counts as pending.
                return null;
            }
        }
        else if (OverlayPage.simpleName.equalsIgnoreCase(targetpage))
        {
            Log.d(TAG, "checkOverlay");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (Settings.canDrawOverlays(context))
                {
                    Log.d(TAG, "checkOverlay: requestedOverlay 1 ");
                    return null;
                }
                else
                {
                    Log.d(TAG, "checkOverlay: requestedOverlay 2 ");
                    return targetpage;
                }
            }
            else
            {
                // Below Android M there is no runtime overlay permission to check, so the page
                // counts as done.
                return null;
            }
        }
        else if (ChinesePage.simpleName.equalsIgnoreCase(targetpage))
        {
            AutoStartPermissionHelper permissionHelper = AutoStartPermissionHelper.getInstance(context);
            boolean hasPermission = permissionHelper.isAutoStartPermissionAvailable();

            if (hasPermission && PreferencesManager.getInstance(context).isOptinCtaChineseFirst())
            {
                return ChinesePage.simpleName;
            }
        }
        return null;
    }

    /**
     * Acts only once the stored interval has elapsed. The sent time is recorded before the
     * notification is built, so a failure further down still starts a new interval. Tapping the
     * notification fires a broadcast to OptinNotificationBroadcast carrying the from-notification
     * extra, and the preference flag is set as soon as the notification is posted.
     */
    public static void sendPermissionNotification(Context context)
    {
        Log.d(TAG, "sendPermissionNotificatioin");
        if (PreferencesManager.getInstance(context).isNotificationIntervalElapsed())
        {
            Log.d(TAG, "sendPermissionNotificatioin: Time for sending notification");
            PreferencesManager.getInstance(context).setNotificationSentTimestamp(System.currentTimeMillis());
            // The channel must exist before notify on Android O and later, so it is ensured on
            // every send.
            createNotificationChannel(context);

            Intent intent = new Intent(context, OptinNotificationBroadcast.class);
            intent.putExtra(com.calldorado.optin.Utils.fromNotificationExtra, true);
            PreferencesManager.getInstance(context).setFromNotification(true);
            // Request code 0 with an intent of the same target and action resolves to the same
            // PendingIntent on each send.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, notificationChannelId)
                    .setSmallIcon(R.drawable.g)
                    .setContentTitle(Utils.getNotificationTitle(context))
                    .setContentText(Utils.getNotificationText(context))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setPriority(0);
            // The shown stat is sent before notify runs, so it is counted even if posting the
            // notification fails.
            Calldorado.sendStat(context, "optin_notification_shown");

            NotificationManagerCompat.from(context).notify(com.calldorado.optin.Utils.notificationId, notification.build());

        }
    }


    /**
     * Only runs on API 26 and later. Creating a channel with an id that already exists does not
     * add a second channel; the name and description are updated instead.
     */
    private static void createNotificationChannel(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String name = context.getString(R.string.M);
            String description = context.getString(R.string.a);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(notificationChannelId, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * True only when the stored opt-in count is exactly 1 and isAppUpdated has not marked the user
     * as upgraded. Example: a count of 0 or 2 gives false.
     */
    public static boolean shouldShowOptin(Context context)
    {
        PreferencesManager prefs = PreferencesManager.getInstance(context);
        return prefs.getOptinCount() == 1 && !prefs.isUserUpgraded();
    }

    /**
     * applyDimension multiplies dp by the screen density, ceil rounds up, and abs turns a negative
     * result positive. Example: 10 dp at density 2.625 gives 26.25, which becomes 27; -3 dp at
     * density 2.0 gives -6, which becomes 6.
     */
    public static int dpToPx(Context context, int dp)
    {
        return (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics())));
    }


    /**
     * Both the EULA flag and the privacy-policy flag must be set; either one alone gives false.
     */
    public static boolean areTermsAccepted(Context context)
    {
        PreferencesManager prefs = PreferencesManager.getInstance(context);
        return (prefs.isOptinEulaAccepted()) && prefs.isOptinPpAccepted();
    }

    /**
     * Uses the label of this app's own package and returns "Unknown" when the package lookup
     * throws.
     */
    public static String getAppName(Context context)
    {
        ApplicationInfo appInfo = null;
        PackageManager packMgmr = context.getPackageManager();
        try
        {
            appInfo = packMgmr.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        String appName = "Unknown";
        if (appInfo != null)
        {
            appName = (String) packMgmr.getApplicationLabel(appInfo);
        }

        return appName;
    }

    /**
     * Runs the same name-matched comparison of consent id and the EULA, partners and
     * privacy-policy URLs as getThirdPartyNeedingConsent, but ignores consent-later and reports
     * only whether a difference exists.
     */
    public static boolean hasThirdPartyChanges(OptinActivity context, ThirdPartyList arrayList)
    {
        if (arrayList != null && !arrayList.isEmpty())
        {
            ThirdPartyList localThirdPartyList = ThirdPartyList.restoreListFromPref(context);

            Log.d(TAG, "compareThirdPartyListToLocal: localList " + localThirdPartyList.toStringOneLiner());

            Log.d(TAG, "compareThirdPartyListToLocal: newThirdPartyList " + arrayList.toStringOneLiner());

            for (ThirdParty thirdParty : arrayList)
            {
                for (ThirdParty localThirdParty : localThirdPartyList)
                {

                    if (thirdParty.getName().equalsIgnoreCase(localThirdParty.getName()))
                    {
                        if (thirdParty.getConsentId() != localThirdParty.getConsentId())
                        {
                            Log.d(TAG, "compareThirdPartyListToLocal: we got new terms for " + thirdParty.getName());
                            return true;
                        }
                        if (!thirdParty.getUrls().getEula().equalsIgnoreCase(localThirdParty.getUrls().getEula()))
                        {
                            Log.d(TAG, "compareThirdPartyListToLocal: we got new eula url terms for " + thirdParty.getName());
                            return true;
                        }
                        if (!thirdParty.getUrls().getPartners().equalsIgnoreCase(localThirdParty.getUrls().getPartners()))
                        {
                            Log.d(TAG, "compareThirdPartyListToLocal: we got new partner url terms for " + thirdParty.getName());
                            return true;
                        }
                        if (!thirdParty.getUrls().getPrivacyPolicy().equalsIgnoreCase(localThirdParty.getUrls().getPrivacyPolicy()))
                        {
                            Log.d(TAG, "compareThirdPartyListToLocal: we got new PP url terms for " + thirdParty.getName());
                            return true;
                        }
                    }

                }

            }
        }
        else
        {
            Log.e(TAG, "compareThirdPartyListToLocal: list is null or empty");
        }
        return false;
    }


    /**
     * Reads a system property through reflection on the hidden SystemProperties.get method, then
     * maps the property's first three digits, the mobile country code, to an upper-case ISO
     * country code. Codes missing from the switch give null, and so does any reflection or parsing
     * failure.
     */
    @SuppressLint("PrivateApi")
    private static String getCountryFromMccCode()
    {
        try
        {
            Class<?> propertyClass = Class.forName("android.os.SystemProperties");

            // Name of the property we want to read
            String strProp = "ro.cdma.home.operator.numeric";

            // Get the static SystemProperties "get" method and read the property with it
            Method getMethod = propertyClass.getMethod("get", String.class);
            // The class object is passed as the receiver, which a static method ignores.
            String ret = (String) getMethod.invoke(propertyClass, strProp);

            int mccCode = 0;

            // A value shorter than three characters leaves mccCode at 0, which falls through to
            // the default null.
            if (!TextUtils.isEmpty(ret) && ret.length() >= 3)
            {
                // Non-digit characters make parseInt throw NumberFormatException, which the outer
                // catch turns into null. Example: a value starting with "310" maps to "US".
                mccCode = Integer.parseInt(ret.substring(0, 3));
            }

            switch (mccCode)
            {
                case 310:
                case 311:
                case 312:
                case 316:
                    return "US";
                case 232://=Austria
                    return "AT";
                case 204://=The Netherlands
                    return "NL";
                case 450://=South Korea
                    return "KR";
                case 634://=Sudan
                    return "SD";
                case 434://=Uzbekistan
                    return "UZ";
                case 414://=Myanmar (Burma)
                    return "MM";
                case 330://=Puerto Rico
                    return "PR";
                case 255://=Ukraine
                    return "UA";
                case 262://=Germany
                    return "DE";
                case 247://=Latvia
                    return "LV";
                case 619://=Sierra Leone
                    return "SL";
                case 455://=Macau, China
                    return "MO";
                case 460://=China
                    return "CN";
                case 283://=Armenia
                    return "AM";
                default:
                    return null;
            }

        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * get the country Code of the user's phone
     *
     * @param context
     * @return
     */
    private static String getDeviceCountryCode(Context context)
    {
        String countryCode;

        // Try to get country code from TelephonyManager service
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
        {
            // Query first getSimCountryIso()
            countryCode = tm.getSimCountryIso();
            if (countryCode != null && countryCode.length() == 2)
            {
                return countryCode.toLowerCase();
            }

            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
            {
                // Special case for CDMA Devices
                countryCode = getCountryFromMccCode();
            }
            else
            {
                // Try querying getNetworkCountryIso()
                countryCode = tm.getNetworkCountryIso();
            }

            // The upper-case result of getCountryFromMccCode is lower-cased here like the others,
            // so callers always compare against lower-case codes.
            if (countryCode != null && countryCode.length() == 2)
            {
                return countryCode.toLowerCase();
            }
        }

        // If network country not available (tablets maybe), get country code
        // from Locale class
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // From API 24 the first entry of the configured locale list is used; older versions
            // use the single deprecated locale field.
            countryCode = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        else
        {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }

        if (countryCode != null && countryCode.length() == 2)
        {
            return countryCode.toLowerCase();
        }

        // General fallback to "" (empty string)
        return "";
    }

    public static ArrayList<Integer> getHeaderColors(Context context)
    {
        return PreferencesManager.getInstance(context).getHeaderColors();
    }


    /**
     * Reads the permissionDeniedDoNotAskAgainStatus string from the default SharedPreferences and
     * sets each of the three do-not-ask-again flags when the matching character equals the NUL
     * character '\0'. A missing key, a null value or a string shorter than two characters marks
     * the result as having no stored state.
     */
    public static OldPermission getPermissionDenialState(Activity act)
    {
        OldPermission permissionMap = new OldPermission();
        boolean exitstsPreviously = false;
        if (PreferenceManager.getDefaultSharedPreferences(act).contains("permissionDeniedDoNotAskAgainStatus"))
        {
            exitstsPreviously = true;
            String sRepresentingPermissionState = PreferenceManager.getDefaultSharedPreferences(act).getString("permissionDeniedDoNotAskAgainStatus", null);
            if (sRepresentingPermissionState == null)
            {
                exitstsPreviously = false;
            }
            else if (sRepresentingPermissionState.length() >= 2)
            {

                permissionMap.setFirstDoNotAskAgain(sRepresentingPermissionState.charAt(0) == '\0' ? true : false);
                permissionMap.setSecondDoNotAskAgain(sRepresentingPermissionState.charAt(1) == '\0' ? true : false);
                permissionMap.setThirdDoNotAskAgain(sRepresentingPermissionState.charAt(2) == '\0' ? true : false);
            }
            else
            {
                exitstsPreviously = false;
            }
        }
        if (!exitstsPreviously)
        {
            permissionMap.setNoStoredState(true);
        }
        return permissionMap;
    }

    /**
     * The callback receives the visible link text before openLink runs, so it sees the click even
     * when navigation fails.
     */
    public interface LinkifyClickCallback
    {
        void onLinkClick(String text);
    }


}
