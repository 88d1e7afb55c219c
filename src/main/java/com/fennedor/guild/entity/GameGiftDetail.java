package com.fennedor.guild.entity;

import org.json.JSONObject;

/**
 * Description : 游戏礼包
 */

public class GameGiftDetail {

    private Game game;
    private GameGift gift;

    public GameGiftDetail(JSONObject obj) {
    }

    public Game getGame() {
        return game;
    }

    public GameGift getGift() {
        return gift;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setGift(GameGift gift) {
        this.gift = gift;
    }
}
