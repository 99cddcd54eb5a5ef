/*
 * Shows a finished evaluation taken from the launching intent and lets the user export it as a PDF
 * or leave for the home page. onCreate reads the preview model, the in-presence-of name and the
 * kitchen-audit flag, fills the header views, then builds the question list from the same model;
 * exportToPdf later reuses those fields. The kitchen-audit flag hides the audit type and
 * extreme-violation views on screen and drops the same two items from the PDF. The export button
 * checks the storage permission first, so the PDF is written either straight from the click or
 * later from onRequestPermissionsResult.
 */
package com.zennenor.empoweredtls.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.preview.adapter.PreviewQnAAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.zennenor.empoweredtls.model.ModelEvaluationPreview;
import com.zennenor.empoweredtls.model.ModelPreviewQnA;
import com.zennenor.empoweredtls.utils.AppConfig;
import com.zennenor.empoweredtls.utils.AppLogger;
import com.zennenor.sbige_learningapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ActivityEvaluationPreview extends AppCompatActivity
{
    @BindView(R.id.recyclerPreviewEval)
    RecyclerView recyclerView;

    @BindView(R.id.btnExportToPdf)
    AppCompatButton buttonExportToPDF;
    @BindView(R.id.btnCancelPreview)
    AppCompatButton buttonCancelPreview;

    @BindView(R.id.autherName)
    AppCompatTextView textAuthName;
    @BindView(R.id.storeName)
    AppCompatTextView textStoreName;
    @BindView(R.id.evalDate)
    AppCompatTextView textEvalDate;
    @BindView(R.id.totalScore)
    AppCompatTextView textTotalScore;
    @BindView(R.id.obtainedMarks)
    AppCompatTextView textObtainedMarks;
    @BindView(R.id.extremeViolationCount)
    AppCompatTextView extremeViolationCount;
    @BindView(R.id.starRating)
    AppCompatTextView starRating;
    @BindView(R.id.auditInPresenseOf)
    AppCompatTextView auditInPresenseOf;
    @BindView(R.id.auditType)
    AppCompatTextView auditType;
    @BindView(R.id.titleAuditType)
    AppCompatTextView titleAuditType;
    @BindView(R.id.titleExteremeViolationCount)
    AppCompatTextView titleExteremeViolationCount;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set in onCreate from the serialized intent extra; the header views, the recycler list and
     * the PDF all read from it.
     */
    private ModelEvaluationPreview previewData;
    /**
     * The same list the adapter shows; exportToPdf walks it in order to number the questions.
     */
    private List<ModelPreviewQnA> questionList;
    private DividerItemDecoration dividerItemDecoration;
    private PreviewQnAAdapter previewAdapter;
    /**
     * Replaced in onCreate by the intent's string extra, which is null when that extra is absent.
     */
    private String auditDoneInPresence = "";
    /**
     * False unless the intent carries isFromKitchenAudit as true; it selects the shorter header
     * and result on screen and in the PDF.
     */
    private boolean fromKitchenAudit = false;

    /**
     * finish() after starting the home page removes this screen, so going back from home does not
     * return to the preview.
     */
    private void navigateToHome()
    {
        startActivity(new Intent(ActivityEvaluationPreview.this, HomePageActivity.class));
        finish();
    }
    private void exportToPdf()
    {
        Document document = new Document();
        // The timestamp gives each export its own name of the form yyyyMMdd_HHmmss_Evaluation.pdf,
        // so only exports made within the same second overwrite one another.
        DateFormat DATE_FORMAT_NOW = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String pdfFilename = DATE_FORMAT_NOW.format(System.currentTimeMillis());
        // The file goes in the root of primary external storage; the click handler asks for
        // WRITE_EXTERNAL_STORAGE before this method is reached.
        String fileFullName = Environment.getExternalStorageDirectory() + "/"+pdfFilename+"_Evaluation.pdf";
        // Question blocks use 12 pt bold Times, while the header and result blocks use 15 pt bold.
        Font normal_font = new Font(Font.TIMES_ROMAN, 12.0F, Font.BOLD);
        Font header_font = new Font(Font.TIMES_ROMAN, 15.0F, Font.BOLD);


        try
        {
            // The writer has to be attached before open(), otherwise the document has no output to
            // write to.
            PdfWriter.getInstance(document, new FileOutputStream(fileFullName));

            document.open();
            Paragraph header;
            // The kitchen header leaves out the audit type line; both variants end with three
            // newlines to space the first question from the header.
            if(fromKitchenAudit)
            {
                String headerText =   "Author's Name: "+previewData.getAuthName()+"\n"
                        +getResources().getString(R.string.title_audit_in_presence_of)+" "+auditDoneInPresence+"\n"
                        +"Store Name: "+previewData.getStoreName()+"\n"
                        +"Start Date: "+previewData.getEvalDate()+"\n\n\n";
                header = new Paragraph(headerText, header_font);
            }else {
                String headerText =   "Author's Name: "+previewData.getAuthName()+"\n"
                        +getResources().getString(R.string.title_audit_in_presence_of)+" "+auditDoneInPresence+"\n"
                        +"Store Name: "+previewData.getStoreName()+"\n"
                        +"Audit Type: "+previewData.getAuditType()+"\n"
                        +"Start Date: "+previewData.getEvalDate()+"\n\n\n";
                header = new Paragraph(headerText, header_font);
            }
            document.add(header);
            Paragraph qna;
            for(int i=0; i<questionList.size(); i++)
            {
                String answer;
                // Subjective questions keep their text in a separate field; every other type, with
                // the type matched ignoring case, uses the given answer.
                if(questionList.get(i).getQuestionType().equalsIgnoreCase("Subjective"))
                    answer = questionList.get(i).getSubjectiveAnswer();
                else
                    answer = questionList.get(i).getGivenAnswer();
                String review = questionList.get(i).getAnswerReview();
                // Questions are numbered from 1, so index 0 prints as "Que: 1."; each block ends
                // with blank lines as spacing.
                String qnas =  "Que: "+(i+1)+". "+questionList.get(i).getQuestionText()+"\n"
                        +"Answer: " +answer+"\n"
                        +"Review: "+review+"\n\n\n";
                qna = new Paragraph(qnas, normal_font);
                document.add(qna);
            }
            Paragraph result;
            // The kitchen result stops at the star rating, while the other branch adds the
            // extreme-violation count as a final line.
            if(fromKitchenAudit)
            {
                String res = getResources().getString(R.string.title_eval_result) + "\n"
                        + getResources().getString(R.string.title_obtained) + " " + previewData.getMarksObtained() + "\n"
                        + getResources().getString(R.string.title_total_score) + " "+previewData.getTotalMarks()+ " \n"
                        + getResources().getString(R.string.title_star_rating)+ " "+  previewData.getStarRating() + " Star";
                result = new Paragraph(res, header_font);
            }else{
                String res = getResources().getString(R.string.title_eval_result) + "\n"
                        + getResources().getString(R.string.title_obtained) + " " + previewData.getMarksObtained() + "\n"
                        + getResources().getString(R.string.title_total_score) + " "+previewData.getTotalMarks()+ " \n"
                        + getResources().getString(R.string.title_star_rating)+ " "+  previewData.getStarRating() + " Star" + "\n"
                        + getResources().getString(R.string.title_extreme_violation_count)+ " "+previewData.getCountOfExtremeViolation();
                result = new Paragraph(res, header_font);
            }
            document.add(result);
            // close() finishes the PDF file, so it has to run before openPdf hands the path to a
            // viewer.
            document.close();
            openPdf(fileFullName);
        } catch (Exception e)
        {
            // A failure part way closes the document, and with it the file, with what was written.
            if (document.isOpen())
            {
                document.close();
            }
            // Any failure ends here, such as a refused file write or a null previewData, and the
            // exception message is shown in a short toast.
            Toast.makeText(this, "This is Error msg : "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    private void setupRecyclerView()
    {
        // Because the model's own list is bound, the adapter and the PDF export see the same
        // entries in the same order.
        questionList =  previewData.getPreviewQnAList();
        dividerItemDecoration = new DividerItemDecoration(ActivityEvaluationPreview.this, LinearLayoutManager.VERTICAL);
        // The divider drawable replaces the default look of the list divider.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        previewAdapter = new PreviewQnAAdapter(questionList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(previewAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }
    private void setupClickListeners()
    {
        buttonCancelPreview.setOnClickListener(view -> navigateToHome());
        buttonExportToPDF.setOnClickListener(view -> {
            // On API 23 and later the storage permission is checked before exporting. If it is
            // denied, a request is made instead, and the export resumes from
            // onRequestPermissionsResult once the permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED)
                {
                    // Request code 1000 is the value onRequestPermissionsResult checks, so the two
                    // must stay equal for the export to resume.
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                } else
                {
                    exportToPdf();
                }
            } else
            {
                // Below API 23 the permission is granted at install time, so the export runs
                // directly.
                exportToPdf();
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        // super finishes this activity as normal back handling; navigateToHome then also starts
        // the home page and calls finish again.
        super.onBackPressed();
        navigateToHome();
    }

    public void openPdf(String fileName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, "com.zennenor.sbige_learningapp.fileprovider", new File(fileName));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/pdf");
                // Before API 24 the file URI is sent with the PDF MIME type through a chooser,
                // which is started as a new task.
                Intent chooser = Intent.createChooser(intent, "Open File");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            }
        } catch (Exception e) {
            // A failure such as no app handling the intent is only logged; the PDF file stays on
            // storage.
            AppLogger.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_preview);
        ButterKnife.bind(this);
        // FLAG_SECURE keeps this screen out of screenshots and screen recordings when the app
        // config turns it on.
        if(AppConfig.secureScreen)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        toolbar.setNavigationIcon(ContextCompat.getDrawable(ActivityEvaluationPreview.this, R.drawable.ic_arrow_back_white));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so a failure while setting up the back arrow is
        // logged instead of crashing.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }catch (Exception e)
        {
            AppLogger.logException(e);
        }

        try {
            Intent intent = getIntent();
            if(intent != null)
            {
                // These three extras set every field that the display and the export later depend
                // on.
                previewData =  (ModelEvaluationPreview) intent.getSerializableExtra("previewData");
                auditDoneInPresence = intent.getStringExtra("auditDoneInPresence");
                fromKitchenAudit = intent.getBooleanExtra("isFromKitchenAudit", false);
                AppLogger.logDebug("ActivityEvaluationPreview", "isFromKitchenAudit--> " + fromKitchenAudit);
            }
            // If previewData is null this call throws, and the catch skips the rest of the header
            // filling.
            textAuthName.setText(previewData.getAuthName());
            textStoreName.setText(previewData.getStoreName());
            textEvalDate.setText(previewData.getEvalDate());
            auditInPresenseOf.setText(auditDoneInPresence);
            // The kitchen audit hides both the labels and the values for audit type and extreme
            // violations, matching what the PDF leaves out.
            if(fromKitchenAudit)
            {
                titleAuditType.setVisibility(View.GONE);
                auditType.setVisibility(View.GONE);
                extremeViolationCount.setVisibility(View.GONE);
                titleExteremeViolationCount.setVisibility(View.GONE);
            }
            else {
                auditType.setText(previewData.getAuditType());
                // Concatenating with "" turns the count into text for setText.
                extremeViolationCount.setText(""+previewData.getCountOfExtremeViolation());
            }
            textObtainedMarks.setText(previewData.getMarksObtained());
            textTotalScore.setText(previewData.getTotalMarks());
            starRating.setText(previewData.getStarRating()+" Star");
        }catch (Exception e)
        {
            AppLogger.logException(e);
        }
        // Logged as JSON outside the try block, so it runs even when filling the views failed.
        AppLogger.logDebug("ActivityEvaluationPreview", "PreviewData--> "+new GsonBuilder().create().toJson(previewData));
        // The list and listeners are set after the model is read, because the adapter takes the
        // model's question list.
        setupRecyclerView();
        setupClickListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 1000)
        {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                exportToPdf();
            } else
            {
                Toast.makeText(this, "parmission denied..", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
