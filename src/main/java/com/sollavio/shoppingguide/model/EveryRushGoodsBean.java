package com.sollavio.shoppingguide.model;

/**
 * A 限时抢 goods item. start_time is "yyyy-MM-dd HH:mm:ss", qiang_sort the rush length in
 * minutes and server_time the server's clock in seconds; the last three fields are set here for
 * display: the round tag, the count kind and the seconds left.
 */
public class EveryRushGoodsBean {

    private String id;
    private String title;
    private String image;
    private double price;
    private String start_time;
    private int qiang_sort;
    private long server_time;
    private String rushRoundTag;
    private int countTag;
    private long countTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getQiang_sort() {
        return qiang_sort;
    }

    public long getServer_time() {
        return server_time;
    }

    public String getRushRoundTag() {
        return rushRoundTag;
    }

    public void setRushRoundTag(String rushRoundTag) {
        this.rushRoundTag = rushRoundTag;
    }

    public int getCountTag() {
        return countTag;
    }

    public void setCountTag(int countTag) {
        this.countTag = countTag;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }
}
