/*
 * Changes only the layout id; FragmentHomePage's click wiring still runs, so this layout must also
 * hold btnKitchenAudit and btnOpinionPolls.
 */
package com.zennenor.empoweredtls.view.fragment;

import com.zennenor.sbige_learningapp.R;

/**
 * The second home design (AppConfig.dashboardVersion 2): the same entries as FragmentHomePage,
 * laid out as tiles.
 */
public class FragmentDashboardDesign2 extends FragmentHomePage
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_dashboard_design2;
    }
}
