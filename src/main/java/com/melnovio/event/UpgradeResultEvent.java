package com.melnovio.event;

/**
 * Posted by UpdateHelper with the newest version the server knows. The empty form, for a reply
 * with no content, has isNew false.
 */
public class UpgradeResultEvent {

    public String url;
    public int version;
    /**
     * True when version is above the running app's version code.
     */
    public boolean isNew;
    public String note;
    public String versionName;

    public UpgradeResultEvent() {
    }

    public UpgradeResultEvent(String url, int version, boolean isNew, String note, String versionName) {
        this.url = url;
        this.version = version;
        this.isNew = isNew;
        this.note = note;
        this.versionName = versionName;
    }
}
