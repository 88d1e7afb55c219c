/*
 * Callback that receives an ApiResult once its data is ready.
 */
package com.fennedor.guild.json;

import com.fennedor.guild.api.ApiResult;

public interface DataCallback {

    public void onDataReady(ApiResult apiResult);
}
