package com.ralbelio.cleanmasternew;

import com.ralbelio.cleanmasternew.event.bus.EventBus;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app as tests run it: Robolectric makes a new Application for every test in one process, so
 * the process-wide singletons that the app keeps from its first start are reset first.
 */
public class TestCleanMasterApp extends CleanMasterApp {

    @Override
    public void onCreate() {
        try {
            Field instance = CleanMasterApp.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field listeners = EventBus.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(EventBus.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
