package com.yahoo.search.android.trending;

/**
 * Query parameter names
 */

public class QueryParams {

	/**
	 * App id query param
	 */
	public static final String APP_ID = "appid";
	
	/**
	 * Type query param
	 */
	public static final String TYPE = "type";
	
	/**
	 * Category query param
	 */
	public static final String CATEGORY = "category";
	
	/**
	 * store id query param
	 */
	public static final String STORE_ID = "storeid";
	
	/**
	 * Store id version query param
	 */
	public static final String STORE_ID_VERSION = "storeidver";
	
	/**
	 * Device query param
	 */
	public static final String DEVICE = "device";
	
	/**
	 * Region query param
	 */
	public static final String REGION = "region";
	
	/**
	 * Impression key
	 */
	public static final String IMPRESSION_KEY = "hsimp";
	
	/**
	 * Impression query param
	 */
	public static final String IMPRESSION = "hsimp";
	
	/**
	 * Partner query param
	 */
	public static final String PARTNER = "hspart";
	
	/**
	 * Tracking source
	 */
	public static final String TRACKING_SOURCE = ".tsrc";
}
