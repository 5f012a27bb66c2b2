/*
 * Builds a two-button confirmation dialog whose texts and listeners may be set before or after it
 * is shown. Setters store values in fields and call refresh, which copies them onto the views.
 * Before onCreate has found the views, refresh returns at once; onCreate then calls it, so values
 * set early still appear. Clicks go to whichever listener is stored at click time. onStart plays
 * the pop-in animation when it is enabled.
 */
package alsanor.com.service.Dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import alsanor.com.service.R;
import alsanor.com.service.uidesign.OptAnimationLoader;

/**
 * A confirmation dialog: a title, a message and two buttons. Each setter returns the dialog so
 * the calls can be chained. A button whose listener was never set stays hidden; the listeners
 * decide themselves whether to dismiss. The dialog type is kept as the caller gives it.
 */
public class PromptFeedback extends Dialog {

    /**
     * Receives the dialog itself, so a handler can dismiss it or read it without keeping its own
     * reference.
     */
    public interface OnPositiveListener {
        void onClick(PromptFeedback dialog);
    }

    public interface OnNegativeListener {
        void onClick(PromptFeedback dialog);
    }

    private int dialogType;
    /**
     * Read only in onStart, so it must be set before show() to affect the first appearance.
     */
    private boolean animationEnable;
    private CharSequence titleText = "";
    private CharSequence contentText = "";
    private String positiveText;
    private String negativeText;
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;

    /**
     * The views stay null until onCreate; refresh takes a null tv_title as the sign that the
     * layout is not built yet.
     */
    private View root;
    private TextView tv_title, tv_content;
    private Button btn_positive, btn_negative;

    public PromptFeedback(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android only accepts window features before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prompt_feedback);
        // Makes the window span the full width and be as tall as its content; the guard skips this
        // when there is no window.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root = findViewById(R.id.prompt_root);
        tv_title = (TextView) findViewById(R.id.prompt_title);
        tv_content = (TextView) findViewById(R.id.prompt_content);
        btn_positive = (Button) findViewById(R.id.prompt_positive);
        btn_negative = (Button) findViewById(R.id.prompt_negative);
        // The handlers read the listener fields at click time, so a listener replaced after show()
        // takes effect without registering again.
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(PromptFeedback.this);
                }
            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(PromptFeedback.this);
                }
            }
        });
        // Applies texts and listeners set before the dialog was created; without this call they
        // would never reach the views.
        refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each show, so the pop-in replays every time the dialog is shown again.
        if (animationEnable && root != null) {
            root.startAnimation(OptAnimationLoader.loadAnimation(getContext(), R.anim.popup_in_dialog));
        }
    }

    /**
     * Copies every stored value onto the views and shows a button only when it has a listener,
     * e.g. setPositiveListener("OK", l) then setNegativeListener("Cancel", null) leaves only OK
     * visible.
     */
    private void refresh() {
        // Before onCreate the views are not found yet, so the values wait in the fields.
        if (tv_title == null) {
            return;
        }
        tv_title.setText(titleText);
        tv_content.setText(contentText);
        btn_positive.setText(positiveText);
        btn_positive.setVisibility(positiveListener != null ? View.VISIBLE : View.GONE);
        btn_negative.setText(negativeText);
        btn_negative.setVisibility(negativeListener != null ? View.VISIBLE : View.GONE);
    }

    public PromptFeedback setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public PromptFeedback setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
        return this;
    }

    public PromptFeedback setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        refresh();
        return this;
    }

    public PromptFeedback setContentText(CharSequence contentText) {
        this.contentText = contentText;
        refresh();
        return this;
    }

    /**
     * A null listener hides the button again, whatever text is passed.
     */
    public PromptFeedback setPositiveListener(String text, OnPositiveListener listener) {
        positiveText = text;
        positiveListener = listener;
        refresh();
        return this;
    }

    public PromptFeedback setNegativeListener(String text, OnNegativeListener listener) {
        negativeText = text;
        negativeListener = listener;
        refresh();
        return this;
    }
}
