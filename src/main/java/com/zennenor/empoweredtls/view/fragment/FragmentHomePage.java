/*
 * Inflates the layout from getLayoutId and wires its two entry views: one starts the kitchen
 * evaluation activity, the other swaps the host's container to the poll list. Subclasses change
 * only the layout, so every layout used must carry both ids, or findViewById returns null and
 * setting the listener throws.
 */
package com.zennenor.empoweredtls.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zennenor.empoweredtls.view.ActivityKitchenEvaluation;
import com.zennenor.sbige_learningapp.R;

/**
 * The home screen's entries: the kitchen audit opens ActivityKitchenEvaluation, the opinion polls
 * put FragmentPollList into the home activity's container.
 */
public class FragmentHomePage extends Fragment
{
    protected int getLayoutId()
    {
        return R.layout.fragment_home_page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        rootView.findViewById(R.id.btnKitchenAudit).setOnClickListener(view ->
                startActivity(new Intent(getActivity(), ActivityKitchenEvaluation.class)));

        rootView.findViewById(R.id.btnOpinionPolls).setOnClickListener(view -> {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            // R.id.container is looked up in the host activity, not in this fragment's view; the
            // back stack entry lets Back return to the home fragment.
            ft.replace(R.id.container, new FragmentPollList());
            ft.addToBackStack("POLL_LIST");
            ft.commit();
        });
        return rootView;
    }
}
