/*
 * Has no setters, and being Serializable lets these entries pass between screens unchanged.
 */
package com.zennenor.empoweredtls.model;

import java.io.Serializable;

/**
 * One configured profile column: the column's name, the name shown for it, and whether it is configured.
 */
public class ModelSettings implements Serializable
{
    private String configuredColumnName;
    private String changedColumnName;
    /**
     * False for any entry where it was never set.
     */
    private boolean configured;

    public String getConfiguredColumnName()
    {
        return configuredColumnName;
    }

    public String getChangedColumnName()
    {
        return changedColumnName;
    }

    public boolean isConfigured()
    {
        return configured;
    }
}
