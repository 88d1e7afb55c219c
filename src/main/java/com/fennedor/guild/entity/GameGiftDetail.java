package com.fennedor.guild.entity;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

/**
 * Description : 游戏礼包
 */

public class GameGiftDetail implements JsonCreator<GameGiftDetail> {

    private Game game;
    private GameGift gift;

    public GameGiftDetail() {
    }

    // One item of "game/userGameGiftList" holds the game's fields and the gift's fields side by side.
    public GameGiftDetail(JSONObject obj) {
        game = new Game(obj);
        gift = new GameGift(obj);
    }

    @Override
    public GameGiftDetail create(JSONObject obj) {
        return new GameGiftDetail(obj);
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
