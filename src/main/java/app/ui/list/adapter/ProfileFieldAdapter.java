/*
 * Shows label and value pairs in cells inflated from item_profile_field, one ModelProfileValues
 * per cell, in list order. The list is the caller's own, so additions or removals appear only
 * after the caller notifies the adapter. Each bind reads the label and value fresh from the list.
 */
package app.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.empoweredtls.model.ModelProfileValues;
import com.zennenor.sbige_learningapp.R;

import java.util.List;

/**
 * Cells of the profile's additional-information grid: a label over its value.
 */
public class ProfileFieldAdapter extends RecyclerView.Adapter<ProfileFieldAdapter.ViewHolder>
{
    /**
     * Used only to get a LayoutInflater, so cells inflate with this context rather than the
     * parent's.
     */
    private final Context context;
    private final List<ModelProfileValues> values;

    public ProfileFieldAdapter(Context context, List<ModelProfileValues> values)
    {
        this.context = context;
        this.values = values;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_profile_field, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // There is no null handling: a null label or value goes straight to setText, and a
        // TextView shows it as empty text.
        holder.textFieldLabel.setText(values.get(position).getLabel());
        holder.textFieldValue.setText(values.get(position).getValue());
    }

    @Override
    public int getItemCount()
    {
        return values.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final AppCompatTextView textFieldLabel, textFieldValue;

        ViewHolder(View itemView)
        {
            super(itemView);
            textFieldLabel = itemView.findViewById(R.id.textFieldLabel);
            textFieldValue = itemView.findViewById(R.id.textFieldValue);
        }
    }
}
