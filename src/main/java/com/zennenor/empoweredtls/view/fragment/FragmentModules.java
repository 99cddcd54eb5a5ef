/*
 * Reuses FragmentCourseDetails' register-and-refresh cycle, replacing its fill step with a list
 * adapter over getItems, which FragmentSections overrides to show sections instead of modules.
 */
package com.zennenor.empoweredtls.view.fragment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennenor.empoweredtls.model.ModelCourseDetails;
import com.zennenor.sbige_learningapp.R;

import java.util.List;

/**
 * The modules page of CourseDetailsNewActivity: the course's module list, refreshed like the
 * details page.
 */
public class FragmentModules extends FragmentCourseDetails
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_course_list;
    }

    protected List<String> getItems(ModelCourseDetails course)
    {
        return course.getModulesList();
    }

    @Override
    protected void showCourse(View rootView, ModelCourseDetails course)
    {
        ListView listItems = rootView.findViewById(R.id.listItems);
        // Each refresh builds a new adapter, so the list follows the current course object.
        listItems.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getItems(course)));
    }
}
