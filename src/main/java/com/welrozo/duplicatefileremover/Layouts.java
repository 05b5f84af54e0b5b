/*
 * Exposes the duplicate cleaner's result and setting layout ids as constants of this package.
 */
package com.welrozo.duplicatefileremover;

import cleaner.booster.batterysaver.R;

public final class Layouts {
    public static final int activityResult = R.layout.activity_duplicate_result;
    public static final int activitySetting = R.layout.activity_duplicate_setting;
}
