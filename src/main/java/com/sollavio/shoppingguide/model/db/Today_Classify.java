package com.sollavio.shoppingguide.model.db;

/**
 * A category of the today page.
 */
public class Today_Classify {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
