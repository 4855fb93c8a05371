package com.sollavio.shoppingguide.ui.widget.tablayout;

/** One tab of CustomTabLayout: its title. */
public class TabEntity {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
