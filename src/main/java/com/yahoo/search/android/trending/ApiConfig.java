package com.yahoo.search.android.trending;

/**
 * Configuration values for the Yahoo search service
 */

public class ApiConfig {

	/**
	 * Id of the site at the service. Replace this field with your assigned
	 * site id.
	 */
	public static final String SITE_ID = "YOUR_SITE_ID";

	/**
	 * API version
	 */
	public static final String API_VERSION = "SSB1.0.0";

	/**
	 * Base URL of the service
	 */
	public static final String BASE_URL = "https://syndication.site.yahoo.net/sapps/api/v1";
}
