/*
 * Immutable pair set once in the constructor. ProfileFieldAdapter passes both strings to setText,
 * so nulls show as empty text.
 */
package com.zennenor.empoweredtls.model;

/**
 * One label and value of the profile's additional information.
 */
public class ModelProfileValues
{
    private String label;
    private String value;

    public ModelProfileValues(String label, String value)
    {
        this.label = label;
        this.value = value;
    }

    public String getLabel()
    {
        return label;
    }

    public String getValue()
    {
        return value;
    }
}
