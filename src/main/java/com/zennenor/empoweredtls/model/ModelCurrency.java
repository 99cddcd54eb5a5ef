/*
 * Carries only a name and has no setter, so entries are read as received.
 */
package com.zennenor.empoweredtls.model;

/**
 * A currency offered in the profile.
 */
public class ModelCurrency
{
    private String name;

    public String getName()
    {
        return name;
    }
}
