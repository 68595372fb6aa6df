/*
 * Shows a dialog from the my_dialog layout with no title, no way to cancel it, one message view
 * and one button. The button's listener is set once in the constructor and reads the clickListener
 * field only when clicked, so setClickListener may be called before or after the dialog is shown.
 */
package com.dravorio.utills;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dravorio.cellconnect.R;

/**
 * A message with one button; the click goes to the DialogClick that was set last.
 */
public class MyDialog extends Dialog {
    private final TextView tvMessage;
    private final TextView btnOk;
    private DialogClick clickListener;

    public interface DialogClick {
        void onClick();
    }

    public MyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_dialog);
        setCancelable(false);
        tvMessage = findViewById(R.id.tvMessage);
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing, and because the dialog cannot be
                // cancelled it stays open.
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setButtonText(String text) {
        btnOk.setText(text);
    }

    public void setClickListener(DialogClick clickListener) {
        this.clickListener = clickListener;
    }
}
