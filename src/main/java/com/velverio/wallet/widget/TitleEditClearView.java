/*
 * Combines a title, a text field and a clear button from an inflated layout, taking the title and
 * hint from XML attributes. The clear button's clicks go to ClearClickListener and the field's
 * text changes go to ClearVisibilityWatcher, both given this view.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velverio.wallet.R;
import com.velverio.wallet.StyleableAttrs;

public class TitleEditClearView extends FrameLayout {
    EditText editText;
    ImageView clearButton;
    private TextView titleView;

    public EditText getEditText() {
        return editText;
    }

    /**
     * Only the XML-inflation constructor exists. Attributes are read by index, title at 1 and hint
     * at 0, and an absent one yields null, which leaves that text empty.
     */
    public TitleEditClearView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_edit_clear_layout, this);
        titleView = findViewById(R.id.title_edit_clear_title);
        editText = findViewById(R.id.title_edit_clear_edit);
        clearButton = findViewById(R.id.title_edit_clear_clear);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.titleEditClearView);
        String title = typedArray.getString(1);
        String hint = typedArray.getString(0);
        // The typed array is recycled right after the two reads and must not be used past this
        // point.
        typedArray.recycle();

        titleView.setText(title);
        editText.setHint(hint);

        clearButton.setOnClickListener(new ClearClickListener(this));
        editText.addTextChangedListener(new ClearVisibilityWatcher(this));
    }
}
