/*
 * Click listener that makes the level text open the experience-instruction screen through the
 * profile header.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class ExpInstructionClickListener implements View.OnClickListener {
    private final UserProfileHeader header;

    private ExpInstructionClickListener(UserProfileHeader header) {
        this.header = header;
    }

    public static View.OnClickListener create(UserProfileHeader header) {
        return new ExpInstructionClickListener(header);
    }

    @Override
    public void onClick(View view) {
        // Delegates to openExpInstruction, which ignores the view.
        header.openExpInstruction(view);
    }
}
