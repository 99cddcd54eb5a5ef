/*
 * Read-only course record returned by getCourseModules; with no setters, the app reads it but
 * never changes it.
 */
package com.zennenor.empoweredtls.model;

import java.util.List;

/**
 * A course with its modules and sections, as the backend sends it.
 */
public class ModelCourseDetails
{
    private String title;
    private String description;
    private String status;
    private boolean preRequisiteCourse;
    /**
     * Module names as plain strings; nothing here links a module to an entry in sections.
     */
    private List<String> modulesList;
    private List<String> sections;

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public String getStatus()
    {
        return status;
    }

    public boolean isPreRequisiteCourse()
    {
        return preRequisiteCourse;
    }

    public List<String> getModulesList()
    {
        return modulesList;
    }

    public List<String> getSections()
    {
        return sections;
    }
}
