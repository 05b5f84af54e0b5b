/*
 * Keeps one third party's consent record and moves it between storage and processes as JSON.
 * toJson flattens the name, id, the three urls, both acceptance flags and the later and never-ask
 * flags into one object. fromJson rebuilds it with opt* reads, so missing keys become empty
 * strings, 0 or false. Parcelling reuses the same JSON: writeToParcel writes it as a single string
 * and CREATOR parses it back. A field added to toJson must therefore also be read in fromJson, or
 * it is lost across a parcel.
 */
package com.calldorado.optin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A third party whose terms the user accepts: its consent id and terms urls, the user's acceptance,
 * and whether the user put the consent off (later) or declined to be asked again.
 */
public class ThirdParty implements Parcelable {

    private final String name;
    private final int consentId;
    private final Urls urls;
    private final Acceptance acceptance;
    /**
     * Mutable, unlike the identity fields; set through setters or by fromJson.
     */
    private boolean consentLater;
    private boolean consentNeverAsk;

    public ThirdParty(String name, int consentId, Urls urls) {
        this.name = name;
        this.consentId = consentId;
        this.urls = urls;
        // Both acceptance flags start false; only the setters on this object or fromJson change
        // them.
        this.acceptance = new Acceptance();
    }

    public String getName() {
        return name;
    }

    public int getConsentId() {
        return consentId;
    }

    public Urls getUrls() {
        return urls;
    }

    /**
     * Returns the live field, not a copy, so setting a flag on the result changes this ThirdParty
     * and what toJson writes.
     */
    public Acceptance getAcceptance() {
        return acceptance;
    }

    public boolean isConsentLater() {
        return consentLater;
    }

    public void setConsentLater(boolean consentLater) {
        this.consentLater = consentLater;
    }

    public void setConsentNeverAsk(boolean consentNeverAsk) {
        this.consentNeverAsk = consentNeverAsk;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name).put("consentId", consentId)
                .put("eula", urls.getEula()).put("partners", urls.getPartners())
                .put("privacyPolicy", urls.getPrivacyPolicy())
                .put("eulaAccepted", acceptance.isEulaAccepted())
                .put("privacyPolicyAccepted", acceptance.isPrivacyPolicyAccepted())
                .put("consentLater", consentLater).put("consentNeverAsk", consentNeverAsk);
    }

    public static ThirdParty fromJson(JSONObject json) {
        // optString gives "" and optInt gives 0 for absent keys, so partial JSON still builds an
        // object instead of failing.
        ThirdParty thirdParty = new ThirdParty(json.optString("name"), json.optInt("consentId"),
                new Urls(json.optString("eula"), json.optString("partners"), json.optString("privacyPolicy")));
        thirdParty.acceptance.setEulaAccepted(json.optBoolean("eulaAccepted"));
        thirdParty.acceptance.setPrivacyPolicyAccepted(json.optBoolean("privacyPolicyAccepted"));
        thirdParty.consentLater = json.optBoolean("consentLater");
        thirdParty.consentNeverAsk = json.optBoolean("consentNeverAsk");
        return thirdParty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // Parcelable methods cannot throw checked exceptions, so a JSON error is rethrown as
            // an unchecked one.
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<ThirdParty> CREATOR = new Creator<ThirdParty>() {
        @Override
        public ThirdParty createFromParcel(Parcel source) {
            try {
                // Reads back the one string that writeToParcel wrote, so both sides must stay in
                // step on what the parcel holds.
                return fromJson(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ThirdParty[] newArray(int size) {
            return new ThirdParty[size];
        }
    };

    @Override
    public String toString() {
        // For example, name "X" with id 7 prints as X(7).
        return name + "(" + consentId + ")";
    }

    public static class Urls {
        private final String eula, partners, privacyPolicy;

        public Urls(String eula, String partners, String privacyPolicy) {
            this.eula = eula;
            this.partners = partners;
            this.privacyPolicy = privacyPolicy;
        }

        public String getEula() {
            return eula;
        }

        public String getPartners() {
            return partners;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }
    }

    public static class Acceptance {
        private boolean eulaAccepted, privacyPolicyAccepted;

        public boolean isEulaAccepted() {
            return eulaAccepted;
        }

        public void setEulaAccepted(boolean eulaAccepted) {
            this.eulaAccepted = eulaAccepted;
        }

        public boolean isPrivacyPolicyAccepted() {
            return privacyPolicyAccepted;
        }

        public void setPrivacyPolicyAccepted(boolean privacyPolicyAccepted) {
            this.privacyPolicyAccepted = privacyPolicyAccepted;
        }
    }
}
