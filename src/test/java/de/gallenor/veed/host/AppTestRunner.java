package de.gallenor.veed.host;

import apistub.ApiStub;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Runs a test the way the host runs the app: the API stand-in from stubs/ is started once on a free loopback port
 * before the app exists, and the one setting (system properties read where the clients set their base URLs) points
 * every API client of the app at it. The stand-in's classes are shared with the sandbox, so tests drive the same
 * instance through {@link #stub()}.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static ApiStub stub;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        stub();
    }

    public static synchronized ApiStub stub() {
        if (stub == null) {
            try {
                stub = ApiStub.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("veed.api.baseUrl", stub.baseUrl());
            System.setProperty("veed.tracking.baseUrl", stub.baseUrl());
            // Crashlytics ends the process on an uncaught background exception when no earlier handler exists, and
            // library start-up threads throw under Robolectric: one that only prints comes first.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.err.println("uncaught in " + t + ": " + e));
            }
        }
        return stub;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("apistub")
                .doNotAcquireClass(AppTestRunner.class.getName())
                // A fresh sandbox per test, as a device starts each run in a new process: the app's singletons keep
                // the Application they first saw, so a shared sandbox would hand them a previous test's app.
                .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
