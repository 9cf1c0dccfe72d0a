package com.melnovio.app.views.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.melnovio.browser4g.R;

/**
 * Checks and unchecks the rows of SelectableListActivity's list. The select-all button's Boolean
 * tag stays true while some row is unchecked, so that SelectionBarClickListener selects all then
 * and deselects all otherwise.
 */
class SelectionManager implements AdapterView.OnItemClickListener {

    final ListView listView;

    final Button selectAllButton;

    SelectionManager(final ListView listView, final Button selectAllButton) {
        this.listView = listView;
        this.selectAllButton = selectAllButton;
    }

    void cancelSelection() {
        deselectAll();
    }

    void selectAll() {
        setAllChecked(true);
    }

    void deselectAll() {
        setAllChecked(false);
    }

    private void setAllChecked(boolean checked) {
        for (int i = 0; i < listView.getCount(); i++) {
            listView.setItemChecked(i, checked);
        }
        updateSelectAllButton();
    }

    /**
     * Call after the checks change. The label tells what a click on the button will do.
     */
    void updateSelectAllButton() {
        boolean selectAll = listView.getCheckedItemCount() < listView.getCount();
        selectAllButton.setTag(selectAll);
        selectAllButton.setText(selectAll ? R.string.selection_select_all : R.string.selection_deselect_all);
    }

    /**
     * The list has already toggled the clicked row's check.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        updateSelectAllButton();
    }
}
