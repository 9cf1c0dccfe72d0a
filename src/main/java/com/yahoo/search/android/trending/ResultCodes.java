package com.yahoo.search.android.trending;

/**
 * Result codes returned by the service
 */

public class ResultCodes {

	/**
	 * Partial response
	 */
	public static final int RESULT_PARTIAL = 100;	

	/**
	 * Corresponds to service response of 200 - OK
	 */
	public static final int RESULT_OK = 200;
}
