/*
 * Keeps one replaceable snapshot reference in memory; it stays null until setSnapshot is first
 * called.
 */
package common;

/**
 * Holds the newest config snapshot received.
 */
public class ConfigStore {
    private ConfigSnapshot snapshot;

    public ConfigSnapshot getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(ConfigSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
