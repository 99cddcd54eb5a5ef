/*
 * One answer option whose fields are all read-only except selected, so only the user's choice
 * changes after the option arrives.
 */
package com.zennenor.empoweredtls.model;

/**
 * One option of an evaluation question. {@code selected} is the user's choice, kept on the object.
 */
public class ModelEvalOptions
{
    private int processQuestionOptionID;
    private String optionText;
    /**
     * Read-only flag set by the sender, kept separate from selected.
     */
    private boolean answer;
    private float devidedMarks;
    private boolean selected;

    public int getProcessQuestionOptionID()
    {
        return processQuestionOptionID;
    }

    public String getOptionText()
    {
        return optionText;
    }

    public boolean isAnswer()
    {
        return answer;
    }

    public float getDevidedMarks()
    {
        return devidedMarks;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
