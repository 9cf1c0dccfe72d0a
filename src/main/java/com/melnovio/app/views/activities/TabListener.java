/*
 * Callbacks that TabManager sends to registered listeners when tabs are added, removed or made
 * current.
 */
package com.melnovio.app.views.activities;

public interface TabListener {

    public void onTabAdded(Tab tab);

    public void onTabRemoved(Tab tab);

    public void onCurrentTabChanged(Tab tab);

}
