// Stand-in for the engine's ConnectionMonitor (engine.sdk.core.lib.impl, not served here): reads
// the active network from ConnectivityManager.
package engine.sdk.core.lib.impl.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import engine.sdk.core.lib.impl.sensor.Sensor;
import engine.sdk.core.lib.impl.tools.PhoneInfo;

public class ConnectionMonitor {
    private final Context context;

    public ConnectionMonitor(Context context, PhoneInfo phoneInfo, Sensor sensor) {
        this.context = context;
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /** ConnectivityManager's type: 0 mobile, 1 wifi; -1 when nothing is connected. */
    public int getConnectionType() {
        NetworkInfo info = activeNetwork();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** The mobile network's TelephonyManager type (NETWORK_TYPE_LTE...), else UNKNOWN. */
    public int getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null || info.getType() != ConnectivityManager.TYPE_MOBILE
                ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype();
    }
}
