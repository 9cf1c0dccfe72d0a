package com.yahoo.search.android.trending;

/**
 * Constants used for tracking
 */
public class TrackingConstants {

	/**
	 * Url to be pinged for beaconing
	 */
	public static final String BEACON_URL= "http://extern.yahoo.com/b";
	
	/**
	 * Url to be pinged for page views
	 */
	public static final String PAGE_URL= "http://extern.yahoo.com/p";
	
	/**
	 * Url to be pinged for click tracking
	 */
	public static final String CLICK_URL= "http://extern.yahoo.com/c";
	
	/**
	 * Page view event name
	 */
	public static final String PAGEVIEW_EVENT= "native_sb_pageview";
	
	/**
	 * Click event name
	 */
	public static final String CLICK_EVENT= "native_sb_click";
	
	/**
	 * Event name for network errors
	 */
	public static final String NW_ERROR_EVENT = "native_nw_error";
	
	/**
	 * Event name for json errors
	 */
	public static final String JSON_ERROR_EVENT = "native_json_error";
	
	/**
	 * Source Id of the site
	 */
	public static final String SOURCE_ID = "YOUR_SOURCE_ID";
}
