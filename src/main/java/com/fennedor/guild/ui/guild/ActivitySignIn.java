/*
 * Shows the user's sign-in calendar and a two-digit count of continuous sign-in days. The base
 * refresh activity fetches check-in info through createRefreshRequest and hands it to onResponse,
 * which fills the calendar and the digits.
 */
package com.fennedor.guild.ui.guild;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseRefreshActivity;
import com.fennedor.guild.entity.CheckInInfo;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.view.CalendarSignIn;

//签到界面
public class ActivitySignIn extends BaseRefreshActivity {

    private TextView tenDigitText;
    private TextView unitDigitText;
    private CalendarSignIn calendarView;

    @Override protected void initData( Bundle bundle ) {
        super.initData( bundle );

        showBackButton();

        tenDigitText = (TextView) findView( R.id.tv_digit_ten );
        unitDigitText = (TextView) findView( R.id.tv_digit_basic );
        calendarView = (CalendarSignIn) findView( R.id.calendar );
        addDisposable( calendarView );
    }

    @Override protected void onResponse( ApiResult result ) {
        // Stops on a failed result or on data that is not CheckInInfo, leaving the calendar as it
        // was.
        if ( !CommonUtils.checkResult( result, R.string.get_sign_in_info_fail_pls_retry ) || !( result.data instanceof CheckInInfo ) ) {
            return;
        }
        CheckInInfo info = (CheckInInfo) result.data;
        // The calendar is made visible only once valid data has arrived.
        calendarView.setVisibility( View.VISIBLE );
        calendarView.setCheckInfo(info);

        int continuousDay = info.getContinuousDay();
        // Splits the count into two digits: 27 gives tens 2 and units 7. Counts of 100 or more put
        // the whole quotient in the tens field, so 123 gives 12.
        int tens   =  continuousDay / 10;
        int units = continuousDay % 10;
        tenDigitText.setText( tens + "" );
        unitDigitText.setText( units + "" );
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadCheckInInfo();
    }
}
