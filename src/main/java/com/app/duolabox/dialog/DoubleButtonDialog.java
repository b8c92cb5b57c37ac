/*
 * Two-button confirmation dialog. Builder collects the context, the text and a listener, and build
 * creates the dialog. setupViews then wires the cancel and confirm views to that listener, passing
 * the dialog so the listener can dismiss it.
 */
package com.app.duolabox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.duolabox.R;

/**
 * A question with a cancel and a confirm button, built by Builder.
 */
public class DoubleButtonDialog extends BaseDialog {
    private final String content;
    private final OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    private DoubleButtonDialog(Builder builder) {
        super(builder.context);
        this.content = builder.content;
        this.listener = builder.listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_double_button;
    }

    @Override
    protected void setupViews() {
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        // Neither button dismisses the dialog here; that is left to the listener, which has to be
        // set on the Builder before build.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> listener.onCancel(this));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> listener.onConfirm(this));
    }

    public static class Builder {
        private final Context context;
        private String content;
        private OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOnButtonClickListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the Builder's current values; onCreate and setupViews
         * run only when that dialog is shown.
         */
        public DoubleButtonDialog build() {
            return new DoubleButtonDialog(this);
        }
    }
}
