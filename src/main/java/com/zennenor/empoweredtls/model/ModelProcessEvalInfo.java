/*
 * Write-only request body for getProcessTransactionID; the date and region are strings sent as
 * given, with no format check here.
 */
package com.zennenor.empoweredtls.model;

/**
 * The request for a new transaction id.
 */
public class ModelProcessEvalInfo
{
    private String dateforEvaluation;
    private String region;

    public void setDateforEvaluation(String dateforEvaluation)
    {
        this.dateforEvaluation = dateforEvaluation;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }
}
