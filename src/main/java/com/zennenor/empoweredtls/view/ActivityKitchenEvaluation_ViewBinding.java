/*
 * Fills the kitchen evaluation screen's fields from the given root view in the constructor, one
 * required lookup per field. A missing id or a view of another class stops binding with an
 * IllegalStateException that names the field.
 */
package com.zennenor.empoweredtls.view;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sbige_learningapp.R;

/**
 * Wires each annotated view of ActivityKitchenEvaluation to its id in the layout.
 */
public class ActivityKitchenEvaluation_ViewBinding implements Unbinder
{
    public ActivityKitchenEvaluation_ViewBinding(ActivityKitchenEvaluation target, View source)
    {
        target.autoCompleteSupervisorName = Utils.findRequiredViewAsType(source, R.id.autoCompleteSupervisorName, "field 'autoCompleteSupervisorName'", AutoCompleteTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // Both the date field and the store field are looked up as AppCompatEditText, so the
        // layout must place edit texts under these two ids.
        target.btnSelectDate = Utils.findRequiredViewAsType(source, R.id.btnSelectDate, "field 'btnSelectDate'", AppCompatEditText.class);
        target.storeSelectionSpinner = Utils.findRequiredViewAsType(source, R.id.storeSelectionSpinner, "field 'storeSelectionSpinner'", AppCompatEditText.class);
        target.buttonStartEval = Utils.findRequiredViewAsType(source, R.id.buttonStartEval, "field 'buttonStartEval'", AppCompatButton.class);
        target.textAuthor = Utils.findRequiredViewAsType(source, R.id.textAuthor, "field 'textAuthor'", AppCompatTextView.class);
        target.textEvalTitle = Utils.findRequiredViewAsType(source, R.id.textEvalTitle, "field 'textEvalTitle'", AppCompatTextView.class);
        target.textObjective = Utils.findRequiredViewAsType(source, R.id.textObjective, "field 'textObjective'", AppCompatTextView.class);
        // The toolbar is the androidx one; a platform android.widget.Toolbar under this id fails
        // the type check.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    /**
     * Clears nothing; the target keeps its views after unbind.
     */
    @Override
    public void unbind()
    {

    }
}
