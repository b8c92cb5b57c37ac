/*
 * Adds no behaviour to AppCompatTextView and has only the attribute constructor, so it is created
 * through layout inflation.
 */
package com.app.duolabox.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button; its shape and colours come from its layout.
 */
public class SuperButton extends AppCompatTextView {

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
