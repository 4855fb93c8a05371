package com.sollavio.shoppingguide.model;

import java.io.Serializable;

/**
 * A 咚咚抢 round; round_show is its start ("HH:mm") as the server shows it.
 */
public class RushBuyRoundBean implements Serializable {

    private String round_show;

    public String getRound_show() {
        return round_show;
    }

    public void setRound_show(String round_show) {
        this.round_show = round_show;
    }
}
