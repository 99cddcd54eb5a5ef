/*
 * Fills a title and a status text from the fragment's arguments once, when the view is created;
 * nothing updates them later.
 */
package com.zennenor.empoweredtls.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.zennenor.empoweredtls.model.ModelOpinionPoll;
import com.zennenor.sbige_learningapp.R;

/**
 * Shows the poll passed as "modelOpinionPoll" and whether it is completed ("isCompleted").
 */
public class FragmentOpinionPoll extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_opinion_poll, container, false);
        AppCompatTextView textTitle = rootView.findViewById(R.id.textPollTitle);
        AppCompatTextView textStatus = rootView.findViewById(R.id.textPollStatus);

        Bundle args = getArguments();
        // With no arguments, both texts keep the layout's defaults.
        if (args != null)
        {
            ModelOpinionPoll poll = args.getParcelable("modelOpinionPoll");
            // A missing poll leaves the title alone, but the status is still set.
            if (poll != null)
            {
                textTitle.setText(poll.getTitle());
            }
            // getBoolean defaults to false, so a missing isCompleted shows the pending text.
            textStatus.setText(args.getBoolean("isCompleted") ? R.string.pollCompleted : R.string.pollPending);
        }
        return rootView;
    }
}
