package com.cylavik.chehaomai.andr;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric as the app's host: before the Application's onCreate it does what Android does at that
 * point of an app's start (AppHost.install: the manifest's content providers, ARouter's route cache of
 * the install), then runs onCreate. Tests and the start take it with @Config(shadows = ...).
 */
@Implements(Instrumentation.class)
public class ShadowAppHostInstrumentation extends ShadowInstrumentation {

    @RealObject
    private Instrumentation realInstrumentation;

    @Implementation
    protected void callApplicationOnCreate(Application application) {
        AppHost.install(application);
        reflector(InstrumentationDirect.class, realInstrumentation).callApplicationOnCreate(application);
    }

    @ForType(Instrumentation.class)
    interface InstrumentationDirect {
        @Direct
        void callApplicationOnCreate(Application application);
    }
}
