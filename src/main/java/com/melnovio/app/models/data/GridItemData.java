package com.melnovio.app.models.data;

import java.io.Serializable;

/**
 * One speed-dial tile. It is Serializable because GridDataSubscriber keeps each tile in prefs as
 * an ObjectCodec string. icon is a drawable name for built-in tiles and a file path for tiles
 * from the server.
 */
public class GridItemData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public int id;
    public String icon;
    public String url;
    public boolean fixed;
    /**
     * -1 marks the trailing "Add" tile, 0 an ordinary one.
     */
    public int style;

    public GridItemData(String title, int id, String icon, String url, boolean fixed) {
        this.title = title;
        this.id = id;
        this.icon = icon;
        this.url = url;
        this.fixed = fixed;
    }

    public GridItemData(String title, String icon, String url, boolean fixed, int id) {
        this(title, id, icon, url, fixed);
    }

    /**
     * The "Add" tile, which has no url.
     */
    public GridItemData(String title, String icon) {
        this.title = title;
        this.icon = icon;
        this.style = -1;
    }
}
