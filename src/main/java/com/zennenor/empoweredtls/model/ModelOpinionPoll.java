/*
 * Carries a poll id, title and completion status, and implements Parcelable so a poll can be
 * passed between screens. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order: the int id, then the title, then the status.
 */
package com.zennenor.empoweredtls.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An opinion poll with the user's completion status, as the backend sends it.
 */
public class ModelOpinionPoll implements Parcelable
{
    private int pollId;
    private String title;
    private String completionStatus;

    /**
     * Reads back in exactly the order writeToParcel wrote. Adding a field means adding it in both
     * places at the same position, or later fields read the wrong values.
     */
    protected ModelOpinionPoll(Parcel in)
    {
        pollId = in.readInt();
        title = in.readString();
        completionStatus = in.readString();
    }

    public static final Creator<ModelOpinionPoll> CREATOR = new Creator<ModelOpinionPoll>()
    {
        @Override
        public ModelOpinionPoll createFromParcel(Parcel in)
        {
            return new ModelOpinionPoll(in);
        }

        @Override
        public ModelOpinionPoll[] newArray(int size)
        {
            return new ModelOpinionPoll[size];
        }
    };

    public String getTitle()
    {
        return title;
    }

    public String getCompletionStatus()
    {
        return completionStatus;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(pollId);
        dest.writeString(title);
        dest.writeString(completionStatus);
    }
}
