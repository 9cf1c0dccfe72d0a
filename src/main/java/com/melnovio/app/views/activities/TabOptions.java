/*
 * Says where openTab places a new tab and whether it becomes current. The no-argument form appends
 * the tab and selects it.
 */
package com.melnovio.app.views.activities;

/**
 * Collection of options when opening a tab
 * 
 */
public class TabOptions {

    public boolean addToEnd;

    public boolean makeCurrent;

    public TabOptions() {
        addToEnd = true;
        makeCurrent = true;
    }

    public TabOptions(boolean addToEnd, boolean makeCurrent) {
        this.addToEnd = addToEnd;
        this.makeCurrent = makeCurrent;
    }

}
