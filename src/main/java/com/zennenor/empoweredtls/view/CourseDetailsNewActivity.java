/*
 * Shows one course as a set of swipeable tabs, after fetching its details and, for a course
 * flagged as having a prerequisite, confirming that the prerequisite is completed. The course id
 * taken from the launching intent feeds loadCourseDetails, whose callback stores the reply in
 * courseDetails and then goes either through checkPreRequisite or straight to setupTabs. setupTabs
 * sets tabCount and hasModules, which CourseTabsAdapter reads to map pager positions to fragments.
 * onCreate makes the first load, which builds the tabs, while every onResume reloads in refresh
 * mode and broadcasts "value_changed_refresh" instead of adding tabs. onDestroy broadcasts the
 * course status back for the course list.
 */
package com.zennenor.empoweredtls.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.GsonBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.empoweredtls.dialog.CustomAlertDialog;
import com.zennenor.empoweredtls.model.ModelAlertDialog;
import com.zennenor.empoweredtls.model.ModelCourseDetails;
import com.zennenor.empoweredtls.model.ModelPreRequisiteCourse;
import com.zennenor.empoweredtls.model.ModelPreRequisiteRequest;
import com.zennenor.empoweredtls.service.APIInterface;
import com.zennenor.empoweredtls.service.NetworkUtils;
import com.zennenor.empoweredtls.service.RetrofitClient;
import com.zennenor.empoweredtls.utils.AppLogger;
import com.zennenor.empoweredtls.utils.AppUtils;
import com.zennenor.empoweredtls.utils.AppConfig;
import com.zennenor.empoweredtls.utils.Session;
import com.zennenor.empoweredtls.view.fragment.FragmentCourseDetails;
import com.zennenor.empoweredtls.view.fragment.FragmentModules;
import com.zennenor.empoweredtls.view.fragment.FragmentSections;
import com.zennenor.sbige_learningapp.R;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDetailsNewActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields through the generated binding class, so
     * they must stay non-private and must not be used before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.courseNotAvailable)
    AppCompatTextView mCourseNotAvailable;

    /**
     * Holds the latest successful details reply and is replaced on every load, refreshes included;
     * it stays null until the first reply arrives, which is why onDestroy checks it.
     */
    public ModelCourseDetails courseDetails;
    APIInterface apiService;
    /**
     * Created only by setupTabs, so the pager has no adapter until a load succeeds and any
     * prerequisite check passes.
     */
    private CourseTabsAdapter pagerAdapter;
    private int courseId;
    /**
     * Tells the adapter whether position 1 is the modules tab or the sections tab; it is set only
     * when the modules list is non-empty.
     */
    private boolean hasModules = false;
    /**
     * Token type and access token from Session, joined by a single space; it is rebuilt in
     * onResume so each reload uses the current session values.
     */
    String authHeader;
    /**
     * Starts at 1 for the course details tab, which is always added, and grows by one for each
     * optional tab; getCount returns it, so it has to equal the number of tabs added.
     */
    int tabCount = 1;
    public boolean isModuleLoaded, isSectionLoaded, isCourseLoaded, isResumed, isDialogShown, isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details_new);
        ButterKnife.bind(this);

        // Block screenshots and screen recording when secure mode is on
        if (AppConfig.secureScreen)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // If getSupportActionBar returns null, the exception is logged and the screen carries on
        // without the up arrow.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            AppLogger.error(e);
        }

        // If either line throws, apiService or authHeader stays unset, and the later request fails
        // inside loadCourseDetails' own catch, where it is logged.
        try {
            apiService = RetrofitClient.getClient().create(APIInterface.class);
            authHeader = Session.instance.getToken_type() + " " + Session.instance.getAccess_token();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A launch from a notification carries the id as a string under "CourseID", parsed with
        // Integer.parseInt, so a non-numeric value throws here. Other launches carry an int under
        // "CourseId", and Bundle.getInt gives 0 when that key is absent.
        if (getIntent().getExtras().containsKey("isNotification")) {
            courseId = Integer.parseInt(getIntent().getExtras().getString("CourseID"));
        } else {
            courseId = getIntent().getExtras().getInt("CourseId");
        }


        // The offline branch only shows a dialog, but onResume still runs afterwards and sends its
        // own refresh request.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Removes any tabs already in the layout and resets courseDetails, so that setupTabs
            // starts from an empty tab row.
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
                courseDetails = new ModelCourseDetails();
            }
            mProgressBar.setVisibility(View.VISIBLE);
            try {
                // On first start this non-refresh load and the refresh load from onResume are both
                // in flight. Whichever reply comes back first is handled on its own, so the tabs
                // are built only by this call's reply.
                loadCourseDetails(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showNoInternetDialog();
        }
    }

    private void loadCourseDetails(final boolean isRefresh) throws Exception {
        try {
            Call<ModelCourseDetails> call = apiService.getCourseModules(authHeader, courseId);

            call.enqueue(new Callback<ModelCourseDetails>() {
                @Override
                public void onResponse(Call<ModelCourseDetails> call, Response<ModelCourseDetails> response) {
                    try {
                        mProgressBar.setVisibility(View.GONE);

                        AppUtils<ModelCourseDetails> utils = new AppUtils<>();
                        utils.checkResponse(response, CourseDetailsNewActivity.this);

                        // Only HTTP 200 with a body counts as success: a 204, or a 200 with an
                        // empty body, shows the "not available" text and leaves the tabs
                        // untouched.
                        if (response.body() != null && response.raw().code() == 200) {
                            courseDetails = response.body();


                            mCourseNotAvailable.setVisibility(View.GONE);
                            AppLogger.debug("TAG", "isPreRequisite--> "+courseDetails.isPreRequisiteCourse());

                            // A course flagged as needing a prerequisite waits for
                            // checkPreRequisite, which then builds the tabs or broadcasts using
                            // the same isRefresh rule as the else branch.
                            if (courseDetails.isPreRequisiteCourse()) {
                                checkPreRequisite(courseId, isRefresh);
                            } else {
                                // The first load builds the tabs. A refresh only broadcasts, so
                                // the existing tabs and fragments stay in place and any receiver
                                // can reload its content from the new courseDetails.
                                if (!isRefresh) {
                                    setupTabs();
                                } else {
                                    Intent i = new Intent("value_changed_refresh");
                                    sendBroadcast(i);
                                }
                            }
                        } else {
                            mCourseNotAvailable.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        // Any exception thrown while handling the reply, including one raised from
                        // setupTabs, ends here. The user gets the no-connection dialog, and
                        // dismissing it finishes the activity.
                        e.printStackTrace();
                        ModelAlertDialog model = new ModelAlertDialog();
                        model.setSuccess(false);
                        model.setInfo(false);

                        model.setAlertTitle(getResources().getString(R.string.noConnection));
                        model.setAlertMsg(getResources().getString(R.string.noInternet));
                        model.setPositiveEnabled(true);
                        model.setNegativeEnabled(false);
                        model.setNeutralEnabled(false);
                        model.setTextPositiveBtn(getResources().getString(R.string.ok));

                        final CustomAlertDialog dialog = new CustomAlertDialog(CourseDetailsNewActivity.this, model);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setPositiveListener(new CustomAlertDialog.DialogActionListener() {
                            @Override
                            public void onAction() {
                                dialog.dismiss();
                            }
                        });
                        // Because the dialog is cancelable, pressing back, touching outside it or
                        // pressing OK all dismiss it, so every one of these paths finishes the
                        // activity.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }

                @Override
                public void onFailure(Call<ModelCourseDetails> call, Throwable t) {
                    try {
                        mProgressBar.setVisibility(View.GONE);

                        ModelAlertDialog model = new ModelAlertDialog();
                        model.setSuccess(false);
                        model.setInfo(false);

                        model.setAlertTitle(getResources().getString(R.string.noConnection));
                        model.setAlertMsg(getResources().getString(R.string.noInternet));
                        model.setPositiveEnabled(true);
                        model.setNegativeEnabled(false);
                        model.setNeutralEnabled(false);
                        model.setTextPositiveBtn(getResources().getString(R.string.ok));

                        final CustomAlertDialog dialog = new CustomAlertDialog(CourseDetailsNewActivity.this, model);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setPositiveListener(new CustomAlertDialog.DialogActionListener() {
                            @Override
                            public void onAction() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // This catch only covers building and enqueueing the call, for example when apiService
            // is null; errors inside the callbacks are handled there.
            AppLogger.error(e);
        }
    }

    /**
     * Posts the course id to the prerequisite endpoint and unlocks the course only when the
     * reported status equals "completed", ignoring case, so "Completed" passes and "in progress"
     * does not. Every error path shows a toast and finishes the activity.
     */
    private void checkPreRequisite(int courseId, boolean isRefresh) {
        try {
            ModelPreRequisiteRequest request = new ModelPreRequisiteRequest();
            request.setCourseId(courseId);

            AppLogger.debug("TAG", "CourseID--> "+courseId);

            Call<ModelPreRequisiteCourse> call = apiService.getPreRequisiteCourse(authHeader, request);
            AppLogger.debug("TAG", "Request-->"+new GsonBuilder().create().toJson(request));


            call.enqueue(new Callback<ModelPreRequisiteCourse>() {
                @Override
                public void onResponse(Call<ModelPreRequisiteCourse> call, Response<ModelPreRequisiteCourse> response) {
                    try {
                        AppLogger.debug("TAG", "Response--> "+response.code());
                        // Any status other than 200, even another 2xx, is treated as an error.
                        if (response.code()==200) {
                            ModelPreRequisiteCourse preRequisiteCourse = response.body();

                            AppLogger.debug("TAG", "Response--> "+response.toString());

                            // A null body or a null status throws here and is caught below, which
                            // ends in the same toast and finish as other errors.
                            if (preRequisiteCourse.getCourseStatus().equalsIgnoreCase("completed")) {
                                if (!isRefresh) {
                                    setupTabs();
                                } else {
                                    Intent i = new Intent("value_changed_refresh");
                                    sendBroadcast(i);
                                }
                            } else {
                                // The dialog names the course the server reports as the
                                // prerequisite.
                                showPreRequisiteDialog(preRequisiteCourse.getName());
                            }
                        } else {
                            Toast.makeText(CourseDetailsNewActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        Toast.makeText(CourseDetailsNewActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        finish();
                        AppLogger.error(e);
                    }
                }

                @Override
                public void onFailure(Call<ModelPreRequisiteCourse> call, Throwable t) {
                    Toast.makeText(CourseDetailsNewActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds the course details tab, then a modules tab only if the modules list is non-empty,
     * then a sections tab only if sections are non-empty. For example, 3 modules and 0 sections
     * give tabCount 2, with the tabs Details and Modules. A null list throws here, and the
     * caller's catch handles it.
     */
    private void setupTabs() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each tab gets its own freshly inflated view, inflated with no parent, so the three
        // labels never share a view.
        View viewCourse = layoutInflater.inflate(R.layout.tab_view_parent, null, false);

        AppCompatTextView labelCourse = viewCourse.findViewById(R.id.tabText);
        labelCourse.setText(getResources().getString(R.string.courseDetailsText));
        tabLayout.addTab(tabLayout.newTab().setCustomView(viewCourse));

        if (courseDetails.getModulesList().size() > 0) {
            hasModules = true;
            View viewModules = layoutInflater.inflate(R.layout.tab_view_parent, null, false);

            AppCompatTextView labelModules = viewModules.findViewById(R.id.tabText);
            labelModules.setText(getResources().getString(R.string.modulesText));
            tabLayout.addTab(tabLayout.newTab().setCustomView(viewModules));
            tabCount++;
        }

        if (courseDetails.getSections().size() > 0) {
            View viewSection = layoutInflater.inflate(R.layout.tab_view_parent, null, false);

            AppCompatTextView labelSection = viewSection.findViewById(R.id.tabText);
            labelSection.setText(getResources().getString(R.string.sectionText));
            tabLayout.addTab(tabLayout.newTab().setCustomView(viewSection));
            tabCount++;
        }

        pagerAdapter = new CourseTabsAdapter(getSupportFragmentManager());

        // Keeps one page on each side of the current one alive, so with three tabs the middle tab
        // holds both of the others.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        // The two listeners link the pager and the tabs in both directions: a swipe selects the
        // matching tab, and a tap on a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mProgressBar.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The dismiss listener finishes the activity however the dialog is closed, so an offline start
     * always leaves this screen.
     */
    private void showNoInternetDialog() {
        ModelAlertDialog model = new ModelAlertDialog();
        model.setSuccess(false);
        model.setInfo(false);

        model.setAlertTitle(getResources().getString(R.string.noConnection));
        model.setAlertMsg(getResources().getString(R.string.noInternet));
        model.setPositiveEnabled(true);
        model.setNegativeEnabled(false);
        model.setNeutralEnabled(false);
        model.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog dialog = new CustomAlertDialog(CourseDetailsNewActivity.this, model);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPositiveListener(new CustomAlertDialog.DialogActionListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Only the OK button finishes the activity. With no dismiss listener, closing the dialog by
     * pressing back or touching outside leaves the activity open.
     */
    private void showPreRequisiteDialog(String courseName) {
        ModelAlertDialog model = new ModelAlertDialog();
        model.setSuccess(true);
        model.setInfo(true);

        model.setAlertTitle(getResources().getString(R.string.warning));
        model.setAlertMsg("Please complete "+courseName+" course first.");
        model.setPositiveEnabled(true);
        model.setNegativeEnabled(false);
        model.setNeutralEnabled(false);
        model.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog dialog = new CustomAlertDialog(CourseDetailsNewActivity.this, model);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPositiveListener(() -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    /**
     * Broadcasts "course_list_refresh" with the course's ProgressStatus only when both
     * courseDetails and its status are non-null; otherwise nothing is sent.
     */
    @Override
    protected void onDestroy() {
        Intent i = new Intent("course_list_refresh");
        if (courseDetails != null) {
            if (courseDetails.getStatus() != null) {
                i.putExtra("ProgressStatus", courseDetails.getStatus());
                sendBroadcast(i);
            }
        }
        super.onDestroy();
    }

    /**
     * Shows the progress bar and reloads in refresh mode on every resume, after rebuilding the API
     * client and header from Session, so returning to the screen re-reads progress with the
     * current token.
     */
    @Override
    protected void onResume() {
        mProgressBar.setVisibility(View.VISIBLE);
        try {
            apiService = RetrofitClient.getClient().create(APIInterface.class);
            authHeader = Session.instance.getToken_type() + " " + Session.instance.getAccess_token();

            loadCourseDetails(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Supplies the pager's fragments; its page count and mapping depend on tabCount and hasModules
     * as left by setupTabs.
     */
    public class CourseTabsAdapter extends FragmentStatePagerAdapter {

        public CourseTabsAdapter(FragmentManager fm) {
            super(fm);
        }

        // Tab order: course details, then modules (if any), then sections
        @Override
        public Fragment getItem(int position) {

            // With modules and sections, positions 0, 1 and 2 map to details, modules and
            // sections. With sections only, position 1 maps to sections because hasModules is
            // false. Any other position falls back to course details.
            if (position == 0)
                return new FragmentCourseDetails();
            else if (position == 1 && hasModules)
                return new FragmentModules();
            else if (position == 1 || position == 2)
                return new FragmentSections();
            else
                return new FragmentCourseDetails();
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
