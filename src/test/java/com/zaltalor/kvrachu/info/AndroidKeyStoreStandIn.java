/*
 * Registers a JCA provider named "AndroidKeyStore" whose KeyStore and AES KeyGenerator services
 * both use the static KEYS map. A key generated under an alias can therefore later be fetched,
 * listed or deleted through KeyStore.getInstance("AndroidKeyStore"). install must run before the
 * app first asks for the key store. It empties KEYS and replaces any provider already registered
 * under that name, so no key carries over from an earlier test.
 */
package com.zaltalor.kvrachu.info;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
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
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the phone's key store ("AndroidKeyStore"), which the JVM under Robolectric lacks:
 * the AES keys that the app generates under an alias are kept in memory, so that its Cryptographer
 * can wrap and unwrap the PIN's key with them. It does not ask for the fingerprint itself, as the
 * device would: the fingerprint dialog's success stands for that.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    /**
     * The map is static because the JCA creates new Generator and Keys instances on each
     * getInstance call, and all of them must see the same keys. It maps an alias to its key.
     */
    static final Map<String, Key> KEYS = new HashMap<>();

    private AndroidKeyStoreStandIn() {
        // The provider name must be exactly "AndroidKeyStore", since that is the name the key
        // store and generator are looked up by.
        super("AndroidKeyStore", 1.0, "keys kept in memory");
        // These entries map JCA service types to class names that the framework loads
        // reflectively. This is why the nested classes are public, static and have the implicit
        // public no-argument constructor.
        put("KeyStore.AndroidKeyStore", Keys.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    static void install() {
        KEYS.clear();
        // The old provider is removed first because Security.addProvider does nothing and returns
        // -1 when a provider of that name is already installed.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            // Only the alias is taken from the spec; its other settings are ignored. A spec of any
            // other type fails the cast with ClassCastException.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        /**
         * Without a spec the alias stays null, and the generated key is stored under the null key,
         * which HashMap allows.
         */
        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(int size, SecureRandom random) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Each call makes a fresh random 32-byte (256-bit) key. Generating again under the
            // same alias replaces the earlier key in KEYS.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Keys extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        /**
         * Loading does nothing, so the load(null) call that KeyStore requires before use succeeds,
         * and nothing is read or kept outside memory.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Only Key objects are kept; raw key bytes and certificate entries are refused.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // No certificates are kept, so chain, certificate and creation-date lookups all return
            // null.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }
    }
}
