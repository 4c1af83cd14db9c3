package com.quareto.sociax.t4.android;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application in every test (Robolectric takes Test + the manifest's application class). The screens a test opens
 * are never destroyed, so their EventBus registrations would outlive the test and answer the next test's events
 * (reloading from its stand-in, showing toasts); after each test the default bus is dropped, as the app's process
 * would end.
 */
public class TestQuareto extends Quareto implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
