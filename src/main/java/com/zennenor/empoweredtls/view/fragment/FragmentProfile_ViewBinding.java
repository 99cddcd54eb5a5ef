/*
 * Assigns each profile field of the target from the fragment's inflated root, all inside the
 * constructor, so the root must be inflated first. Each lookup stops with an IllegalStateException
 * naming the field if the id is missing or the view has another class.
 */
package com.zennenor.empoweredtls.view.fragment;

import android.view.View;
import android.widget.ScrollView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sbige_learningapp.R;

/**
 * Wires each annotated view of FragmentProfile to its id in the inflated root.
 */
public class FragmentProfile_ViewBinding implements Unbinder
{
    public FragmentProfile_ViewBinding(FragmentProfile target, View source)
    {
        target.showBasicInfo = Utils.findRequiredViewAsType(source, R.id.showBasicInfo, "field 'showBasicInfo'", AppCompatTextView.class);
        target.showAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.showAdditionalInfo, "field 'showAdditionalInfo'", AppCompatTextView.class);
        // Both panels must be ScrollViews in the layout.
        target.layoutBasic = Utils.findRequiredViewAsType(source, R.id.layoutBasic, "field 'layoutBasic'", ScrollView.class);
        target.layoutAdditional = Utils.findRequiredViewAsType(source, R.id.layoutAdditional, "field 'layoutAdditional'", ScrollView.class);
        target.mUserRole = Utils.findRequiredViewAsType(source, R.id.mUserRole, "field 'mUserRole'", AppCompatTextView.class);
        target.mEmployeeCode = Utils.findRequiredViewAsType(source, R.id.mEmployeeCode, "field 'mEmployeeCode'", AppCompatTextView.class);
        target.mEmailId = Utils.findRequiredViewAsType(source, R.id.mEmailId, "field 'mEmailId'", AppCompatTextView.class);
        // Of these contact fields, only the mobile number is bound as an edit text, and the layout
        // must keep it one.
        target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mMobileNumber, "field 'mMobileNumber'", AppCompatEditText.class);
        // The three spinners must be AppCompatSpinner or a subclass of it.
        target.mSpinnerLanguage = Utils.findRequiredViewAsType(source, R.id.mSpinnerLanguage, "field 'mSpinnerLanguage'", AppCompatSpinner.class);
        target.mSpinnerTimeZone = Utils.findRequiredViewAsType(source, R.id.mSpinnerTimeZone, "field 'mSpinnerTimeZone'", AppCompatSpinner.class);
        target.mSpinnerCurrency = Utils.findRequiredViewAsType(source, R.id.mSpinnerCurrency, "field 'mSpinnerCurrency'", AppCompatSpinner.class);
        // The profile fields list is a RecyclerView; no adapter is set here.
        target.mRecyclerProfileField = Utils.findRequiredViewAsType(source, R.id.mRecyclerProfileField, "field 'mRecyclerProfileField'", RecyclerView.class);
    }

    /**
     * Clears nothing on unbind.
     */
    @Override
    public void unbind()
    {

    }
}
