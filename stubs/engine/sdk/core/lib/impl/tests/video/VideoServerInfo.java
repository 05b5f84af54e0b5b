// Stand-in for the engine's VideoServerInfo (engine.sdk.core.lib.impl, not served here): the host
// that served the video.
package engine.sdk.core.lib.impl.tests.video;

public class VideoServerInfo {
    public String name;
    public String country;
    public String city;
    public double latitude;
    public double longitude;
    public String ip;
}
