/*
 * Looks up each view of the evaluation questions screen in the given root and assigns it straight
 * into the target's fields, which therefore cannot be private. All lookups happen in the
 * constructor, so the root must already hold the inflated layout when the binding is created.
 */
package com.zennenor.empoweredtls.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sbige_learningapp.R;

/**
 * Wires each annotated view of ActivityKitchenEvaluationQuestions to its id in the layout.
 */
public class ActivityKitchenEvaluationQuestions_ViewBinding implements Unbinder
{
    /**
     * Each lookup throws IllegalStateException naming the quoted field if the id is absent from
     * source or the view found is not of the given class; a subclass of that class passes.
     */
    public ActivityKitchenEvaluationQuestions_ViewBinding(ActivityKitchenEvaluationQuestions target, View source)
    {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // layoutOptions must be a LinearLayout, while layoutQueDetails and layoutListContainer
        // must be RelativeLayouts; changing a container's type in the layout needs the matching
        // change here.
        target.layoutOptions = Utils.findRequiredViewAsType(source, R.id.layoutOptions, "field 'layoutOptions'", LinearLayout.class);
        target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.mQuestionText, "field 'mQuestionText'", AppCompatTextView.class);
        target.mQuestionNumber = Utils.findRequiredViewAsType(source, R.id.mQuestionNumber, "field 'mQuestionNumber'", AppCompatTextView.class);
        target.mListOptions = Utils.findRequiredViewAsType(source, R.id.mListOptions, "field 'mListOptions'", ListView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // editReview accepts any EditText, while subjectiveAnswer below needs an AppCompatEditText
        // or a subclass of it.
        target.editReview = Utils.findRequiredViewAsType(source, R.id.editReview, "field 'editReview'", EditText.class);
        target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.mButtonSubmit, "field 'mButtonSubmit'", AppCompatButton.class);
        target.buttonNA = Utils.findRequiredViewAsType(source, R.id.buttonNA, "field 'buttonNA'", AppCompatButton.class);
        target.layoutQueDetails = Utils.findRequiredViewAsType(source, R.id.layoutQueDetails, "field 'layoutQueDetails'", RelativeLayout.class);
        target.layoutListContainer = Utils.findRequiredViewAsType(source, R.id.layoutListContainer, "field 'layoutListContainer'", RelativeLayout.class);
        // The previous and next controls must be image views in the layout, not buttons.
        target.mButtonPrev = Utils.findRequiredViewAsType(source, R.id.mButtonPrev, "field 'mButtonPrev'", AppCompatImageView.class);
        target.mButtonNext = Utils.findRequiredViewAsType(source, R.id.mButtonNext, "field 'mButtonNext'", AppCompatImageView.class);
        // The field and the id differ here: mViewPager is found under containerProcessEval.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.containerProcessEval, "field 'mViewPager'", ViewPager.class);
        target.textQuestionMarks = Utils.findRequiredViewAsType(source, R.id.textQuestionMarks, "field 'textQuestionMarks'", AppCompatTextView.class);
        target.textQuestionTotalMarks = Utils.findRequiredViewAsType(source, R.id.textQuestionTotalMarks, "field 'textQuestionTotalMarks'", AppCompatTextView.class);
        target.subjectiveAnswer = Utils.findRequiredViewAsType(source, R.id.subjectiveAnswer, "field 'subjectiveAnswer'", AppCompatEditText.class);
        target.subjectivecountassessment = Utils.findRequiredViewAsType(source, R.id.subjectivecountassessment, "field 'subjectivecountassessment'", AppCompatTextView.class);
    }

    /**
     * Nothing is cleared on unbind, so the target keeps its view references for as long as it
     * lives.
     */
    @Override
    public void unbind()
    {

    }
}
