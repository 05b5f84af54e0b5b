/*
 * Lists the feature screens with their ids and title strings, and groups some of them into the
 * Tools tab's two lists. Holds the packages the antivirus scan skips and the lookup from a stored
 * or passed id back to its feature. Also names the dangerous permissions the antivirus scan
 * reports, each with its title and explanation strings.
 */
package com.ralbelio.cleanmasternew.utils;

import android.Manifest;

import cleaner.booster.batterysaver.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * The app's features and the permission kinds the antivirus scan reports.
 */
public class AppFunction {

    /**
     * A feature screen. The id travels in intent extras and is read back with fromValue; 0 is
     * never an id.
     */
    public enum BoostScreen {
        /**
         * The ids are stored in intent extras and in AlarmScheduler keys such as "boost time 1",
         * so changing one loses the saved boost time and guide flag for that feature. Each id must
         * stay unique for fromValue.
         */
        PHONE_BOOST(1, R.string.phone_boost),
        CPU_COOLER(2, R.string.cpu_cooler),
        POWER_SAVING(3, R.string.power_saving),
        JUNK_FILES(4, R.string.junk_files),
        SMART_CHARGE(5, R.string.smart_charge),
        DEEP_CLEAN(6, R.string.deep_clean),
        APP_UNINSTALL(7, R.string.app_uninstall),
        GAME_BOOSTER(8, R.string.game_booster),
        /**
         * Shares the game booster title with GAME_BOOSTER; only the id tells them apart.
         */
        GAME_BOOSTER_MAIN(9, R.string.game_booster),
        NOTIFICATION_MANAGER(10, R.string.notification_manager),
        APP_LOCK(11, R.string.app_lock),
        /**
         * Shares the app lock title with APP_LOCK; this is the entry the Tools security list uses.
         */
        APP_LOCK_tools(12, R.string.app_lock),
        ANTIVIRUS(13, R.string.antivirus);

        public final int id;
        public final int title;

        BoostScreen(int id, int title) {
            this.id = id;
            this.title = title;
        }
    }

    /**
     * Features of the Tools tab's clean and boost list.
     */
    public static final BoostScreen[] toolFunctions = {
            BoostScreen.DEEP_CLEAN, BoostScreen.APP_UNINSTALL, BoostScreen.NOTIFICATION_MANAGER, BoostScreen.GAME_BOOSTER
    };

    /**
     * Features of the Tools tab's security list.
     */
    public static final BoostScreen[] otherFunctions = {
            BoostScreen.ANTIVIRUS, BoostScreen.APP_LOCK_tools
    };

    /**
     * Packages the antivirus scan never reports.
     */
    public static final Collection<String> excludedPackages = new HashSet<>(Arrays.asList("cleaner.booster.batterysaver"));

    /**
     * Returns null for an id no feature has, such as an absent extra's 0.
     */
    public static BoostScreen fromValue(int id) {
        // A linear search over the 13 values; the first one whose id matches is returned.
        for (BoostScreen screen : BoostScreen.values()) {
            if (screen.id == id) {
                return screen;
            }
        }
        return null;
    }

    /**
     * A dangerous permission an app can hold, with its title and explanation.
     */
    public enum PermissionKind {
        /**
         * Each kind pairs a platform permission name with its title and explanation strings.
         */
        CONTACTS(Manifest.permission.READ_CONTACTS, R.string.permission_contacts, R.string.permission_contacts_content),
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location, R.string.permission_location_content),
        CAMERA(Manifest.permission.CAMERA, R.string.permission_camera, R.string.permission_camera_content),
        MICROPHONE(Manifest.permission.RECORD_AUDIO, R.string.permission_microphone, R.string.permission_microphone_content),
        SMS(Manifest.permission.READ_SMS, R.string.permission_sms, R.string.permission_sms_content),
        CALL_LOG(Manifest.permission.READ_CALL_LOG, R.string.permission_call_log, R.string.permission_call_log_content),
        PHONE(Manifest.permission.READ_PHONE_STATE, R.string.permission_phone, R.string.permission_phone_content);

        public final String permission;
        public final int title;
        public final int content;

        PermissionKind(String permission, int title, int content) {
            this.permission = permission;
            this.title = title;
            this.content = content;
        }
    }
}
