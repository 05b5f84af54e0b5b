/*
 * Each cell becomes one byte, and the bytes are hashed with SHA-256 and Base64-encoded. The
 * resulting string goes into SettingsManager, which must already be initialised. checkPattern
 * hashes a drawing the same way and compares the strings, so cell order matters.
 */
package com.ralbelio.cleanmasternew.core.utils;

import android.content.Context;
import android.util.Base64;

import com.ralbelio.cleanmasternew.lock.widget.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Keeps the unlock pattern, as a SHA-256 hash of its cell indices, in the settings store.
 */
public class LockStorage {
    private static final String KEY_PATTERN = "lock_pattern";
    private final Context context;

    public LockStorage(Context context) {
        this.context = context;
    }

    /**
     * Saving a pattern ends the setup: "is_lock" false sends App Lock to the unlock screen.
     */
    public void saveLockPattern(List<LockPatternView.PatternCell> pattern) {
        SettingsManager.getInstance().putString(KEY_PATTERN, hash(pattern));
        SettingsManager.getInstance().putBoolean("is_lock", false);
    }

    public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
        // With no stored pattern, getString returns null and the result is false.
        return hash(pattern).equals(SettingsManager.getInstance().getString(KEY_PATTERN, null));
    }

    private static String hash(List<LockPatternView.PatternCell> pattern) {
        byte[] cells = new byte[pattern.size()];
        for (int i = 0; i < cells.length; i++) {
            // row * 3 + column numbers a three-column grid from 0; row 1, column 2 gives 5.
            cells[i] = (byte) (pattern.get(i).row * 3 + pattern.get(i).column);
        }
        try {
            // NO_WRAP keeps the string on one line; every Java platform must provide SHA-256, so
            // the catch is not expected to run.
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(cells), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
