/*
 * Callback that reports a view's new left, top, right and bottom bounds.
 */
package com.fennedor.guild.json;

import android.view.View;

public interface BoundsListener {

    void onBoundsChanged(View view,int left,int top,int right,int bottom);
}
