/*
 * Keeps the modules page's layout and list display and changes only the item source to the
 * course's sections.
 */
package com.zennenor.empoweredtls.view.fragment;

import com.zennenor.empoweredtls.model.ModelCourseDetails;

import java.util.List;

/**
 * The sections page of CourseDetailsNewActivity: the course's section list.
 */
public class FragmentSections extends FragmentModules
{
    @Override
    protected List<String> getItems(ModelCourseDetails course)
    {
        return course.getSections();
    }
}
