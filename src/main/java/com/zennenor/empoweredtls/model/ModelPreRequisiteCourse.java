/*
 * Read-only: a name and the user's status string, returned by getPreRequisiteCourse and never
 * changed through this class.
 */
package com.zennenor.empoweredtls.model;

/**
 * The prerequisite of a course with the user's status in it.
 */
public class ModelPreRequisiteCourse
{
    private String name;
    private String courseStatus;

    public String getName()
    {
        return name;
    }

    public String getCourseStatus()
    {
        return courseStatus;
    }
}
