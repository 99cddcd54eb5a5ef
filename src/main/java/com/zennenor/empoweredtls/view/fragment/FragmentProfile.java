/*
 * Shows the account details held by ActivityMyProfile in two tabs, basic and additional.
 * onCreateView takes the profile and settings from the host activity and makes the two tab labels
 * switch which ScrollView is visible. It then fills the basic fields, the spinners and the
 * additional-info grid, and finally selects the basic tab. Mobile number, user id, email and
 * supervisor email pass through CryptoUtils.decrypt before display. Time zones and currencies come
 * from bundled JSON assets parsed with Gson, and the profile's stored values preselect them.
 * populateSpinners must run after profile and settings are set, since it ends by calling
 * buildProfileValues, which reads both.
 */
package com.zennenor.empoweredtls.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.adapter.ProfileFieldAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.empoweredtls.model.ModelCurrency;
import com.zennenor.empoweredtls.model.ModelProfile;
import com.zennenor.empoweredtls.model.ModelProfileValues;
import com.zennenor.empoweredtls.model.ModelSettings;
import com.zennenor.empoweredtls.model.ModelTimeZone;
import com.zennenor.empoweredtls.utils.AppLogger;
import com.zennenor.empoweredtls.utils.CryptoUtils;
import com.zennenor.empoweredtls.view.ActivityMyProfile;
import com.zennenor.sbige_learningapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentProfile extends Fragment
{
    /**
     * Column settings from the host activity. Each configured entry decides whether a profile
     * column appears in the additional grid and under what label.
     */
    private List<ModelSettings> settings;
    private ModelProfile profile;
    /**
     * Parsed from timezones.json. Names are copied into timeZoneNames in list order, so spinner
     * position i matches index i here; the same holds for currencies.
     */
    private List<ModelTimeZone> timeZones;
    private List<ModelCurrency> currencies;
    ArrayList<String> timeZoneNames = new ArrayList<>();
    ArrayList<String> currencyNames = new ArrayList<>();


    /**
     * Tab labels. The selected one uses the tabSelectedTextColorMyProfile color and the other
     * turns white.
     */
    @BindView(R.id.showBasicInfo)
    AppCompatTextView showBasicInfo;

    @BindView(R.id.showAdditionalInfo)
    AppCompatTextView showAdditionalInfo;

    @BindView(R.id.layoutBasic)
    ScrollView layoutBasic;

    @BindView(R.id.layoutAdditional)
    ScrollView layoutAdditional;

    @BindView(R.id.mUserRole)
    AppCompatTextView mUserRole;

    @BindView(R.id.mEmployeeCode)
    AppCompatTextView mEmployeeCode;

    @BindView(R.id.mEmailId)
    AppCompatTextView mEmailId;

    @BindView(R.id.mMobileNumber)
    AppCompatEditText mMobileNumber;

    /**
     * Holds a single entry, English.
     */
    @BindView(R.id.mSpinnerLanguage)
    AppCompatSpinner mSpinnerLanguage;

    @BindView(R.id.mSpinnerTimeZone)
    AppCompatSpinner mSpinnerTimeZone;

    @BindView(R.id.mSpinnerCurrency)
    AppCompatSpinner mSpinnerCurrency;

    @BindView(R.id.mRecyclerProfileField)
    RecyclerView mRecyclerProfileField;
    /**
     * buildProfileValues fills this list anew each time the view is created, and timeZoneNames
     * and currencyNames are filled the same way.
     */
    List<ModelProfileValues> profileValues = new ArrayList<>();

    /****************
     * Additional Info
     ****************/
    private void buildProfileValues()
    {
     // Everything runs inside one try, so an exception logs the error and leaves the grid without
     // a new adapter. Examples are an exception from decrypt or a null settings list reaching the
     // for-each.
     try
     {
        // Clearing first makes a repeated call replace the entries instead of appending to them.
        profileValues.clear();
        // The supervisor email always comes first when reportsTo is non-empty, and it is decrypted
        // and shown under a fixed label.
        if (profile.getReportsTo() != null && profile.getReportsTo().length() > 0) {
            String decryptedText = CryptoUtils.decrypt(profile.getReportsTo());
            ModelProfileValues modelProfileValues = new ModelProfileValues("Email of Supervisor", decryptedText);
            profileValues.add(modelProfileValues);
        }

        // Entries follow the order of settings, not of the switch. For example, configured
        // settings [Area, Business] with both values filled give Area, then Business, after any
        // supervisor entry.
        for (ModelSettings model : settings)
        {
            // Unconfigured settings are skipped even when the profile has a value for that column.
            if (model.isConfigured()) {
                // Each case shows the matching profile column, labelled with the setting's changed
                // column name, only if that column is non-null and non-empty. Names matching no
                // case are ignored, and two settings for the same column add it twice. A null name
                // throws here and lands in the catch.
                switch (model.getConfiguredColumnName())
                {
                    case "Business":
                        if (profile.getBusiness() != null && profile.getBusiness().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getBusiness());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "Group":
                        if (profile.getGroup() != null && profile.getGroup().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getGroup());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "Area":
                        if (profile.getArea() != null && profile.getArea().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getArea());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "Location":
                        if (profile.getLocation() != null && profile.getLocation().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getLocation());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn1":
                        if (profile.getConfigurationColumn1() != null && profile.getConfigurationColumn1().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn1());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn2":
                        if (profile.getConfigurationColumn2() != null && profile.getConfigurationColumn2().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn2());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn3":
                        if (profile.getConfigurationColumn3() != null && profile.getConfigurationColumn3().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn3());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn4":
                        if (profile.getConfigurationColumn4() != null && profile.getConfigurationColumn4().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn4());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn5":
                        if (profile.getConfigurationColumn5() != null && profile.getConfigurationColumn5().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn5());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn6":
                        if (profile.getConfigurationColumn6() != null && profile.getConfigurationColumn6().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn6());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn7":
                        if (profile.getConfigurationColumn7() != null && profile.getConfigurationColumn7().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn7());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn8":
                        if (profile.getConfigurationColumn8() != null && profile.getConfigurationColumn8().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn8());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn9":
                        if (profile.getConfigurationColumn9() != null && profile.getConfigurationColumn9().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn9());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn10":
                        if (profile.getConfigurationColumn10() != null && profile.getConfigurationColumn10().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn10());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn11":
                        if (profile.getConfigurationColumn11() != null && profile.getConfigurationColumn11().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn11());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                    case "ConfigurationColumn12":
                        if (profile.getConfigurationColumn12() != null && profile.getConfigurationColumn12().length() > 0)
                        {
                            ModelProfileValues modelProfileValues = new ModelProfileValues(model.getChangedColumnName(), profile.getConfigurationColumn12());
                            profileValues.add(modelProfileValues);
                        }
                        break;
                }
            }
        }
        // The adapter receives the profileValues list itself, filled above.
        ProfileFieldAdapter profileFieldAdapter = new ProfileFieldAdapter(getActivity(), profileValues);
        mRecyclerProfileField.setAdapter(profileFieldAdapter);
        // Two columns, scrolling vertically; entries fill left to right, row by row, so five
        // entries take three rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerProfileField.setLayoutManager(manager);
       }
       catch (Exception ex){
         AppLogger.logError(ex);
       }
    }

    /************************
     * Show Additional Info
     ***************************/
    private void populateSpinners()
    {
        // Each read returns null on an I/O error. Gson then returns null, the for-each throws, and
        // the catch skips the rest of the spinner setup.
        String jsonTimeZones = readTimeZonesJson();
        String jsonCurrencies = readCurrenciesJson();
        try  {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ModelTimeZone objects rather than generic maps.
            Type timezoneType = new TypeToken<List<ModelTimeZone>>() {}.getType();
            timeZones = new Gson().fromJson(jsonTimeZones, timezoneType);

            Type currencyType = new TypeToken<List<ModelCurrency>>() {}.getType();
            currencies = new Gson().fromJson(jsonCurrencies, currencyType);

            timeZoneNames.clear();
            currencyNames.clear();
            for (ModelTimeZone t : timeZones)
            {
                timeZoneNames.add(t.getName());
            }

            for (ModelCurrency c : currencies)
            {
                currencyNames.add(c.getName());
            }

            // No dropdown resource is set, so the same one-line layout is used for both the closed
            // spinner and its dropdown rows.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, timeZoneNames);
            mSpinnerTimeZone.setAdapter(adapter);

            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, currencyNames);
            mSpinnerCurrency.setAdapter(currencyAdapter);

            // The match is exact and case-sensitive. A currency that is missing from the list, or
            // null, falls back to index 0, the first entry.
            if (currencyNames.contains(profile.getCurrency())) {
                mSpinnerCurrency.setSelection(currencyNames.indexOf(profile.getCurrency()));
            } else {
                mSpinnerCurrency.setSelection(0);
            }
            if (timeZoneNames.contains(profile.getTimeZone())) {
                mSpinnerTimeZone.setSelection(timeZoneNames.indexOf(profile.getTimeZone()));
            } else {
                mSpinnerTimeZone.setSelection(0);
            }
        } catch (Exception ex)  {
            ex.printStackTrace();
        }

        // This call sits outside the try, so the additional grid is still built when the spinner
        // setup fails.
        buildProfileValues();
    }

    /**
     * Fills the basic tab. String.valueOf turns a null value into the text "null", which is what
     * decrypt then receives. The first exception skips the remaining fields, but the language
     * spinner is still set.
     */
    private void bindProfileFields() {
        // Profile Basic Info
        try
        {
            mUserRole.setText(String.valueOf(profile.getRoleName()));
            // Mobile number, user id and email are decrypted; the role name is shown as stored.
            mMobileNumber.setText(CryptoUtils.decrypt( String.valueOf(profile.getMobileNumber())));
            mEmployeeCode.setText(CryptoUtils.decrypt( String.valueOf(profile.getUserId())));
            mEmailId.setText(CryptoUtils.decrypt( String.valueOf(profile.getEmailId())));
        }
        catch (Exception ex){
            AppLogger.logError(ex);
        }

        ArrayList<String> languages = new ArrayList<>();
        languages.add("English");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, languages);
        mSpinnerLanguage.setAdapter(adapter);
    }


    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);

        // Requires the host to be ActivityMyProfile; any other host makes these casts throw
        // ClassCastException.
        profile = ((ActivityMyProfile) getActivity()).getProfile();
        settings = ((ActivityMyProfile) getActivity()).getSettings();
        ((ActivityMyProfile)getActivity()).toolbar.setTitle(getResources().getString(R.string.accountInformation));

        // The tab handlers only swap colors and visibility; no data is reloaded.
        showBasicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                showBasicInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.tabSelectedTextColorMyProfile));
                showAdditionalInfo.setTextColor(Color.WHITE);
                layoutBasic.setVisibility(View.VISIBLE);
                layoutAdditional.setVisibility(View.GONE);
            }
        });

        showAdditionalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBasicInfo.setTextColor(Color.WHITE);
                showAdditionalInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.tabSelectedTextColorMyProfile));
                layoutBasic.setVisibility(View.GONE);
                layoutAdditional.setVisibility(View.VISIBLE);
            }
        });

        // Basic fields go first, then the spinners, which also build the additional grid. The
        // basic tab is selected last.
        bindProfileFields();
        populateSpinners();
        // performClick runs the listener at once, so the fragment opens on the basic tab.
        showBasicInfo.performClick();

        return rootView;
    }

    /**
     * Reads assets/currencies.json into one buffer sized by available(), with a single read, and
     * decodes it as UTF-8. An IOException prints the stack trace and returns null.
     */
    public String readCurrenciesJson() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("currencies.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Works like readCurrenciesJson but reads timezones.json, with the same null result on an
     * IOException.
     */
    public String readTimeZonesJson()
    {
        String json = null;
        try
        {
            InputStream is = getActivity().getAssets().open("timezones.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
