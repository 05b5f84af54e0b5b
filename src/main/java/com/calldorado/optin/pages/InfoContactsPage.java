/*
 * Info page about contacts access that is shown in every case. Tapping the button or pressing back
 * hides the page content, tells the communicator (if one is set) that the page changed, and then
 * reports the page completed to the activity.
 */
package com.calldorado.optin.pages;

import android.os.Bundle;
import android.view.View;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageGenericBinding;

public class InfoContactsPage extends BaseInfoPage {

	public static final String simpleName = InfoContactsPage.class.getSimpleName();
	private PageGenericBinding binding;

	private void onButtonClicked(View v) {
		proceed();
	}

	public static InfoContactsPage newInstance() {

		Bundle args = new Bundle();

		InfoContactsPage fragment = new InfoContactsPage();
		fragment.setArguments(args);
		return fragment;
	}

	private void proceed() {
		// Content is hidden before the activity moves on to the next page.
		setVisibility(View.INVISIBLE);
		PagesCommunicator communicator = this.communicator;
		if (communicator != null) {
			communicator.onPageUpdated();
		}
		getOptinActivity().onPageCompleted(this);
	}

	private void setImage() {
		binding.image.setImageResource(R.drawable.c);
	}

	private void setTexts() {
		binding.body.setText(getString(R.string.p));

		binding.title.setText(getString(R.string.G));

		binding.footer.setText(PreferencesManager.getInstance(getContext()).getHeaderTextContacts());
	}

	/**
	 * The footer is left out, so it stays visible after proceed hides everything else.
	 */
	private void setVisibility(int visibility) {
		binding.image.setVisibility(visibility);
		binding.acceptButton.setVisibility(visibility);
		binding.body.setVisibility(visibility);
		binding.title.setVisibility(visibility);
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

		binding.title.setText(getPreferences().getContactsPermissionTitleText());
		binding.body.setText(getPreferences().getContactsPermissionBodyText());
		binding.acceptButton.setText(getPreferences().getCtaButtonContactsText());
		binding.footer.setText(Utils.getPrivacyPolicyUrl(getContext()));

	}

	@Override
	public boolean shouldShow(OptinActivity activity) {
		return true;
	}

	@Override
	public boolean onBackPressed() {
		// Back counts as completion here, not as a skip, and the method always returns false.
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
		binding.acceptButton.setOnClickListener(v -> onButtonClicked(v));

		// The footer is replaced twice below: setTexts sets the contacts header, then applyTheme
		// sets the privacy policy URL, which is the text that stays.
		binding.footer.setText(getDescription());

		initialized = true;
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
