/*
 * Opt-in page that sends the user to the device's auto-start settings. It shows only while the
 * auto-start permission is available and the chinese-first preference is still set. Tapping the
 * button clears that preference, marks the page completed, opens the specific or the generic
 * settings screen and sends stats. A back press made before that tap is reported to the activity
 * as a skip.
 */
package com.calldorado.optin.pages;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.calldorado.Calldorado;
import com.calldorado.optin.AutoStartPermissionHelper;
import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.OptinCallback;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageGenericBinding;

public class ChinesePage extends BasePage {
	public static final String simpleName = ChinesePage.class.getSimpleName();
	AutoStartPermissionHelper helper;
	private PageGenericBinding binding;
	/**
	 * sentToSettings records that the button was used, so a later back press is not a skip;
	 * successfullySent ends true whether the specific or the generic screen was opened.
	 */
	private boolean sentToSettings = false, successfullySent = false;

	private void onButtonClicked(View v) {
		performCta();
	}

	public static ChinesePage newInstance() {

		Bundle args = new Bundle();

		ChinesePage fragment = new ChinesePage();
		fragment.setArguments(args);
		return fragment;
	}

	private void performCta() {
		if (OptinApi.callback != null) {
			OptinApi.callback.onCtaClicked(OptinCallback.Screens.CHINESE_SCREEN);
		}
		// Clearing this flag makes shouldShow return false from now on, and makes isNeverAskAgain
		// treat the Chinese page as shown.
		getPreferences().setOptinCtaChineseFirst(false);

		completed = true;
		sentToSettings = true;
		Calldorado.sendStat(getOptinActivity(), "optin_permission_battery_optimized_requested");
		sendToSettings();
		if (isActivityValid()) {
			getOptinActivity().sendFirstTimeStat("optin_cta_chinese_first");
		}
		logEvent("optin_notification_autostart_requested");
	}

	private void sendToSettings() {
		// helper is assigned in setupViews, so this relies on the view having been set up first.
		successfullySent = helper.openAutoStartSettings(getOptinActivity());
		if (successfullySent) {
			Log.d(simpleName, "sendToSettings: successfullySentToSettings! Let's see if the user can toggle it on");
		} else {
			Log.e(simpleName, "sendToSettings: sent to generic settings");
			// When no auto-start screen opens, the generic settings screen is opened instead and
			// still counts as sent.
			successfullySent = true;
			helper.openGenericSettings();
		}

		if (getOptinActivity() != null) {
			getOptinActivity().onSentToSettings();
		}
	}

	private void setImage() {
		binding.image.setImageResource(R.drawable.b);
	}

	private void setTexts() {
		binding.title.setText(getString(R.string.F));

		binding.body.setText(getString(R.string.o));

		binding.acceptButton.setText(getString(R.string.u));

		binding.footer.setText(getPreferences().getHeaderTextChinese());
	}

	/**
	 * Chooses title and body by the helper's auto-start type; for example, the primary type on
	 * Android N or later uses string o followed by the settings hint. An unrecognised type leaves
	 * an empty body, and setTexts and applyTheme later overwrite these texts in setupViews.
	 */
	private void updateTexts() {

		String bodyText;
		if (helper.isPrimaryAutoStartType()) {
			binding.title.setText(getString(R.string.F));
			String settings = getString(R.string.g);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				bodyText = getString(R.string.o) + "\n\n" + settings;
			} else {
				bodyText = getString(R.string.h) + "\n\n" + settings;
			}
		} else if (helper.isSecondaryAutoStartType()) {
			binding.title.setText(getString(R.string.e));
			bodyText = getString(R.string.i) + "\n\n" + getString(R.string.g);
		} else if (helper.isTertiaryAutoStartType()) {
			binding.title.setText(getString(R.string.f));
			bodyText = getString(R.string.j) + "\n\n" + getString(R.string.g);
		} else {
			bodyText = "";
		}

		binding.body.setText(bodyText);
	}

	private void setImageVisibility(int visibility) {
		binding.image.setVisibility(visibility);
	}

	@Override
	public boolean shouldShow(OptinActivity activity) {
		// Uses a new helper rather than the field, which stays null until setupViews;
		// getPreferences reads the activity stored by setActivity, not the argument.
		AutoStartPermissionHelper helper = AutoStartPermissionHelper.getInstance(activity);
		Log.d(simpleName, "shouldShow: " + getPreferences().isOptinCtaChineseFirst());
		return helper.isAutoStartPermissionAvailable() && getPreferences().isOptinCtaChineseFirst();
	}

	/**
	 * Apply colors and texts to all of the views
	 */
	public void applyTheme() {
		binding.footer.setTextColor(Utils.getHeaderColors(getContext()).get(0));
		int pixelColor;

		pixelColor = getPreferences().getBodyTextColorMain();
		binding.title.setTextColor(pixelColor);
		binding.body.setTextColor(pixelColor);

		pixelColor = getPreferences().getCtaTextColor();
		binding.acceptButton.setTextColor(pixelColor);

		binding.title.setText(getPreferences().getChinesePermissionTitleText());
		binding.body.setText(getPreferences().getChinesePermissionBodyText());
		binding.acceptButton.setText(getPreferences().getCtaButtonChineseText());
		binding.footer.setText(getPreferences().getHeaderTextChinese());


	}

	@Override
	public boolean onBackPressed() {

		// Returns false in every case; only a page left before its button was tapped is reported
		// as skipped.
		if (!sentToSettings) {
			getOptinActivity().onPageSkipped(true);
		}

		return false;
	}

	@Override
	public String getPageName() {
		return simpleName;
	}

	@Override
	protected void setBinding(Object binding) {
		if (binding instanceof PageGenericBinding) {
			this.binding = (PageGenericBinding) binding;
		}
	}

	@Override
	protected void setupViews(View localView) {
		Log.d(simpleName, "layoutReady: ");
		if (Utils.shouldShowOptin(getOptinActivity())) {
			Calldorado.sendStat(getOptinActivity(), "first_open_autorun");
		}
		binding.acceptButton.setOnClickListener(v -> onButtonClicked(v));

		helper = AutoStartPermissionHelper.getInstance(getOptinActivity());

		// Order matters here: each later step overwrites texts set by the earlier ones, so the
		// preference texts and colors from applyTheme are what the page finally shows.
		updateTexts();
		setImage();

		setupExtras();

		setTexts();
		applyTheme();
		setImageVisibility(View.VISIBLE);
		logEvent("optin_notification_autostart_shown");
		sendOptinEvent("optin_notification_autostart_shown_first");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_generic;
	}

	private void setupExtras() {

	}

}
