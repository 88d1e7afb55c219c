/*
 * Lets the signed-in user edit avatar, nickname, gender and birthday in a four-row list. Edits go
 * into a local User copy seeded from UserSession, and an updated flag records whether anything
 * changed. Rows open a bottom menu, an edit screen, the gender screen or a date picker. Edit
 * results come back through onActivityResult by request code, while the birthday arrives through
 * the picker callback. Save uploads a newly picked avatar file, sends the whole User with editUser
 * off the main thread, and reports the outcome on the main thread. The copy, the flag and the
 * picked path are kept in the saved instance state and restored when the screen is recreated.
 */
package com.fennedor.guild.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import rx.android.schedulers.AndroidSchedulers;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.ActivityImageShower;
import com.fennedor.guild.base.BaseEditableActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseListWithTitleActivity;
import com.fennedor.guild.base.BottomMenuViewList;
import com.fennedor.guild.base.DatePickerDialog;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.upload.ImageUploader;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.rx.RxHelper;

public class ActivityUpdatePersonalInfo extends BaseListWithTitleActivity<EditableAdapter.EditableItem> {
    /**
     * Bundle keys that onSaveInstanceState writes and initData reads back, one each for the
     * pending user, the changed flag and the picked avatar path.
     */
    private static final String PENDING_USER = "PENDING_USER";
    private static final String PENDING_UPDATED = "PENDING_UPDATED";
    private static final String PENDING_AVATAR_PATH = "PENDING_AVATAR_PATH";

    /**
     * Built lazily on the first tap of the avatar row and null until then.
     */
    private BottomMenuViewList pictureMenu;
    private User user;
    /**
     * Local file path of an avatar that was picked but not yet uploaded; prepareUser uploads it
     * only if the file exists at save time.
     */
    private String pickedAvatarPath;
    /**
     * Set by any edit that differs from the current value; saveChanges sends nothing while it is
     * false.
     */
    private boolean updated;

    private void showAvatarMenu() {
        // The stub is inflated and the items are added only once, so later taps reuse the built
        // menu.
        if (pictureMenu == null) {
            CommonUtils.inflateViewStub(activity, R.id.stub_bottom_menu);
            pictureMenu = (BottomMenuViewList) findView(R.id.picture_picker);
            pictureMenu.addItem(new BottomMenuViewList.MenuItem("更换头像", ActivityUpdatePersonalInfo.this::onAvatarPickClick));
            pictureMenu.addItem(new BottomMenuViewList.MenuItem("查看大图", this::onAvatarViewClick));
            pictureMenu.build();
        }
    }

    private void onAvatarPickClick(View view) {
        openAvatarPicker();
    }

    private void onAvatarViewClick(View view) {
        showAvatar();
    }

    private void onSaveClick(View view) {
        saveChanges();
    }

    private void saveChanges() {
        // Nothing was edited since the screen opened, so only a toast is shown and no request is
        // made.
        if (!updated) {
            CommonUtils.showToast(R.string.no_need_update);
            return;
        }

        // The avatar is encoded and the request sent off the main thread; results are observed on
        // the scheduler from AndroidSchedulers.mainThread() before touching the UI.
        showLoading(false);
        // prepareUser runs first, so a newly picked avatar is uploaded and its returned value is
        // set on user before editUser sends it. Both the success and the error path end in
        // onUpdateResult, which also dismisses the loading view.
        onSubscription(RxHelper.nothingInBackground()
                .map(this::prepareUser)
                .map(pending -> buildUpdateRequest((User) pending))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onUpdateSuccess((ApiResult) result), error -> onUpdateError((Throwable) error)));
    }

    private void onUpdateSuccess(ApiResult result) {
        onUpdateResult(result);
    }

    private void onUpdateError(Throwable error) {
        // The error is turned into an ApiResult so failures use the same check-and-toast path as
        // responses.
        onUpdateResult(RxHelper.toErrorMessage(error));
    }

    private void onUpdateResult(ApiResult result) {
        CommonUtils.checkResult(result, R.string.update_success, R.string.update_fail_pls_retry);
        dismissLoading();
    }

    private User prepareUser(Object value) {
        // When the picked path does not name an existing file, the avatar already on user is kept
        // as it is.
        if (CommonUtils.isFileExists(pickedAvatarPath)) {
            String avatarSource = ImageUploader.upload(pickedAvatarPath);
            user.setAvatar(avatarSource);
        }
        return user;
    }

    private static ApiResult buildUpdateRequest(User user) {
        return GuildApi.getInstance().editUser(user);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fresh start seeds user from the session. A recreated screen instead restores the
        // pending copy, flag and path, so unsaved edits survive.
        if (savedInstanceState == null) {
            user = new User();
            user.setAvatar(UserSession.getAvatar());
            user.setName(UserSession.getUserName());
            user.setGender(UserSession.getGender());
            user.setBirthday(UserSession.getBirthday());
        } else {
            user = savedInstanceState.getParcelable(PENDING_USER);
            updated = savedInstanceState.getBoolean(PENDING_UPDATED, false);
            pickedAvatarPath = savedInstanceState.getString(PENDING_AVATAR_PATH);
        }

        // Runs only after user is assigned, because getBirthdayOrDefault, used by createAdapter,
        // writes its fallback date into user.
        super.initData(savedInstanceState);
        this.titleBar.setLeftButDefaultListener(activity);
        this.titleBar.setRightText(R.string.save, this::onSaveClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_personal_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        EditableAdapter.EditableItem item;
        switch (requestCode) {
            // Avatar picker result: the new path is shown in row 0 at once, but the upload waits
            // until save.
            case 2050:
                pickedAvatarPath = CommonUtils.getExtra(data, "data");
                if (CommonUtils.isFileExists(pickedAvatarPath)) {
                    updated = true;
                    item = adapter.getItem(0);
                    item.imageUrl = pickedAvatarPath;
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2048:
                String name = CommonUtils.getExtra(data, "data");
                // An empty name, or one equal to the current name, is ignored and does not mark
                // the screen as changed.
                if (CommonUtils.isNotEmpty(name) && !name.equals(user.getName())) {
                    updated = true;
                    user.setName(name);
                    item = adapter.getItem(1);
                    item.content = name;
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2049:
                // A missing gender extra counts as male. Male maps to 1 and female to 0, which
                // matches the 0 test used for the row label.
                boolean isMale = CommonUtils.getBooleanExtra(data, "gender", true);
                int gender = isMale ? 1 : 0;
                if (gender != user.getGender()) {
                    updated = true;
                    user.setGender(gender);
                    item = adapter.getItem(2);
                    item.content = gender == 0 ? "女" : "男";
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void onBirthdayPicked(int year, int month, int date) {
        applyBirthday(year, month, date);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DatePickerDialog datePicker;
        // Row ids 0 to 3 match the avatar, nickname, gender and birthday rows added in
        // createAdapter.
        switch ((int) id) {
            case 0:
                showAvatarMenu();
                // showAvatarMenu has just made sure pictureMenu is not null.
                pictureMenu.show();
                break;
            case 1:
                BaseEditableActivity.EditOptions options = new BaseEditableActivity.EditOptions();
                options.title = "编辑昵称";
                options.confirmText = "确定";
                options.maxLength = 10;
                options.initialText = user.getName();
                // The edit screen's result returns under 2048, which onActivityResult handles as
                // the new nickname.
                options.requestCode = 2048;

                BaseEditableActivity.start(activity, options);
                break;
            case 2:
                ActivityUpdateGender.start(activity, user.getGender());
                break;
            case 3:
                datePicker = new DatePickerDialog();
                String birthdayDesc = getBirthdayOrDefault();
                String[] parts = birthdayDesc.split("-");
                // The text is split on dashes and the month is lowered by one before it goes to
                // the picker, so 2000-01-01 becomes 2000, 0, 1.
                datePicker.setDate(Integer.valueOf(parts[0]), Integer.valueOf(parts[1]) - 1, Integer.valueOf(parts[2]));
                datePicker.setListener(this::onBirthdayPicked);
                datePicker.show(activity);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // User is stored as a Parcelable, so it must stay parcelable for restoring to work.
        outState.putParcelable(PENDING_USER, user);
        outState.putBoolean(PENDING_UPDATED, updated);
        outState.putString(PENDING_AVATAR_PATH, pickedAvatarPath);
    }

    @Override
    protected BaseListAdapter<EditableAdapter.EditableItem> createAdapter() {
        // The row order fixes the indexes used by getItem and onItemClick: 0 avatar, 1 nickname, 2
        // gender, 3 birthday. A gender of 0 is shown as 女, and any other value as 男.
        EditableAdapter adapter = new EditableAdapter(activity);
        adapter.addItem(new EditableAdapter.EditableItem("头像", UserSession.getAvatar(), 1));
        adapter.addItem(new EditableAdapter.EditableItem("昵称", UserSession.getUserName()));
        adapter.addItem(new EditableAdapter.EditableItem("性别", UserSession.getGender() == 0 ? "女" : "男"));
        adapter.addItem(new EditableAdapter.EditableItem("生日", getBirthdayOrDefault()));

        return adapter;
    }

    private void showAvatar() {
        ActivityImageShower.show(activity, user.getAvatar());
        // The viewer shows the avatar stored on user, not a newly picked file that has not been
        // uploaded yet.
        pictureMenu.dismiss();
    }

    private void openAvatarPicker() {
        // onActivityResult reads the result under 2050 as the picked avatar path.
        openActivityForResult(ActivityPickAvatar.class, 2050);
    }

    private void applyBirthday(int year, int month, int date) {
        // Single-digit values get a leading zero, so month 3 becomes 03 and day 12 stays 12. This
        // gives the four-two-two digit shape that getBirthdayOrDefault accepts.
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String dayStr = date < 10 ? "0" + date : String.valueOf(date);
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-").append(monthStr).append("-").append(dayStr);
        String birthday = builder.toString();

        if (birthday == UserSession.getBirthday()) {
            return;
        }

        updated = true;
        user.setBirthday(birthday);
        // Row 3 is the birthday row.
        EditableAdapter.EditableItem item = adapter.getItem(3);
        item.content = birthday;
        adapter.notifyDataSetChanged();
    }

    // Falls back to 2000-01-01 when the stored birthday is missing or malformed
    private String getBirthdayOrDefault() {
        String birthday = UserSession.getBirthday();
        if (CommonUtils.isEmpty(birthday) || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            birthday = "2000-01-01";
            // The fallback is also written into user, so it is sent with the next save.
            user.setBirthday(birthday);
        }
        return birthday;
    }
}
