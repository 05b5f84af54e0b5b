/*
 * Base fragment for each opt-in page. It inflates a data-bound layout once and keeps that binding
 * when the view is recreated. Once the view exists, it runs the subclass setupViews and then
 * styles the progress bar, image scaling and accept button from stored preferences. setActivity
 * must be called first, because preferences and stats read that activity, and setProgress must
 * also come before the view is created. Helpers decide whether a permission counts as held or
 * permanently denied, and forward stats and status reports to the activity or to the global opt-in
 * callback.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.OptinCallback;
import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.R;
import com.calldorado.optin.Utils;
import com.calldorado.optin.databinding.PageGenericBinding;
import com.calldorado.optin.databinding.PageWelcomeBinding;
import com.calldorado.optin.progressbar.StateProgressBar;

public abstract class BasePage extends Fragment {

	private static final String logTag = BasePage.class.getSimpleName();
	protected final int index;
	/**
	 * visible latches to true once the page is unhidden or its menu turns visible, and nothing in
	 * this class clears it.
	 */
	protected boolean completed, initialized, visible, menuVisible, dirty;
	private boolean attached;
	/**
	 * Zero-based current step and total step count, stored by setProgress and drawn by
	 * setupProgressBar.
	 */
	private int currentState, totalStates;
	private OptinActivity activity;
	/**
	 * Holds a PageWelcomeBinding or a PageGenericBinding, or null before the first inflate, so a
	 * recreated view reuses the same root.
	 */
	private Object binding;

	public BasePage() {
		attached = false;
		initialized = false;
		index = -1;
		completed = false;
		currentState = 0;
		totalStates = 0;
		menuVisible = false;
		visible = false;
		dirty = false;
	}

	protected void setupProgressBar() {
		Log.d(logTag, "setupProgressBar: "
				+ currentState + " out of " + totalStates + ", binding = " + binding);

		StateProgressBar currentProgressBar = null;

		// Only these two binding types carry a progress bar; for any other binding the method
		// returns below without styling anything.
		if (binding instanceof PageWelcomeBinding) {
			PageWelcomeBinding binding = (PageWelcomeBinding) this.binding;
			currentProgressBar = binding.progressBar;
		} else if (binding instanceof PageGenericBinding) {
			PageGenericBinding binding = (PageGenericBinding) this.binding;
			currentProgressBar = binding.progressBar;
		}

		if (currentProgressBar == null) {
			return;
		}
		currentProgressBar.setStateNumberForegroundColor(Color.parseColor(getPreferences().getProgressBarTextColor()));
		currentProgressBar.setForegroundColor(Color.parseColor(getPreferences().getProgressBarForegroundColor()));
		currentProgressBar.setBackgroundColor(Color.parseColor(getPreferences().getProgressBarForegroundColorFallback()));

		// The maximum state is chosen by index, so totalStates 3 selects values()[2], while 0 uses
		// values()[0] instead of indexing at -1.
		if (totalStates == 0) {
			currentProgressBar.setMaxStateNumber(StateProgressBar.StateNumber.values()[totalStates]);
		} else {
			currentProgressBar.setMaxStateNumber(StateProgressBar.StateNumber.values()[totalStates - 1]);
		}

		// currentState indexes the enum directly, so it must stay within its range or this line
		// throws.
		currentProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.values()[currentState]);
		currentProgressBar.enableAnimationToCurrentState(true);
		currentProgressBar.setAnimationDuration(500);
		// A bar with fewer than two states is hidden.
		if (currentProgressBar.getMaxStateNumber() < 2) {
			currentProgressBar.setVisibility(View.GONE);
		}
	}

	protected boolean isActivityValid() {
		return Utils.shouldShowOptin(activity);
	}

	protected OptinActivity getOptinActivity() {
		return activity;
	}

	protected PreferencesManager getPreferences() {
		return PreferencesManager.getInstance(getOptinActivity());
	}

	public int getTotalStates() {
		return this.totalStates;
	}

	public abstract boolean shouldShow(OptinActivity optinActivity);

	protected boolean hasPermission(String permission) {

		// Until READ_CALL_LOG has been requested once, it is reported as held; every other
		// permission is checked against the real grant state.
		if (permission.equals(Manifest.permission.READ_CALL_LOG)
				&& !Utils.hasRequestedPermission(getOptinActivity(), Manifest.permission.READ_CALL_LOG)) {

			return true;
		}

		return (ContextCompat.checkSelfPermission(getOptinActivity(), permission) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Returns true only when the page was already shown, the permission is still missing and the
	 * system offers no rationale, the usual sign that the user declined permanently. Names outside
	 * the four cases leave shown false, so they return false. The overlay and Chinese pages never
	 * check for a rationale.
	 */
	protected boolean isNeverAskAgain(String pageName, String permission) {

		boolean showRationale = false,
				shown = false;

		switch (pageName) {
			case "LocationPage":
				showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getOptinActivity(), permission);
				shown = getPreferences().isLocationPageShown();
				break;
			case "OverlayPage":
				shown = getPreferences().isOptinOverlayRequested();
				break;
			case "ChinesePage":
				shown = !getPreferences().isOptinCtaChineseFirst();
				break;
			case "WelcomePage":
				showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getOptinActivity(), permission);
				shown = getPreferences().isOptinWelcomeRequested();
				break;
		}

		Log.d(logTag, "isNeverAskAgain: shown: " + shown + "\n"
				+ hasPermission(permission) + "\n"
				+ showRationale);

		return shown && !hasPermission(permission) && !showRationale;
	}

	public abstract boolean onBackPressed();

	public abstract String getPageName();

	public boolean isCompleted() {
		return completed;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.attached = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Log.d(logTag, "layoutCreated() for " + getPageName());
		View view = null;

		// On view recreation the kept binding's root is returned as is, and this early return also
		// skips the dirty reset below.
		if (binding != null) {
			if (binding instanceof PageGenericBinding) {
				view = ((PageGenericBinding) binding).getRoot();
			} else {
				view = ((PageWelcomeBinding) binding).getRoot();
			}

			return view;
		}

		if (getLayoutId() != -1) {
			binding = DataBindingUtil.inflate(
					inflater,
					getLayoutId(),
					container,
					false
			);

			if (binding instanceof PageGenericBinding) {
				view = ((PageGenericBinding) binding).getRoot();
			} else if (binding instanceof PageWelcomeBinding) {
				view = ((PageWelcomeBinding) binding).getRoot();
			}

			// Hands the binding to the subclass so it can keep a typed reference before setupViews
			// runs.
			setBinding(binding);
		}
		dirty = false;
		return view;
	}

	@Override
	public void onDetach() {
		this.attached = false;
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d(logTag, "onHiddenChanged: hidden=" + hidden + " for " + getPageName());
		if (!hidden) {
			visible = true;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setupViews runs first because subclasses wire their views there; the later steps then
		// apply colors, scaling and the button background from preferences.
		setupViews(view);
		setupProgressBar();
		applyScaleType();
		styleButton();
	}

	protected abstract void setupViews(View layoutView);

	protected abstract int getLayoutId();

	protected abstract void setBinding(Object binding);

	protected String getDescription() {
		return Utils.getOptinTitle(activity);
	}

	/**
	 * state is used as an ordinal of OptinCallback.Status, so it must be a valid index; nothing is
	 * sent when no callback is registered.
	 */
	protected void reportStatus(String featureKey, int state) {
		if (OptinApi.callback != null) {
			OptinCallback.Status[] values = OptinCallback.Status.values();
			OptinApi.callback.onStatusReported(featureKey, values[state]);
		}
	}

	/**
	 * Unlike logEvent, this also requires isActivityValid and goes through the activity's
	 * first-time stat path.
	 */
	public void sendOptinEvent(String stat) {
		if (getOptinActivity() != null && getOptinActivity().shouldLogEvents() && isActivityValid()) {
			getOptinActivity().sendFirstTimeStat(stat);
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		Log.d(logTag, "setMenuVisibility: visible=" + menuVisible + " for " + getPageName());

		this.menuVisible = menuVisible;
		if (menuVisible) {

			visible = true;
		}
	}

	public void logEvent(String string) {
		if (getOptinActivity() != null && getOptinActivity().shouldLogEvents()) {
			Calldorado.sendStat(getOptinActivity(), string);
		}
	}

	protected void styleButton() {
		// Any binding that is not generic is cast as a welcome binding, and any exception here,
		// such as from a null binding, is caught so view setup carries on.
		try {
			Button button = null;
			if (binding instanceof PageGenericBinding) {
				button = ((PageGenericBinding) binding).acceptButton;
			} else {
				button = ((PageWelcomeBinding) binding).acceptButton;
			}
			if (button != null && getOptinActivity() != null) {
				button.setBackground(getOptinActivity().getResources().getDrawable(R.drawable.h));
			}
		} catch (Exception e) {
		}
	}

	public void setActivity(OptinActivity activity) {
		this.activity = activity;
	}

	/**
	 * setupProgressBar reads these values only in onViewCreated, so they must be set before the
	 * view is created.
	 */
	public void setProgress(int currentState, int totalStates) {
		this.currentState = currentState;
		this.totalStates = totalStates;
	}

	protected void applyScaleType() {
		if (binding instanceof PageWelcomeBinding) {
			((PageWelcomeBinding) binding).image.setScaleType(getPreferences().getOptinImageScaleType());
		} else if (binding instanceof PageGenericBinding) {
			((PageGenericBinding) binding).image.setScaleType(getPreferences().getOptinImageScaleType());
		}
	}

}
