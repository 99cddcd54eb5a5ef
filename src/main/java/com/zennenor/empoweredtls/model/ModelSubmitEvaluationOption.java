/*
 * Write-only entry for one question. It has fields for chosen option ids, typed answer and
 * improvement text side by side, and which of them are set is left to the caller.
 */
package com.zennenor.empoweredtls.model;

import java.util.List;

/**
 * One answered question in a submitted evaluation.
 */
public class ModelSubmitEvaluationOption
{
    private int referenceQuestionID;
    private String optionType;
    private int marks;
    /**
     * A list of ints, so several selected option ids can go with one question.
     */
    private List<Integer> optionAnswerId;
    private String improvementAnswer;
    private String subjectiveAnswer;

    public void setReferenceQuestionID(int referenceQuestionID)
    {
        this.referenceQuestionID = referenceQuestionID;
    }

    public void setOptionType(String optionType)
    {
        this.optionType = optionType;
    }

    public void setMarks(int marks)
    {
        this.marks = marks;
    }

    public void setOptionAnswerId(List<Integer> optionAnswerId)
    {
        this.optionAnswerId = optionAnswerId;
    }

    public void setImprovementAnswer(String improvementAnswer)
    {
        this.improvementAnswer = improvementAnswer;
    }

    public void setSubjectiveAnswer(String subjectiveAnswer)
    {
        this.subjectiveAnswer = subjectiveAnswer;
    }
}
