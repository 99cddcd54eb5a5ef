/*
 * Lists the questions of an evaluation preview, one row per ModelPreviewQnA inflated from
 * item_preview_qna. Each bind picks which answer to show by question type and prefixes a one-based
 * number. It also writes fixed "Answer: " and "Review: " labels, turning null values into empty
 * text. The list may be null, in which case the adapter reports no rows.
 */
package app.ui.preview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.empoweredtls.model.ModelPreviewQnA;
import com.zennenor.sbige_learningapp.R;

import java.util.List;

/**
 * Rows of the evaluation preview: each question, numbered from 1, with the answer given (the
 * typed answer for a subjective question) and the remark.
 */
public class PreviewQnAAdapter extends RecyclerView.Adapter<PreviewQnAAdapter.ViewHolder>
{
    private final List<ModelPreviewQnA> questionList;

    public PreviewQnAAdapter(List<ModelPreviewQnA> questionList)
    {
        this.questionList = questionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflates with the parent's context, since this adapter keeps no context of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_qna, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        ModelPreviewQnA qna = questionList.get(position);
        // Only a type equal to "Subjective", ignoring case, uses the typed answer; any other type,
        // or null, uses givenAnswer. For example, type "subjective" with subjectiveAnswer "Clean"
        // shows "Answer: Clean".
        String answer = "Subjective".equalsIgnoreCase(qna.getQuestionType()) ? qna.getSubjectiveAnswer() : qna.getGivenAnswer();
        // Position 0 is shown as "1. " followed by the question text.
        holder.textQuestion.setText((position + 1) + ". " + qna.getQuestionText());
        holder.textAnswer.setText("Answer: " + (answer == null ? "" : answer));
        holder.textReview.setText("Review: " + (qna.getAnswerReview() == null ? "" : qna.getAnswerReview()));
    }

    @Override
    public int getItemCount()
    {
        return questionList == null ? 0 : questionList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final AppCompatTextView textQuestion, textAnswer, textReview;

        ViewHolder(View itemView)
        {
            super(itemView);
            textQuestion = itemView.findViewById(R.id.textQuestion);
            textAnswer = itemView.findViewById(R.id.textAnswer);
            textReview = itemView.findViewById(R.id.textReview);
        }
    }
}
