/*
 * Assigns each view field of ActivityEvaluationPreview from the inflated layout. It follows
 * ButterKnife's naming, so ButterKnife.bind(this) in that activity finds this class and calls its
 * constructor with the window's decor view as source. Every lookup goes through
 * findRequiredViewAsType, which fails when the id is absent from the layout or the view is not of
 * the expected class. The assignments can reach the activity's package-private fields because both
 * classes share a package.
 */
package com.zennenor.empoweredtls.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sbige_learningapp.R;

public class ActivityEvaluationPreview_ViewBinding implements Unbinder
{
    public ActivityEvaluationPreview_ViewBinding(ActivityEvaluationPreview target, View source)
    {
        // The quoted description goes into the error message when a view cannot be bound, so it
        // names the target field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviewEval, "field 'recyclerView'", RecyclerView.class);
        target.buttonExportToPDF = Utils.findRequiredViewAsType(source, R.id.btnExportToPdf, "field 'buttonExportToPDF'", AppCompatButton.class);
        target.buttonCancelPreview = Utils.findRequiredViewAsType(source, R.id.btnCancelPreview, "field 'buttonCancelPreview'", AppCompatButton.class);
        target.textAuthName = Utils.findRequiredViewAsType(source, R.id.autherName, "field 'textAuthName'", AppCompatTextView.class);
        target.textStoreName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'textStoreName'", AppCompatTextView.class);
        target.textEvalDate = Utils.findRequiredViewAsType(source, R.id.evalDate, "field 'textEvalDate'", AppCompatTextView.class);
        target.textTotalScore = Utils.findRequiredViewAsType(source, R.id.totalScore, "field 'textTotalScore'", AppCompatTextView.class);
        target.textObtainedMarks = Utils.findRequiredViewAsType(source, R.id.obtainedMarks, "field 'textObtainedMarks'", AppCompatTextView.class);
        target.extremeViolationCount = Utils.findRequiredViewAsType(source, R.id.extremeViolationCount, "field 'extremeViolationCount'", AppCompatTextView.class);
        target.starRating = Utils.findRequiredViewAsType(source, R.id.starRating, "field 'starRating'", AppCompatTextView.class);
        target.auditInPresenseOf = Utils.findRequiredViewAsType(source, R.id.auditInPresenseOf, "field 'auditInPresenseOf'", AppCompatTextView.class);
        target.auditType = Utils.findRequiredViewAsType(source, R.id.auditType, "field 'auditType'", AppCompatTextView.class);
        target.titleAuditType = Utils.findRequiredViewAsType(source, R.id.titleAuditType, "field 'titleAuditType'", AppCompatTextView.class);
        target.titleExteremeViolationCount = Utils.findRequiredViewAsType(source, R.id.titleExteremeViolationCount, "field 'titleExteremeViolationCount'", AppCompatTextView.class);
    }

    /**
     * Nothing is released here; every bound field stays assigned after unbind.
     */
    @Override
    public void unbind()
    {

    }
}
