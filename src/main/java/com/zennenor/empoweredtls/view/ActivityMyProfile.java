/*
 * Reads two serialized extras once in onCreate and exposes them through getters, and adds
 * FragmentProfile only on a first creation. On recreation the fragment manager restores the
 * fragment, and the extras are read again from the same intent.
 */
package com.zennenor.empoweredtls.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennenor.empoweredtls.model.ModelProfile;
import com.zennenor.empoweredtls.model.ModelSettings;
import com.zennenor.empoweredtls.view.fragment.FragmentProfile;
import com.zennenor.sbige_learningapp.R;

import java.util.List;

/**
 * Hosts FragmentProfile. The signed-in user's profile ("profile") and the configured profile
 * settings ("settings") come in the launching intent. The toolbar stays a plain view, so the
 * title the fragment sets is not replaced by the activity's label.
 */
public class ActivityMyProfile extends AppCompatActivity
{
    public Toolbar toolbar;
    private ModelProfile profile;
    private List<ModelSettings> settings;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        toolbar = findViewById(R.id.toolbar);

        // getSerializableExtra returns null for an absent extra, so both getters can return null.
        profile = (ModelProfile) getIntent().getSerializableExtra("profile");
        // The cast is unchecked: the list's element type is only checked when an element is read
        // as ModelSettings.
        settings = (List<ModelSettings>) getIntent().getSerializableExtra("settings");

        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentProfile()).commit();
        }
    }

    public ModelProfile getProfile()
    {
        return profile;
    }

    public List<ModelSettings> getSettings()
    {
        return settings;
    }
}
