/*
 * Only a name with no setter, so entries are read as received.
 */
package com.zennenor.empoweredtls.model;

/**
 * A time zone offered in the profile.
 */
public class ModelTimeZone
{
    private String name;

    public String getName()
    {
        return name;
    }
}
