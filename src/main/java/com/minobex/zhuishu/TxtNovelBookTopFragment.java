/*
 * Shows one gender's book mall. A ViewPager carousel with a dot indicator sits above a list of
 * book rows. The gender is stored in the fragment arguments and read back in onCreateView, so a
 * restored fragment still knows it. The cached mall fills both parts: its first category feeds the
 * carousel through the shared headBooks list. Each later category becomes a title row followed by
 * rows of three books. Resume, becoming visible, pull-to-refresh and scrollToTopAndRefresh can all
 * trigger a network request, whose callback is wired with this fragment.
 */
package com.minobex.zhuishu;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tormevex.base.util.AndroidUtils;
import com.tormevex.base.util.DensityUtil;
import com.tormevex.base.util.ImageManager;
import com.tormevex.base.view.CirclePageIndicator;
import com.tormevex.tbook.online.Books;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookDataMan;
import com.tormevex.tbook.online.data.BookMall;
import com.tormevex.tbook.online.data.BookMallCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TxtNovelBookTopFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {
	private ListView listView;

	/**
	 * showBookRows hands the adapter a new list built by loadCachedMall, and this initial list
	 * only seeds the adapter.
	 */
	private ArrayList<Books> bookRows = new ArrayList<Books>();
	private BookRowAdapter<Books> bookAdapter;

	private View headView;
	SwipeRefreshLayout refreshLayout;

	private ViewPager headPager;

	HeadPagerAdapter adapter;
	CirclePageIndicator pageIndicator;
	int pageIndex;

	/**
	 * The carousel adapter holds headBooks by reference, so loadCachedMall can refill it in place.
	 * This must run after listView is set and before addHeaderView.
	 */
	public void initHeadView() {

		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.txtnovel_top_head_viewpager, listView, false);

		headPager = (ViewPager) headView.findViewById(R.id.viewpager);
		adapter = new HeadPagerAdapter(headBooks);
		headPager.setAdapter(adapter);

		this.headView = headView;

		pageIndicator = (CirclePageIndicator) headView
				.findViewById(R.id.indicator);
		pageIndicator.setViewPager(headPager);
		pageIndicator.setRadius(DensityUtil.dip2px(getActivity(), 4));
		pageIndicator.setStrokeColor(Color.WHITE);
		pageIndicator.setStrokeWidth(1);
		pageIndicator.setFillColor(getResources()
				.getColor(R.color.main_color));
		pageIndicator.setPageColor(Color.TRANSPARENT);

		pageIndicator.setOnPageChangeListener(new HeadPageChangeListener(this));

		headPager.setOnTouchListener(new HeadTouchListener(this));
	}

	/** Used when the fragment is restored; the gender comes back with the arguments. */
	public TxtNovelBookTopFragment() {
	}

	/**
	 * Stores the gender in the arguments so it survives recreation through the no-argument
	 * constructor.
	 */
	public TxtNovelBookTopFragment(String gender) {
		this.gender = gender;
		Bundle args = new Bundle();
		args.putString("gender", gender);
		setArguments(args);
	}

	private boolean loading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.txtnovel_top, container, false);
		// Arguments must carry "gender". The field's initial value only applies until this line
		// runs.
		gender = getArguments().getString("gender");

		listView = (ListView) view.findViewById(R.id.topicList);
		disableOverScroll();

		bookAdapter = new BookRowAdapter<Books>(getActivity(), bookRows);

		initHeadView();
		listView.addHeaderView(headView);
		listView.setAdapter(bookAdapter);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));

		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.main_color,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_dark);

		return view;
	}

	private boolean firstResume = true;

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

		// Runs only while no rows are shown. The first resume always requests even after a cache
		// hit, while later resumes request only if the cache was empty.
		if (bookRows.size() < 1) {
			loadCachedMall();

			if (firstResume || bookRows.size() < 1) {
				firstResume = false;
				requestMall();
			}
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (listView != null) {
				loadCachedMall();
				if (bookRows.size() < 1) {
					requestMall();
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		requestMall();
	}

	public void scrollToTopAndRefresh() {
		if (listView != null) {
			listView.setSelection(0);
			requestMall();
		}
	}

	String gender = "nansheng";

	/**
	 * Does nothing when there is no cache or it has no categories. Category 0 feeds the carousel,
	 * and each later one adds a title row carrying showType and type. The title row is followed by
	 * rows of up to three books. For 7 books, j is 0, 3 and 6, giving [b0,b1,b2], [b3,b4,b5] and
	 * [b6], and the last row is padded with two empty books. An empty book list pads the title row
	 * itself with three.
	 */
	void loadCachedMall() {

		BookMall bookmall = BookDataMan.getBookDataMan().getCacheBookMall(
				gender);
		if (bookmall != null && bookmall.getDatas().size() > 0) {

			headBooks.clear();
			headBooks.addAll(bookmall.getDatas().get(0).getBookIds());
			adapter.notifyDataSetChanged();
			// Refreshes the indicator so its dot count follows the new carousel size.
			pageIndicator.refreshDrawableState();
			pageIndicator.requestLayout();
			pageIndicator.notifyDataSetChanged();

			// Shadows the field and is passed to showBookRows as the new adapter data.
			List<Books> bookRows = new ArrayList<Books>();
			List<BookMallCategory> cates = bookmall.getDatas();
			for (int i = 1; i < cates.size(); i++) {
				BookMallCategory cate = cates.get(i);
				List<Book> books = cate.getBookIds();
				Books booksCate = new Books();
				booksCate.setShowType(cate.getShowType());
				booksCate.setType(cate.getType());
				bookRows.add(booksCate);
				if (books != null) {
					// rows of three books; the last row is padded with empty books
					Books line = booksCate;
					for (int j = 0; j < books.size(); j += 3) {
						line = new Books();
						line.getBooks().add(books.get(j));
						if (j + 1 < books.size()) {
							line.getBooks().add(books.get(j + 1));
						}
						if (j + 2 < books.size()) {
							line.getBooks().add(books.get(j + 2));
						}
						bookRows.add(line);
					}
					for (int k = 3 - line.getBooks().size(); k > 0; k--) {
						line.getBooks().add(new Book());
					}
				}

			}

			showBookRows(bookRows);

		}

	}

	private void requestMall() {
		loading = true;
		// No request is sent while offline, so the refresh ends here.
		if (AndroidUtils.isNetworkConnected(getActivity())) {
			BookDataMan.getBookDataMan().pullBookMall(gender,
					new BookMallCallback(this));
		} else {
			refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Stops the refresh indicator and gives the adapter the new rows.
	 */
	public void showBookRows(List<Books> rows) {
		refreshLayout.setRefreshing(false);
		bookAdapter.setBooks(rows);
	}

	List<Book> headBooks = new ArrayList<Book>();

	class HeadPagerAdapter extends PagerAdapter {

		/**
		 * Caches one inflated page per position, so reopening a position reuses its view. Weak
		 * keys allow an entry to be dropped, and then instantiateItem inflates a new view.
		 */
		private Map viewCache = new WeakHashMap();
		private List<Book> books;

		public HeadPagerAdapter(List<Book> books) {
			this.books = books;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which is
			// needed because headBooks is refilled in place.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return books.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the cached view for this position rather than the object passed in.
			container.removeView((View) viewCache.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view = (View) viewCache.get(position);
			final Book book = books.get(position);
			if (view == null) {
				view = LayoutInflater
						.from(getActivity())
						.inflate(R.layout.rbook_top_index_head, headPager,
								false);

				viewCache.put(position, view);
			}

			// Label, title and image are bound on every instantiate, including for reused views.
			TextView label = (TextView) view.findViewById(R.id.label);
			label.setText(book.getTitle());
			TextView textView = (TextView) view.findViewById(R.id.title);
			ImageView icon = (ImageView) view.findViewById(R.id.mainimage);

			if (textView != null) {
				textView.setText(book.getTitle());
			}

			if (icon != null) {
				// Uses the head image when present and falls back to the main image.
				if (book.getHeadImgUrl() != null) {
					ImageManager.bindImage(icon, book.getHeadImgUrl());
				} else {
					ImageManager.bindImage(icon, book.getMainImage());
				}
			}

			view.setOnClickListener(new HeadBookClickListener(this, book));

			container.addView(view);

			return view;
		}

	}

}
