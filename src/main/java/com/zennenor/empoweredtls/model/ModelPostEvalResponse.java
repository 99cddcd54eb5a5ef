package com.zennenor.empoweredtls.model;

/**
 * The backend's answer to a submitted evaluation.
 */
public class ModelPostEvalResponse
{
    private int evaluationId;
    private String message;

    public int getEvaluationId()
    {
        return evaluationId;
    }

    public String getMessage()
    {
        return message;
    }
}
