/*
 * Builds a themed alert from a ModelAlertDialog. The constructor fixes the window and layout, and
 * onCreate reads the model into the icon, the title colour and text, the message and three
 * buttons. Listeners can be set any time before a tap, since each click reads the current field. A
 * button with no listener dismisses the dialog. A button with a listener leaves dismissing to it,
 * so the dialog stays open unless the listener closes it.
 */
package com.zennenor.empoweredtls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zennenor.empoweredtls.model.ModelAlertDialog;
import com.zennenor.sbige_learningapp.R;

/**
 * A dialog built from a ModelAlertDialog: its title, message and enabled buttons with their
 * texts, and an icon and title colour for its look (success, info or error). The positive and
 * negative buttons call their listeners; the neutral one only closes the dialog.
 */
public class CustomAlertDialog extends Dialog
{
    public interface DialogActionListener
    {
        void onAction();
    }

    private final ModelAlertDialog model;
    private DialogActionListener positiveListener;
    private DialogActionListener negativeListener;

    public CustomAlertDialog(Context context, ModelAlertDialog model)
    {
        super(context);
        this.model = model;
        // Must come before setContentView, as Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_alert);
    }

    public void setPositiveListener(DialogActionListener listener)
    {
        positiveListener = listener;
    }

    public void setNegativeListener(DialogActionListener listener)
    {
        negativeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppCompatImageView imageAlert = findViewById(R.id.imageAlert);
        AppCompatTextView textTitle = findViewById(R.id.textAlertTitle);
        AppCompatTextView textMsg = findViewById(R.id.textAlertMsg);

        // Info is tested first: info true shows the info look whatever success is, and both false
        // gives the error look. The colour on the next line uses the same order.
        int icon = model.isInfo() ? R.drawable.ic_alert_info : (model.isSuccess() ? R.drawable.ic_alert_success : R.drawable.ic_alert_error);
        int color = model.isInfo() ? R.color.colorInfo : (model.isSuccess() ? R.color.colorSuccess : R.color.colorError);
        imageAlert.setImageResource(icon);
        textTitle.setTextColor(ContextCompat.getColor(getContext(), color));
        textTitle.setText(model.getAlertTitle());
        // A null or empty title is removed with GONE rather than shown blank.
        textTitle.setVisibility(model.getAlertTitle() == null || model.getAlertTitle().isEmpty() ? View.GONE : View.VISIBLE);
        textMsg.setText(model.getAlertMsg());

        setupButton(R.id.btnPositive, model.isPositiveEnabled(), model.getTextPositiveBtn());
        setupButton(R.id.btnNegative, model.isNegativeEnabled(), model.getTextNegativeBtn());
        // Passing null keeps the layout's label, and the click handler finds no listener for this
        // id, so the neutral button always just dismisses.
        setupButton(R.id.btnNeutral, model.isNeutralEnabled(), null);
    }

    private void setupButton(int id, boolean enabled, String text)
    {
        AppCompatButton button = findViewById(id);
        button.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (text != null)
        {
            button.setText(text);
        }
        button.setOnClickListener(v -> {
            // Read at click time: the screens set their listeners after building the dialog.
            DialogActionListener listener = id == R.id.btnPositive ? positiveListener
                    : (id == R.id.btnNegative ? negativeListener : null);
            if (listener != null)
            {
                listener.onAction();
            } else
            {
                dismiss();
            }
        });
    }
}
