/*
 * Base for the app's dialogs. Subclasses supply a layout id and a setupViews hook. onCreate drops
 * the title, sets full width and wrapped height, applies the chosen gravity and dim amount, then
 * calls setupViews.
 */
package com.app.duolabox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog base class: full width, with the content of getLayoutId; setupViews runs once that
 * content is set.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    private float dimAmount = 0.5f;
    private int gravity = android.view.Gravity.CENTER;

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    /**
     * Takes effect only if called before the dialog is first shown, since onCreate reads the
     * value.
     */
    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity);
        window.setDimAmount(dimAmount);
        setupViews();
    }
}
