/*
 * Holds an id and a message with no accessors, so no code here reads either value.
 */
package com.zennenor.empoweredtls.model;

/**
 * The backend's answer to a submitted evaluation. The screen only needs it to be there.
 */
public class ModelPostEvalResponse
{
    private int evaluationId;
    private String message;
}
