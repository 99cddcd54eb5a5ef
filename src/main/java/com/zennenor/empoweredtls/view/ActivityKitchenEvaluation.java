/*
 * Collects the start date, store name and supervisor name for a kitchen audit, then opens
 * ActivityKitchenEvaluationQuestions with them as extras. onCreate builds the Retrofit service and
 * authorization string from Session. It then either fetches the evaluation header (title,
 * objective, author) behind a progress dialog or, when offline, shows a blocking dialog that
 * closes the screen. The author text filled from that header is later passed on by the start
 * button. The calendar created in onCreate is shared with the date picker that onResume wires up,
 * so the dialog reopens on the last chosen day.
 */
package com.zennenor.empoweredtls.view;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.empoweredtls.dialog.CustomAlertDialog;
import com.zennenor.empoweredtls.model.ModelAlertDialog;
import com.zennenor.empoweredtls.model.ModelProcessEvalHeader;
import com.zennenor.empoweredtls.service.APIInterface;
import com.zennenor.empoweredtls.service.NetworkUtils;
import com.zennenor.empoweredtls.service.RetrofitClient;
import com.zennenor.empoweredtls.utils.AppConfig;
import com.zennenor.empoweredtls.utils.AppLogger;
import com.zennenor.empoweredtls.utils.AppUtils;
import com.zennenor.empoweredtls.utils.Session;
import com.zennenor.sbige_learningapp.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityKitchenEvaluation extends AppCompatActivity
{
    @BindView(R.id.autoCompleteSupervisorName)
    AutoCompleteTextView autoCompleteSupervisorName;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.btnSelectDate)
    AppCompatEditText btnSelectDate;
    @BindView(R.id.storeSelectionSpinner)
    AppCompatEditText storeSelectionSpinner;

    @BindView(R.id.buttonStartEval)
    AppCompatButton buttonStartEval;

    @BindView(R.id.textAuthor)
    AppCompatTextView textAuthor;
    @BindView(R.id.textEvalTitle)
    AppCompatTextView textEvalTitle;
    @BindView(R.id.textObjective)
    AppCompatTextView textObjective;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Token type and access token from Session joined by one space; stays empty if building it in
     * onCreate failed.
     */
    String authToken = "";
    /**
     * Stays null when Retrofit setup in onCreate throws; loadEvalHeader's outer catch then handles
     * the failed call.
     */
    APIInterface apiService;
    /**
     * Filled by the date listener with the AppUtils.formatDate result; the visible label is kept
     * separately in btnSelectDate.
     */
    private String selectedDate = "";
    private int supervisorId = 0;
    private Calendar calendar;
    private ProgressDialog progressDialog;
    /**
     * Only the first entry of the fetched list is shown.
     */
    List<ModelProcessEvalHeader> processEvalHeaders;
    private void loadEvalHeader()
    {
        try
        {
            // The dialog is shown before the asynchronous call and dismissed first on every path:
            // success, error code, failure or exception.
            progressDialog.show();
            Call<List<ModelProcessEvalHeader>> headerCall = apiService.getProcessEvalHeader(authToken);
            headerCall.enqueue(new Callback<List<ModelProcessEvalHeader>>()
            {
                @Override
                public void onResponse(Call<List<ModelProcessEvalHeader>> call, Response<List<ModelProcessEvalHeader>> response)
                {
                    try
                    {
                        progressDialog.dismiss();
                        // Only status 200 counts as success; any other code, even another 2xx,
                        // shows the server error toast.
                        if(response.code() == 200)
                        {
                            processEvalHeaders = response.body();
                            // An empty list or a null body throws here and lands in the catch,
                            // which reports it as a server error.
                            ModelProcessEvalHeader header = processEvalHeaders.get(0);
                            textEvalTitle.setText(header.getTitle());
                            textObjective.setText(header.getObjective());
                            textAuthor.setText(header.getCreatedBy());
                        }else
                        {
                            Toast.makeText(ActivityKitchenEvaluation.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e)
                    {
                        AppLogger.logException(e);
                        Toast.makeText(ActivityKitchenEvaluation.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelProcessEvalHeader>> call, Throwable t)
                {
                    progressDialog.dismiss();
                    // Retrofit calls onFailure for network errors and for failures while
                    // processing the response, where no status code is available.
                    Toast.makeText(ActivityKitchenEvaluation.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e)
        {
            // Reached when the call cannot be made at all, for example when apiService is null.
            progressDialog.dismiss();
            Toast.makeText(ActivityKitchenEvaluation.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            AppLogger.logException(e);
        }
    }
    private void setupDatePicker()
    {
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) ->
        {
            // Storing the pick in the shared calendar makes the next dialog open on this day.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // DatePicker months are 0-based, hence the +1; the parts are not zero-padded before
            // formatDate, so month index 2 and day 5 give year-3-5.
            selectedDate = AppUtils.formatDate(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
            AppLogger.logDebug("ActivityKitchenEvaluation", "SelectedDate--> "+selectedDate);
            // Builds the visible label as "Mon d, yyyy" from the 1-based month, with September as
            // "Sept"; any value outside 1 to 12 leaves the text unchanged.
            switch (monthOfYear+1)
            {
                case 1:
                    btnSelectDate.setText("Jan"+" "+dayOfMonth+", "+year);
                    break;
                case 2:
                    btnSelectDate.setText("Feb"+" "+dayOfMonth+", "+year);
                    break;
                case 3:
                    btnSelectDate.setText("Mar"+" "+dayOfMonth+", "+year);
                    break;
                case 4:
                    btnSelectDate.setText("Apr"+" "+dayOfMonth+", "+year);
                    break;
                case 5:
                    btnSelectDate.setText("May"+" "+dayOfMonth+", "+year);
                    break;
                case 6:
                    btnSelectDate.setText("Jun"+" "+dayOfMonth+", "+year);
                    break;
                case 7:
                    btnSelectDate.setText("Jul"+" "+dayOfMonth+", "+year);
                    break;
                case 8:
                    btnSelectDate.setText("Aug"+" "+dayOfMonth+", "+year);
                    break;
                case 9:
                    btnSelectDate.setText("Sept"+" "+dayOfMonth+", "+year);
                    break;
                case 10:
                    btnSelectDate.setText("Oct"+" "+dayOfMonth+", "+year);
                    break;
                case 11:
                    btnSelectDate.setText("Nov"+" "+dayOfMonth+", "+year);
                    break;
                case 12:
                    btnSelectDate.setText("Dec"+" "+dayOfMonth+", "+year);
                    break;
                default:
                    break;
            }
        };
        btnSelectDate.setOnClickListener(v ->
        {
            // The date field is an edit text, so the keyboard is hidden first to keep it from
            // covering the dialog.
            AppUtils.hideKeyboard(ActivityKitchenEvaluation.this);
            DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityKitchenEvaluation.this,
                    date,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // The range is recomputed on each click: 300000000 ms is about 83 hours, so days from
            // roughly three and a half days ago up to now can be picked.
            long nowMilli = System.currentTimeMillis();
            long minDateMilli = nowMilli - 300000000L;
            datePickerDialog.getDatePicker().setMinDate(minDateMilli);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        });
    }
    private void setupStartButton()
    {
        buttonStartEval.setOnClickListener(v ->
        {
            try
            {
                // Checks run in the order date, store, supervisor, and only the first failing one
                // shows its toast; a label still equal to the eval_start_date string, compared
                // ignoring case, counts as no date chosen.
                if (btnSelectDate.getText().toString().equalsIgnoreCase(getResources().getString(R.string.eval_start_date)))
                {
                    Toast.makeText(this, "Select start date to continue", Toast.LENGTH_SHORT).show();

                } else if(storeSelectionSpinner.getText().toString().equals(""))
                {
                    Toast.makeText(this, "Please Enter Store Name", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // auditDoneInPresence and supervisorname both carry the same typed supervisor
                    // text, branchId is always 0, and supervisorId is passed as the field holds
                    // it.
                    if (!autoCompleteSupervisorName.getText().toString().equals(""))
                    {
                        //TO kitchen audit qustion activity
                        Intent intent = new Intent(ActivityKitchenEvaluation.this, ActivityKitchenEvaluationQuestions.class);
                        // The author is whatever textAuthor shows, which loadEvalHeader fills from
                        // the fetched header.
                        intent.putExtra("autherName", textAuthor.getText().toString());
                        intent.putExtra("storeName", storeSelectionSpinner.getText().toString());
                        intent.putExtra("auditDoneInPresence", autoCompleteSupervisorName.getText().toString());
                        intent.putExtra("branchId", 0);
                        intent.putExtra("supervisorname", autoCompleteSupervisorName.getText().toString());
                        intent.putExtra("supervisorId", supervisorId);
                        AppLogger.logDebug("ActivityKitchenEvaluation", "branchId--> "+ 0);
                        intent.putExtra("evalDate", selectedDate);
                        startActivity(intent);
                    } else
                    {
                        Toast.makeText(this, "Search Supervisor to continue", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e)
            {
                // Exceptions while reading the views or starting the activity are only logged, and
                // the user sees no message.
                AppLogger.logException(e);
            }
        });
    }
    private void showNoInternetDialog()
    {
        // Only the positive OK button is enabled; with cancel and outside touch both turned off,
        // it is the only way to leave the dialog.
        ModelAlertDialog dialog = new ModelAlertDialog();
        dialog.setSuccess(false);
        dialog.setInfo(false);
        dialog.setAlertTitle(getResources().getString(R.string.noConnection));
        dialog.setAlertMsg(getResources().getString(R.string.noInternet));
        dialog.setPositiveEnabled(true);
        dialog.setNegativeEnabled(false);
        dialog.setNeutralEnabled(false);
        dialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        final CustomAlertDialog alertDialog = new CustomAlertDialog(ActivityKitchenEvaluation.this, dialog);
        // Wrap-content size and a transparent window background leave the dialog's own layout to
        // draw the visible box.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setPositiveListener(new CustomAlertDialog.DialogActionListener()
        {
            @Override
            public void onAction()
            {
                alertDialog.dismiss();
                // The dialog is dismissed before finish so its window is not leaked when the
                // activity closes.
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchen_evaluation);
        ButterKnife.bind(this);
        if(AppConfig.secureScreen)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }catch (Exception e)
        {
            AppLogger.logException(e);
        }

        try {
            // A failure here is only logged, which leaves apiService null and authToken empty.
            apiService = RetrofitClient.getClient().create(APIInterface.class);
            authToken = Session.instance.getToken_type()+" "+Session.instance.getAccess_token();
        } catch (Exception e)
        {
            AppLogger.logError("ActivityKitchenEvaluation", "Exception"+e.toString());
        }

        // The progress dialog has to exist before loadEvalHeader runs, because that method shows
        // it at once.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // When offline no request is made, and the dialog ends the screen once OK is pressed.
        if(NetworkUtils.isNetworkAvailable(this))
        {
            loadEvalHeader();
        }else {
            showNoInternetDialog();
        }
        // The calendar starts at the current time; it is created here, before onResume first wires
        // up the date picker that reads it.
        calendar = Calendar.getInstance();
        setupStartButton();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume; setOnClickListener replaces the previous listener, so repeated
        // calls do not stack, and the calendar is not reset, so an earlier pick is kept.
        setupDatePicker();
    }
}
