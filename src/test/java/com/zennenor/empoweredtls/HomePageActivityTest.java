package com.zennenor.empoweredtls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zennenor.empoweredtls.view.HomePageActivity;
import com.zennenor.empoweredtls.view.fragment.FragmentHomePage;
import com.zennenor.sbige_learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.Fragment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest
{
    @Test
    public void startShowsHomeFragmentWithItsEntries()
    {
        HomePageActivity activity = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(FragmentHomePage.class, home.getClass());
        assertTrue(TestSupport.shownTexts(home.getView()).containsAll(java.util.Arrays.asList("Kitchen audit", "Opinion polls")));
    }
}
