/*
 * Static helpers plus a JUnit rule shared by the Robolectric tests. The rule's before step changes
 * two app statics, AppConfig.baseUrl and Session.instance, so RetrofitClient rebuilds against the
 * stub on its next call; after stops the stub and leaves the statics for the next before to
 * overwrite. Retrofit callbacks are posted to the main looper, so waitUntil must idle it for them
 * to arrive.
 */
package com.zennenor.empoweredtls;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennenor.empoweredtls.utils.AppConfig;
import com.zennenor.empoweredtls.utils.Session;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendStub;

/**
 * Shared steps of the tests: start the backend stand-in and sign in, go offline, wait for an
 * answer on the main looper, read the texts a screen shows.
 */
public final class TestSupport
{
    private TestSupport()
    {
    }

    /** Starts the backend on a free port for each test, points the app at it and signs a user in. */
    public static class BackendRule extends ExternalResource
    {
        public BackendStub backend;

        @Override
        protected void before() throws Exception
        {
            backend = BackendStub.start(0);
            // This must happen before any screen is created, since RetrofitClient compares this
            // value on each getClient call.
            AppConfig.baseUrl = backend.baseUrl();
            Session.instance = new Session("Bearer", "test-token");
        }

        @Override
        protected void after()
        {
            backend.stop();
        }
    }

    public static void goOffline()
    {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Leaves the shadow ConnectivityManager with no active network for the rest of the test.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException
    {
        // The deadline is checked only after a failed check, so a condition that already holds
        // never throws.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("condition not met in time");
            }
            // Sleeping lets the HTTP thread finish before the next idle delivers its callback.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> shownTexts(View view)
    {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts)
    {
        // An invisible or gone view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Buttons and edit texts are TextViews too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
