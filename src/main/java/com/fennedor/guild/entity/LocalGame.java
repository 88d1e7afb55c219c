/*
 * Wraps a Game with an install flag for an alphabetically indexed list, where the group label
 * comes from the install state.
 */
package com.fennedor.guild.entity;

public class LocalGame implements AlphaIndexAble {
    private Game game;
    private boolean install;

    @Override
    public String getAbbr() {
        return null;
    }

    /**
     * Yields only two groups, one label when install is true and the other when it is false;
     * getAbbr returns null.
     */
    @Override
    public String getAlpha() {
        return install?"已安装":"下载完成";
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public boolean isInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }
}
