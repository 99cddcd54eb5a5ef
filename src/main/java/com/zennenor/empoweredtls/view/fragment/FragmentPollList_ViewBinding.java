package com.zennenor.empoweredtls.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sbige_learningapp.R;

/**
 * Copies the three views found by id in the inflated root onto the fragment. The fields stay
 * package-private so this class can assign them, and each id must exist in the layout.
 */
public class FragmentPollList_ViewBinding implements Unbinder {
    public FragmentPollList_ViewBinding(FragmentPollList model, View view) {
        model.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        model.mNoPolls = Utils.findRequiredViewAsType(view, R.id.noPolls, "field 'mNoPolls'", AppCompatTextView.class);
        model.mRecyclerPollList = Utils.findRequiredViewAsType(view, R.id.recyclerPollList, "field 'mRecyclerPollList'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
