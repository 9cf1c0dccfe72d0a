/*
 * Gives the icon resource id for a page; the strip's pager adapter must implement it.
 */
package com.melnovio.views;

public interface IconProvider {

	int getIcon(int position);
}
