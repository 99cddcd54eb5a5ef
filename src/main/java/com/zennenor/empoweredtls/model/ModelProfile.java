/*
 * Read-only copy of the user's profile, with named fields and twelve numbered configuration
 * columns, all plain strings. With no setters, nothing here changes a profile after it is built,
 * and Serializable lets it pass between screens whole. The getters return stored values unchanged,
 * so the encrypted fields reach callers still encrypted and must be decrypted before they are
 * shown.
 */
package com.zennenor.empoweredtls.model;

import java.io.Serializable;

/**
 * The signed-in user's profile. Mobile number, employee code (userId), email and supervisor email (reportsTo) come encrypted.
 */
public class ModelProfile implements Serializable
{
    private String roleName;
    private String mobileNumber;
    private String userId;
    private String emailId;
    private String reportsTo;
    /**
     * Single names here, while ModelCurrency and ModelTimeZone describe the options offered.
     */
    private String currency;
    private String timeZone;
    private String business;
    private String group;
    private String area;
    private String location;
    /**
     * Generic slots that this class gives no meaning. To show one as a ModelProfileValues, a
     * caller pairs it with a label, such as the shown name from a ModelSettings entry.
     */
    private String configurationColumn1;
    private String configurationColumn2;
    private String configurationColumn3;
    private String configurationColumn4;
    private String configurationColumn5;
    private String configurationColumn6;
    private String configurationColumn7;
    private String configurationColumn8;
    private String configurationColumn9;
    private String configurationColumn10;
    private String configurationColumn11;
    private String configurationColumn12;

    public String getRoleName()
    {
        return roleName;
    }

    public String getMobileNumber()
    {
        return mobileNumber;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getEmailId()
    {
        return emailId;
    }

    public String getReportsTo()
    {
        return reportsTo;
    }

    public String getCurrency()
    {
        return currency;
    }

    public String getTimeZone()
    {
        return timeZone;
    }

    public String getBusiness()
    {
        return business;
    }

    public String getGroup()
    {
        return group;
    }

    public String getArea()
    {
        return area;
    }

    public String getLocation()
    {
        return location;
    }

    public String getConfigurationColumn1()
    {
        return configurationColumn1;
    }

    public String getConfigurationColumn2()
    {
        return configurationColumn2;
    }

    public String getConfigurationColumn3()
    {
        return configurationColumn3;
    }

    public String getConfigurationColumn4()
    {
        return configurationColumn4;
    }

    public String getConfigurationColumn5()
    {
        return configurationColumn5;
    }

    public String getConfigurationColumn6()
    {
        return configurationColumn6;
    }

    public String getConfigurationColumn7()
    {
        return configurationColumn7;
    }

    public String getConfigurationColumn8()
    {
        return configurationColumn8;
    }

    public String getConfigurationColumn9()
    {
        return configurationColumn9;
    }

    public String getConfigurationColumn10()
    {
        return configurationColumn10;
    }

    public String getConfigurationColumn11()
    {
        return configurationColumn11;
    }

    public String getConfigurationColumn12()
    {
        return configurationColumn12;
    }
}
