/*
 * Info page about phone access that is shown in every case. The button or a back press hides the
 * image, notifies the communicator if one is set, and reports the page completed to the activity.
 * Title, body and button texts end up taken from preferences, and the footer shows the terms URL.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageGenericBinding;

public class InfoPhonePage extends BaseInfoPage {

	public static final String simpleName = InfoPhonePage.class.getSimpleName();
	private PageGenericBinding binding;

	public static InfoPhonePage newInstance() {

		Bundle args = new Bundle();

		InfoPhonePage fragment = new InfoPhonePage();
		fragment.setArguments(args);
		return fragment;
	}

	private void onButtonClicked(View v) {
		proceed();
	}

	/**
	 * Only the image is hidden here, so the texts and button stay visible while the activity moves
	 * on.
	 */
	private void proceed() {
		setVisibility(View.INVISIBLE);
		PagesCommunicator communicator = this.communicator;
		if (communicator != null) {
			communicator.onPageUpdated();
		}
		getOptinActivity().onPageCompleted(this);
	}

	private void setImage() {
		binding.image.setImageResource(R.drawable.f);
	}

	private void setTexts() {
		binding.title.setText(getString(R.string.J));

		binding.body.setText(getString(R.string.t));

		binding.footer.setText(Utils.getTermsUrl(getContext()));
	}

	private void setVisibility(int visibility) {
		binding.image.setVisibility(visibility);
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

		// These preference texts replace what setTexts wrote, so they decide what the page shows.
		binding.title.setText(getPreferences().getPhonePermissionTitleText());
		binding.body.setText(getPreferences().getPhonePermissionBodyText());
		binding.acceptButton.setText(getPreferences().getCtaButtonPhoneText());
		binding.footer.setText(Utils.getTermsUrl(getContext()));
	}

	@Override
	public boolean shouldShow(OptinActivity activity) {
		return true;
	}

	@Override
	public boolean onBackPressed() {
		// Back proceeds just like the button and counts as completion; the method always returns
		// false.
		proceed();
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
		binding.acceptButton.setOnClickListener(v -> onButtonClicked(v));

		// setTexts and applyTheme below set binding.title again, so this title is replaced before the
		// page is shown.
		if (Utils.hasRequestedPermission(getOptinActivity(), Manifest.permission.READ_CALL_LOG)) {
			binding.title.setText(getString(R.string.k));
		}

		setTexts();
		setImage();
		applyTheme();
		setVisibility(View.VISIBLE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_generic;
	}
}
