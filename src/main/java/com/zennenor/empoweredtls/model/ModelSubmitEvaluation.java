/*
 * Request body for postProcessEvaluation, filled through setters only; nothing in the class reads
 * the fields back. Marks mix types: totalMarks is an int, while obtained marks and percentage are
 * floats, so fractional results are kept. Every int field that is never set holds 0. userId is
 * boxed instead, so it can stay null.
 */
package com.zennenor.empoweredtls.model;

import java.util.List;

/**
 * A submitted evaluation. The supervisor goes under supervisorId as the supervisor's name.
 */
public class ModelSubmitEvaluation
{
    private String transactionId;
    private int managementId;
    private int noOfAttempts;
    /**
     * Boxed, unlike the other ids, so an unset user id stays null rather than 0.
     */
    private Integer userId;
    private int totalMarks;
    private float obtainedPercentage;
    private float obtainedMarks;
    private int branchId;
    private int countOfExtremeViolation;
    private String evaluationDate;
    private String supervisorId;
    private String auditType;
    private int starRating;
    /**
     * One entry per answered question; the caller builds the list and this class keeps it as
     * given.
     */
    private List<ModelSubmitEvaluationOption> evaluationOptionList;

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public void setManagementId(int managementId)
    {
        this.managementId = managementId;
    }

    public void setNoOfAttempts(int noOfAttempts)
    {
        this.noOfAttempts = noOfAttempts;
    }

    public void setUserId(Integer userId)
    {
        this.userId = userId;
    }

    public void setTotalMarks(int totalMarks)
    {
        this.totalMarks = totalMarks;
    }

    public void setObtainedPercentage(float obtainedPercentage)
    {
        this.obtainedPercentage = obtainedPercentage;
    }

    public void setObtainedMarks(float obtainedMarks)
    {
        this.obtainedMarks = obtainedMarks;
    }

    public void setBranchId(int branchId)
    {
        this.branchId = branchId;
    }

    public void setCountOfExtremeViolation(int countOfExtremeViolation)
    {
        this.countOfExtremeViolation = countOfExtremeViolation;
    }

    public void setEvaluationDate(String evaluationDate)
    {
        this.evaluationDate = evaluationDate;
    }

    public void setSupervisorId(String supervisorId)
    {
        this.supervisorId = supervisorId;
    }

    public void setAuditType(String auditType)
    {
        this.auditType = auditType;
    }

    public void setStarRating(int starRating)
    {
        this.starRating = starRating;
    }

    public void setEvaluationOptionList(List<ModelSubmitEvaluationOption> evaluationOptionList)
    {
        this.evaluationOptionList = evaluationOptionList;
    }
}
