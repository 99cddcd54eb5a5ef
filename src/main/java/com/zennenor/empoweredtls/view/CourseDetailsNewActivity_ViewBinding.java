package com.zennenor.empoweredtls.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sbige_learningapp.R;
import com.google.android.material.tabs.TabLayout;

public class CourseDetailsNewActivity_ViewBinding implements Unbinder {
    public CourseDetailsNewActivity_ViewBinding(CourseDetailsNewActivity target, View source) {
        target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.c(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.c(source, R.id.container, "field 'mViewPager'", ViewPager.class);
        target.mProgressBar = Utils.c(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mCourseNotAvailable = Utils.c(source, R.id.courseNotAvailable, "field 'mCourseNotAvailable'", AppCompatTextView.class);
    }
}
