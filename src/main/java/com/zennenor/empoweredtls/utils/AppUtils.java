/*
 * Static helpers reshape a picked date and hide the soft keyboard; the one instance method, typed
 * by T, checks a Retrofit Response and warns the user when the token was rejected.
 */
package com.zennenor.empoweredtls.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zennenor.sbige_learningapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Response;

/**
 * Small helpers shared by the screens.
 */
public class AppUtils<T>
{
    /**
     * Turns a date picked as "yyyy-M-d" (parts not zero-padded) into "yyyy-MM-dd", the form the
     * backend takes. Text that is not such a date comes back unchanged.
     */
    public static String formatDate(String date)
    {
        try
        {
            SimpleDateFormat picked = new SimpleDateFormat("yyyy-M-d", Locale.US);
            // Non-lenient, so an out-of-range part such as month 13 fails to parse and the input
            // comes back unchanged instead of rolling into the next year.
            picked.setLenient(false);
            // Example: month 3 and day 5 come back as 03 and 05, with the year unchanged.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(picked.parse(date));
        } catch (ParseException e)
        {
            AppLogger.logException(e);
            return date;
        }
    }

    public static void hideKeyboard(Activity activity)
    {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached view is used so getWindowToken is never called on
        // null.
        if (view == null)
        {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Tells the user when the backend refused the session's token (HTTP 401). Returns whether the
     * response was a success.
     */
    public boolean checkResponse(Response<T> response, Context context)
    {
        // A 401 still returns false below; any other failure, such as a 500, also returns false
        // but shows no message.
        if (response.code() == 401)
        {
            Toast.makeText(context, context.getResources().getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
        }
        return response.isSuccessful();
    }
}
