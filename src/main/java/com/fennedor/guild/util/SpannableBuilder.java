/*
 * Builds styled text from appended pieces, each under its own foreground color span. The color is
 * 0xFF666666 unless setTextColor changed it. Inline images are drawn over a one-space placeholder.
 * build returns the underlying builder itself, so later appends change what was returned.
 */
package com.fennedor.guild.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.fennedor.guild.App;
import com.fennedor.guild.view.MarginImageSpan;

public class SpannableBuilder {

  private int textColor = 0xFF666666;
  private int imageMargin;
  private SpannableStringBuilder builder = new SpannableStringBuilder();

  private SpannableBuilder() {
    // The image margin is 4dp, computed once per builder; each append creates its own span.
    imageMargin = DisplayUtils.dpToPxCeil(4);
  }

  public static SpannableBuilder create() {
    return new SpannableBuilder();
  }

  static ForegroundColorSpan createColorSpan(Integer colorCode) {
    return new ForegroundColorSpan(colorCode);
  }

  static ImageSpan createImageSpan(int margin, Integer resourceId) {
    return new MarginImageSpan(App.getContext(), resourceId, margin);
  }

  public SpannableBuilder setTextColor(int textColor) {
    this.textColor = textColor;
    return this;
  }

  /**
   * Uses the color in effect at call time; setTextColor affects only later appends.
   */
  public SpannableBuilder append(CharSequence text) {
    return append(text, textColor);
  }

  /**
   * Each piece gets its own span: append("ab") then append("cd", red) gives spans over 0 to 2 and
   * 2 to 4.
   */
  public SpannableBuilder append(CharSequence text, int colorCode) {
    ForegroundColorSpan span = createColorSpan(colorCode);
    int start = builder.length();
    builder.append(text);
    builder.setSpan(span, start, builder.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return this;
  }

  public SpannableStringBuilder build() {
    return builder;
  }

  /**
   * The span covers the space just appended: with length 5 afterwards, it spans 4 to 5.
   */
  public SpannableBuilder appendImage(int resourceId) {
    ImageSpan span = createImageSpan(imageMargin, resourceId);
    builder.append(" ");
    int start = builder.length();
    builder.setSpan(span, start - 1, start,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return this;
  }
}
