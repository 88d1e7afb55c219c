/*
 * Stateless singleton callback used by DynamicActions.onDeleteClick; every result, including the
 * null sent on error, goes to showDeleteResult, which picks the delete message.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.DataCallback;

final class ReportResultHandler implements DataCallback {
    private static final ReportResultHandler instance = new ReportResultHandler();

    private ReportResultHandler() {
    }

    public static DataCallback getInstance() {
        return instance;
    }

    @Override
    public void onDataReady(ApiResult result) {
        DynamicActions.showDeleteResult(result);
    }
}
