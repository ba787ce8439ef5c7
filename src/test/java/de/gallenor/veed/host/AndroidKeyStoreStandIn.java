/*
 * Keeps AES keys in one static map that both service classes share. The generator writes a key
 * there under the alias it learned from its parameter spec, and the key-store class reads, lists
 * and deletes entries from the same map. So a key made through KeyGenerator is visible through
 * KeyStore only if the generator was initialised with a KeyGenParameterSpec before generateKey was
 * called. install() must run before any code asks the JCA for the "AndroidKeyStore" provider.
 */
package de.gallenor.veed.host;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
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

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the device's hardware keystore, which Robolectric lacks: a JCA provider named "AndroidKeyStore" whose
 * AES keys are made in software and kept in memory under the alias their KeyGenParameterSpec names. It lets the app's
 * encrypted storage (androidx.security EncryptedSharedPreferences) run; it protects nothing.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    /**
     * Static, so the entries outlive every provider instance and survive re-installation for as
     * long as this class stays loaded. A ConcurrentHashMap rejects null keys, so a null alias
     * passed to the Store lookups throws NullPointerException.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    /** Installed at each app start: a provider left by an earlier test's sandbox knows other framework classes. */
    public static void install() {
        // Security.addProvider returns -1 and changes nothing when a provider of that name is
        // already registered, so the old one has to be removed first. Removing a name that is not
        // registered does nothing.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the device keystore");
        // The JCA builds these classes by reflection from their names, so both must stay public
        // with public no-argument constructors. "KeyStore.AndroidKeyStore" answers
        // KeyStore.getInstance("AndroidKeyStore"), and "KeyGenerator.AES" answers
        // KeyGenerator.getInstance("AES", "AndroidKeyStore").
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Bits used when no init call supplies a positive size.
         */
        private int size = 256;

        /**
         * Leaves alias and size as they were, so a generator set up only this way stores nothing.
         */
        @Override protected void engineInit(SecureRandom random) {}

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other spec type fails here with ClassCastException.
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            // A non-positive size from the spec keeps the current size, initially 256.
            if (spec.getKeySize() > 0) size = spec.getKeySize();
        }

        /**
         * The size is not checked here; SunJCE judges it when software.init runs.
         */
        @Override protected void engineInit(int keySize, SecureRandom random) { size = keySize; }

        @Override protected SecretKey engineGenerateKey() {
            try {
                // SunJCE is named explicitly so the lookup cannot come back to this provider's own
                // "KeyGenerator.AES" entry. Each call makes a fresh software generator.
                KeyGenerator software = KeyGenerator.getInstance("AES", "SunJCE");
                software.init(size);
                SecretKey key = software.generateKey();
                // A repeated alias replaces the earlier key. Without an alias the key is returned
                // but never reaches the store.
                if (alias != null) KEYS.put(alias, key);
                return key;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * The date is the moment of the query, not the moment the key was generated.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        /**
         * Built on the map's live key set, so entries added or removed during iteration may or may
         * not appear.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * load and store do nothing, so the usual KeyStore.load(null) succeeds and nothing is
         * persisted.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }
}
