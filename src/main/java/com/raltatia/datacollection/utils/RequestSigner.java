/*
 * Prepares an upload. createBody wraps bytes that are already compressed as a JSON request body,
 * and sign computes an HMAC-SHA256 over the same byte array. A signature made from the array
 * passed to createBody therefore matches the bytes that are posted.
 */
package com.raltatia.datacollection.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestSigner {

    /** The payload as it is (already gzipped), so the signed bytes are the posted bytes. */
    public static RequestBody createBody(byte[] body) {
        return RequestBody.create(body, MediaType.get("application/json"));
    }

    /** Lower-case hex HMAC-SHA256 of body under key. */
    public static String sign(byte[] body, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key string becomes its UTF-8 bytes for the MAC key.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            // doFinal over the whole body gives 32 bytes, so the result is always 64 hex
            // characters.
            for (byte b : mac.doFinal(body)) {
                // %02x keeps the leading zero, so 0x0a prints as "0a". A negative byte prints as
                // its unsigned value, so -1 prints as "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Any security exception, including a key rejected at init, reaches the caller as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
