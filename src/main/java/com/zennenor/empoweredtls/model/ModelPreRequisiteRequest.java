/*
 * Body of getPreRequisiteCourse; courseId stays 0 unless setCourseId is called.
 */
package com.zennenor.empoweredtls.model;

/**
 * Asks for the prerequisite of a course.
 */
public class ModelPreRequisiteRequest
{
    private int courseId;

    public void setCourseId(int courseId)
    {
        this.courseId = courseId;
    }
}
