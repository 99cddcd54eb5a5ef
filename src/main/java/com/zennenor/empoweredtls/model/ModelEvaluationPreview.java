/*
 * Collects the header figures and question rows of one submitted evaluation for display. Being
 * Serializable lets the whole object, with its question list, travel in an Intent extra or Bundle.
 * That also needs every ModelPreviewQnA in the list to be serializable, which it is. Marks and
 * percentage are held as display strings, while the violation count and star rating are ints.
 */
package com.zennenor.empoweredtls.model;

import java.io.Serializable;
import java.util.List;

/**
 * The summary of a submitted evaluation that the preview screen shows.
 */
public class ModelEvaluationPreview implements Serializable
{
    /**
     * Strings, so any rounding or formatting must happen before they are set; this class does no
     * arithmetic on them.
     */
    private String totalMarks;
    private String percentage;
    private String marksObtained;
    private String evalDate;
    private String storeName;
    private String authName;
    private String auditType;
    private int countOfExtremeViolation;
    /**
     * An int with no range check, so any value set is kept as given.
     */
    private int starRating;
    /**
     * Null until set; PreviewQnAAdapter reports no rows for a null list.
     */
    private List<ModelPreviewQnA> previewQnAList;

    public String getTotalMarks()
    {
        return totalMarks;
    }

    public void setTotalMarks(String totalMarks)
    {
        this.totalMarks = totalMarks;
    }

    public void setPercentage(String percentage)
    {
        this.percentage = percentage;
    }

    public String getMarksObtained()
    {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained)
    {
        this.marksObtained = marksObtained;
    }

    public String getEvalDate()
    {
        return evalDate;
    }

    public void setEvalDate(String evalDate)
    {
        this.evalDate = evalDate;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public String getAuthName()
    {
        return authName;
    }

    public void setAuthName(String authName)
    {
        this.authName = authName;
    }

    public String getAuditType()
    {
        return auditType;
    }

    public void setAuditType(String auditType)
    {
        this.auditType = auditType;
    }

    public int getCountOfExtremeViolation()
    {
        return countOfExtremeViolation;
    }

    public void setCountOfExtremeViolation(int countOfExtremeViolation)
    {
        this.countOfExtremeViolation = countOfExtremeViolation;
    }

    public int getStarRating()
    {
        return starRating;
    }

    public void setStarRating(int starRating)
    {
        this.starRating = starRating;
    }

    public List<ModelPreviewQnA> getPreviewQnAList()
    {
        return previewQnAList;
    }

    public void setPreviewQnAList(List<ModelPreviewQnA> previewQnAList)
    {
        this.previewQnAList = previewQnAList;
    }
}
