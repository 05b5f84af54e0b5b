// Stand-in for the engine's PhoneInfo (engine.sdk.core.lib.impl, not served here): the device
// model and Android version, which the transfer client sends as its User-Agent.
package engine.sdk.core.lib.impl.tools;

public class PhoneInfo {
    public final String model;
    public final String osVersion;

    public PhoneInfo(String model, String osVersion) {
        this.model = model;
        this.osVersion = osVersion;
    }
}
