/*
 * Binds the caller's list of polls to rows inflated from item_poll and reports taps to one
 * listener. The list is held as passed in, so the caller owns it and must notify the adapter after
 * changing it. getItemCount reads its size on every call. The listener can be set or replaced at
 * any time, because each row reads the field only when it is tapped.
 */
package app.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.empoweredtls.model.ModelOpinionPoll;
import com.zennenor.sbige_learningapp.R;

import java.util.List;

/**
 * Rows of the poll list: each poll's title and whether it is completed. A tap goes to the
 * OnItemClickListener with the poll and its position.
 */
public class PollListAdapter extends RecyclerView.Adapter<PollListAdapter.ViewHolder>
{
    public interface OnItemClickListener
    {
        void onItemClick(ModelOpinionPoll poll, int pos);
    }

    private final Context context;
    private final List<ModelOpinionPoll> polls;
    /**
     * Null until setOnItemClickListener is called, so taps before then do nothing.
     */
    private OnItemClickListener listener;

    public PollListAdapter(Context context, List<ModelOpinionPoll> polls)
    {
        this.context = context;
        this.polls = polls;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_poll, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        ModelOpinionPoll poll = polls.get(position);
        // The constant is compared against the status, ignoring case, so a null status counts as
        // pending rather than throwing. For example, "Completed" shows pollCompleted.
        boolean completed = "completed".equalsIgnoreCase(poll.getCompletionStatus());
        holder.textPollTitle.setText(poll.getTitle());
        holder.textPollStatus.setText(completed ? R.string.pollCompleted : R.string.pollPending);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null)
            {
                // The poll is the one captured when the row was bound, but the position is read at
                // tap time. RecyclerView can return NO_POSITION (-1) here if the row is no longer
                // in the adapter.
                listener.onItemClick(poll, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return polls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final AppCompatTextView textPollTitle, textPollStatus;

        ViewHolder(View itemView)
        {
            super(itemView);
            textPollTitle = itemView.findViewById(R.id.textPollTitle);
            textPollStatus = itemView.findViewById(R.id.textPollStatus);
        }
    }
}
