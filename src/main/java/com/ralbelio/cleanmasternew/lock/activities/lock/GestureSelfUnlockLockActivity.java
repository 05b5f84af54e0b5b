package com.ralbelio.cleanmasternew.lock.activities.lock;

/**
 * The unlock screen for App Lock itself, opened from App Lock's entry ("lock_from" is
 * "lock_from_lock_main_activity"). It runs in the app's own task, while GestureUnlockLockActivity
 * runs in a task of its own over other apps.
 */
public class GestureSelfUnlockLockActivity extends GestureUnlockLockActivity {
}
