/*
 * Plain mutable statics that other classes read when they need them: RetrofitClient compares
 * baseUrl on each getClient call, HomePageActivity reads dashboardVersion on a fresh start, and
 * CryptoUtils reads the key and IV on each decrypt.
 */
package com.zennenor.empoweredtls.utils;

/**
 * App-wide settings. The backend's base URL is a setting so that a run or a test can point the
 * app at a backend on this machine.
 */
public class AppConfig
{
    /**
     * When on, screens block screenshots and screen recording with FLAG_SECURE.
     */
    public static boolean secureScreen = true;

    /**
     * Which home fragment the app shows: 2 selects FragmentDashboardDesign2, any other value
     * FragmentHomePage.
     */
    public static int dashboardVersion = 1;

    /**
     * Base URL of the backend, ending with "/".
     */
    public static String baseUrl = "http://127.0.0.1:8080/";

    /**
     * AES key and IV (16 characters each) that the backend uses to encrypt profile fields.
     */
    public static String cryptoKey = "sbigeLearnKey016";
    /**
     * CBC needs an IV of exactly 16 bytes, so this string must stay 16 single-byte characters.
     */
    public static String cryptoIv = "sbigeLearnIv0016";
}
