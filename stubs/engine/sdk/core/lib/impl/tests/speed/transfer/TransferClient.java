// Stand-in for the engine's TransferClient (engine.sdk.core.lib.impl, not served here): the HTTP
// round trips and byte transfers of the speed test, against an endpoint's ping, download?bytes=N
// and upload paths.
package engine.sdk.core.lib.impl.tests.speed.transfer;

import android.content.Context;

import engine.sdk.core.lib.impl.sensor.Sensor;
import engine.sdk.core.lib.impl.tools.PhoneInfo;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TransferClient {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final String userAgent;

    public TransferClient(Context context, PhoneInfo phoneInfo, Sensor sensor) {
        this.userAgent = phoneInfo == null ? "speedtest"
                : "speedtest (" + phoneInfo.model + "; Android " + phoneInfo.osVersion + ")";
    }

    /** One round trip, in milliseconds. */
    public double ping(String endpoint) throws IOException {
        long start = System.nanoTime();
        try (Response response = execute(new Request.Builder().url(HttpUrl.get(endpoint).resolve("ping")))) {
            response.body().bytes();
        }
        return (System.nanoTime() - start) / 1e6;
    }

    /** The number of bytes received. */
    public long download(String endpoint, int bytes) throws IOException {
        try (Response response = execute(new Request.Builder()
                .url(HttpUrl.get(endpoint).resolve("download?bytes=" + bytes)))) {
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[16384];
            long total = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                total += n;
            }
            return total;
        }
    }

    public void upload(String endpoint, int bytes) throws IOException {
        RequestBody body = RequestBody.create(new byte[bytes], MediaType.get("application/octet-stream"));
        try (Response response = execute(new Request.Builder()
                .url(HttpUrl.get(endpoint).resolve("upload")).post(body))) {
            response.body().bytes();
        }
    }

    private Response execute(Request.Builder request) throws IOException {
        Response response = HTTP.newCall(request.header("User-Agent", userAgent).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }
}
