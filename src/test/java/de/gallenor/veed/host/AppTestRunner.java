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
        }
        return stub;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("apistub")
                // one runner class for the sandbox too, so stub() inside a test returns this same instance
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }
}
