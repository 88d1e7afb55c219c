/*
 * Form for creating a legion: it collects a flag, legion name, real name, phone, verification code
 * and city, then submits them through GuildApi. A successful result opens the legion detail screen
 * and finishes. All form state lives in creator, which survives recreation through
 * onSaveInstanceState and initData. City and flag arrive through onActivityResult, and initData
 * must create creator before showFlag or any result reads it. The text fields are copied into
 * creator only at submit time.
 */
package com.fennedor.guild.ui.legion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BackTitleActivity;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionCreator;
import com.fennedor.guild.entity.LegionFlag;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.NetworkUtils;
import com.fennedor.guild.util.loc.LocationHelper;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.VerifyCodeTimer;

/**
 * 创建团
 */
public class ActivityCreateLegion extends BackTitleActivity {

    /**
     * Form inputs; their text is read only in submitForm.
     */
    private EditText legionNameInput, realNameInput, phoneInput, verifyCodeInput;
    private TextView getCodeButton,selectFlagText;

    /**
     * Its text is what the city check in submitForm tests; it is set together with creator.city
     * when a city is picked.
     */
    TextView cityView;

    private ImageView flagImage;

    /**
     * Holds the form being built: the flag URL and city are set as they are picked, and the
     * remaining fields are filled just before the request.
     */
    LegionCreator creator;

    private void openCityPicker() {
        // Request code 2059 must match the branch in onActivityResult that reads the city.
        openActivityForResult(ActivityChooseCity.class, 2059);
    }


    /**
     * Shows either the "select flag" prompt or the flag image, never both. INVISIBLE keeps the
     * hidden view's layout space, so the form does not shift when a flag is chosen.
     */
    private void showFlag() {
        String url = creator.flagUrl;
        if (CommonUtils.isEmpty(url)) {
            selectFlagText.setVisibility(View.VISIBLE);
            flagImage.setVisibility(View.INVISIBLE);
        } else {
            selectFlagText.setVisibility(View.INVISIBLE);
            flagImage.setVisibility(View.VISIBLE);
            activity.loadImage(flagImage, url, R.mipmap.img_default_9x5);
        }
    }

    private void openFlagPicker() {
        ActivitySelectLegionFlag.start(activity);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast, so a form
     * missing both flag and name reports only the flag.
     */
    void submitForm() {
        if (CommonUtils.isEmptyWithToast(creator.flagUrl, R.string.pls_select_legion_flag)) {
            return;
        }
        if (CommonUtils.isEmptyWithToast(legionNameInput, R.string.input_legion_name)) {
            return;
        }
        if (CommonUtils.isEmptyWithToast(realNameInput, R.string.input_your_real_name)) {
            return;
        }
        if (CommonUtils.isEmptyWithToast(phoneInput, R.string.pls_input_phone_num)) {
            return;
        }
        // Runs after the empty check, so an empty phone never reaches the format check.
        if (!CommonUtils.isPhoneValid(phoneInput, R.string.pls_input_valid_phone_num)) {
            return;
        }
        if (CommonUtils.isEmptyWithToast(verifyCodeInput, R.string.pls_input_verify_code)) {
            return;
        }
        if (CommonUtils.isEmptyWithToast(cityView, R.string.pls_select_city)) {
            return;
        }
        // The isOfflineWithDefaultToast call returns true when submission must stop. The form is
        // only copied into creator after every check has passed.
        if (NetworkUtils.isOfflineWithDefaultToast()) {
            return;
        }
        // Every path from here ends in handleCreateResult, which dismisses this loading indicator.
        showLoading(false);

        String name = CommonUtils.getText(legionNameInput);
        String realName = CommonUtils.getText(realNameInput);
        String phone = CommonUtils.getText(phoneInput);
        creator.name = name;
        creator.colonelName = realName;
        creator.colonelTelephone = phone;
        creator.code = CommonUtils.getText(verifyCodeInput);

        // The API call runs inside map, before observeOn switches to the main thread, so the
        // result and error handlers touch views on the UI thread. The subscription is registered
        // through onSubscription.
        onSubscription(RxHelper.nothingInBackground()
                .map(this::buildCreateRequest)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::forwardCreateResult, this::handleCreateError)
        );
    }

    /**
     * A null result stands for a failed request; a result that checkResult accepts has its data
     * cast to Legion and shown before this screen closes.
     */
    private void handleCreateResult(ApiResult result) {
        dismissLoading();
        if (CommonUtils.checkResult(result, R.string.create_legion_fail_pls_retry)) {
            ActivityLegionDetail.start(activity, (Legion) result.data);
            finish();
        }
    }

    void forwardCreateResult(ApiResult result) {
        handleCreateResult(result);
    }

    /**
     * Errors are turned into a null result so the same path dismisses loading and reports the
     * failure.
     */
    void handleCreateError(Throwable throwable) {
        handleCreateResult(null);
    }

    /**
     * The upstream value is ignored; creator carries all request data.
     */
    ApiResult buildCreateRequest(Object input) {
        return GuildApi.getInstance().createLegion(creator);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_legion;
    }

    /**
     * Wires click handlers and views, starts the verification-code timer on the phone input and
     * button, restores or creates creator, shows the flag, and requests a location with a listener
     * holding this activity.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();
        findViewAndClick(R.id.txt_ok, v -> submitForm());
        flagImage = (ImageView) findViewAndClick(R.id.img_flag, v -> openFlagPicker());
        selectFlagText=(TextView) findViewAndClick(R.id.txt_select_flag, v -> openFlagPicker());
        legionNameInput = (EditText) findView(R.id.edit_legion_name);
        realNameInput = (EditText) findView(R.id.edit_real_name);
        phoneInput = (EditText) findView(R.id.edit_phone_number);
        verifyCodeInput = (EditText) findView(R.id.edit_code);
        cityView = (TextView) findViewAndClick(R.id.tv_city, v -> openCityPicker());
        getCodeButton = (TextView) findView(R.id.txt_get_verify_code);
        VerifyCodeTimer.VerifyCodeTimerBuilder codeTimerBuilder = new VerifyCodeTimer.VerifyCodeTimerBuilder()
                .setHost(this).setPhoneInput(phoneInput).setCodeButton(getCodeButton)
                .setType(3);
        VerifyCodeTimer.start(codeTimerBuilder);

        // On a first launch there is no saved state, so a fresh LegionCreator is made; after
        // recreation the saved one brings back the picked flag and city.
        creator = (LegionCreator) CommonUtils.getExtra(savedInstanceState, "data");
        if (creator == null) {
            creator = new LegionCreator();
        }
        showFlag();
        LocationHelper.getInstance().requestLocation(new LegionLocationListener(this));
    }

    @Override
    public void initWindow() {
        setInputMode(3);
    }


    /**
     * Results other than RESULT_OK are ignored. Request code 2052 is read as a LegionFlag, and
     * 2059 as a city string; a null flag or an empty city leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2052) {
                LegionFlag flag = (LegionFlag) CommonUtils.getExtra(dataIntent, "data");
                if (flag != null) {
                    creator.flagUrl = flag.getUrl();
                    showFlag();
                }
            } else if (requestCode == 2059) {
                String city = CommonUtils.getExtra(dataIntent, "data");
                if (CommonUtils.isNotEmpty(city)) {
                    creator.city = city;
                    cityView.setText(city);
                }
            }
        }
    }

    /**
     * Saves creator under the same "data" key that initData reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", creator);
    }
}
