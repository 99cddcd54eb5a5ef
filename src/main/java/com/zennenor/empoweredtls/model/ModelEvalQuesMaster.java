/*
 * One question with its options, mixing fields set only by the sender with three that the app
 * writes. getEvalOptionList returns the very list held here. As a result, changes to an option's
 * selected flag made through it stay on this question.
 */
package com.zennenor.empoweredtls.model;

import java.util.List;

/**
 * One evaluation question as the backend sends it. queIndex (zero-based position), missedQueIndex
 * (one-based number shown to the user) and questionSkipped (marked NA) are set by the app.
 */
public class ModelEvalQuesMaster
{
    private int id;
    private String questionText;
    private String optionType;
    private String section;
    private String category;
    /**
     * Whole-number marks, while each ModelEvalOptions carries a float devidedMarks.
     */
    private int marks;
    private boolean allowNA;
    private List<ModelEvalOptions> evalOptionList;
    private int queIndex;
    private int missedQueIndex;
    /**
     * Defaults to false, so a question is not treated as NA until the app marks it.
     */
    private boolean questionSkipped;

    public int getId()
    {
        return id;
    }

    public String getQuestionText()
    {
        return questionText;
    }

    public String getOptionType()
    {
        return optionType;
    }

    public String getSection()
    {
        return section;
    }

    public String getCategory()
    {
        return category;
    }

    public int getMarks()
    {
        return marks;
    }

    public boolean isAllowNA()
    {
        return allowNA;
    }

    public List<ModelEvalOptions> getEvalOptionList()
    {
        return evalOptionList;
    }

    public int getQueIndex()
    {
        return queIndex;
    }

    public void setQueIndex(int queIndex)
    {
        this.queIndex = queIndex;
    }

    public int getMissedQueIndex()
    {
        return missedQueIndex;
    }

    public void setMissedQueIndex(int missedQueIndex)
    {
        this.missedQueIndex = missedQueIndex;
    }

    public boolean isQuestionSkipped()
    {
        return questionSkipped;
    }

    public void setQuestionSkipped(boolean questionSkipped)
    {
        this.questionSkipped = questionSkipped;
    }
}
