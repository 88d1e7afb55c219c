/*
 * Builds a login input row from an inflated layout holding an icon and an EditText. Styled
 * attributes set the icon, the text alignment, the field background, the hint and an input mode.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.util.ViewUtils;

public class LoginEditText extends RelativeLayout {

    public  EditText  editText;
    private ImageView icon;

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        TypedArray ta = getContext()
                .obtainStyledAttributes(attrs, R.styleable.LoginEditText);

        int src = ta.getResourceId(0, -1);
        int gravity = ta.getInt(1, 0);
        int textSrc = ta.getResourceId(2, -1);
        String hint = ta.getString(3);
        int inputType = ta.getInt(4, -1);
        ta.recycle();

        setGravity(Gravity.CENTER_VERTICAL);

        this.inflate(getContext(), R.layout.view_login_edit_text, this);
        editText = (EditText) ViewUtils.findView(this, R.id.edit);
        // -1 means no background attribute was given, so the layout's own background is kept.
        if (textSrc != -1) {
            editText.setBackgroundResource(textSrc);
        }
        editText.setHint(hint);

        icon = (ImageView) ViewUtils.findView(this, R.id.img_icon);
        icon.setImageResource(src);

        // Alignment 0, which is also the default, means left and vertically centred; 1 means
        // centred; any other value keeps the layout's gravity.
        if (gravity == 0) {
            editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (gravity == 1) {
            editText.setGravity(Gravity.CENTER);
        }

        // Mode 0 allows up to 6 digits, mode 1 masks text and allows at most 18 characters, and
        // mode 2 allows up to 11 digits. The default -1 or any other value leaves the field as
        // inflated, and each filter array replaces the field's existing filters.
        if (inputType == 0) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if (inputType == 1) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        } else if (inputType == 2) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
    }

}
