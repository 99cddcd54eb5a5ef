/*
 * One preview row with mutable fields, built through setters before it is handed to
 * PreviewQnAAdapter. It is Serializable so it can travel inside a ModelEvaluationPreview.
 */
package com.zennenor.empoweredtls.model;

import java.io.Serializable;

/**
 * One question of an evaluation preview with the answer given.
 */
public class ModelPreviewQnA implements Serializable
{
    private String questionText;
    /**
     * PreviewQnAAdapter compares this with "Subjective", ignoring case, to choose between
     * subjectiveAnswer and givenAnswer.
     */
    private String questionType;
    private String givenAnswer;
    private String answerReview;
    /**
     * Shown only when questionType matches "Subjective"; otherwise it is ignored even if set.
     */
    private String subjectiveAnswer;

    public String getQuestionText()
    {
        return questionText;
    }

    public void setQuestionText(String questionText)
    {
        this.questionText = questionText;
    }

    public String getQuestionType()
    {
        return questionType;
    }

    public void setQuestionType(String questionType)
    {
        this.questionType = questionType;
    }

    public String getGivenAnswer()
    {
        return givenAnswer;
    }

    public void setGivenAnswer(String givenAnswer)
    {
        this.givenAnswer = givenAnswer;
    }

    public String getAnswerReview()
    {
        return answerReview;
    }

    public void setAnswerReview(String answerReview)
    {
        this.answerReview = answerReview;
    }

    public String getSubjectiveAnswer()
    {
        return subjectiveAnswer;
    }

    public void setSubjectiveAnswer(String subjectiveAnswer)
    {
        this.subjectiveAnswer = subjectiveAnswer;
    }
}
