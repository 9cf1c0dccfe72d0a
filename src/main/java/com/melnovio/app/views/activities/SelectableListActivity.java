package com.melnovio.app.views.activities;

import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.melnovio.app.BaseLayoutActivity;
import com.melnovio.app.models.data.GridItemData;
import com.melnovio.app.request.GridDataSubscriber;
import com.melnovio.browser4g.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the speed-dial tiles, the Add tile aside, with a check each. The selection bar below the
 * list clears or toggles the checks and deletes the checked tiles.
 */
public class SelectableListActivity extends BaseLayoutActivity {

    ListView listView;

    SelectionManager selectionManager;

    public SelectableListActivity() {
        super(R.layout.activity_selectable_list);
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.tile_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button selectAllButton = (Button) findViewById(R.id.selectall);
        selectionManager = new SelectionManager(listView, selectAllButton);
        listView.setOnItemClickListener(selectionManager);

        SelectionBarClickListener listener = new SelectionBarClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(listener);
        selectAllButton.setOnClickListener(listener);
        findViewById(R.id.delete).setOnClickListener(listener);
    }

    @Override
    protected void startTask() {

    }

    @Override
    protected void loadData() {
        showItems();
    }

    @Override
    protected void saveState() {

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * The Add tile is always the last tile, so each row's position is its tile's index.
     */
    private void showItems() {
        List titles = new ArrayList();
        List items = GridDataSubscriber.getInstance().getGridItems();
        for (int i = 0; i < items.size(); i++) {
            GridItemData item = (GridItemData) items.get(i);
            if (item.style != -1) {
                titles.add(item.title);
            }
        }
        // A new adapter also clears the checks.
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, titles));
        selectionManager.updateSelectAllButton();
    }

    /**
     * Removes from the highest index down, so the indices still to remove keep their tiles.
     */
    void deleteSelected() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = listView.getCount() - 1; i >= 0; i--) {
            if (checked.get(i)) {
                GridDataSubscriber.getInstance().removeItem(i);
            }
        }
        showItems();
    }
}
