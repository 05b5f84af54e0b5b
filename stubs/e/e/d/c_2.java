// Stand-in for an unknown outside SDK entry point `e.e.d.c_2`, which the app only starts at launch
// (`n(Context)`); its work is not known, so it does nothing.
package e.e.d;

import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    public static void n(Context context) {
    }
}
