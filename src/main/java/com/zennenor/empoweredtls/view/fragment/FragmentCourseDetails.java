/*
 * Displays the host's courseDetails in a layout chosen by getLayoutId, and redisplays them
 * whenever the value_changed_refresh broadcast arrives while the view exists. The receiver is
 * registered in onCreateView and unregistered in onDestroyView, so each created view has exactly
 * one registration. FragmentModules and FragmentSections reuse this cycle by overriding the
 * layout, the item source and showCourse(View, course).
 */
package com.zennenor.empoweredtls.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.zennenor.empoweredtls.model.ModelCourseDetails;
import com.zennenor.empoweredtls.view.CourseDetailsNewActivity;
import com.zennenor.sbige_learningapp.R;

/**
 * The course details page of CourseDetailsNewActivity. It shows the activity's courseDetails, and
 * shows them again on each "value_changed_refresh" broadcast that a reload sends.
 */
public class FragmentCourseDetails extends Fragment
{
    private View rootView;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            showCourse();
        }
    };

    protected int getLayoutId()
    {
        return R.layout.fragment_course_details;
    }

    /**
     * Fill step for subclasses; it is called only with a non-null root and course.
     */
    protected void showCourse(View rootView, ModelCourseDetails course)
    {
        ((AppCompatTextView) rootView.findViewById(R.id.textCourseTitle)).setText(course.getTitle());
        ((AppCompatTextView) rootView.findViewById(R.id.textCourseDescription)).setText(course.getDescription());
        ((AppCompatTextView) rootView.findViewById(R.id.textCourseStatus)).setText(course.getStatus());
    }

    private void showCourse()
    {
        // The host must be CourseDetailsNewActivity or the cast throws; courseDetails is null
        // until the host has loaded the course, and the next refresh broadcast then draws it.
        ModelCourseDetails course = ((CourseDetailsNewActivity) getActivity()).courseDetails;
        if (rootView != null && course != null)
        {
            showCourse(rootView, course);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(getLayoutId(), container, false);
        showCourse();
        // onReceive runs on the main thread, so showCourse may touch the views directly.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("value_changed_refresh"));
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // This pairs with the registration in onCreateView; the next view registers the same
        // receiver again.
        getActivity().unregisterReceiver(refreshReceiver);
        rootView = null;
        super.onDestroyView();
    }
}
