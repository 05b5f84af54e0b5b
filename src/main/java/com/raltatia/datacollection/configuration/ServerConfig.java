/*
 * An immutable holder for the upload server's base URL, the client id and the HMAC key. The host
 * builds one and assigns it to DataSender's config before sending.
 */
package com.raltatia.datacollection.configuration;

/**
 * Where uploads go and how they are signed.
 */
public class ServerConfig {
    private final String baseUrl;
    private final String clientId;
    private final String hmacKey;

    public ServerConfig(String baseUrl, String clientId, String hmacKey) {
        this.baseUrl = baseUrl;
        this.clientId = clientId;
        this.hmacKey = hmacKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getHmacKey() {
        return hmacKey;
    }
}
