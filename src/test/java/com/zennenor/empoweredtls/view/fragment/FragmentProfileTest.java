/*
 * Drives the profile screen under Robolectric. Each test builds a ModelProfile from JSON whose
 * contact fields are AES-encrypted here, starts ActivityMyProfile with it and a settings list as
 * intent extras, and checks the FragmentProfile placed in R.id.container by reading its views
 * directly. The checks cover three things: protected fields shown decrypted, spinners picking the
 * saved value or falling back to the first entry, and the two tab labels switching their layouts
 * and text colours.
 */
package com.zennenor.empoweredtls.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennenor.empoweredtls.TestSupport;
import com.zennenor.empoweredtls.model.ModelProfile;
import com.zennenor.empoweredtls.model.ModelSettings;
import com.zennenor.empoweredtls.utils.AppConfig;
import com.zennenor.empoweredtls.view.ActivityMyProfile;
import com.zennenor.sbige_learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class FragmentProfileTest
{
    /**
     * Group is not configured and Area gets an empty value in open, so the additional list
     * expected by the first test keeps only Business and Location, shown under their changed
     * names.
     */
    private static final String SETTINGS = "[{\"configuredColumnName\":\"Business\",\"changedColumnName\":\"Business unit\",\"configured\":true},"
            + "{\"configuredColumnName\":\"Group\",\"changedColumnName\":\"Team\",\"configured\":false},"
            + "{\"configuredColumnName\":\"Area\",\"changedColumnName\":\"Zone\",\"configured\":true},"
            + "{\"configuredColumnName\":\"Location\",\"changedColumnName\":\"City\",\"configured\":true}]";

    /** Encrypts as the backend does for the profile's protected fields. */
    private static String encrypt(String plain) throws Exception
    {
        // Uses AES/CBC with PKCS5 padding, taking the key and IV as the UTF-8 bytes of the
        // AppConfig values. Those bytes must form a valid AES key length and a 16-byte IV, or init
        // throws.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AppConfig.cryptoKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AppConfig.cryptoIv.getBytes(StandardCharsets.UTF_8)));
        // NO_WRAP keeps the Base64 text free of line breaks, so it can be spliced straight into
        // the JSON string literal.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Only currency varies between tests, and it is written unencrypted, like the role, time zone
     * and organisation fields.
     */
    private FragmentProfile open(String currency) throws Exception
    {
        String profile = "{\"roleName\":\"Store Manager\",\"mobileNumber\":\"" + encrypt("9876543210") + "\",\"userId\":\"" + encrypt("EMP042")
                + "\",\"emailId\":\"" + encrypt("asha@example.com") + "\",\"reportsTo\":\"" + encrypt("ravi@example.com")
                + "\",\"currency\":\"" + currency + "\",\"timeZone\":\"(UTC+04:00) Gulf Standard Time\","
                + "\"business\":\"Retail\",\"group\":\"North\",\"area\":\"\",\"location\":\"Pune\"}";
        ArrayList<ModelSettings> settings = new Gson().fromJson(SETTINGS, new TypeToken<ArrayList<ModelSettings>>() {}.getType());
        Intent intent = new Intent().putExtra("profile", new Gson().fromJson(profile, ModelProfile.class)).putExtra("settings", settings);
        // setup runs create, start and resume, and visible attaches the window so clicks and
        // layout work. Idling the main looper then runs any queued work before the toolbar and the
        // fragment are read.
        ActivityMyProfile activity = Robolectric.buildActivity(ActivityMyProfile.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Account information", activity.toolbar.getTitle().toString());
        return (FragmentProfile) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void profileShowsDecryptedFieldsSpinnersAndConfiguredSettings() throws Exception
    {
        FragmentProfile profile = open("USD - US Dollar");
        assertEquals("Store Manager", profile.mUserRole.getText().toString());
        assertEquals("9876543210", profile.mMobileNumber.getText().toString());
        assertEquals("EMP042", profile.mEmployeeCode.getText().toString());
        assertEquals("asha@example.com", profile.mEmailId.getText().toString());
        // The profile JSON carries no language, so English is the expected default selection.
        assertEquals("English", profile.mSpinnerLanguage.getSelectedItem());
        assertEquals("(UTC+04:00) Gulf Standard Time", profile.mSpinnerTimeZone.getSelectedItem());
        assertEquals("USD - US Dollar", profile.mSpinnerCurrency.getSelectedItem());
        assertEquals(View.VISIBLE, profile.layoutBasic.getVisibility());

        profile.showAdditionalInfo.performClick();
        // Idled so the recycler binds its rows before their texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Email of Supervisor", "ravi@example.com", "Business unit", "Retail", "City", "Pune"),
                TestSupport.shownTexts(profile.mRecyclerProfileField));
    }

    @Test
    public void savedValueMissingFromTheListSelectsTheFirst() throws Exception
    {
        // The currency is absent from the spinner's list, so its selection falls back to position
        // 0. The time zone is present, so it still lands on its own index, 2.
        FragmentProfile profile = open("XYZ - Unknown");
        assertEquals(0, profile.mSpinnerCurrency.getSelectedItemPosition());
        assertEquals(2, profile.mSpinnerTimeZone.getSelectedItemPosition());
    }

    @Test
    public void tabLabelsSwitchTheLayoutsAndTheHighlight() throws Exception
    {
        FragmentProfile profile = open("USD - US Dollar");
        // The basic tab starts highlighted; each click highlights the tapped label and turns the
        // other label white.
        int highlight = ContextCompat.getColor(profile.getActivity(), R.color.tabSelectedTextColorMyProfile);
        assertEquals(highlight, profile.showBasicInfo.getCurrentTextColor());

        profile.showAdditionalInfo.performClick();
        assertEquals(View.GONE, profile.layoutBasic.getVisibility());
        assertEquals(View.VISIBLE, profile.layoutAdditional.getVisibility());
        assertEquals(highlight, profile.showAdditionalInfo.getCurrentTextColor());
        assertEquals(Color.WHITE, profile.showBasicInfo.getCurrentTextColor());

        profile.showBasicInfo.performClick();
        assertEquals(View.VISIBLE, profile.layoutBasic.getVisibility());
        assertEquals(View.GONE, profile.layoutAdditional.getVisibility());
        assertEquals(Color.WHITE, profile.showAdditionalInfo.getCurrentTextColor());
    }
}
