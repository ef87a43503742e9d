/*
 * Shows a two-level list of categories. On resume with an empty list it first parses a cached JSON
 * array from preferences and asks the network only if the cache gave nothing. Pull-to-refresh
 * always asks the network. Every result goes through showCategories, which folds the flat list
 * into top-level entries with their children in datas. It then replaces the list the adapter
 * shares.
 */
package com.minobex.zhuishu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.tormevex.base.ETActivity;
import com.tormevex.base.http.SuperDataMan;
import com.tormevex.base.util.ReflectionUtil;
import com.tormevex.tbook.online.DushuDataMan;
import com.tormevex.tbook.online.data.DuShuCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TxtNovelBookCategoryActivity extends ETActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	private ListView listView;
	CategoryAdapter<DuShuCategory> categoryAdapter;
	SwipeRefreshLayout refreshLayout;
	/**
	 * The adapter reads this same list, so it is changed in place and never reassigned.
	 */
	private List<DuShuCategory> categories = new ArrayList<DuShuCategory>();

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txtnovel_category_index);

		listView = (ListView) findViewById(R.id.xListView);
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
		categoryAdapter = new CategoryAdapter<DuShuCategory>(this, categories);
		listView.setAdapter(categoryAdapter);
		listView.setVerticalScrollBarEnabled(false);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.main_color,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_dark);

	}

	/**
	 * 禁止滚动条回弹
	 */
	@SuppressLint("NewApi")
	public void disableOverScroll() {
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only while the list is empty. A cache that is empty or unreadable falls through to
		// the network request.
		if (categories.size() < 1) {
			loadCategories();
			if (categories.size() < 1) {
				requestCategories();
			}
		}
	}

	public void loadCategories() {
		try {
			// The stored value is a bare JSON array, so it is wrapped as the datas field. A
			// missing key gives {"datas":[]}, which shows nothing and leads onResume to request.
			String categoryJson = "{\"datas\":"
					+ SuperDataMan.getPref(
							"voalisten_index_category_menus", "[]")
					+ "}";

			List<DuShuCategory> cs = (List<DuShuCategory>) ReflectionUtil
					.fillMapByReflect(DuShuCategory.class,
							new JSONObject(categoryJson)).get("datas");

			showCategories(cs);
		} catch (JSONException e) {
			Log.w("cache", e);
		}
	}

	public void showCategories(List<DuShuCategory> cs) {
		// A null list changes nothing and leaves the refresh indicator as it was.
		if (cs != null) {
			refreshLayout.setRefreshing(false);
			applyCategoryTree(cs);
			categories.clear();
			categories.addAll(cs);
			categoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Entries with parent id -1 are top-level, and the rest are grouped by parent id. Groups
	 * attach only to top-level entries, so deeper levels are dropped. For A(id 1, parent -1), B(id
	 * 2, parent 1) and C(id 3, parent 2), the result is [A] with datas [B]. Input order is kept.
	 */
	private List<DuShuCategory> buildCategoryTree(List<DuShuCategory> cs) {
		Map<Long, DuShuCategory> topCategories = new HashMap<Long, DuShuCategory>();
		List<DuShuCategory> topCateList = new ArrayList<DuShuCategory>();
		for (DuShuCategory c : cs) {
			if (c.getParentId() == -1) {
				topCategories.put(c.getId(), c);
				topCateList.add(c);
			}
		}

		Map<Long, List<DuShuCategory>> children = new HashMap<Long, List<DuShuCategory>>();
		for (DuShuCategory c : cs) {
			long pid = c.getParentId();

			if (pid != -1) {
				List<DuShuCategory> childList = children.get(c.getParentId());
				if (childList == null) {
					childList = new ArrayList<DuShuCategory>();
					children.put(pid, childList);
				}
				childList.add(c);
			}
		}

		for (DuShuCategory c : topCateList) {
			List<DuShuCategory> childList = children.get(c.getId());
			if (childList != null) {
				// A top-level entry with no children keeps whatever datas it already had.
				c.datas = childList;
			}
		}

		return topCateList;
	}

	private void requestCategories() {
		refreshLayout.setRefreshing(true);
		DushuDataMan.getDataMan().listCategorys(new CategoriesCallback(this));
	}

	/**
	 * 应用分类树
	 */
	public void applyCategoryTree(List<DuShuCategory> cs) {
		// Replaces the caller's list in place with the tree. An empty list is left untouched.
		if (cs.size() >= 1) {
			List<DuShuCategory> newList = buildCategoryTree(cs);
			cs.clear();
			cs.addAll(newList);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {
		requestCategories();
	}

}
