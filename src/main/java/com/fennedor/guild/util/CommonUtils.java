/*
 * Gathers static helpers that screens and network code call directly. None of them keeps state
 * except isFirstLaunch, which writes the stored version code. Text and input checks show their
 * toasts through showToastIf. checkResult joins isSuccess and getErrorMessage, so one call both
 * tests an ApiResult and tells the user why it failed. The JSON helpers never throw: bad text
 * gives an empty object or array, and parseList builds its items through a blank instance's
 * create. The time helpers share TIME_FORMAT, the China locale and the device's default time zone.
 */
package com.fennedor.guild.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fennedor.guild.App;
import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Shared helpers: empty and equality checks, input checks with a toast, the check of a server
 * answer, JSON parsing, intent extras, time and size formats.
 */
public class CommonUtils {

    /**
     * The time format of the server's timestamps and of the times the app writes itself.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // ---------- empty and equal ----------

    public static boolean isEmpty(CharSequence text) {
        // Null and zero length count as empty, but text of only spaces does not. The TextView form
        // differs, because its getText trims first.
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(TextView view) {
        // A field holding only spaces counts as empty because getText trims. The view must not be
        // null.
        return isEmpty(getText(view));
    }

    public static boolean isEmpty(Collection<?> items) {
        // A null collection counts as empty, so callers can skip their own null check.
        return items == null || items.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> items) {
        return !isEmpty(items);
    }

    public static boolean isNotEmpty(Object[] items) {
        // A null array counts as empty; the varargs helpers below use this to tell whether an
        // optional argument was passed.
        return items != null && items.length > 0;
    }

    public static boolean isNotEmpty(JSONObject object) {
        // The length counts keys, so {} is empty.
        return object != null && object.length() > 0;
    }

    public static boolean isNotEmpty(JSONArray array) {
        return array != null && array.length() > 0;
    }

    public static boolean isAllNotEmpty(String... texts) {
        // Stops at the first null or empty text. With no arguments the loop never runs and the
        // answer is true, which makes isAnyEmpty() false.
        for (String text : texts) {
            if (isEmpty(text)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAnyEmpty(String... texts) {
        return !isAllNotEmpty(texts);
    }

    /**
     * True when every value equals the first one (two nulls are equal).
     */
    public static boolean isAllEqual(Object... values) {
        // values[0] is only read inside the loop, so a call with no arguments returns true without
        // touching it. For example, (1, 1, null) stops at null and gives false.
        for (Object value : values) {
            if (!Objects.equals(values[0], value)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isFileExists(String path) {
        // A null path gives false instead of throwing, and directories count as existing too.
        return path != null && new File(path).exists();
    }

    // ---------- toasts and input checks ----------

    public static String getString(int resId) {
        // Resolves through the application context, so it works where no activity is at hand.
        return App.getContext().getString(resId);
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static void showToast(String text) {
        // Always short and shown on the application context. Toast needs a Looper on the calling
        // thread, so call this from the main thread.
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the toast when the flag is set (e.g. a request is still running) and answers the flag.
     */
    public static boolean showToastIf(boolean flag, int resId) {
        if (flag) {
            showToast(resId);
        }
        // Gives the flag back unchanged, so callers can write if (showToastIf(busy, ...)) return;
        // the input checks below negate the answer to read it as valid.
        return flag;
    }

    /**
     * True, after the toast, when the text is empty.
     */
    public static boolean isEmptyWithToast(CharSequence text, int resId) {
        return showToastIf(isEmpty(text), resId);
    }

    public static boolean isEmptyWithToast(TextView view, int resId) {
        // Trims first, so a field with only spaces shows the toast and gives true.
        return isEmptyWithToast(getText(view), resId);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneValid(TextView view) {
        // matches must fit the whole trimmed text. For example, "12345678901" passes, while
        // "+8612345678901" or a 10-digit number fails.
        return getText(view).matches("1\\d{10}");
    }

    public static boolean isPhoneValid(TextView view, int resId) {
        // Shows the toast when the number is invalid; negating showToastIf's answer turns "toast
        // shown" into "valid".
        return !showToastIf(!isPhoneValid(view), resId);
    }

    /**
     * A password of 6 to 18 characters.
     */
    public static boolean isPasswordValid(TextView view, int resId) {
        int length = getText(view).length();
        // Counts the trimmed text. For example, 5 characters shows the toast and gives false, 6
        // and 18 give true, and 19 shows the toast again.
        return !showToastIf(length < 6 || length > 18, resId);
    }

    /**
     * True when the data a screen was opened with is missing (null or an empty text): the screen
     * shows a toast and closes.
     */
    public static boolean isDataMissing(Activity activity, Object data) {
        // && binds tighter than ||, so a non-text object is missing only when it is null: an empty
        // String is missing, but an empty Bundle is not.
        boolean missing = data == null || data instanceof CharSequence && isEmpty((CharSequence) data);
        if (missing) {
            showToast(R.string.wrong_data);
            // finish does not stop the caller's code, so callers should return at once when this
            // gives true.
            activity.finish();
        }
        return missing;
    }

    /**
     * Never called: only StringIntConsumer, which nothing creates, calls it.
     */
    public static void handleError(String text, int code, Object throwable) {
        showToast(text);
    }

    // ---------- server answers ----------

    public static boolean isSuccess(ApiResult result) {
        // A null result counts as failed instead of throwing.
        return result != null && result.isSuccess();
    }

    /**
     * The server's message of a failed answer, else the given text.
     */
    public static String getErrorMessage(ApiResult result, int resId) {
        // Falls back to the text of resId when the result is null or its message is null or empty.
        return result != null && isNotEmpty(result.message) ? result.message : getString(resId);
    }

    /**
     * True when the answer succeeded; otherwise shows why it failed (null counts as failed).
     */
    public static boolean checkResult(ApiResult result, int failResId) {
        boolean success = isSuccess(result);
        if (!success) {
            showToast(getErrorMessage(result, failResId));
        }
        return success;
    }

    /**
     * Like checkResult, and shows the success text on success.
     */
    public static boolean checkResult(ApiResult result, int successResId, int failResId) {
        // Failure toasts come from the one-argument form, so exactly one toast appears either way.
        boolean success = checkResult(result, failResId);
        if (success) {
            showToast(successResId);
        }
        return success;
    }

    /**
     * Makes a request last at least minTime ms from start, so its loading view is seen.
     */
    public static void recordTiming(int minTime, long start) {
        // For example, minTime 500 with 200 ms already gone sleeps 300 ms. Once minTime has
        // passed, the difference is negative and nothing waits. It blocks the calling thread.
        sleep(minTime - (System.currentTimeMillis() - start));
    }

    public static void sleep(long millis) {
        if (millis > 0) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it, so code higher up can still
                // see that the thread was interrupted. The sleep is cut short.
                Thread.currentThread().interrupt();
            }
        }
    }

    // ---------- JSON ----------

    /**
     * The object the text holds; an empty object when the text is empty or not JSON.
     */
    public static JSONObject parseJsonObject(String text) {
        try {
            // Any parse failure gives a fresh empty object, so callers never handle JSONException.
            // For example, "[1]" is valid JSON but not an object, and also gives {}.
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static JSONArray toJsonArray(String text) {
        try {
            // Arrays follow the same rule: text that is not an array, or cannot be read, gives an
            // empty array.
            return new JSONArray(text);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static void putJson(JSONObject object, String key, Object value) {
        try {
            // A failed put, for example with a null key, is only printed, and the object keeps its
            // earlier content.
            object.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each object of the array made into a T by T's JsonCreator.create.
     */
    @SuppressWarnings("unchecked")
    public static <T extends JsonCreator> List<T> parseList(JSONArray array, Class<T> type) {
        List<T> items = new ArrayList<>();
        // One blank T made by its no-argument constructor serves as the factory. Each element
        // becomes a new object through its create, so the blank one never enters the list.
        T creator = newInstance(type);
        // A null array, or a type that newInstance cannot build, gives an empty list rather than
        // an exception.
        for (int i = 0; array != null && creator != null && i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and create then
            // receives null; User's constructor accepts that and leaves every field unset.
            items.add((T) creator.create(array.optJSONObject(i)));
        }
        return items;
    }

    public static <T extends JsonCreator> List<T> parseList(JSONObject object, String name, Class<T> type) {
        // A missing or non-array key gives an empty list. The object itself must not be null.
        return parseList(object.optJSONArray(name), type);
    }

    public static <T extends JsonCreator> List<T> parseList(ApiResult result, String name, Class<T> type) {
        // Reads from the result's json object, so result must not be null.
        return parseList(result.json, name, type);
    }

    public static ArrayList<String> toStringList(JSONArray array) {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // optString turns numbers and other values into text, so every index gives one entry.
            items.add(array.optString(i));
        }
        return items;
    }

    public static <T> List<T> removeDuplicates(List<T> items) {
        // LinkedHashSet keeps the first of each group of equal elements, in their original order;
        // for example, [a, b, a] gives [a, b]. Equality uses equals and hashCode.
        return new ArrayList<>(new LinkedHashSet<>(items));
    }

    public static int parseInt(String text) {
        try {
            // Trims first, so " 42 " gives 42. Null, empty, decimal or out-of-range text all give
            // 0, for example "4.5" and "3000000000".
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        try {
            // Same rules as parseInt, over the long range.
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------- time ----------

    public static String currentTime() {
        // Makes a new SimpleDateFormat on each call, since instances are not thread-safe. The text
        // uses the device's default time zone.
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * A timestamp text in ms; 0 when it cannot be read.
     */
    public static long parseTime(String time) {
        try {
            // The format is lenient, so a month of 13 rolls into January of the next year, and
            // text after a full match is ignored. Null or unreadable text gives 0.
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A date "yyyy-MM-dd" as {year, month, day}; null when it cannot be read.
     */
    public static int[] parseDate(String date) {
        // Splitting on "-" keeps months as written, counting from 1, unlike getDayOfWeek and
        // getDaysInMonth. Fewer than three parts, or null, give null, and extra parts are ignored.
        // A part that is not a number becomes 0, so a date followed by a time gets day 0.
        String[] parts = date == null ? new String[0] : date.split("-");
        return parts.length < 3 ? null : new int[]{parseInt(parts[0]), parseInt(parts[1]), parseInt(parts[2])};
    }

    /**
     * A moment for a list row: the time of day when it is today, else the date and time.
     */
    public static String formatListTime(long millis) {
        // isToday compares with the device's current day, so a moment from yesterday shows its
        // month and day before the time.
        String format = DateUtils.isToday(millis) ? "HH:mm" : "MM-dd HH:mm";
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    public static String formatTime(String time) {
        // Unreadable text becomes 0 and so shows as the epoch moment in the local zone.
        return formatListTime(parseTime(time));
    }

    /**
     * A duration in ms as minutes and seconds, e.g. 65000 gives "01:05".
     */
    public static String formatTime(long millis) {
        // Negative input shows as "00:00". Minutes do not wrap at the hour; for example, 3725000
        // ms is 3725 s and gives "62:05".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The day of week, 0 for Sunday; month counts from 0.
     */
    public static int getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // set keeps the current time of day and is lenient, so out-of-range days roll over. For
        // example, month 1 with day 30 in a non-leap year lands two days into the following month.
        calendar.set(year, month, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * The days of a month (from 0) of this year.
     */
    public static int getDaysInMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before the month. Otherwise, on the 31st, setting a 30-day month would roll
        // into the month after and report that month's length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        // The year is the current one, so February gives 29 in a leap year and 28 otherwise.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // ---------- numbers ----------

    public static String formatFileSize(long size) {
        // The unit and decimals follow the platform Formatter and the device locale.
        return Formatter.formatFileSize(App.getContext(), size);
    }

    public static String formatMoney(int amount) {
        // Plain digits with no separator or currency sign; for example, 1500 gives "1500".
        return String.valueOf(amount);
    }

    /**
     * A rate as a percentage, e.g. 0.15 gives "15%".
     */
    public static String formatRate(double rate) {
        // Math.round rounds halves up, so 0.125 gives "13%" and 1.5 gives "150%".
        return Math.round(rate * 100) + "%";
    }

    /**
     * A count, in units of ten thousand from 10000 on, e.g. 12345 gives "1.2万".
     */
    public static String formatCount(int count) {
        // %.1f rounds the quotient, so 9999 stays "9999", 12345 gives "1.2万" and 19999 gives
        // "2.0万".
        return count < 10000 ? String.valueOf(count) : String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    // ---------- screens and extras ----------

    /**
     * Opens the screen with the data as its "data" extra (a Bundle gives its extras instead), for
     * a result when a request code is given.
     */
    public static void startActivity(Context from, Class<?> screen, Object data, Integer... requestCode) {
        Intent intent = intentWith(from, screen, data);
        // Only the first request code is used, and from must then be an Activity, since it is
        // cast.
        if (isNotEmpty(requestCode)) {
            ((Activity) from).startActivityForResult(intent, requestCode[0]);
        } else {
            from.startActivity(intent);
        }
    }

    public static void startActivity(Fragment from, Class<?> screen, Object data, int requestCode) {
        // The fragment form always asks for a result, with the fragment's activity as the intent's
        // context.
        from.startActivityForResult(intentWith(from.getActivity(), screen, data), requestCode);
    }

    private static Intent intentWith(Context from, Class<?> screen, Object data) {
        Intent intent = new Intent(from, screen);
        // A Bundle is merged as extras, not nested under "data". Parcelable is tested before
        // Serializable, so an object that is both goes in as a Parcelable. Null or any other type
        // adds no extra.
        if (data instanceof Bundle) {
            intent.putExtras((Bundle) data);
        } else if (data instanceof Parcelable) {
            intent.putExtra("data", (Parcelable) data);
        } else if (data instanceof Serializable) {
            intent.putExtra("data", (Serializable) data);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getExtra(Bundle bundle, String key) {
        // A missing key or a null bundle gives null. A wrong T is not caught here and fails with
        // ClassCastException where the caller uses the value.
        return bundle == null ? null : (T) bundle.get(key);
    }

    public static <T> T getExtra(Intent intent, String key) {
        // An intent without extras gives null through the Bundle form.
        return intent == null ? null : getExtra(intent.getExtras(), key);
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    /**
     * The first of the optional values, else the default.
     */
    public static <T> T firstOrDefault(T[] values, T defaultValue) {
        // Reads optional varargs such as a request code: null or an empty array gives the default.
        return isNotEmpty(values) ? values[0] : defaultValue;
    }

    /**
     * A new instance through the no-argument constructor, even a private one; null when it fails.
     */
    public static <T> T newInstance(Class<T> type) {
        try {
            // getDeclaredConstructor also finds non-public constructors, and setAccessible opens
            // them.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Failures print their trace and give null, which parseList turns into an empty list.
            // Examples are a class with no no-argument constructor, an abstract class, or a
            // constructor that throws.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new fragment with the arguments (a Bundle).
     */
    public static <T extends Fragment> T newInstance(Class<T> type, Object args) {
        T fragment = newInstance(type);
        // type must be buildable by newInstance, and args must be a Bundle or null; otherwise this
        // line throws.
        fragment.setArguments((Bundle) args);
        return fragment;
    }

    /**
     * The activity on top of the task; null when unknown.
     */
    public static ComponentName getTopActivity() {
        ActivityManager manager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the frontmost task and reads its top activity. An empty list gives null.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return isEmpty(tasks) ? null : tasks.get(0).topActivity;
    }

    // ---------- views ----------

    public static String getText(TextView view) {
        // Every input check here reads text through this method, so leading and trailing spaces
        // never count. The view must not be null.
        return view.getText().toString().trim();
    }

    public static void clearText(TextView view) {
        view.setText("");
    }

    public static void showKeyboard(View view) {
        // Focus comes first, because the input method attaches to the focused view.
        view.requestFocus();
        inputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboardDelayed(View view, long delayMillis) {
        // Runs showKeyboard on the view's thread after delayMillis ms.
        view.postDelayed(() -> showKeyboard(view), delayMillis);
    }

    public static void hideKeyboard(View view) {
        // Uses the view's window token, so the view must be attached to a window.
        inputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager() {
        return (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Call this once per stub, because inflating removes the stub from the hierarchy.
     */
    public static void inflateViewStub(Activity activity, int stubId) {
        ((ViewStub) activity.findViewById(stubId)).inflate();
    }

    public static int resolveSize(int size, int measureSpec) {
        return View.resolveSize(size, measureSpec);
    }

    public static ColorStateList getColor(int resId) {
        // Gives a ColorStateList, so selector colors keep their per-state values.
        return ContextCompat.getColorStateList(App.getContext(), resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static String resourceUri(int resId) {
        return "android.resource://" + App.getContext().getPackageName() + "/" + resId;
    }

    /**
     * Throws when the caller must be on the main thread (mustBe true) and is not.
     */
    public static boolean isMainThread(boolean... mustBe) {
        boolean main = Looper.myLooper() == Looper.getMainLooper();
        // Compares Loopers, so a worker thread with its own Looper still counts as not main. With
        // no argument, or false, the method only reports.
        if (!main && mustBe.length > 0 && mustBe[0]) {
            throw new IllegalStateException("Must be called from the main thread");
        }
        return main;
    }

    // ---------- app ----------

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    private static PackageInfo packageInfo() {
        try {
            // Asks for the app's own package. A lookup failure becomes IllegalStateException, so
            // the getters need no checked exceptions.
            return App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True on the first launch of this version; the guide is shown then.
     */
    public static boolean isFirstLaunch() {
        boolean first = AppPreferences.getLocalVersionCode() < getVersionCode();
        // Stores the current code at once, so a second call in the same launch gives false. For
        // example, stored 5 with installed 6 gives true and stores 6, while a downgrade from 7 to
        // 6 gives false yet stores 6.
        AppPreferences.setLocalVersionCode(getVersionCode());
        return first;
    }

    // ---------- files and text codes ----------

    public static String md5(String text) {
        try {
            // Hashes the UTF-8 bytes; a null text or a missing algorithm ends as
            // IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte unsigned and padded, for example -1 as "ff" and 10 as
                // "0a", so the result is always 32 hex digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String generateFileName(String extension) {
        // The name is the current ms count, a dot, then the extension, which is passed without its
        // dot. Two calls in the same ms give the same name.
        return System.currentTimeMillis() + "." + extension;
    }

    /**
     * The width and height of an image file; null when it is not an image.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads bounds only, so no pixels are decoded. An unreadable file leaves outWidth at 0 or
        // -1, hence the > 0 test.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 ? new int[]{options.outWidth, options.outHeight} : null;
    }

    /**
     * A JPEG copy of the image in the image cache, at most maxSide pixels a side and, as far as
     * the quality allows, maxBytes long; null when the file is not an image.
     */
    public static File compressImage(String path, int maxBytes, int maxSide) {
        int[] size = getImageSize(path);
        if (size == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For example, 4000x3000 with maxSide
        // 1280 goes 4000, 2000, then 1000 at sample 4, and decodes as 1000x750.
        while (Math.max(size[0], size[1]) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Tries quality 90, 70, 50, 30, then 10, and stops at the first that fits. If none fits,
        // the quality-10 bytes are kept.
        for (int quality = 90; quality >= 10; quality -= 20) {
            // reset drops the bytes of the previous attempt.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes) {
                break;
            }
        }
        // The name hashes the path together with maxSide, so a repeat call for the same image and
        // side overwrites the earlier copy. maxBytes is not part of the name.
        File file = new File(AppPaths.imageCacheDir, md5(path + maxSide) + ".jpg");
        // try-with-resources closes the stream on both paths, and a write failure gives null.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.writeTo(stream);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first letter of the pinyin of the name's first character (the GB2312 order of the common
     * characters); other characters are given as they are, upper case.
     */
    public static String getInitial(String name) {
        if (isEmpty(name)) {
            return "";
        }
        // Only the first UTF-16 char is looked at.
        String first = name.substring(0, 1);
        byte[] code = first.getBytes(Charset.forName("GB2312"));
        if (code.length < 2) {
            // One-byte codes, such as ASCII letters and digits, come back upper-cased; for
            // example, "bob" gives "B" and "7" gives "7".
            return first.toUpperCase(Locale.US);
        }
        // Joins the two bytes into an unsigned big-endian value; & 0xff stops bytes above 0x7F
        // from sign-extending.
        int value = (code[0] & 0xff) << 8 | code[1] & 0xff;
        // Scans from the end so that the last start at or below value wins, which needs
        // PINYIN_STARTS sorted ascending. Index i picks letter i of PINYIN_LETTERS.
        for (int i = PINYIN_STARTS.length - 1; i >= 0; i--) {
            if (value >= PINYIN_STARTS[i]) {
                // A value from 0xD7FA up still gives "#", even after passing the last start.
                return value < 0xD7FA ? PINYIN_LETTERS.substring(i, i + 1) : "#";
            }
        }
        // Values below the first start give "#".
        return "#";
    }

    /**
     * Letter i goes with start i, so both must keep the same length of 23. I, U and V have no
     * entry.
     */
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * Must stay ascending for the backward scan in getInitial.
     */
    private static final int[] PINYIN_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
            0xD1B9, 0xD4D1};

    /**
     * The initials of every character of the name.
     */
    public static String toAbbreviation(String name) {
        StringBuilder abbreviation = new StringBuilder();
        // name must not be null. Each char is looked up alone; for example, "ab1" gives "AB1", and
        // an empty name gives "".
        for (int i = 0; i < name.length(); i++) {
            abbreviation.append(getInitial(name.substring(i, i + 1)));
        }
        return abbreviation.toString();
    }
}
