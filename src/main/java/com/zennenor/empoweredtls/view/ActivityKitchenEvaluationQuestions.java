/*
 * Runs a kitchen audit questionnaire on one screen. It fetches the questions, shows them one at a
 * time in category pages, scores each answer as it is chosen, posts the result and then opens a
 * preview screen. onCreate requests a transaction id and the question list in parallel. The
 * question callback numbers each question, sizes the marks arrays, builds the tabs and category
 * lists and shows the first question. Every move goes through showQuestion, which retags the
 * shared views with the shown question's id so the text watchers, the NA dialog and the option
 * adapter write to the right entries; marks live in arrays indexed by each question's fetched
 * position and are re-summed after each change.
 */
package com.zennenor.empoweredtls.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.empoweredtls.dialog.CustomAlertDialog;
import com.zennenor.empoweredtls.model.ModelAlertDialog;
import com.zennenor.empoweredtls.model.ModelEvalOptions;
import com.zennenor.empoweredtls.model.ModelEvalQuesMaster;
import com.zennenor.empoweredtls.model.ModelEvaluationPreview;
import com.zennenor.empoweredtls.model.ModelPostEvalResponse;
import com.zennenor.empoweredtls.model.ModelPreviewQnA;
import com.zennenor.empoweredtls.model.ModelProcessEvalInfo;
import com.zennenor.empoweredtls.model.ModelSubmitEvaluation;
import com.zennenor.empoweredtls.model.ModelSubmitEvaluationOption;
import com.zennenor.empoweredtls.service.APIInterface;
import com.zennenor.empoweredtls.service.NetworkUtils;
import com.zennenor.empoweredtls.service.RetrofitClient;
import com.zennenor.empoweredtls.utils.AppLogger;
import com.zennenor.empoweredtls.utils.Session;
import com.zennenor.sbige_learningapp.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that renders and manages the flow of the kitchen evaluation questionnaire.
 * <p>
 * Responsibilities:
 * - Fetch evaluation questions from the server and render them dynamically in tabs.
 * - Handle single selection and subjective answers, NA toggles and remarks per question.
 * - Track question marks, extreme violations, and compute aggregated totals.
 * - Submit evaluation responses with required metadata like branch, supervisor, and audit date.
 */
public class ActivityKitchenEvaluationQuestions extends AppCompatActivity {

    /**
     * Authorization information used for backend API requests.
     */
    private String authHeader = "";
    /**
     * Index of the currently active tab. Used to navigate between question groups (or sections).
     */
    private int tabIndex = 0;
    /**
     * Store subjective answers per question. Maps question ID to user's answer.
     */
    private LinkedHashMap<Integer, String> subjectiveAnswers = new LinkedHashMap<>();
    /**
     * Question review remarks. Maps question ID to the remark entered for it.
     */
    private LinkedHashMap<Integer, String> answerReviews;
    /**
     * List of questions that are currently active.
     */
    private List<ModelEvalQuesMaster> activeQuestions;
    /**
     * Index of the current question being displayed.
     */
    private int questionIndex = 0;
    /**
     * Questions that have been attempted, keyed by question ID.
     */
    private LinkedHashMap<Integer, Boolean> answeredQuestions = new LinkedHashMap<>();
    /**
     * Map questions by category. Maps category name to list of questions.
     */
    private LinkedHashMap<String, List<ModelEvalQuesMaster>> categoryQuestions = new LinkedHashMap<>();
    /**
     * Map to organize questions based on their category. Maps category to list of questions.
     */
    private LinkedHashMap<String, List<ModelEvalQuesMaster>> questionsByCategory;
    /**
     * This boolean tracks if the current question is the first one.
     */
    private boolean isFirstQuestion = false;
    /**
     * This boolean tracks if the current question is the last one.
     */
    private boolean isLastQuestion = false;
    /**
     * If the questionnaire has options, this map stores them categorized by question ID.
     */
    private LinkedHashMap<Integer, List<ModelEvalOptions>> optionsByQuestion = new LinkedHashMap<>();
    /**
     * Array to hold the marks awarded for each question.
     */
    private float[] questionMarks;
    /**
     * Adapter for handling multiple tabs.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Name of the author who created or modified the evaluation.
     */
    private String authorName = "";
    /**
     * Date when the evaluation was performed.
     */
    private String evalDate = "";
    /**
     * Name of the store where the evaluation was performed.
     */
    private String storeName = "";
    /**
     * Identifier for the current transaction.
     */
    private String transactionId = "";
    /**
     * Type of audit.
     */
    private String auditType = "";
    /**
     * Marks obtained so far across all questions.
     */
    private float obtainedMarks = 0;
    /**
     * Total marks available for the current evaluation.
     */
    private int totalMarks;
    /**
     * ID of the branch where the evaluation is being conducted.
     */
    private int branchId = 0;
    /**
     * List of questions that are currently being displayed on the UI.
     */
    private List<ModelEvalQuesMaster> currentTabQuestions;
    /**
     * List of questions that are originally fetched from the server.
     */
    private List<ModelEvalQuesMaster> originalQuestions;
    /**
     * Count of critical violations during the evaluation.
     */
    private int extremeViolationCount = 0;
    /**
     * ID of the supervisor who conducted the evaluation.
     */
    private int supervisorId = 0;
    /**
     * Array to hold marks related to extreme violations.
     */
    private int[] extremeViolationMarks = new int[95];
    /**
     * Value of the "auditDoneInPresence" extra, passed on to the preview screen.
     */
    private String auditDoneInPresence = "";
    /**
     * Name of the supervisor who oversaw the evaluation.
     */
    private String supervisorName = "";
    /**
     * Question numbers that are still expected to be answered; a question skipped with NA is removed.
     */
    private LinkedHashMap<Integer, Boolean> skippedQuestions;
    /**
     * Index representing the current missed question.
     */
    private int currentMissedIndex;
    /**
     * Array to hold flags for questions.
     */
    private int[] questionFlags;
    /**
     * Progress dialog for indicating loading states.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.layoutOptions)
    LinearLayout layoutOptions;
    @BindView(R.id.mQuestionText)
    AppCompatTextView mQuestionText;
    @BindView(R.id.mQuestionNumber)
    AppCompatTextView mQuestionNumber;
    @BindView(R.id.mListOptions)
    ListView mListOptions;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editReview)
    EditText editReview;
    @BindView(R.id.mButtonSubmit)
    AppCompatButton mButtonSubmit;
    @BindView(R.id.buttonNA)
    AppCompatButton buttonNA;

    @BindView(R.id.layoutQueDetails)
    RelativeLayout layoutQueDetails;
    @BindView(R.id.layoutListContainer)
    RelativeLayout layoutListContainer;

    @BindView(R.id.mButtonPrev)
    AppCompatImageView mButtonPrev;
    @BindView(R.id.mButtonNext)
    AppCompatImageView mButtonNext;
    /**
     * Not bound by ButterKnife: onCreate looks it up by id after binding, and setupTabs and the
     * prev and next handlers read it to add and select tabs.
     */
    TabLayout tabLayout;
    /**
     * Bound here, then assigned again from the same id in setupTabs before the pager adapter is
     * attached.
     */
    @BindView(R.id.containerProcessEval)
    ViewPager mViewPager;

    @BindView(R.id.textQuestionMarks)
    AppCompatTextView textQuestionMarks;
    @BindView(R.id.textQuestionTotalMarks)
    AppCompatTextView textQuestionTotalMarks;

    @BindView(R.id.subjectiveAnswer)
    AppCompatEditText subjectiveAnswer;
    @BindView(R.id.subjectivecountassessment)
    AppCompatTextView subjectivecountassessment;

    /**
     * Created in onCreate from RetrofitClient. If that step throws, the exception is only printed
     * and the field stays null, so the request methods then fail inside their own try blocks.
     */
    private APIInterface apiService;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchen_evaluation_questions);
        // Binding has to run right after setContentView and before any bound view is used below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        // If getSupportActionBar returns null, the exception is logged and the screen carries on
        // without the up arrow.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception exception) {
            AppLogger.logException(exception);
        }
        tabLayout = findViewById(R.id.tabsEvaluation);

        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName() + "manageViews");

        try {
            // The header value is the session's token type and access token joined by one space.
            // Every request made in this class sends it.
            authHeader = Session.instance.getToken_type() + " " + Session.instance.getAccess_token();
            apiService = RetrofitClient.getClient().create(APIInterface.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getIntent() != null) {
            Intent receivedIntent = getIntent();
            // Missing string extras come back as null and are copied as they are into the
            // transaction request, the payload and the preview. The keys "autherName" and
            // "supervisorname" must match the sender's spelling exactly.
            evalDate = receivedIntent.getStringExtra("evalDate");
            storeName = receivedIntent.getStringExtra("storeName");
            authorName = receivedIntent.getStringExtra("autherName");
            auditDoneInPresence = receivedIntent.getStringExtra("auditDoneInPresence");
            // Integer extras default to 0 when absent, so the submitted branch id is 0 if the
            // caller sent none.
            branchId = receivedIntent.getIntExtra("branchId", 0);
            supervisorId = receivedIntent.getIntExtra("supervisorId", 0);
            supervisorName = receivedIntent.getStringExtra("supervisorname");

            AppLogger.debug("ActivityKitchenEvaluationQuestions", "Branch ID--> " + branchId);
            AppLogger.debug("ActivityKitchenEvaluationQuestions", "SupervisorId " + supervisorId);

        }

        // This list must exist before the question response arrives, because the callback appends
        // every fetched question to it.
        originalQuestions = new ArrayList<>();
        // fetchKitchenQuestions shows this dialog. Because it cannot be cancelled, the user waits
        // until a callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Getting Questions...");
        progressDialog.setCancelable(false);

        // Both requests are asynchronous and independent. Nothing orders their replies, so
        // transactionId can still be empty when the first question appears.
        if (NetworkUtils.isNetworkAvailable(ActivityKitchenEvaluationQuestions.this)) {
            fetchTransactionId();
            fetchKitchenQuestions();
        } else {
            showNoInternetDialog();
        }

        // Listeners are attached before any question has arrived. The handlers read
        // activeQuestions, the maps and the view tags only when they are triggered.
        setupListeners();

    }

    /**
     * This method sets up the UI configuration for locking the question view.
     * It disables input fields, sets visibility, and updates UI elements to display
     * locked (disabled) states. The method modifies the properties of various UI components
     * such as input fields, buttons, and background colors to reflect that the questions
     * cannot be answered or modified at this time.
     *
     * <p>Key changes made:</p>
     * <ul>
     *     <li>The input fields are made non-editable.</li>
     *     <li>The list container is made non-clickable and the question detail layout is
     *         recoloured to indicate a locked state.</li>
     *     <li>Answer options are hidden to prevent further interaction.</li>
     * </ul>
     */
    private void lockQuestionView() {
        // TYPE_NULL stops the keyboard from editing the remark of a question given NA.
        editReview.setInputType(InputType.TYPE_NULL);
        editReview.setBackgroundColor(Color.TRANSPARENT);
        layoutListContainer.setClickable(false);
        editReview.setBackground(getDrawable(R.drawable.subjective_edit));
        // Disabling NA here blocks a second NA on the same question, which would subtract its
        // marks from totalMarks again.
        buttonNA.setEnabled(false);
        layoutQueDetails.setBackgroundColor(ActivityKitchenEvaluationQuestions.this.getResources().getColor(R.color.colorLeaderBoardRank));
        // Of the three background calls made on editReview in this method, this one runs last, so
        // the field ends in the locked colour.
        editReview.setBackgroundColor(ActivityKitchenEvaluationQuestions.this.getResources().getColor(R.color.colorLeaderBoardRank));
        // Hiding the options leaves the selections stored in optionsByQuestion untouched.
        mListOptions.setVisibility(View.GONE);
    }

    /**
     * This method initializes the tab layout and sets up the view pager to handle the evaluation
     * sections. It dynamically adds tabs based on the unique sections from the active questions
     * and configures the tab layout properties, such as gravity.
     *
     * <p>Key steps performed in this method:</p>
     * <ol>
     *     <li>Finds the ViewPager and adds unique tab titles based on the sections of the active
     *         questions.</li>
     *     <li>Creates a new TabPagerAdapter to manage the pages associated with the tabs.</li>
     *     <li>Sets up page change and tab selection listeners to synchronize the ViewPager and TabLayout.</li>
     *     <li>Disables all tab views to prevent user interaction.</li>
     * </ol>
     */
    private void setupTabs() {
        mViewPager = findViewById(R.id.containerProcessEval);
        // A LinkedHashSet keeps sections in the order they first appear and drops repeats. For
        // example, questions in sections A, A, B, A give two tabs: A, then B.
        Set<String> uniqueSection = new LinkedHashSet<>();

        for (int i = 0; i < activeQuestions.size(); i++) {
            uniqueSection.add(activeQuestions.get(i).getSection());
        }

        List<String> section = new ArrayList<>(uniqueSection);

        for (int i = 0; i < section.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(section.get(i));
            tabLayout.addTab(tab);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The pager gets one page per tab, so a page position and a tab position always refer to
        // the same index.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        mViewPager.setAdapter(pagerAdapter);

        // These two listeners keep the pager and the tab strip in step, so the tab.select() calls
        // in the navigation handlers also move the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        tabLayout.setVisibility(View.VISIBLE);
        // Touchable tab views are disabled, so tapping a tab does nothing. Pages change only
        // through the prev and next buttons.
        ArrayList<View> allTabs = tabLayout.getTouchables();

        for (View view : allTabs) {
            view.setEnabled(false);
        }
    }

    /**
     * This method retrieves the questions for a specific tab based on the given tab index.
     * It creates a new list of evaluation questions and adds all questions from the category
     * list that corresponds to the specified tab index.
     * <p>
     * In case of an exception, the error is logged using the AppLogger utility.
     *
     * @return A list of evaluation questions for the tab; on an exception, whatever was collected so far (or null).
     */
    private List<ModelEvalQuesMaster> getQuestionsForTab(HashMap<String, List<ModelEvalQuesMaster>> questionsByCategory, int tab) {
        List<ModelEvalQuesMaster> list = null;
        try {
            List<List<ModelEvalQuesMaster>> categoryLists = new ArrayList<>();

            // Iteration follows insertion order. For the LinkedHashMap built in
            // groupQuestionsByCategory, that is the order in which categories first appeared.
            for (String key : questionsByCategory.keySet()) {
                categoryLists.add(questionsByCategory.get(key));
            }

            // If tab is past the last category, categoryLists.get throws and the empty list created here
            // is returned. If the map is null, the exception comes first and the method returns
            // null.
            list = new ArrayList<>();
            // tab is the index of the category list, in the order in which the categories were added.
            for (int j = 0; j < categoryLists.get(tab).size(); j++) {
                // The elements are copied into a new list, so changing the returned list leaves
                // the map alone; the question objects themselves are shared.
                list.add(categoryLists.get(tab).get(j));
            }

        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return list;
    }

    /**
     * This method groups questions in each tab based on their category, keeping for every
     * category only the questions whose category matches it.
     */

    private void groupQuestionsByCategory(LinkedHashMap<String, List<ModelEvalQuesMaster>> categoryQuestions) {

        try {
            List<List<ModelEvalQuesMaster>> categoryLists = new ArrayList<>();
            // The map is rebuilt from scratch on every call. If an exception is caught below, it
            // holds only the categories finished so far.
            questionsByCategory = new LinkedHashMap<>();
            //List of question lists, one per category
            for (String key : categoryQuestions.keySet()) {
                // In the map that fetchKitchenQuestions passes in, every key points to the same
                // full question list, so each category pass below scans every question.
                categoryLists.add(categoryQuestions.get(key));
            }

            List<String> catKeys = new ArrayList<>(categoryQuestions.keySet());
            //look through each category question
            for (int i = 0; i < catKeys.size(); i++) {

                List<ModelEvalQuesMaster> matchingQuestions = new ArrayList<>();
                String category = catKeys.get(i);
                //Loop through each question listed for this category
                for (int j = 0; j < categoryLists.get(i).size(); j++) {

                    ModelEvalQuesMaster evalQueCatObj = categoryLists.get(i).get(j);

                    // A question is kept when its category equals the key, ignoring case. With
                    // questions in categories X, Y, X, the X list gets the first and third
                    // question and the Y list gets the second.
                    if (categoryLists.get(i).get(j).getCategory().equalsIgnoreCase(category)) {
                        matchingQuestions.add(evalQueCatObj);
                        // put runs on every match but stores the same list object each time. The
                        // result is one list per matched category, in key order.
                        questionsByCategory.put(category, matchingQuestions);
                    }
                }
            }

            AppLogger.debug("TAG", "--> " + questionsByCategory.size());

        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Lists the options of one question from the optionsByQuestion cache. Selection state is kept
     * on the option objects themselves. It therefore survives a new adapter being built when the
     * question is shown again, and submitEvaluation and openPostEvalPreview read it later.
     */
    private class OptionsAdapter extends BaseAdapter {
        List<ModelEvalOptions> options;
        List<ModelEvalQuesMaster> questions;
        private LayoutInflater inflater;

        public OptionsAdapter(List<ModelEvalQuesMaster> questions, int questionID) {
            // Reads the list that showQuestion cached just before building the adapter. The
            // adapter works on that same list rather than on a copy, so selections land in the
            // cache.
            options = optionsByQuestion.get(questionID);
            this.questions = questions;
            inflater = (LayoutInflater) ActivityKitchenEvaluationQuestions.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return options.size();
        }
        @Override
        public Object getItem(int i) {
            return options.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OptionViewHolder viewHolder = new OptionViewHolder();
            View rowView = convertView;

            // A new holder is filled only for newly inflated rows. A recycled row reuses the
            // holder stored in its tag, and the fresh holder created above is discarded.
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.item_options, parent, false);

                viewHolder.checkBox = rowView.findViewById(R.id.checkOption);
                viewHolder.radioButton = rowView.findViewById(R.id.radioOption);
                viewHolder.cardContainer = rowView.findViewById(R.id.cardContainer);

                rowView.setTag(viewHolder);
            } else {
                viewHolder = (OptionViewHolder) rowView.getTag();
            }


            // currentQuestion is read using the activity's questionIndex at the moment the row is
            // bound, and both click handlers below capture it.
            ModelEvalQuesMaster currentQuestion = questions.get(questionIndex);
            final ModelEvalOptions currentOption = options.get(position);

            // Each row shows only one control: a radio button for SingleSelection and a check box
            // for any other option type.
            if (currentQuestion.getOptionType().equalsIgnoreCase("SingleSelection")) {
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.radioButton.setVisibility(View.VISIBLE);
                viewHolder.radioButton.setText(currentOption.getOptionText());
            } else {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.radioButton.setVisibility(View.GONE);
                viewHolder.checkBox.setText(currentOption.getOptionText());
            }

            // Both controls receive the option's state, so a recycled row never keeps the check
            // mark of the option it showed before.
            if (currentOption.isSelected()) {
                viewHolder.checkBox.setChecked(true);
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
                viewHolder.radioButton.setChecked(false);
            }


            viewHolder.radioButton.setOnClickListener(v -> {
                final ModelEvalOptions clickedOption = options.get(position);

                if (currentQuestion.getOptionType().equalsIgnoreCase("SingleSelection")) {
                    // Every option is rewritten so that only the clicked one stays selected.
                    // Removing each option and re-inserting it at the same index leaves the list
                    // order unchanged.
                    for (int i = 0; i < options.size(); i++) {
                        ModelEvalOptions option = options.get(i);

                        if (i == position) {
                            option.setSelected(true);
                        } else {
                            option.setSelected(false);
                        }
                        options.remove(i);
                        options.add(i, option);
                    }

                    AppLogger.debug("ActivityKitchenEvaluationQuestions", "isSelected--> " + currentOption.isAnswer());
                    // Marks are keyed by getQueIndex, the question's position in the fetched list,
                    // which is also its index in originalQuestions and in the marks arrays. The
                    // isAnswer flag comes from the option bound to this row.
                    updateQuestionMarks(questions.get(questionIndex).getQueIndex(), originalQuestions, currentOption.isAnswer());
                } else {
                    if (clickedOption.isSelected()) {
                        clickedOption.setSelected(false);
                    } else {
                        clickedOption.setSelected(true);
                    }

                    options.remove(position);
                    options.add(position, clickedOption);
                }

                // The question counts as answered under the id that showQuestion put on
                // mQuestionText. Only the radio path records this.
                int questionID = (int) mQuestionText.getTag();
                answeredQuestions.put(questionID, true);
                // Redrawing the rows clears the radio buttons of the options that were just
                // deselected.
                notifyDataSetChanged();
            });

            // The check-box path changes selection state only. It records no marks and does not
            // add the question to answeredQuestions.
            viewHolder.checkBox.setOnClickListener(v -> {
                final ModelEvalOptions clickedOption = options.get(position);

                if (currentQuestion.getOptionType().equalsIgnoreCase("SingleSelection")) {
                    for (int i = 0; i < options.size(); i++) {
                        ModelEvalOptions option = options.get(i);

                        if (i == position) {
                            option.setSelected(true);
                        } else {
                            option.setSelected(false);
                        }
                        options.remove(i);
                        options.add(i, option);
                    }

                } else {
                    if (clickedOption.isSelected()) {
                        clickedOption.setSelected(false);
                    } else {
                        clickedOption.setSelected(true);
                    }

                    options.remove(position);
                    options.add(position, clickedOption);
                }
                notifyDataSetChanged();
            });
            return rowView;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        private class OptionViewHolder {
            private AppCompatCheckBox checkBox;
            private AppCompatRadioButton radioButton;
            private CardView cardContainer;
        }
    }

    /**
     * This method displays the current question and its associated options, as well as any existing answers.
     *
     * @return The list of evaluation questions.
     */

    private List<ModelEvalQuesMaster> showQuestion(List<ModelEvalQuesMaster> list, List<ModelEvalQuesMaster> questionList) {
        try {
            // questionIndex indexes list, which holds the current tab's questions, not the full
            // fetched list.
            ModelEvalQuesMaster questionsObj = list.get(questionIndex);

            int questionNumber = list.get(questionIndex).getQueIndex();

            // The displayed number is one-based: a question with queIndex 0 shows as 1.
            questionNumber += 1;
            /*Question number shown to the user*/
            mQuestionNumber.setText(String.valueOf(questionNumber));

            editReview.clearFocus();
            /*Tag is ID*/
            editReview.setTag(list.get(questionIndex).getId());

            for (int j = 0; j < questionList.size(); j++) {

                AppLogger.debug("ActivityKitchenEvaluationQuestions","Current Index--> "+list.get(questionIndex).getId()+
                        "ListIndex--> "+questionList.get(j).getId());
                // The lock state comes from the entry in questionList with the same id. Both lists
                // hold the same question objects, so an NA given earlier shows here.
                if (list.get(questionIndex).getId() == questionList.get(j).getId()) {

                    if (questionList.get(j).isQuestionSkipped()) {
                        lockQuestionView();
                    } else {
                        unlockQuestionView();
                    }
                }
            }

            String optionType = questionsObj.getOptionType();

            boolean allowNA = questionsObj.isAllowNA();

            /*Show Radio Button Question*/
            if (optionType != null && optionType.equalsIgnoreCase("SingleSelection")) {

                /*Handle special case like Extreme Violation Question*/
                if (!questionsObj.getSection().equalsIgnoreCase("Extreme Violation")) {
                    mQuestionText.setText(questionsObj.getQuestionText() + " (Score: " + questionsObj.getMarks() + ")");
                } else {
                    mQuestionText.setText(questionsObj.getQuestionText() + " (Score: " + -10 + ")");
                }

                // The radio handler and the NA dialog read this tag as the shown question's id.
                mQuestionText.setTag(questionsObj.getId());

                subjectiveAnswer.setVisibility(View.GONE);
                subjectivecountassessment.setVisibility(View.GONE);

                if (questionsObj.isQuestionSkipped()) {
                    mListOptions.setVisibility(View.GONE);
                } else {
                    mListOptions.setVisibility(View.VISIBLE);
                }

                editReview.setVisibility(View.VISIBLE);

                buttonNA.setTag(questionsObj.getId());

                if (answerReviews.containsKey(list.get(questionIndex).getId())) {
                    // Setting the text fires the remark watcher, which writes it back under the
                    // same id. A question with no remark yet gets an empty entry in answerReviews
                    // this way.
                    editReview.setText(answerReviews.get(questionsObj.getId()));
                } else {
                    editReview.setText("");
                }

            } else if (optionType != null && optionType.equalsIgnoreCase("Subjective")) {

                subjectiveAnswer.setVisibility(View.VISIBLE);
                // Tags are set before the text is restored below, so the answer watcher files the
                // restored text under this question. Restoring an empty text removes the question
                // from answeredQuestions.
                subjectiveAnswer.setTag(questionsObj.getId());
                // NA confirmation reads both tags, so they name this question too.
                mQuestionText.setTag(questionsObj.getId());
                buttonNA.setTag(questionsObj.getId());
                subjectivecountassessment.setVisibility(View.VISIBLE);
                // Clearing the adapter lasts only briefly: a new OptionsAdapter is attached after
                // these branches for every option type.
                mListOptions.setAdapter(null);
                editReview.setVisibility(View.GONE);
                mListOptions.setVisibility(View.GONE);

                mQuestionText.setText(questionsObj.getQuestionText());

                if (subjectiveAnswers.containsKey(questionsObj.getId())) {
                    subjectiveAnswer.setText(subjectiveAnswers.get(questionsObj.getId()));
                } else {
                    subjectiveAnswer.setText("");
                }
            } else {
                // Other option types update only the number and text. The mQuestionText, buttonNA
                // and subjectiveAnswer tags keep the id of the question shown before.
                mQuestionNumber.setText(String.valueOf(questionNumber));
                mQuestionText.setText(questionsObj.getQuestionText());
            }
            /*Display "Not Applicable" button if allowed for the question.*/
            if (allowNA)
                buttonNA.setVisibility(View.VISIBLE);
            else
                buttonNA.setVisibility(View.GONE);

            // Options are cached only the first time a question is shown, so later displays reuse
            // the same objects and keep the user's selections.
            if (!optionsByQuestion.containsKey(questionsObj.getId()))
                optionsByQuestion.put(questionsObj.getId(), questionsObj.getEvalOptionList());

            OptionsAdapter adapter = new OptionsAdapter(list, questionsObj.getId());
            mListOptions.setAdapter(adapter);

            // The next button's tag records the question's position in the full fetched list.
            mButtonNext.setTag(questionsObj.getQueIndex());

            AppLogger.debug("ActivityKitchenEvaluationQuestions", "Radio Question Index--> " + questionsObj.getQueIndex());

            // The last question is judged against questionList, the full fetched list. With 20
            // fetched questions, the one with queIndex 19 shows Submit and sets isLastQuestion,
            // which makes the next handler do nothing.
            if (list.get(questionIndex).getQueIndex() == questionList.size() - 1) {
                isFirstQuestion = false;
                isLastQuestion = true;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_enabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_disabled));
                mButtonSubmit.setVisibility(View.VISIBLE);
            } else if (questionIndex == 0 && tabIndex == 0) {
                isFirstQuestion = true;
                isLastQuestion = false;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_disabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_enabled));
                mButtonSubmit.setVisibility(View.INVISIBLE);
            } else if (questionIndex == activeQuestions.size() - 1) {
                isFirstQuestion = false;
                isLastQuestion = false;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_enabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_enabled));
                mButtonSubmit.setVisibility(View.INVISIBLE);
            } else {
                isFirstQuestion = false;
                isLastQuestion = false;
                mButtonPrev.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_prev_enabled));
                mButtonNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_enabled));
                mButtonSubmit.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception, such as questionIndex past the end of list, is logged. The views keep
            // whatever had been updated before it.
            AppLogger.logException(e);
        }

        return list;
    }

    /**
     * Gives the pager one page per tab so page positions track tab selection. The question itself
     * is drawn by the activity's own views, not by page fragments.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        int pageCount;

        public TabPagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.pageCount = numOfTabs;
        }

        @Override
        public Fragment getItem(int pos) {
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    /**
     * Sets up listeners for various UI events including previous/next buttons,
     * skip logic, and evaluation submission.
     */
    private void setupListeners() {

        mButtonPrev.setOnClickListener(view -> {
            try {
                // Nothing happens on the first question. At a tab's first question, the handler
                // moves one tab back and shows that tab's question at index 0, because
                // questionIndex is not changed on this path.
                if (!isFirstQuestion) {
                    if (questionIndex == 0) {
                        TabLayout.Tab tab = tabLayout.getTabAt(--tabIndex);
                        tab.select();
                        currentTabQuestions = getQuestionsForTab(questionsByCategory, tabIndex);
                        showQuestion(currentTabQuestions, originalQuestions);
                    } else {
                        // Otherwise it steps back one question inside the current tab, rebuilding
                        // the tab's list from questionsByCategory.
                        questionIndex--;
                        currentTabQuestions = getQuestionsForTab(questionsByCategory, tabIndex);
                        if (questionIndex == currentTabQuestions.size()) {
                            TabLayout.Tab tab = tabLayout.getTabAt(--tabIndex);
                            tab.select();
                            currentTabQuestions = getQuestionsForTab(questionsByCategory, tabIndex);

                            showQuestion(currentTabQuestions, originalQuestions);
                        } else {
                            showQuestion(currentTabQuestions, originalQuestions);
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        });
        mButtonNext.setOnClickListener(view -> {
            try {
                if (!isLastQuestion) {
                    int queIndex = (int) mButtonNext.getTag();
                    // Steps forward inside the current tab. Stepping past the end, for example
                    // from index 4 in a five-question tab, selects the next tab and starts it at
                    // index 0.
                    questionIndex++;
                    currentTabQuestions = getQuestionsForTab(questionsByCategory, tabIndex);
                    if (questionIndex == currentTabQuestions.size()) {
                        TabLayout.Tab tab = tabLayout.getTabAt(++tabIndex);
                        tab.select();

                        questionIndex = 0;

                        currentTabQuestions = getQuestionsForTab(questionsByCategory, tabIndex);
                        showQuestion(currentTabQuestions, originalQuestions);

                    } else {
                        showQuestion(currentTabQuestions, originalQuestions);
                    }
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        });

        buttonNA.setOnClickListener(view -> {
            // Only the dialog's OK button performs the NA. Cancel leaves the question as it was.
            showSkipConfirmDialog();

        });

        subjectiveAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The id comes from the tag showQuestion sets for Subjective questions. Unboxing a
                // missing tag throws inside the watcher.
                int queID = (int) subjectiveAnswer.getTag();

                // Whitespace-only text counts as empty. The question leaves answeredQuestions, but
                // its last stored answer stays in subjectiveAnswers and is still sent with the
                // payload.
                if (subjectiveAnswer.getText().toString().trim().length() > 0) {
                    subjectiveAnswers.put(queID, subjectiveAnswer.getText().toString());
                    answeredQuestions.put(queID, true);
                } else {
                    answeredQuestions.remove(queID);
                }
            }
        });
        mButtonSubmit.setOnClickListener(view -> {
            AppLogger.debug("ActivityKitchenEvaluationQuestions", "Attempted ques--:> " + answeredQuestions.size());

            // Submission continues only when the number of answered ids reaches the number of
            // remaining active questions. With 20 questions and one NA, 19 answered ids are
            // needed.
            if (answeredQuestions == null || answeredQuestions.size() < activeQuestions.size()) {
                // Show warning dialog
                showSkippedWarning(skippedQuestions);
            } else {
                showSubmitConfirmDialog();
            }
        });

        editReview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // Unboxing throws while no question has set the tag yet; this is caught and
                    // logged. Every change is stored, including a field emptied to "".
                    int queTag = (int) editReview.getTag();
                    answerReviews.put(queTag, editReview.getText().toString());

                } catch (Exception e) {
                    AppLogger.logException(e);
                }

            }
        });
    }

    /**
     * Displays a dialog to warn the user that certain questions have been skipped.
     *
     * @param skippedQuestions Map of question numbers that are expected to be answered
     */
    private void showSkippedWarning(LinkedHashMap<Integer, Boolean> skippedQuestions) {

        try {
            // A number is listed when answeredQuestions has no key equal to it. The list follows
            // the key order of skippedQuestions.
            List<Integer> answeredIds = new ArrayList<>(answeredQuestions.keySet());
            List<Integer> expectedNumbers = new ArrayList<>(skippedQuestions.keySet());
            List<Integer> missedIndex = new ArrayList<>();

            for (int j = 0; j < expectedNumbers.size(); j++) {
                AppLogger.debug("ActivityKitchenEvaluationQuestions", "SkippedQuestions--> " + expectedNumbers.get(j));
                if (!answeredIds.contains(expectedNumbers.get(j)))
                    missedIndex.add(expectedNumbers.get(j));
            }

            AppLogger.debug("ActivityKitchenEvaluationQuestions", " ListElements--> " + Arrays.toString(missedIndex.toArray()));

            ModelAlertDialog dialogModel = new ModelAlertDialog();
            dialogModel.setSuccess(false);
            dialogModel.setInfo(false);
            dialogModel.setAlertTitle("");
            // Arrays.toString formats the missed numbers as a bracketed list, for example [3, 7],
            // at the end of the message.
            dialogModel.setAlertMsg("You have skipped some questions. \n" + getResources().getString(R.string.answer_all_question) + "\n\n" + Arrays.toString(missedIndex.toArray()));
            dialogModel.setPositiveEnabled(true);
            dialogModel.setNegativeEnabled(false);
            dialogModel.setNeutralEnabled(false);
            dialogModel.setTextPositiveBtn(getResources().getString(R.string.ok));

            CustomAlertDialog cdd = new CustomAlertDialog(this, dialogModel);
            cdd.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cdd.setCancelable(true);
            cdd.setCanceledOnTouchOutside(true);
            cdd.setPositiveListener(new CustomAlertDialog.DialogActionListener() {
                @Override
                public void onAction() {
                    cdd.dismiss();
                }
            });
            cdd.show();

        } catch (Exception e) {
            // Any exception here ends in a short toast instead of the dialog.
            AppLogger.error("ActivityKitchenEvaluationQuestions", "Exception" + e.toString());
            Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Show Alert Dialog if there is No Internet Connection.
     */

    private void showNoInternetDialog() {
        ModelAlertDialog dialogModel = new ModelAlertDialog();
        dialogModel.setSuccess(false);
        dialogModel.setInfo(false);
        dialogModel.setAlertTitle(getResources().getString(R.string.noConnection));
        dialogModel.setAlertMsg(getResources().getString(R.string.noInternet));
        dialogModel.setPositiveEnabled(true);
        dialogModel.setNegativeEnabled(false);
        dialogModel.setNeutralEnabled(false);
        dialogModel.setTextPositiveBtn(getResources().getString(R.string.ok));

        CustomAlertDialog cdd = new CustomAlertDialog(this, dialogModel);
        cdd.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be dismissed without pressing OK, and OK also closes the activity
        // because no questions were requested.
        cdd.setCancelable(false);
        cdd.setCanceledOnTouchOutside(false);
        cdd.setPositiveListener(() -> {
            cdd.dismiss();
            finish();
        });
        cdd.show();
    }

    /**
     * Displays a confirmation dialog that asks the user if they want to skip a question.
     * The dialog provides two options:
     * - Positive: User confirms skipping the question.
     * - Negative: User cancels the skipping action.
     *
     * <p>Once the user confirms, the question will be marked as skipped, the UI will be updated,
     * and the total marks will be adjusted accordingly.</p>
     */
    private void showSkipConfirmDialog() {
        ModelAlertDialog alertDialog = new ModelAlertDialog();
        alertDialog.setSuccess(false);
        alertDialog.setInfo(true);
        alertDialog.setAlertTitle(getResources().getString(R.string.warning));
        alertDialog.setAlertMsg(getResources().getString(R.string.alertSkipQuestion));
        alertDialog.setPositiveEnabled(true);
        alertDialog.setNegativeEnabled(true);
        alertDialog.setNeutralEnabled(false);
        alertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        alertDialog.setTextNegativeBtn(getResources().getString(R.string.cancel));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, alertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);

        customAlertDialog.setPositiveListener(() -> {
            customAlertDialog.dismiss();

            // The view is locked before the lists are updated. The question stays on screen with
            // its options hidden and NA disabled.
            lockQuestionView();

            for (int i = 0; i < originalQuestions.size(); i++) {

                AppLogger.debug("ActivityKitchenEvaluationQuestions", "TAG ID--> " + buttonNA.getTag() + " ListId--> " + originalQuestions.get(i).getId());
                // The search looks for the id tagged on buttonNA, so i is the question's position
                // in the fetched list, the same index the marks arrays use.
                if (buttonNA.getTag().equals(originalQuestions.get(i).getId())) {
                    originalQuestions.get(i).setQuestionSkipped(true);
                    // Removing the object from activeQuestions lowers the count the submit check
                    // needs. The tab lists in questionsByCategory are separate lists and still
                    // hold the question, which then shows locked.
                    activeQuestions.remove(originalQuestions.get(i));
                    // answeredQuestions is keyed by the id on mQuestionText, which showQuestion
                    // sets for SingleSelection and Subjective questions.
                    answeredQuestions.remove(mQuestionText.getTag());
                    questionMarks[i] = 0;
                    extremeViolationMarks[i] = 0;
                    // For example, totalMarks 100 and an NA on a 5-mark question leave 95. The
                    // question's earned marks were zeroed just above, so the re-sum below leaves
                    // it out.
                    totalMarks = totalMarks - originalQuestions.get(i).getMarks();

                    AppLogger.debug("ActivityKitchenEvaluationQuestions", "Total Marks--> " + totalMarks);

                    updateMarkTotals();
                    computeExtremeViolationCount();
                    // Removing the question's one-based number means the skipped-question warning
                    // no longer lists it.
                    skippedQuestions.remove(originalQuestions.get(i).getMissedQueIndex());
                }
            }
        });

        customAlertDialog.setNegativeListener(() -> {
            customAlertDialog.dismiss();
        });
        customAlertDialog.show();

    }

    // Method to show the submit confirmation dialog
    private void showSubmitConfirmDialog() {
        ModelAlertDialog alertDialog = new ModelAlertDialog();
        alertDialog.setSuccess(true);
        alertDialog.setInfo(true);
        alertDialog.setAlertMsg(getResources().getString(R.string.submit_confirmation_msg));
        alertDialog.setPositiveEnabled(true);
        alertDialog.setNegativeEnabled(true);
        alertDialog.setNeutralEnabled(false);
        alertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        alertDialog.setTextNegativeBtn(getResources().getString(R.string.cancel));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, alertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);

        // Only OK leads to submitEvaluation; Cancel just closes the dialog and keeps the answers.
        customAlertDialog.setPositiveListener(() -> {
            customAlertDialog.dismiss();
            submitEvaluation();

        });

        customAlertDialog.setNegativeListener(() -> {
            customAlertDialog.dismiss();
        });
        customAlertDialog.show();

    }

    /**
     * Sends the evaluation data to the server for processing.
     *
     * @param postProcessEvaluation The complete evaluation payload
     */
    private void postEvaluation(ModelSubmitEvaluation postProcessEvaluation) {

        // This local dialog is separate from the field with the same name, which
        // fetchKitchenQuestions uses.
        ProgressDialog progressDialog = new ProgressDialog(ActivityKitchenEvaluationQuestions.this);
        progressDialog.setMessage("Submitting Evaluation...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        final Call<ModelPostEvalResponse> processSummaryCall = apiService.postProcessEvaluation(authHeader, postProcessEvaluation);
        processSummaryCall.enqueue(new Callback<ModelPostEvalResponse>() {
            @Override
            public void onFailure(Call<ModelPostEvalResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ActivityKitchenEvaluationQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                AppLogger.logException((Exception) t);
            }

            @Override
            public void onResponse(Call<ModelPostEvalResponse> call, Response<ModelPostEvalResponse> response) {
                progressDialog.dismiss();

                // Only a 200 reply with a body opens the preview. Any other reply leaves the
                // questionnaire on screen with Submit still visible.
                if (response.body() != null && response.code() == 200) {
                    openPostEvalPreview();
                } else {
                    Toast.makeText(ActivityKitchenEvaluationQuestions.this, "Failure", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Records the marks of a question after one of its options has been chosen.
     * <p>
     * For ordinary sections a correct answer earns the question's full marks and any other answer
     * earns none. For "Extreme Violation" questions a correct answer earns nothing, while any other
     * answer records a violation and takes the divided marks of the second option.
     * </p>
     *
     * @param questionIndex The index of the question in the list of evaluation questions.
     * @param list          The list of evaluation questions.
     * @param isAnswer      Whether the chosen option is the correct answer.
     */
    @SuppressLint("SetTextI18n")
    private void updateQuestionMarks(int questionIndex, List<ModelEvalQuesMaster> list, boolean isAnswer) {

        try {

            // questionIndex here is the fetched position passed by the adapter, and it shadows the
            // activity field of the same name.
            int marks = list.get(questionIndex).getMarks();

            AppLogger.debug("ActivityKitchenEvaluationQuestions", "QueIndex--> " + questionIndex + " Marks--> " + marks);
            AppLogger.debug("ActivityKitchenEvaluationQuestions", "isOptionSelected--> " + isAnswer);

            if (list.get(questionIndex).getSection().equalsIgnoreCase("Extreme Violation")) {
                if (isAnswer) {
                    questionMarks[questionIndex] = 0;
                    extremeViolationMarks[questionIndex] = 0;
                } else {
                    // A violation takes the divided marks of the option at position 1. With fewer
                    // than two options the exception is logged and the totals are not recomputed.
                    questionMarks[questionIndex] = list.get(questionIndex).getEvalOptionList().get(1).getDevidedMarks();
                    AppLogger.debug("ActivityKitchenEvaluationQuestions", "--> " + questionMarks[questionIndex]);
                    // The flag is 0 or 1, so computeExtremeViolationCount can count violations by
                    // adding up the flags.
                    extremeViolationMarks[questionIndex] = 1;
                    AppLogger.debug("ActivityKitchenEvaluationQuestions", "Extreme Violation Count--> " + extremeViolationCount);
                }
            } else {
                if (isAnswer) {
                    // Ordinary questions score all or nothing. A 4-mark question answered
                    // correctly stores 4; switching to a wrong option stores 0, and because totals
                    // are re-summed from the array, the score drops back instead of adding up.
                    questionMarks[questionIndex] = marks;
                } else {
                    questionMarks[questionIndex] = 0;
                    AppLogger.debug("ActivityKitchenEvaluationQuestions", "--> " + questionMarks[questionIndex]);
                }
            }
            updateMarkTotals();
            computeExtremeViolationCount();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    // Recompute the obtained marks when an answer is selected or deselected
    private void updateMarkTotals() {

        // Every slot is re-summed each time, so the total always equals the sum of the current
        // per-question marks. For example, slots 4, 0 and 3 give 7.0, shown as "7.0" beside "/
        // 95".
        float tempMarks = 0;
        // Calculate total marks by summing each score
        for (int i = 0; i < questionMarks.length; i++) {
            tempMarks += questionMarks[i];
            AppLogger.debug("ActivityKitchenEvaluationQuestions", "TempMarks--> " + tempMarks);
        }
        // Update UI element with the calculated score
        obtainedMarks = tempMarks;
        textQuestionMarks.setText(obtainedMarks + "");
        textQuestionTotalMarks.setText("/ " + totalMarks);
    }

    // Counts the extreme violations recorded for the questions
    private void computeExtremeViolationCount() {
        int tempMarks = 0;
        // extremeViolationMarks has 95 slots, and only the first questionMarks.length slots are
        // summed. Flags 1, 0, 1 give a count of 2.
        for (int i = 0; i < questionMarks.length; i++) {
            tempMarks += extremeViolationMarks[i];
            AppLogger.debug("ActivityKitchenEvaluationQuestions", "TempMarks--> " + extremeViolationMarks[i]);
        }
        extremeViolationCount = tempMarks;
        AppLogger.debug("ActivityKitchenEvaluationQuestions", "countofExtremeViolation" + extremeViolationCount + "");
    }

    /**
     * Fetches the kitchen evaluation questions from the server.
     * The method processes the response, organizes the questions by categories,
     * and updates the UI accordingly.
     */
    private void fetchKitchenQuestions() {
        try {
            // The dialog is dismissed in both callbacks and in the catch below.
            progressDialog.show();

            final Call<List<ModelEvalQuesMaster>> questionsCall = apiService.getKitchenEvalQuestions(authHeader);
            questionsCall.enqueue(new Callback<List<ModelEvalQuesMaster>>() {
                @Override
                public void onFailure(Call<List<ModelEvalQuesMaster>> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(ActivityKitchenEvaluationQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<List<ModelEvalQuesMaster>> call, Response<List<ModelEvalQuesMaster>> response) {
                    try {
                        progressDialog.dismiss();

                        if (response.code() == 200 && response.body() != null) {
                            // The response list itself becomes activeQuestions, so NA removals
                            // later change this list.
                            activeQuestions = response.body();
                            skippedQuestions = new LinkedHashMap<>();
                            answerReviews = new LinkedHashMap<>(activeQuestions.size(), 1.0f);

                            int i = 0;
                            int missedIndex = 1;
                            for (ModelEvalQuesMaster m : activeQuestions) {
                                // queIndex is the zero-based position and the missed index is
                                // one-based, so the third question gets 2 and 3.
                                m.setQueIndex(i++);
                                m.setMissedQueIndex(missedIndex++);
                                originalQuestions.add(m);
                                // Every category key is mapped to the whole list.
                                // groupQuestionsByCategory later filters it by category.
                                categoryQuestions.put(m.getCategory(), activeQuestions);
                            }
                            // The marks arrays are sized from originalQuestions, so every queIndex
                            // has a slot in questionMarks.
                            questionMarks = new float[originalQuestions.size()];
                            questionFlags = new int[originalQuestions.size()];

                            for (int j = 0; j < questionMarks.length; j++) {
                                questionMarks[j] = 0;


                                currentMissedIndex = originalQuestions.get(j).getMissedQueIndex();
                                // Every question starts out as expected, so skippedQuestions ends
                                // up with keys 1 to n, where n is the number of fetched questions.
                                skippedQuestions.put(currentMissedIndex++, true);

                                AppLogger.debug("ActivityKitchenEvaluationQuestions", "arr--> " + questionMarks.length + "QueIndex--> " + currentMissedIndex);

                            }
                            // Order matters here: tabs come first, then the category lists, then
                            // the first question of tab 0. showQuestion relies on answerReviews
                            // and the other maps already existing.
                            setupTabs();

                            groupQuestionsByCategory(categoryQuestions);

                            currentTabQuestions = getQuestionsForTab(questionsByCategory, tabIndex);
                            showQuestion(currentTabQuestions, originalQuestions);

                            for (int k = 0; k < activeQuestions.size(); k++) {
                                // For example, three questions worth 5, 10 and 5 give totalMarks
                                // 20, and updateMarkTotals then shows "0.0" beside "/ 20".
                                totalMarks = totalMarks + activeQuestions.get(k).getMarks();

                            }

                            updateMarkTotals();
                        } else {
                            Toast.makeText(ActivityKitchenEvaluationQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers failures that happen before the request is queued, such as a null
            // apiService.
            progressDialog.dismiss();
            AppLogger.error("ActivityKitchenEvaluationQuestions", "Exception--> " + e.toString());
            Toast.makeText(ActivityKitchenEvaluationQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    // Method to call the API and fetch the transactionId
    private String fetchTransactionId() {
        try {
            ModelProcessEvalInfo modelProcessInfo = new ModelProcessEvalInfo();
            modelProcessInfo.setDateforEvaluation(evalDate);
            modelProcessInfo.setRegion(storeName);


            Call<String> transactionIdCall = apiService.getProcessTransactionID(authHeader, modelProcessInfo);
            // enqueue returns at once, so this method returns the value stored by an earlier
            // reply, or the empty initial string if none has arrived yet.
            transactionIdCall.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    Toast.makeText(ActivityKitchenEvaluationQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            // A 200 reply without a body stores null here.
                            transactionId = response.body();
                        } else {
                            Toast.makeText(ActivityKitchenEvaluationQuestions.this, "Failed to get Transaction Id", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                        Toast.makeText(ActivityKitchenEvaluationQuestions.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return transactionId;
    }

    /**
     * Prepares and sends the evaluation data to the server.
     */
    public void submitEvaluation() {
        try {

            ModelSubmitEvaluation processEvaluation = new ModelSubmitEvaluation();

            // The division is done in float because obtainedMarks is a float: 72.5 out of 95 gives
            // about 76.3.
            float tempPercentage = (obtainedMarks / totalMarks) * 100;
            AppLogger.debug("ActivityKitchenEvaluationQuestions", "Percentage--> " + tempPercentage);

            // This starts another transaction request and puts in the payload the value already
            // held in transactionId.
            processEvaluation.setTransactionId(fetchTransactionId());
            processEvaluation.setManagementId(1);
            processEvaluation.setNoOfAttempts(0);
            processEvaluation.setUserId(null);
            processEvaluation.setTotalMarks(totalMarks);
            processEvaluation.setObtainedPercentage(tempPercentage);
            processEvaluation.setObtainedMarks(obtainedMarks);
            processEvaluation.setBranchId(branchId);
            processEvaluation.setCountOfExtremeViolation(extremeViolationCount);
            processEvaluation.setEvaluationDate(evalDate);
            processEvaluation.setSupervisorId(supervisorName);
            processEvaluation.setAuditType(auditType);

            AppLogger.debug("ActivityKitchenEvaluationQuestions", "Eval Date--> " + evalDate + "SupervisorId--> " + supervisorName);

            // Star bands: 90 and above gives 5, then one star fewer for each 10 points down to 50,
            // and below 50 gives 0. So 76.3 gives 3.
            if (tempPercentage >= 90) {
                processEvaluation.setStarRating(5);
            } else if (tempPercentage >= 80 && tempPercentage <= 89.99) {
                processEvaluation.setStarRating(4);
            } else if (tempPercentage >= 70 && tempPercentage <= 79.99) {
                processEvaluation.setStarRating(3);
            } else if (tempPercentage >= 60 && tempPercentage <= 69.99) {
                processEvaluation.setStarRating(2);
            } else if (tempPercentage >= 50 && tempPercentage <= 59.99) {
                processEvaluation.setStarRating(1);
            } else if (tempPercentage < 50) {
                processEvaluation.setStarRating(0);
            }

            List<ModelSubmitEvaluationOption> evaluationOptions = new ArrayList<>();
            ModelEvalQuesMaster evalQuestion;
            List<ModelEvalOptions> optionList;

            ModelSubmitEvaluationOption evaluationOption;
            List<Integer> selectedAnswer;
            // The loop runs over activeQuestions, so questions given NA are left out of the
            // payload.
            for (int i = 0; i < activeQuestions.size(); i++) {
                evalQuestion = activeQuestions.get(i);
                evaluationOption = new ModelSubmitEvaluationOption();
                selectedAnswer = new ArrayList<>();

                // Questions that were never shown have no cached options. They are sent with an
                // empty answer list plus any stored subjective answer.
                if (optionsByQuestion.containsKey(evalQuestion.getId())) {

                    if (evalQuestion.getOptionType().equalsIgnoreCase("SingleSelection")) {
                        if (!evalQuestion.isQuestionSkipped()) {
                            evaluationOption.setReferenceQuestionID(evalQuestion.getId());
                            evaluationOption.setOptionType(evalQuestion.getOptionType());
                            evaluationOption.setMarks(evalQuestion.getMarks());

                            optionList = optionsByQuestion.get(evalQuestion.getId());

                            // The ids of all selected options are collected. A SingleSelection
                            // question answered with its radio buttons yields one id.
                            for (int j = 0; j < optionList.size(); j++) {
                                ModelEvalOptions optionObj = optionList.get(j);
                                if (optionObj.isSelected()) {
                                    selectedAnswer.add(optionObj.getProcessQuestionOptionID());
                                }
                            }
                            // The remark, if any, is looked up in answerReviews by question id.
                            for (Map.Entry<Integer, String> comments : answerReviews.entrySet()) {
                                int questionID = comments.getKey();
                                String reviewText = comments.getValue();
                                if (questionID == evalQuestion.getId()) {
                                    evaluationOption.setImprovementAnswer(reviewText);
                                }
                            }
                            evaluationOption.setOptionAnswerId(selectedAnswer);
                        }
                    } else if (evalQuestion.getOptionType().equalsIgnoreCase("Subjective")) {
                        evaluationOption.setReferenceQuestionID(evalQuestion.getId());
                        evaluationOption.setOptionType(evalQuestion.getOptionType());
                        evaluationOption.setOptionAnswerId(selectedAnswer);
                        evaluationOption.setImprovementAnswer("");


                        for (Map.Entry<Integer, String> answer : subjectiveAnswers.entrySet()) {
                            int questionID = answer.getKey();
                            String subjectiveComments = answer.getValue();

                            if (questionID == evalQuestion.getId()) {
                                evaluationOption.setSubjectiveAnswer(subjectiveComments);
                            }
                        }
                    }
                } else {
                    evaluationOption.setReferenceQuestionID(evalQuestion.getId());
                    evaluationOption.setOptionType(evalQuestion.getOptionType());
                    evaluationOption.setOptionAnswerId(selectedAnswer);
                    for (Map.Entry<Integer, String> answer : subjectiveAnswers.entrySet()) {
                        int questionID = answer.getKey();
                        String reviewText = answer.getValue();

                        if (questionID == evalQuestion.getId()) {
                            evaluationOption.setSubjectiveAnswer(reviewText);
                        }
                    }
                }

                evaluationOptions.add(evaluationOption);
            }


            processEvaluation.setEvaluationOptionList(evaluationOptions);
            // The JSON string is used only for the debug log; postEvaluation receives the object
            // itself.
            String postData = new GsonBuilder().create().toJson(processEvaluation);

            AppLogger.debug("ActivityKitchenEvaluationQuestions", "Prepared data--> " + postData);

            postEvaluation(processEvaluation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the preview screen where submitted responses can be reviewed.
     * Handles all the data packaging and navigation logic.
     */
    private void openPostEvalPreview() {


        try {
            ModelEvaluationPreview previewObj = new ModelEvaluationPreview();
            List<ModelPreviewQnA> listQnA = new ArrayList<>();
            // The sum is taken again from activeQuestions. After NA removals it equals totalMarks,
            // because each removal also subtracted that question's marks.
            int consolidatedMarks = 0;
            for (int j = 0; j < activeQuestions.size(); j++) {

                consolidatedMarks = consolidatedMarks + activeQuestions.get(j).getMarks();
            }
            // For example, 72.5 × 100 / 95 is about 76.3: the same figure as in submitEvaluation,
            // computed in a different order.
            float tempPercentage = (obtainedMarks * 100) / consolidatedMarks;
            AppLogger.debug("ActivityKitchenEvaluationQuestions", "Percentage--> " + tempPercentage);

            previewObj.setTotalMarks(String.valueOf(consolidatedMarks));
            previewObj.setPercentage(String.valueOf(tempPercentage));
            previewObj.setMarksObtained(String.valueOf(obtainedMarks));
            previewObj.setEvalDate(evalDate);
            previewObj.setStoreName(storeName);
            previewObj.setAuthName(authorName);
            previewObj.setAuditType(auditType);

            previewObj.setCountOfExtremeViolation(extremeViolationCount);

            // These are the same star bands used in the submitted payload.
            if (tempPercentage >= 90) {
                previewObj.setStarRating(5);
            } else if (tempPercentage >= 80 && tempPercentage <= 89.99) {
                previewObj.setStarRating(4);
            } else if (tempPercentage >= 70 && tempPercentage <= 79.99) {
                previewObj.setStarRating(3);
            } else if (tempPercentage >= 60 && tempPercentage <= 69.99) {
                previewObj.setStarRating(2);
            } else if (tempPercentage >= 50 && tempPercentage <= 59.99) {
                previewObj.setStarRating(1);
            } else if (tempPercentage < 50) {
                previewObj.setStarRating(0);
            }

            ModelPreviewQnA obj;
            ModelEvalQuesMaster evalQuestion;

            List<ModelEvalOptions> qOptionList;
            for (int i = 0; i < activeQuestions.size(); i++) {
                evalQuestion = activeQuestions.get(i);
                obj = new ModelPreviewQnA();

                obj.setQuestionText(evalQuestion.getQuestionText());
                obj.setQuestionType(evalQuestion.getOptionType());


                if (optionsByQuestion.containsKey(evalQuestion.getId())) {
                    if (evalQuestion.getOptionType().equalsIgnoreCase("SingleSelection")) {
                        if (!evalQuestion.isQuestionSkipped()) {
                            qOptionList = optionsByQuestion.get(evalQuestion.getId());
                            for (int j = 0; j < qOptionList.size(); j++) {
                                ModelEvalOptions optionObj = qOptionList.get(j);
                                // If several options are selected, the last one in list order
                                // becomes the answer shown.
                                if (optionObj.isSelected()) {
                                    obj.setGivenAnswer(optionObj.getOptionText());
                                }
                            }

                            for (Map.Entry<Integer, String> comments : answerReviews.entrySet()) {
                                int questionID = comments.getKey();
                                String reviewText = comments.getValue();
                                if (questionID == evalQuestion.getId()) {
                                    obj.setAnswerReview(reviewText);
                                }
                            }
                        }

                    } else if (evalQuestion.getOptionType().equalsIgnoreCase("Subjective")) {
                        obj.setAnswerReview("");
                        for (Map.Entry<Integer, String> comments : subjectiveAnswers.entrySet()) {
                            int questionID = comments.getKey();
                            String reviewText = comments.getValue();

                            if (questionID == evalQuestion.getId()) {
                                obj.setSubjectiveAnswer(reviewText);
                            }
                        }
                    }
                }

                listQnA.add(obj);
            }

            previewObj.setPreviewQnAList(listQnA);
            String postData = new GsonBuilder().create().toJson(previewObj);
            AppLogger.debug("ActivityKitchenEvaluationQuestions", "Review Data--> " + postData);

            Intent previewIntent = new Intent(ActivityKitchenEvaluationQuestions.this, ActivityEvaluationPreview.class);
            // putExtra with an object requires ModelEvaluationPreview to be Serializable or
            // Parcelable.
            previewIntent.putExtra("previewData", previewObj);
            previewIntent.putExtra("auditDoneInPresence", auditDoneInPresence);
            previewIntent.putExtra("isFromKitchenAudit", true);
            startActivity(previewIntent);
            // Finishing means Back from the preview does not return to the submitted
            // questionnaire.
            finish();
        } catch (Exception e) {
            AppLogger.logException(e);
        }

    }

    /**
     * Restores the editable state of a question that has not been skipped.
     * It shows the answer options, modifies the input type of the `editReview` field to allow
     * text input, sets a new background for the `editReview` field, and enables the `buttonNA`.
     * It also changes the background color of the question details layout.
     */
    private void unlockQuestionView() {
        mListOptions.setVisibility(View.VISIBLE);
        // Restoring TYPE_CLASS_TEXT lets the user type a remark again after a locked question was
        // shown.
        editReview.setInputType(InputType.TYPE_CLASS_TEXT);
        editReview.setBackground(getDrawable(R.drawable.subjective_edit));
        buttonNA.setEnabled(true);

        layoutQueDetails.setBackgroundColor(ActivityKitchenEvaluationQuestions.this.getResources().getColor(R.color.colorAssessmentButtonBlue));
    }
}
