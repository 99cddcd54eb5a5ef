/*
 * A test method used as an entry point: setupActivity drives HomePageActivity through create,
 * start, resume and visible, then idling the main looper runs posted work such as the fragment
 * commit before the shown texts are printed. It asserts nothing, so it fails only if startup
 * throws.
 */
package com.zennenor.empoweredtls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennenor.empoweredtls.view.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here, Robolectric: launches HomePageActivity as the launcher would
 * and prints the texts its screen shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
    @Test
    public void start()
    {
        HomePageActivity activity = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("HomePageActivity shows:");
        for (String text : TestSupport.shownTexts(activity.getWindow().getDecorView()))
        {
            System.out.println("  " + text);
        }
    }
}
