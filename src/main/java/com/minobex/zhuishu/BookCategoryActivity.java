/*
 * Shows book categories in a four-column grid where each top-level category fills a whole row and
 * its child categories follow, padded out to full rows. onCreate binds the adapter to the shared
 * categories list and fills it from the data manager's loadMenus. onResume then asks the data
 * manager for categories through a CategoryListListener built on this activity, on the first
 * resume or whenever the grid is empty. showCategories rebuilds the shared list in place and
 * notifies the adapter, so that list instance must never be replaced.
 */
package com.minobex.zhuishu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.GridView;

import com.tormevex.base.ETActivity;
import com.tormevex.tbook.online.DushuDataMan;
import com.tormevex.tbook.online.data.DuShuCategory;

import java.util.ArrayList;
import java.util.List;

public class BookCategoryActivity extends ETActivity {

    private GridView gridView;
    private CategoryGridAdapter<DuShuCategory> adapter;
    /**
     * The adapter is built on this exact list, so it is cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<DuShuCategory> categories = new ArrayList<>();

    /**
     * Makes the first onResume send a request even when loadMenus has already filled the grid.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloader_book_category_index);
        gridView = (GridView) findViewById(R.id.topicList);
        adapter = new CategoryGridAdapter<DuShuCategory>(this, categories);
        gridView.setAdapter(adapter);
        gridView.setVerticalScrollBarEnabled(false);
        loadCategories();
    }

    @SuppressLint("NewApi")
    public void disableOverScroll() {
        gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstLoad || categories.size() < 1) {
            firstLoad = false;
            requestCategories();
        }
    }


    private void loadCategories() {
        List<DuShuCategory> dataList = DushuDataMan.getDataMan().loadMenus();
        showCategories(dataList);
    }

    private void requestCategories() {
        DushuDataMan.getDataMan().listCategorys(new CategoryListListener(this));
    }

    /**
     * A null or negative parent id counts as top level, while filterChildren takes only positive
     * ids. A parent id of exactly 0 therefore matches neither filter, and such a category does not
     * appear in the grid.
     */
    private List<DuShuCategory> filterTopLevel(List<DuShuCategory> categories) {
        List<DuShuCategory> topLevels = new ArrayList<DuShuCategory>();
        for (DuShuCategory category : categories) {
            if (category.getParentId() == null || category.getParentId() < 0) {
                topLevels.add(category);
            }
        }

        return topLevels;
    }

    private List<DuShuCategory> filterChildren(List<DuShuCategory> categories) {
        List<DuShuCategory> children = new ArrayList<DuShuCategory>();
        for (DuShuCategory category : categories) {
            if (category.getParentId() != null && category.getParentId() > 0) {
                children.add(category);
            }
        }

        return children;
    }

    final void showCategories(List<DuShuCategory> categories) {

        // Clearing first stops the rows of an earlier call from piling up when categories are
        // shown again.
        this.categories.clear();
        List<DuShuCategory> children = filterChildren(categories);
        List<DuShuCategory> tops = filterTopLevel(categories);

        for (DuShuCategory top : tops) {
            // 一级分类独占一行（4列），子分类不足一行时用空项补齐
            this.categories.add(top);
            // Three blank entries fill the rest of the four-column row, so the top-level category
            // sits alone on its row.
            this.categories.add(new DuShuCategory());
            this.categories.add(new DuShuCategory());
            this.categories.add(new DuShuCategory());

            int count = 0;
            // Every child is scanned again for each top-level category, so each group's children
            // keep the order of the input list.
            for (DuShuCategory child : children) {
                if (child.getParentId() != null && child.getParentId() == top.getId()) {
                    this.categories.add(child);
                    count++;
                }
            }

            // Pads the children to a multiple of four. With 5 children, 5 % 4 = 1 and blanks = 3,
            // making 8 cells. With 8 children the remainder is 0, blanks becomes 4 and is reset to
            // 0, so no empty row is added.
            int blanks = count % 4;
            blanks = 4 - blanks;
            if (blanks == 4) {
                blanks = 0;
            }

            for (; blanks > 0; blanks--) {
                this.categories.add(new DuShuCategory());
            }

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
