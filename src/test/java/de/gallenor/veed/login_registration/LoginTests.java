package de.gallenor.veed.login_registration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.gallenor.veed.api_clients.ApiClientSeed;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.storage.SecureStorageUtil;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowLooper;

/**
 * Helpers for the login and session tests. Host gaps they cover: the JVM has no "AndroidKeyStore" (the app keeps
 * credentials and token in encrypted preferences), and Crashlytics ends the JVM on an uncaught background exception
 * when no earlier handler exists (library start-up threads throw under Robolectric), so one that only prints is set.
 */
public final class LoginTests {

    public static void setUpHost() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.err.println("uncaught in " + t + ": " + e));
        }
        if (Security.getProvider("AndroidKeyStore") != null) return;
        Map<String, Key> keys = new ConcurrentHashMap<>();
        Security.addProvider(new Provider("AndroidKeyStore", "1.0", "in-memory key store") {
            {
                putService(new Service(this, "KeyStore", "AndroidKeyStore", MemKeyStore.class.getName(), null, null) {
                    @Override public Object newInstance(Object param) { return new MemKeyStore(keys); }
                });
                putService(new Service(this, "KeyGenerator", "AES", MemKeyGen.class.getName(), null, null) {
                    @Override public Object newInstance(Object param) { return new MemKeyGen(keys); }
                });
            }
        });
    }

    /** Signs in the way the e-mail login does: credentials stored, then the token requested with them. */
    public static void login(String email, String password) {
        setUpHost();
        AppController app = AppController.getInstance();
        SecureStorageUtil.INSTANCE.setUserIsSignedInOnDeviceAndStoreCredentials(app,
                Constants.UserCredentialsType.EMAIL_PASSWORD, new String[]{email, password});
        boolean[] done = new boolean[1];
        ApiClientSeed.INSTANCE.requestAuthorizationAccordingToStoredCredentials(app, new SingleObserver<OAuthToken>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(OAuthToken token) { done[0] = true; }
            @Override public void onError(Throwable e) {}
        });
        if (!waitFor(() -> done[0])) throw new AssertionError("login failed for " + email);
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return condition.getAsBoolean();
    }

    /** The class name of the next activity the given one starts, waiting for it; null if none. */
    public static String nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    public static void type(View root, int id, String text) {
        ((CustomEditTextViewK) root.findViewById(id)).setText(text);
    }

    /** The texts of all TextViews under the view, joined by newlines. */
    public static String texts(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    static final class MemKeyGen extends KeyGeneratorSpi {
        private final Map<String, Key> keys;
        private String alias;
        private int size = 256;
        MemKeyGen(Map<String, Key> keys) { this.keys = keys; }
        @Override protected void engineInit(SecureRandom random) {}
        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[(size > 0 ? size : 256) / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (alias != null) keys.put(alias, key);
            return key;
        }
    }

    static final class MemKeyStore extends KeyStoreSpi {
        private final Map<String, Key> keys;
        MemKeyStore(Map<String, Key> keys) { this.keys = keys; }
        @Override public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return keys.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { keys.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { keys.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
        @Override public int engineSize() { return keys.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(java.io.OutputStream stream, char[] password) {}
        @Override public void engineLoad(java.io.InputStream stream, char[] password) {}
    }
}
