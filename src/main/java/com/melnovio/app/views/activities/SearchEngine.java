package com.melnovio.app.views.activities;

/**
 * The elements that make up a search engine item, each with an engineName and
 * icon
 * 
 */
class SearchEngine {

    public int iconRes;

    public String engineName;

    /**
     * engineName must equal the id SearchEngineManager uses; it is compared with
     * getCurrentEngine().getID().
     */
    public SearchEngine(int resource, String title) {
        iconRes = resource;
        engineName = title;
    }
}
