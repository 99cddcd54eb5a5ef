/*
 * Sets the toolbar as the action bar, then picks the home fragment from
 * AppConfig.dashboardVersion, but only on a first creation; a recreated activity keeps whichever
 * fragment the fragment manager restores. The same container later receives FragmentPollList from
 * the home page's poll entry.
 */
package com.zennenor.empoweredtls.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennenor.empoweredtls.utils.AppConfig;
import com.zennenor.empoweredtls.view.fragment.FragmentDashboardDesign2;
import com.zennenor.empoweredtls.view.fragment.FragmentHomePage;
import com.zennenor.sbige_learningapp.R;

/**
 * The launcher. Holds R.id.container with the home fragment: FragmentDashboardDesign2 when
 * AppConfig.dashboardVersion is 2, else FragmentHomePage.
 */
public class HomePageActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Skipping this on recreation keeps the restored fragments, including a poll list on the
        // back stack.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AppConfig.dashboardVersion == 2 ? new FragmentDashboardDesign2() : new FragmentHomePage())
                    .commit();
        }
    }
}
