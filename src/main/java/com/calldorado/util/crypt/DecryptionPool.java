/*
 * Creates and caches cipher-based decryptors. getDecryptor returns the pooled Decryptor for a pool
 * key, building and storing one on first use. A null pool key always builds a new decryptor that
 * is not pooled. Each Decryptor keeps its transformation, key and optional IV and creates a fresh
 * Cipher for every decrypt call.
 */
package com.calldorado.util.crypt;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decryptors for the SDK's encrypted messages, kept by pool key when one is given.
 */
public final class DecryptionPool {
    private static final Map<String, Decryptor> POOL = new HashMap<>();

    private DecryptionPool() {}

    /**
     * @param transformation e.g. "AES/CBC/PKCS5Padding"; the key's algorithm is its first part
     */
    public static synchronized Decryptor getDecryptor(String transformation, byte[] key, byte[] iv, String poolKey) {
        // On a pool hit the key and iv passed in are ignored; the values from the first call for
        // that pool key stay in use.
        Decryptor decryptor = poolKey == null ? null : POOL.get(poolKey);
        if (decryptor == null) {
            decryptor = new Decryptor(transformation, key, iv);
            if (poolKey != null) {
                POOL.put(poolKey, decryptor);
            }
        }
        return decryptor;
    }

    public static final class Decryptor {
        private final String transformation;
        private final SecretKeySpec key;
        private final IvParameterSpec iv;

        Decryptor(String transformation, byte[] key, byte[] iv) {
            this.transformation = transformation;
            this.key = new SecretKeySpec(key, transformation.split("/")[0]);
            this.iv = iv == null ? null : new IvParameterSpec(iv);
        }

        /**
         * @return the plain bytes, or null if they can't be decrypted
         */
        public byte[] decrypt(byte[] data) {
            try {
                // A new Cipher per call means no cipher state carries over from one decrypt to the
                // next.
                Cipher cipher = Cipher.getInstance(transformation);
                cipher.init(Cipher.DECRYPT_MODE, key, iv);
                return cipher.doFinal(data);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
