/*
 * Finds FragmentPollList's three views by id in its inflated layout and assigns them to its
 * fields, failing if a view is absent or of another type; unbind leaves the fields as they are.
 */
package com.zennenor.empoweredtls.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sbige_learningapp.R;

public class FragmentPollList_ViewBinding implements Unbinder {
    /**
     * Each quoted field name only labels the error raised when a lookup fails.
     */
    public FragmentPollList_ViewBinding(FragmentPollList target, View source) {
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoPolls = Utils.findRequiredViewAsType(source, R.id.noPolls, "field 'mNoPolls'", AppCompatTextView.class);
        target.mRecyclerPollList = Utils.findRequiredViewAsType(source, R.id.recyclerPollList, "field 'mRecyclerPollList'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
