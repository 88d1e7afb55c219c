package com.fennedor.guild.ui.guild;

/**
 * Handles errors from the network refresh so the fragment can end the spinner.
 */
final class LoadErrorAction implements b.c.b_2 {
    private final GuildDetailFragment fragment;

    private LoadErrorAction(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates an action bound to the given fragment.
     */
    public static b.c.b_2 create(GuildDetailFragment fragment) {
        return new LoadErrorAction(fragment);
    }

    @Override
    public void a(Object obj) {
        fragment.onLoadError((Throwable) obj);
    }
}
