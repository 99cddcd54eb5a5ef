/*
 * Holds one immutable token pair in a process-wide static slot, which stays null until assigned,
 * as TestSupport.BackendRule does before each test.
 */
package com.zennenor.empoweredtls.utils;

/**
 * The signed-in user's token. Signing in is outside this app's code: whoever signs the user in
 * sets {@link #instance} before a screen that calls the backend is opened.
 */
public class Session
{
    public static Session instance;

    private String token_type;
    private String access_token;

    public Session(String token_type, String access_token)
    {
        this.token_type = token_type;
        this.access_token = access_token;
    }

    public String getToken_type()
    {
        return token_type;
    }

    public String getAccess_token()
    {
        return access_token;
    }
}
