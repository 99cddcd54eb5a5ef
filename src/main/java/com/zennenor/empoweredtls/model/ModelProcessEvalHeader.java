/*
 * Read-only header returned as a list by getProcessEvalHeader; title, objective and creator are
 * plain strings with no setters.
 */
package com.zennenor.empoweredtls.model;

/**
 * An evaluation header as the backend sends it.
 */
public class ModelProcessEvalHeader
{
    private String title;
    private String objective;
    private String createdBy;

    public String getTitle()
    {
        return title;
    }

    public String getObjective()
    {
        return objective;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }
}
