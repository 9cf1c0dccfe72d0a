/*
 * Keeps the speed dial tiles, a list of up to eight items held in memory and mirrored into a
 * private prefs file. The list is refreshed from a JSON request whose response is cached as a file
 * beside the downloaded icons. init calls load, which picks the source using the speed dial
 * default flag in RequestSettings: either the prefs copy and then the built-in defaults, or the
 * cached JSON first. handleResponse replaces the list from a new response and raises pendingUpdate
 * until clearPendingUpdate lowers it. The edit methods change memory and prefs together.
 */
package com.melnovio.app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.melnovio.app.BuildConfig;
import com.melnovio.app.models.data.GridItemData;
import com.melnovio.browser.common.Preferences;
import com.melnovio.search.ByteCodec;
import com.melnovio.search.ObjectCodec;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridDataSubscriber  extends JsonRequestHelper {

    private static final String TAG = "GridDataSubscriber";

    /**
     * Current tiles, possibly ending with the Add tile; getGridItems, loadDefaultItems and
     * parseContent lock on this list.
     */
    private final List gridItems = new ArrayList();
    /**
     * Raised by handleResponse and lowered only by clearPendingUpdate, both under this object's
     * monitor.
     */
    private boolean pendingUpdate = false;
    /**
     * Upper bound on tiles, the Add tile included: addItem trims past it, and addAddButton stops
     * at it.
     */
    private final int MAX_ITEMS = 8;
    /**
     * Request address, which stays null until setUrl is called.
     */
    private String url = null;

    private static final String DIR_NAME = "speeddail";
    private static final String ICON_DIR_NAME = "icon";
    private static final String FILE_NAME = "speedDail.json";

    private static final String PREFS_NAME = "grid_item_data";
    private static final String ITEM_KEY_PREFIX = PREFS_NAME + "_";

    private SharedPreferences prefs;

    /**
     * The single instance is built when the class loads; init must run before any edit, because
     * prefs is opened there.
     */
    public static GridDataSubscriber getInstance() {
        return sharedInstance;
    }

    private static GridDataSubscriber sharedInstance = new GridDataSubscriber();

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected String getModifyTimeKey() {
        return RequestKeyNames.KEY_SPEED_DAIL_MODIFY_TIME;
    }

    @Override
    protected String getLastReqTimeKey() {
        return RequestKeyNames.KEY_SPEED_DAIL_LAST_REQ_TIME;
    }

    @Override
    protected String getUpdateIntervalKey() {
        return RequestKeyNames.KEY_SPEED_DAIL_UPDATE_INTERVAL;
    }

    @Override
    protected void onUpdateChanged() {

    }

    public synchronized boolean isPendingUpdate() {
        return pendingUpdate;
    }

    public synchronized void clearPendingUpdate() {
        pendingUpdate = false;
    }

    /**
     * Returns a copy taken under the list lock, so callers can walk it while a response swaps the
     * contents.
     */
    public List getGridItems() {
        synchronized (gridItems) {
            return new ArrayList(gridItems);
        }
    }

    @Override
    protected boolean isEnabled() {
        return Preferences.getInstance().isEnabled();
    }

    /**
     * Drops the saved keys and size and sets the default flag, so the next load finds size 0 in
     * prefs and falls back to loadDefaultItems; in memory, only the Add tile remains.
     */
    public void resetGridItems() {
        int count = gridItems.size();
        SharedPreferences.Editor editor = prefs.edit();
        for (int i= 0; i < count; i++) {
            editor.remove(ITEM_KEY_PREFIX + i);
        }
        editor.remove(ITEM_KEY_PREFIX + "size");
        editor.commit();
        new RequestSettings(context).setSpeedDailDefault(true);
        gridItems.clear();
        addAddButton();
    }

    /**
     * Fills eight built-in tiles, with the sixth and seventh chosen by PARTNER_ID, then rewrites
     * the whole prefs file from them without an Add tile.
     */
    public void loadDefaultItems() {
        synchronized (gridItems) {
            gridItems.clear();
            gridItems.add(new GridItemData("Google", 0, "ic_google", "https://www.google.com", true));
            gridItems.add(new GridItemData("Facebook", 1, "ic_facebook", "http://api.airfind.com/link/v1?id=YOUR_LINK_ID&clientId=YOUR_CLIENT_ID&brand=DFGeneric&placement=AdTile", true));
            gridItems.add(new GridItemData("Twitter", 2, "ic_twitter", "mobile.twitter.com", true));
            gridItems.add(new GridItemData("Yahoo", 3, "ic_yahoo", "m.yahoo.com", true));
            gridItems.add(new GridItemData("Youtube", 4, "ic_youtube", "m.youtube.com", true));
            if(BuildConfig.PARTNER_ID.contentEquals("11005_5001_00")||BuildConfig.PARTNER_ID.contentEquals("11005_3001_00"))

            {
                gridItems.add(new GridItemData("West Series", 5, "ic_usa", "http://series.videos.example/?cid=121", true));
                gridItems.add(new GridItemData("K-drama", 6, "ic_korea", "http://drama.videos.example/?cid=114", true));

            }
            else if(BuildConfig.PARTNER_ID.equals("11016_6001_00")){
                gridItems.add(new GridItemData("Pop Video", 5, "ic_hotvideo", "https://in.youtube.com", true));
               gridItems.add(new GridItemData("Amazon", 6, "ic_amazon", "www.amazon.com", true));

            }else {
                gridItems.add(new GridItemData("Pop Video", 5, "ic_hotvideo", "https://in.youtube.com", true));
                gridItems.add(new GridItemData("Amazon", 6, "ic_amazon", "www.amazon.com", true));
            }

            gridItems.add(new GridItemData("Game", 7, "ic_game", "http://www.webarcadefree.com/index.html", true));
        }
        saveToPrefs();
    }

    /**
     * Replaces one tile in memory and rewrites only its key and the size, then sets the default
     * flag. The index must lie within the list, and if serializing fails nothing is committed.
     */
    public void setItem(int index, GridItemData item) {
        gridItems.remove(index);
        gridItems.add(index, item);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(ITEM_KEY_PREFIX + "size", gridItems.size());
        try {
            String string = ObjectCodec.serialize(item);
            editor.putString(ITEM_KEY_PREFIX + index, string);
            editor.commit();
            new RequestSettings(context).setSpeedDailDefault(true);
        } catch (IOException e1) {
            e1.printStackTrace();
            Log.e(TAG, "Save grid info error!");
        }
    }

    /**
     * Inserts the item before the last tile, the Add slot, and stores it under that slot's index.
     * With seven tiles plus Add (size 8), count is 8: the item goes to index 7 and size reaches 9.
     * The last entry (Add) is then dropped, and key 7 plus size 8 are saved.
     */
    public void addItem(GridItemData item) {
        int count = gridItems.size();
        gridItems.add(count - 1, item);
        if (gridItems.size() > MAX_ITEMS) {
            gridItems.remove(gridItems.size() - 1);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(ITEM_KEY_PREFIX + "size", gridItems.size());
        try {
            String string = ObjectCodec.serialize(item);
            editor.putString(ITEM_KEY_PREFIX + (count - 1), string);
            editor.commit();
            new RequestSettings(context).setSpeedDailDefault(true);
        } catch (IOException e1) {
            e1.printStackTrace();
            Log.e(TAG, "Save grid info error!");
        }
    }

    /**
     * Shifts each saved string after the index down one key, drops the last key and lowers the
     * size by one. With count 8 and index 2, keys 2 to 6 take the values of keys 3 to 7, key 7 is
     * removed and size becomes 7. addAddButton may then append the Add tile in memory.
     */
    public void removeItem(int index) {
        int count = gridItems.size();
        SharedPreferences.Editor editor = prefs.edit();
        gridItems.remove(index);
        int i = index;
        for (; i < count - 1; i++) {
            String key = ITEM_KEY_PREFIX + i;
            String value = prefs.getString(ITEM_KEY_PREFIX + (i + 1), null);
            editor.putString(key, value);
        }
        editor.putInt(ITEM_KEY_PREFIX + "size", count - 1);
        editor.remove(ITEM_KEY_PREFIX + (count - 1));
        editor.commit();
        new RequestSettings(context).setSpeedDailDefault(true);

        addAddButton();
    }

    /**
     * Adds the Add tile in memory only; callers that committed prefs before calling this do not
     * store it.
     */
    private void addAddButton() {
        if (gridItems.size() == 0
                || (gridItems.size() < MAX_ITEMS && ((GridItemData) gridItems.get(gridItems.size() -1)).style != -1)) {
             gridItems.add(new GridItemData("Add", "ic_add"));
        }
    }

    /**
     * Opens prefs if needed, drops the keys of the list saved before, then writes the size and
     * every item at its index. If an item fails to serialize, its key is dropped but it still
     * counts in the size. Returns the commit result.
     */
    private boolean saveToPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putInt(ITEM_KEY_PREFIX + "size", gridItems.size());
        for (int i = 0; i < gridItems.size(); i++) {
            try {
                String string = ObjectCodec.serialize(gridItems.get(i));
                editor.putString(ITEM_KEY_PREFIX + i, string);
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.e(TAG, "Save grid info error!");
            }
        }

        return editor.commit();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        super.init(context);
        load();
    }

    private Context mContext;

    /**
     * Returns false on any failure, a missing file included, which sends load on to prefs. Lines
     * are joined without separators, which JSON parsing does not need. The file's icon fields
     * already hold paths, so parseContent is called without decoding.
     */
    private boolean loadFromCache() {

        Log.i(TAG,"loadFromCache");
        boolean isCacheExist = false;
        try {
            String path = context.getCacheDir().getPath() + File.separator + DIR_NAME + File.separator + FILE_NAME;
            File file = new File(path);
            InputStreamReader streamReader = new InputStreamReader(new FileInputStream(file));
            StringBuilder contents = new StringBuilder();
            String line;
            try (BufferedReader bufferedReader = new BufferedReader(streamReader)) {
                while (null != (line = bufferedReader.readLine())) {
                    contents.append(line);
                }
            }
            String content = contents.toString();
            JSONObject json = new JSONObject(content);
            parseContent(json, false);
            isCacheExist = true;
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
        return isCacheExist;
    }

    /**
     * Removes the icon folder and every downloaded icon in it; the cached JSON file beside it is
     * kept.
     */
    private void clearIconCache() {
        String path = context.getCacheDir().getPath() + File.separator + DIR_NAME + File.separator + ICON_DIR_NAME;
        File directory = new File(path);
        deleteRecursive(directory);
    }

    /**
     * Sends the inherited lastModifyTime under the "lm" field.
     */
    @Override
    protected void fillRequestParams(JSONObject objects) {
        try {
            objects.put(RequestKeys.KEY_LAST_MODIFY, lastModifyTime);
        } catch (JSONException e) {
            Log.i(TAG, e.toString());
            e.printStackTrace();
        }
    }

    @Override
    protected void handleResponse(JSONObject json) {
        try {
            // Order matters here. Old icons are deleted first because parseContent writes the new
            // ones into the same directory. The tiles go to prefs, which later edits change, and
            // the JSON, now holding file paths, is then cached.
            synchronized (this) {
                pendingUpdate = true;
            }
            clearIconCache();
            String result = parseContent(json, true);
            saveToPrefs();
            updateSpeedDail(result);
        } catch (Exception e) {
            Log.i(TAG, "onRequestSucceed" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * A missing size key reads as 0. Missing or empty entries are skipped. The Add tile is
     * appended when the stored size is not 0 and fewer than eight tiles were read.
     */
    private void loadFromPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        gridItems.clear();
        int size = prefs.getInt(ITEM_KEY_PREFIX + "size", 0);
        for (int i = 0; i < size; i++) {
            try {
                String key = ITEM_KEY_PREFIX + i;
                if (prefs.contains(key)) {
                    String string = prefs.getString(key, "");
                    if (!TextUtils.isEmpty(string)) {
                        GridItemData item = (GridItemData) ObjectCodec.deserialize(string);
                        gridItems.add(item);
                    }
                }
            } catch (StreamCorruptedException e) {
                gridItems.clear();
                e.printStackTrace();
            } catch (IOException e) {
                gridItems.clear();
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                gridItems.clear();
                e.printStackTrace();
            }
        }
        if (size != 0 && gridItems.size() < MAX_ITEMS) {
            addAddButton();
        }
    }

    private void load() {
        // The edits (setItem, addItem, removeItem, resetGridItems) need prefs whatever the source.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // The flag stays true until a parsed list clears it, and each edit sets it again. While it
        // is set, prefs and then defaults are used. Otherwise the cached file is tried first.
        if (new RequestSettings(context).isSpeedDailDefault()) {
            Log.i(TAG,"load -> usingDefault");
            loadFromPrefs();
            Log.i(TAG, "load -> usingDefault, mGridItemDatas.size() = " + gridItems.size());
            if (gridItems.size() == 0) {
                loadDefaultItems();
            }
        }else{Log.i(TAG,"load -> other");
            if (!loadFromCache()) {
                loadFromPrefs();
                if (gridItems.size() == 0) {
                    loadDefaultItems();
                }
            }
        }
    }

    /**
     * Builds the tiles into a separate list and swaps it in only after every entry has parsed. A
     * JSONException from a missing items array, title, url or icon therefore leaves the current
     * tiles as they were. For a response, each icon field is decoded, written to a file and
     * replaced by the file path, so the returned JSON text can be read back from the cache without
     * decoding.
     */
    private String parseContent(JSONObject json, boolean isRequestResult) throws JSONException {
        List items = new ArrayList();

        JSONArray jsonArray = json.getJSONArray(RequestKeys.KEY_ITEMS);
        int count = jsonArray.length();
        for (int i = 0; i < count; i++) {
            JSONObject jsonObjectOfItem = jsonArray.getJSONObject(i);
            String title = jsonObjectOfItem.getString(RequestKeys.KEY_TITLE);
            String url = jsonObjectOfItem.getString(RequestKeys.KEY_URL);
            String icon;
            if (isRequestResult) {
                icon = saveIconToCache(title, ByteCodec.decode(jsonObjectOfItem.getString(RequestKeys.KEY_ICON)));
                jsonObjectOfItem.put(RequestKeys.KEY_ICON, icon);
            } else {
                icon = jsonObjectOfItem.getString(RequestKeys.KEY_ICON);
            }
            // A missing fix field counts as fixed.
            boolean fixed = true;
            if(jsonObjectOfItem.has(RequestKeys.KEY_FIXED)) {
                fixed = jsonObjectOfItem.getInt(RequestKeys.KEY_FIXED) == 1; //if 1 protect, others not
            }
            // id is read as a string and parsed, so "12" gives 12; an absent or non-numeric id
            // such as "x" stays 0.
            int id = 0;
            if(jsonObjectOfItem.has(RequestKeys.KEY_ID)) {
                try {
                    id = Integer.valueOf(jsonObjectOfItem.getString(RequestKeys.KEY_ID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.i(TAG, "parseContent, title:" + title + ", url:" + url + ", fixed:" + fixed);
            items.add(new GridItemData(title, icon, url, fixed, id));
        }
        String result = json.toString();
        synchronized (gridItems) {
            gridItems.clear();
            gridItems.addAll(items);
            new RequestSettings(context).setSpeedDailDefault(false);
        }
        return result;

    }

    /**
     * Builds the file name from the title: each of ? \ / : | < > * becomes a space, then every run
     * of whitespace becomes one underscore, so "News: Top" becomes "News_Top.png". Titles that map
     * to the same name share a file. The path is returned even if the write fails.
     */
    private String saveIconToCache(String title, byte[] iconBytes){
        Log.i(TAG,"saveIconToCache");
        String fileName = title.replaceAll("[\\?\\\\/:|<>\\*]", " ")
                .replaceAll("\\s+", "_");
        fileName = fileName + ".png";
        String path = context.getCacheDir().getPath() + File.separator + DIR_NAME + File.separator + ICON_DIR_NAME + File.separator + fileName;
        File file = new File(path);
        // clearIconCache removes the icon folder before each response is parsed, so the folder is
        // recreated here.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        try (BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            fileOutputStream.write(iconBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    private void updateSpeedDail(String content){
        Log.i(TAG,"updateSpeedDail");
        saveToCache(content);
    }

    /**
     * Overwrites speedDail.json with the given text in the default charset.
     */
    private void saveToCache(String content) {
        Log.i(TAG,"saveToCache");
        String path = context.getCacheDir().getPath() + File.separator + DIR_NAME + File.separator + FILE_NAME;
        File file = new File(path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        try (OutputStreamWriter fileOutputStream = new OutputStreamWriter(new FileOutputStream(file))) {
            fileOutputStream.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes children depth-first, then the folder itself, and returns whether that last delete
     * worked. A missing folder gives false, and a folder whose listing fails gives true and is
     * left in place.
     */
    private static boolean deleteRecursive(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    Log.i(TAG, "delete dir:" + files[i].getPath());
                    deleteRecursive(files[i]);
                } else {
                    Log.i(TAG, "delete file:" + files[i].getPath());
                    files[i].delete();
                }
            }
        }

        return dir.delete();
    }

}
