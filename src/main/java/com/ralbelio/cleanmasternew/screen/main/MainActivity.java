/*
 * Runs the app's main screen: a three-page pager switched by a bottom navigation bar, a toolbar
 * popup menu, and the Calldorado consent, opt-in and settings setup. onCreate samples permission
 * and policy state in initializeCalldorado, binds views and registers with the event bus. It then
 * starts ServiceManager, builds the pager and navigation, and reads the launch intent. The sampled
 * flags are compared with the current state when opt-in finishes. Feature requests arriving as bus
 * events and as launch-intent extras both end in onFeatureSelected.
 */
package com.ralbelio.cleanmasternew.screen.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cleaner.booster.batterysaver.R;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.OptinCallback;
import com.calldorado.optin.ThirdPartyConstants;
import com.calldorado.optin.lists.ThirdPartyList;
import com.ralbelio.cleanmasternew.adapter.TabPagerAdapter;
import com.ralbelio.cleanmasternew.consent.AnalyticsHelper;
import com.ralbelio.cleanmasternew.consent.DauAlarmScheduler;
import com.ralbelio.cleanmasternew.consent.RemoteConfigFetcher;
import com.ralbelio.cleanmasternew.consent.ThirdPartyHelper;
import com.ralbelio.cleanmasternew.event.bus.EventBus;
import com.ralbelio.cleanmasternew.event.bus.EventListener;
import com.ralbelio.cleanmasternew.event.bus.message.EventMessage;
import com.ralbelio.cleanmasternew.utils.AlarmHelper;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.screen.main.home.FragmentHome;
import com.ralbelio.cleanmasternew.screen.main.tool.FragmentTool;
import com.ralbelio.cleanmasternew.screen.setting.SettingActivity;
import com.ralbelio.cleanmasternew.service.ServiceManager;
import com.ralbelio.cleanmasternew.service.ServiceNotifier;
import com.ralbelio.cleanmasternew.widget.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The view fields below are filled by ButterKnife.bind in onCreate and are null before that call.
 */
public class MainActivity extends PermissionActivity implements EventListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.viewpager_home)
    CustomViewPager mViewPagerHome;
    @BindView(R.id.main_toolbar)
    LinearLayout mainToolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.bottom_control_view)
    BottomNavigationView mBottomNavigationView;

    private boolean isFirstLaunch = false;
    private TabPagerAdapter pagerAdapter;
    private FragmentHome homeFragment;
    /**
     * Assigned with findViewById in setupViewPager rather than bound, and null until then.
     */
    ImageView menuButton;
    private int requestCode = 356;
    private SharedPreferences preferences;
    /**
     * These permission states are sampled once in initializeCalldorado, before opt-in starts.
     * enableCalldoradoSettingsIfPermissionsAreThere reads them to find permissions that were
     * granted during opt-in.
     */
    private boolean phonePermissionGranted = false;
    private boolean contactsPermissionGranted = false;
    private boolean locationPermissionGranted = false;
    /**
     * Becomes true only when the stored map has both EULA and privacy-policy entries and both are
     * true. It stays false otherwise, including when the map is empty.
     */
    private boolean policyAccepted = false;


    /**
     * Permissions and stored policy answers are read before OptinApi.startOptin, because opt-in
     * can grant permissions and record acceptance, and its finish callback needs the earlier
     * values. On an updated install it also registers the DAU alarm and pushes the stored answers
     * into the third-party list before that list is handed to the opt-in.
     */
    private void initializeCalldorado() {
        new RemoteConfigFetcher().initRemoteConfig(this);

        phonePermissionGranted =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED;
        contactsPermissionGranted =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED;

        locationPermissionGranted =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;

        Map<Calldorado.Condition, Boolean> conditionMap = Calldorado.g(this);
        //Checking if EULA & Privacy policy are accepted
        if (!conditionMap.isEmpty() && conditionMap.containsKey(Calldorado.Condition.EULA) && conditionMap.containsKey(Calldorado.Condition.PRIVACY_POLICY)) {
            // Both answers must be true. For example, EULA true with privacy policy false leaves
            // policyAccepted false.
            policyAccepted = conditionMap.get(Calldorado.Condition.EULA) && conditionMap.get(Calldorado.Condition.PRIVACY_POLICY);
            Log.d(TAG, "onCreate: conditionMap = " + conditionMap.toString());
        }

        // Loaded before the update check so that the same list receives the copied answers and is
        // then passed to OptinApi.startOptin below.
        ThirdPartyList thirdPartyList = ThirdPartyHelper.loadThirdPartyList(this);
        // isAppUpdated is false on a fresh install, where the first install time equals the last
        // update time, so this block runs only after an update. The copying below happens only
        // when both EULA and privacy-policy keys are present.
        if (isAppUpdated()) {
            DauAlarmScheduler.registerAlarm(this);
            Map<Calldorado.Condition, Boolean> conditions = Calldorado.g(this);
            if (conditions.containsKey(Calldorado.Condition.EULA) && conditions.containsKey(Calldorado.Condition.PRIVACY_POLICY)) {


                // Each provider that already exists in the list takes the stored EULA and privacy
                // policy answers. Absent providers are skipped, not added.
                if (thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.CUEBIQ.toString()) != null) {
                    thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.CUEBIQ.toString()).getAcceptance().setEulaAccepted(conditions.get(Calldorado.Condition.EULA));
                    thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.CUEBIQ.toString()).getAcceptance().setPrivacyPolicyAccepted(conditions.get(Calldorado.Condition.PRIVACY_POLICY));
                }
                if (thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.P3.toString()) != null) {
                    thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.P3.toString()).getAcceptance().setEulaAccepted(conditions.get(Calldorado.Condition.EULA));
                    thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.P3.toString()).getAcceptance().setPrivacyPolicyAccepted(conditions.get(Calldorado.Condition.PRIVACY_POLICY));
                }
                if (thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.TUTELA.toString()) != null) {
                    thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.TUTELA.toString()).getAcceptance().setEulaAccepted(conditions.get(Calldorado.Condition.EULA));
                    thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.TUTELA.toString()).getAcceptance().setPrivacyPolicyAccepted(conditions.get(Calldorado.Condition.PRIVACY_POLICY));
                }
                if (thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.TENJIN.toString()) != null) {
                    thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.TENJIN.toString()).getAcceptance().setEulaAccepted(conditions.get(Calldorado.Condition.EULA));
                    thirdPartyList.getThirdPartyByName(ThirdPartyConstants.Providers.TENJIN.toString()).getAcceptance().setPrivacyPolicyAccepted(conditions.get(Calldorado.Condition.PRIVACY_POLICY));
                }
                // Applies the same two stored answers through ThirdPartyHelper once the provider
                // entries have been updated.
                ThirdPartyHelper.applyConsent(this, conditions.get(Calldorado.Condition.EULA), conditions.get(Calldorado.Condition.PRIVACY_POLICY));
            }
        }
        //// End of apps update event


        initCalldoradoLogging();

        /////Initialize Calldorado with OPT-IN screen
        OptinApi.startOptin(this, thirdPartyList, new OptinCallback() {
            @Override
            public void onTermsAccepted() {
                super.onTermsAccepted();
                // On acceptance, both conditions are stored as true together through
                // setCalldoradoConsent before the consent stat is sent.
                setCalldoradoConsent(true, true);
                Calldorado.sendStat(MainActivity.this, "dau_obrazo_consent");
            }

            @Override
            public void onScreenButtonClicked(Screens screens) {
                super.onScreenButtonClicked(screens);
                // Only the location screen's button logs the event. The AsyncTask runs the
                // analytics call off the main thread.
                if (screens.equals(Screens.LOCATION_SCREEN)) {
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] objects) {
                            AnalyticsHelper.logEvent(getApplicationContext(), "optin");
                            return null;
                        }
                    }.execute();
                }
            }

            @Override
            public void onOptinFinished() {
                super.onOptinFinished();
                // When opt-in ends, the logging options are applied again. Settings toggles are
                // then enabled by comparing current permissions with the values sampled before
                // opt-in began.
                initCalldoradoLogging();
                enableCalldoradoSettingsIfPermissionsAreThere(); ////Enable Calldorado settings if permissions are granted
            }

            @Override
            public void onPermissionResult(String permission, Status status) {
                super.onPermissionResult(permission, status);
            }
        });

        /////End of Optin
        Log.d(TAG, "initializeCalldorado: " + thirdPartyList.toString());
    }

    /**
     * Collects toggles to switch on in two cases. First, settings whose permission was denied when
     * initializeCalldorado sampled it but is granted now. Second, when the policy was not accepted
     * before and OptinApi.Legality.areTermsAccepted returns true, every setting whose permission is currently
     * granted. For example, phone state denied at start and granted during opt-in yields the seven
     * call-related toggles.
     */
    private void enableCalldoradoSettingsIfPermissionsAreThere() {

        Log.d(TAG, "enableCalldoradoSettingsIfPermissionsAreThere: permissionPhoneOldGranted = " + phonePermissionGranted +
                ", permissionContactsOldGranted = " + contactsPermissionGranted +
                ", permissionLocationOldGranted = " + locationPermissionGranted);

        // All qualifying toggles are collected first, so Calldorado.n is called at most once, and
        // not at all when nothing qualifies.
        Map<Calldorado.SettingsToggle, Boolean> toggleMap = new HashMap<>();


        /**
         *
         * Enabling each setting if its permission was not granted before
         *
         */

        if (!phonePermissionGranted && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            toggleMap.put(Calldorado.SettingsToggle.COMPLETED_CALL, true);
            toggleMap.put(Calldorado.SettingsToggle.MISSED_CALL, true);
            toggleMap.put(Calldorado.SettingsToggle.NO_ANSWER_CALL, true);
            toggleMap.put(Calldorado.SettingsToggle.NOTIFICATION_REMINDERS, true);
            toggleMap.put(Calldorado.SettingsToggle.REAL_TIME_CALLER_ID, true);
            toggleMap.put(Calldorado.SettingsToggle.TUTORIALS_ENABLED, true);
            toggleMap.put(Calldorado.SettingsToggle.UNKNOWN_CALL, true);
        }
        if (!contactsPermissionGranted && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            toggleMap.put(Calldorado.SettingsToggle.CALLER_ID_FOR_CONTACTS, true);
        }
        if (!locationPermissionGranted && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            toggleMap.put(Calldorado.SettingsToggle.LOCATION_ENABLED, true);
        }

        // This block may add keys the earlier blocks already added. HashMap.put just keeps the
        // value true, so overlapping cases need no extra checks.
        if (!policyAccepted && OptinApi.Legality.areTermsAccepted(this)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                toggleMap.put(Calldorado.SettingsToggle.COMPLETED_CALL, true);
                toggleMap.put(Calldorado.SettingsToggle.MISSED_CALL, true);
                toggleMap.put(Calldorado.SettingsToggle.NO_ANSWER_CALL, true);
                toggleMap.put(Calldorado.SettingsToggle.NOTIFICATION_REMINDERS, true);
                toggleMap.put(Calldorado.SettingsToggle.REAL_TIME_CALLER_ID, true);
                toggleMap.put(Calldorado.SettingsToggle.TUTORIALS_ENABLED, true);
                toggleMap.put(Calldorado.SettingsToggle.UNKNOWN_CALL, true);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                toggleMap.put(Calldorado.SettingsToggle.CALLER_ID_FOR_CONTACTS, true);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                toggleMap.put(Calldorado.SettingsToggle.LOCATION_ENABLED, true);
            }
        }

        if (!toggleMap.isEmpty()) {
            Calldorado.n(this, toggleMap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Runs before ButterKnife.bind because it uses no bound view and needs the activity only
        // as a context.
        initializeCalldorado();
        Calldorado.r(this);

        // Binding must precede setupViewPager, setupBottomNavigation and handleLaunchIntent, which
        // all use the bound views.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so bus messages reach onEvent while the
        // activity exists.
        EventBus.getInstance().register(this);

        Intent intent = new Intent(MainActivity.this, ServiceManager.class);
        // From API 26 the service is started with startForegroundService, which requires it to
        // call startForeground promptly. Older versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ContextCompat.startForegroundService(this, intent);
        else
            startService(intent);

        // setupViewPager must run first. It assigns menuButton, which setupToolbarMenu and the
        // navigation listener use. handleLaunchIntent comes last because it selects navigation items.
        setupViewPager();
        setupBottomNavigation();
        handleLaunchIntent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onEvent(Object event) {
        // Any event that is not an EventMessage is ignored. For a message, its function field
        // picks the feature to open.
        if (event instanceof EventMessage) {
            onFeatureSelected(((EventMessage) event).function);
        }
    }


    private void setupBottomNavigation() {
        setupToolbarMenu();
        mBottomNavigationView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
        // The listener is set before the home item is selected. That selection therefore runs
        // onNavigationItemSelected, which shows page 0 with its title and a visible menu button.
        mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
    }

    private void setupViewPager() {
        // Fragments are added in the order home, tools, settings. Positions 0, 1 and 2 are the
        // indexes that onNavigationItemSelected and onBackPressed rely on.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        homeFragment = FragmentHome.newInstance();
        pagerAdapter.addFragment(homeFragment, getString(R.string.title_home));
        pagerAdapter.addFragment(FragmentTool.newInstance(), getString(R.string.title_tool));
        pagerAdapter.addFragment(SettingActivity.newInstance(), getString(R.string.title_persional));
        mViewPagerHome.setPagingEnabled(false);
        // With three pages the limit is 3, so every page stays alive instead of its fragment being
        // recreated when the tab changes.
        mViewPagerHome.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPagerHome.setAdapter(pagerAdapter);
        // setTextSize(float) takes scaled pixels, so the title is 20sp.
        tvTitleToolbar.setTextSize(20.0F);
        menuButton = findViewById(R.id.id_menu_toolbar);
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        // Each of the three items shows its page and title, and the menu button is visible only on
        // home. Returning true marks the item as selected. An unknown id returns false and the
        // selection stays unchanged.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                menuButton.setVisibility(View.VISIBLE);
                tvTitleToolbar.setText(getString(R.string.title_home));
                mViewPagerHome.setCurrentItem(0);
                return true;
            case R.id.navigation_tools:
                menuButton.setVisibility(View.GONE);
                tvTitleToolbar.setText(getString(R.string.title_tool));
                mViewPagerHome.setCurrentItem(1);
                return true;
            case R.id.navigation_persional:
                menuButton.setVisibility(View.GONE);
                tvTitleToolbar.setText(getString(R.string.settings));
                mViewPagerHome.setCurrentItem(2);
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // From the tools or settings page, Back returns home through the navigation bar, which
        // updates the page, title and menu button together. Only from home does Back close the
        // activity.
        if (mViewPagerHome.getCurrentItem() != 0) {
            mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
        } else {
            finish();
        }
    }

    /*
     * Callback for Calldorado initialization after an activity result
     *
     */
    private void onCalldoradoInitDone(boolean success, String[] failedKeys, int[] errorCodes) {
        // Logs the outcome, failed keys and error codes, then reruns the remote-config setup
        // whether or not the call succeeded.
        Log.d(TAG, "onInitDone: enabled = " + success + ", strings=" + Arrays.toString(failedKeys) + ", ints = " + Arrays.toString(errorCodes));

        new RemoteConfigFetcher().initRemoteConfig(this);
    }

    private void setupToolbarMenu() {
        // Anchored to menuButton. The menu is inflated once here and the same popup is shown on
        // every click.
        PopupMenu popupMenu = new PopupMenu(this, menuButton);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.cdo_settings_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::onPopupMenuItemClicked);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.show();
            }
        });
    }

    private boolean onPopupMenuItemClicked(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The settings id comes from another library's generated R class, not the app's own. Every
        // item returns true, marking the click as handled even when no branch matches.
        if (itemId == com.mopub.mobileads.R.id.settings) {
            Calldorado.c(this);
        } else if (itemId == R.id.terms_conditions) {
            Intent browser = new Intent(Intent.ACTION_VIEW);
            browser.setData(Uri.parse("https://legal.calldorado.com/privacy-policy/?av=cleaner.booster.batterysaver"));
            // If no installed app can open the browser intent, the ActivityNotFoundException is
            // caught and logged, so the screen stays open.
            try {
                startActivity(browser);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void setCalldoradoConsent(boolean accepted, boolean privacyAccepted) {
        // Both answers go to Calldorado.a in one map keyed by EULA and PRIVACY_POLICY.
        Map<Calldorado.Condition, Boolean> conditionMap = new HashMap<>();
        conditionMap.put(Calldorado.Condition.EULA, accepted);
        conditionMap.put(Calldorado.Condition.PRIVACY_POLICY, privacyAccepted);
        Calldorado.a(this, conditionMap);
    }


    private void handleLaunchIntent() {
        // Extras are checked in priority order: a result screen, then a feature to open, then an
        // alarm-launched feature, then the deep-clean result flag. Each integer extra defaults to
        // 0 and counts only when AppFunction.fromValue returns non-null. The first match wins and
        // later extras are ignored.
        Intent intent = getIntent();
        AppFunction.BoostScreen screen = AppFunction.fromValue(intent.getIntExtra("data open result screen", 0));
        if (screen != null) {
            openResultScreen(screen);
        } else {
            AppFunction.BoostScreen functionToOpen = AppFunction.fromValue(getIntent().getIntExtra("data open function", 0));
            if (functionToOpen != null) {
                // If the feature appears in toolFunctions or otherFunctions, the tools tab is
                // selected before onFeatureSelected runs, so that tab is current when the feature
                // opens.
                for (AppFunction.BoostScreen toolFunction : AppFunction.toolFunctions) {
                    if (toolFunction == functionToOpen) {
                        mBottomNavigationView.setSelectedItemId(R.id.navigation_tools);
                        break;
                    }
                }

                for (AppFunction.BoostScreen otherFunction : AppFunction.otherFunctions) {
                    if (otherFunction == functionToOpen) {
                        mBottomNavigationView.setSelectedItemId(R.id.navigation_tools);
                        break;
                    }
                }

                onFeatureSelected(functionToOpen);
            } else {
                functionToOpen = AppFunction.fromValue(getIntent().getIntExtra("alarm open funtion", 0));
                if (functionToOpen != null) {
                    onFeatureSelected(functionToOpen);
                    // For phone boost, CPU cooler and power saving, the matching notification is
                    // cancelled and the alarm is set again, with the same 7200000 interval given
                    // to both AlarmScheduler and AlarmHelper. Junk files only cancels its
                    // notification and sets no alarm.
                    if (functionToOpen == AppFunction.BoostScreen.PHONE_BOOST) {
                        ServiceNotifier.getInstance().cancel(10004);
                        AlarmScheduler.setAlarmInterval(7200000L);
                        AlarmHelper.setAlarm(this, "alarm phone boost", 7200000L);
                    } else if (functionToOpen == AppFunction.BoostScreen.CPU_COOLER) {
                        ServiceNotifier.getInstance().cancel(10005);
                        AlarmScheduler.setAlarmInterval(7200000L);
                        AlarmHelper.setAlarm(this, "alarm cpu cooler", 7200000L);
                    } else if (functionToOpen == AppFunction.BoostScreen.POWER_SAVING) {
                        ServiceNotifier.getInstance().cancel(10006);
                        AlarmScheduler.setAlarmInterval(7200000L);
                        AlarmHelper.setAlarm(this, "alarm battery save", 7200000L);
                    } else if (functionToOpen == AppFunction.BoostScreen.JUNK_FILES) {
                        ServiceNotifier.getInstance().cancel(10007);
                    }
                } else if (getIntent().getBooleanExtra("result deep clean data", false)) {
                    // The tools tab is selected first so that the deep-clean result opens over it.
                    mBottomNavigationView.setSelectedItemId(R.id.navigation_tools);
                    openResultScreen(AppFunction.BoostScreen.DEEP_CLEAN);
                }
            }
        }
    }

    private void initCalldoradoLogging() {
        // Runs before OptinApi.startOptin and again in onOptinFinished, so the options below are
        // applied both times.
        Calldorado.t(this);

        Bundle options = new Bundle();
        // One comma-separated string naming five categories is passed under the key
        // logLevelString.
        String logLevelString = "phonestate,waterfall,adservice,uitest,inapp";
        options.putString("logLevelString", logLevelString);
        Calldorado.o(this, options, false);
    }


    /**
     * Check whether the app has been updated since it was first installed.
     *
     * @return true if the first install time differs from the last update time
     */
    public boolean isAppUpdated() {
        try {
            long firstInstallTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            long lastUpdateTime = getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
            // Both times come from the app's own PackageInfo. An install that was never updated
            // has equal values and returns false.
            return firstInstallTime != lastUpdateTime;

        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the stack trace is logged and the method returns false,
            // which skips the update-only consent block in initializeCalldorado.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCodeT, int resultCode, Intent data) {
        super.onActivityResult(requestCodeT, resultCode, data);
        Log.d(TAG, "onActivityResult: ");

        // For every result, whatever the request or result code, Calldorado.s is given a callback
        // that forwards its three values to onCalldoradoInitDone.
        Calldorado.s(this, (success, failedKeys, errorCodes) -> onCalldoradoInitDone(success, failedKeys, errorCodes));
    }
}
