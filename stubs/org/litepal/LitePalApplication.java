// Stand-in for LitePal's LitePalApplication (org.litepal, not served here): the Application base
// class the app extends. LitePal's database layer is not used by the app's code.
package org.litepal;

import android.app.Application;

/**
 * LitePal's own LitePalApplication keeps the application as the context its database layer uses,
 * but this empty stub keeps nothing.
 */
public class LitePalApplication extends Application {
}
