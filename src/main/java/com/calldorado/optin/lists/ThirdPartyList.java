/*
 * An ArrayList of ThirdParty that also handles its own storage and the lookups the opt-in needs.
 * restoreListFromPref and saveListToPref convert between the list and a JSON array string kept
 * through PreferencesManager, one object per entry in list order. The lookups scan in list order
 * and return the first match or null, and the setters change one consent flag on every entry in
 * place.
 */
package com.calldorado.optin.lists;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.model.ThirdParty;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The third parties the opt-in covers. It is stored as JSON under the optin preference
 * third_party_list.
 */
public class ThirdPartyList extends ArrayList<ThirdParty> {

    private static final String TAG = "ThirdPartyList";

    /** The stored list; empty when none is stored or it cannot be read. */
    public static ThirdPartyList restoreListFromPref(Context context) {
        ThirdPartyList list = new ThirdPartyList();
        String stored = PreferencesManager.getInstance(context).getThirdPartyList();
        if (stored != null) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    list.add(ThirdParty.fromJson(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                Log.e(TAG, "restoreListFromPref: unreadable list " + stored, e);
                // Clearing makes the result all or nothing: a three-item array whose third item is
                // not an object gives an empty list, not two entries.
                list.clear();
            }
        }
        return list;
    }

    public static void saveListToPref(Context context, ThirdPartyList list) {
        JSONArray array = new JSONArray();
        try {
            for (ThirdParty thirdParty : list) {
                // A JSONException from any entry stops the save before anything is written, so the
                // stored list stays as it was.
                array.put(thirdParty.toJson());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        PreferencesManager.getInstance(context).setThirdPartyList(array.toString());
    }

    public String toStringOneLiner() {
        // Joins each entry's toString with ", ", e.g. two entries a and b give "a, b".
        return TextUtils.join(", ", this);
    }

    /** The first third party with all three terms urls, or null. */
    public ThirdParty getThirdPartyWithFirstValidUrls() {
        for (ThirdParty thirdParty : this) {
            ThirdParty.Urls urls = thirdParty.getUrls();
            // TextUtils.isEmpty treats null like an empty url, so an entry missing any of the
            // three is passed over.
            if (!TextUtils.isEmpty(urls.getEula()) && !TextUtils.isEmpty(urls.getPartners())
                    && !TextUtils.isEmpty(urls.getPrivacyPolicy())) {
                return thirdParty;
            }
        }
        return null;
    }

    /** The first third party whose consent the user put off, or null. */
    public ThirdParty getThirdPartyConsentLater() {
        for (ThirdParty thirdParty : this) {
            if (thirdParty.isConsentLater()) {
                return thirdParty;
            }
        }
        return null;
    }

    /**
     * Only the entries in memory change; nothing is stored until saveListToPref is called.
     */
    public void setAllThirdPartiesConsentLater(boolean consentLater) {
        for (ThirdParty thirdParty : this) {
            thirdParty.setConsentLater(consentLater);
        }
    }

    public void setAllThirdPartiesConsentNeverAsk(boolean consentNeverAsk) {
        for (ThirdParty thirdParty : this) {
            thirdParty.setConsentNeverAsk(consentNeverAsk);
        }
    }

    /** Names match regardless of case, as the list comparisons in Utils do. */
    public ThirdParty getThirdPartyByName(String name) {
        for (ThirdParty thirdParty : this) {
            // When two names differ only in case, the earlier entry wins.
            if (thirdParty.getName().equalsIgnoreCase(name)) {
                return thirdParty;
            }
        }
        return null;
    }
}
