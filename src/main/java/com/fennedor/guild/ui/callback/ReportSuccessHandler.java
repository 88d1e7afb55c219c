package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.DataCallback;

/**
 * Shared callback for report results; on a null result CommonUtils.checkResult decides what is
 * shown.
 */
final class ReportSuccessHandler implements DataCallback {
    private static final ReportSuccessHandler instance = new ReportSuccessHandler();

    private ReportSuccessHandler() {
    }

    public static DataCallback getInstance() {
        return instance;
    }

    @Override
    public void onDataReady(ApiResult result) {
        DynamicActions.showReportResult(result);
    }
}
