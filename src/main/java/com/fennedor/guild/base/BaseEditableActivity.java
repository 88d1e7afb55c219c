/*
 * Edits one line of text for a calling activity. start packs an EditOptions Parcelable into the
 * Intent and starts this activity for a result. initData reads it back to set up the title bar and
 * the field, and onConfirmClicked or onCancelClicked ends the activity. EditOptions must write and
 * read its fields in the same order.
 */
package com.fennedor.guild.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.fennedor.guild.R;

/**
 * One-field editor: shows the options' title, hint and starting text, limits the length and, if
 * asked, the input to digits; confirm returns the text as the "data" extra with RESULT_OK under
 * the options' request code, the back icon cancels.
 */
public class BaseEditableActivity extends BaseActivity {
    private EditText editText;

    public static void start(BaseActivity activity, EditOptions options) {
        Intent intent = new Intent(activity, BaseEditableActivity.class);
        intent.putExtra("options", options);
        activity.startActivityForResult(intent, options.requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editable;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null if the activity was started without the "options" extra, which start always adds;
        // every line below expects it to be set.
        EditOptions options = getIntent().getParcelableExtra("options");
        titleBar = findView(R.id.title_bar);
        titleBar.setTitle(options.title);
        titleBar.setLeftButton(R.mipmap.img_back, ActivityCancelClickListener.create(this));
        // A null confirmText falls back to the app's OK string.
        titleBar.rightTextView.setText(options.confirmText != null ? options.confirmText : getString(R.string.ok));
        titleBar.rightTextView.setVisibility(View.VISIBLE);
        titleBar.setRightTextListener(v -> onConfirmClicked());

        editText = findView(R.id.edit_content);
        editText.setHint(options.hint);
        // A maxLength of zero or less sets no limit; a positive one replaces any filters the
        // layout gave the field.
        if (options.maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(options.maxLength)});
        }
        if (options.numeric) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (options.initialText != null) {
            editText.setText(options.initialText);
            // setText passes through the length filter, so with maxLength 5 a seven-character
            // initialText shows as five characters and the cursor lands at 5, inside the range.
            editText.setSelection(editText.length());
        }
    }

    /**
     * setResult is not called here, so the caller receives RESULT_CANCELED.
     */
    void onCancelClicked(View view) {
        finish();
    }

    private void onConfirmClicked() {
        // The text goes back unchanged and may be empty.
        setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString()));
        finish();
    }

    public static class EditOptions implements Parcelable {
        public static final Creator<EditOptions> CREATOR = new EditableParcelCreator();
        public String title;
        public String hint;
        public String confirmText;
        public String initialText;
        public int maxLength;
        public boolean numeric;
        public int requestCode;

        public EditOptions() {
        }

        EditOptions(Parcel in) {
            title = in.readString();
            hint = in.readString();
            confirmText = in.readString();
            initialText = in.readString();
            maxLength = in.readInt();
            // numeric travels as an int, 1 for true.
            numeric = in.readInt() == 1;
            requestCode = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(hint);
            dest.writeString(confirmText);
            dest.writeString(initialText);
            dest.writeInt(maxLength);
            dest.writeInt(numeric ? 1 : 0);
            dest.writeInt(requestCode);
        }
    }
}
