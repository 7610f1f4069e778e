package com.zaltalor.kvrachu;

/**
 * Build settings (what the Android Gradle plugin would generate).
 */
public final class BuildConfig {
    /**
     * The Kazakh build (language choice on first launch, Kazakh login form). Off: this build is the
     * default one, unless it runs with the system property kvrachu.kaz=true.
     */
    public static final boolean IS_KAZ_VERSION = Boolean.getBoolean("kvrachu.kaz");
    /** A test-server build turns the saved-password auto-login off. */
    public static final boolean IS_TEST_SERVER = false;
    /** Default base URL of the region catalogue; the "pref_region_url" preference overrides it. */
    public static final String REGION_URL = "http://localhost:8089/";
    /** API key sent with every request. */
    public static final String API_KEY = "kvrachu-local-key";
    /** AppMetrica (analytics) API key of this build. */
    public static final String APPMETRICA_API_KEY = "00000000-0000-0000-0000-000000000000";
}
