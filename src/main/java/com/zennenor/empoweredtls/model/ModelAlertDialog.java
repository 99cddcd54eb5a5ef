/*
 * Holds plain settings for one CustomAlertDialog, filled through setters before the dialog is
 * built. Every field starts at its Java default, so flags are false and texts are null. A model
 * with nothing set therefore shows the error look, no title and no visible buttons.
 */
package com.zennenor.empoweredtls.model;

/**
 * What a CustomAlertDialog shows: title, message, the enabled buttons with their texts, and its look (success or not, info or not).
 */
public class ModelAlertDialog
{
    private boolean success;
    /**
     * Checked before success, so setting both shows the info look.
     */
    private boolean info;
    private String alertTitle;
    private String alertMsg;
    private boolean positiveEnabled;
    private boolean negativeEnabled;
    /**
     * The neutral button has no text field here, so it always keeps its layout label.
     */
    private boolean neutralEnabled;
    /**
     * Null keeps the button's layout text, since the dialog sets only text that is not null.
     */
    private String textPositiveBtn;
    private String textNegativeBtn;

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public boolean isInfo()
    {
        return info;
    }

    public void setInfo(boolean info)
    {
        this.info = info;
    }

    public String getAlertTitle()
    {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle)
    {
        this.alertTitle = alertTitle;
    }

    public String getAlertMsg()
    {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg)
    {
        this.alertMsg = alertMsg;
    }

    public boolean isPositiveEnabled()
    {
        return positiveEnabled;
    }

    public void setPositiveEnabled(boolean positiveEnabled)
    {
        this.positiveEnabled = positiveEnabled;
    }

    public boolean isNegativeEnabled()
    {
        return negativeEnabled;
    }

    public void setNegativeEnabled(boolean negativeEnabled)
    {
        this.negativeEnabled = negativeEnabled;
    }

    public boolean isNeutralEnabled()
    {
        return neutralEnabled;
    }

    public void setNeutralEnabled(boolean neutralEnabled)
    {
        this.neutralEnabled = neutralEnabled;
    }

    public String getTextPositiveBtn()
    {
        return textPositiveBtn;
    }

    public void setTextPositiveBtn(String textPositiveBtn)
    {
        this.textPositiveBtn = textPositiveBtn;
    }

    public String getTextNegativeBtn()
    {
        return textNegativeBtn;
    }

    public void setTextNegativeBtn(String textNegativeBtn)
    {
        this.textNegativeBtn = textNegativeBtn;
    }
}
