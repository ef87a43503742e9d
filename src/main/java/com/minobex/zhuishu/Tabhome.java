/*
 * Shows the user's bookshelf as a list and adds native ads at shelf positions taken from the ad
 * manager. It also keeps a daily sign-in counter, checks for app updates and asks for a second
 * back press before it exits. onCreate wires the views and publishes the static instance. Each
 * resume reloads the local shelf, and only the first resume also checks for updates, pulls update
 * info for favourites and loads ads. Pull-to-refresh repeats the favourites pull and the ad load.
 * The update fields are shared by the automatic check, the manual check and the download.
 */
package com.minobex.zhuishu;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tormevex.appupdate.AppDData;
import com.tormevex.appupdate.AppDownload;
import com.tormevex.appupdate.AppUpdate;
import com.tormevex.appupdate.AppUpdateDataMan;
import com.tormevex.base.AdMgr;
import com.tormevex.base.ETNoBackFragmentActivity;
import com.tormevex.base.UserConfig;
import com.tormevex.base.util.AndroidUtils;
import com.tormevex.base.util.DialogUtils;
import com.tormevex.base.util.ToastUtils;
import com.tormevex.sdk.nativeads.TataAdAdapter;
import com.tormevex.sdk.nativeads.TataNativeAdPositioning;
import com.tormevex.sdk.nativeads.ViewBinder;
import com.tormevex.tbook.online.IndexAdRender;
import com.tormevex.tbook.online.SlotConfig;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookDataMan;
import com.tormevex.tbook.online.db.BookHSQLDataMan;
import com.tormevex.tbook.online.novelreader.NovelBook;
import com.tormevex.tbook.online.novelreader.NovelReaderHelper;

import java.util.ArrayList;
import java.util.List;

public class Tabhome extends ETNoBackFragmentActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	private ListView listView;
	/**
	 * Created only on API 19 and 20, where the tint manager draws the status bar colour.
	 */
	private SystemBarTintManager statusBarTint;

	ShelfAdapter<NovelBook> novelAdapter;

	ArrayList<NovelBook> books = new ArrayList<NovelBook>();

	Handler handler = new Handler();

	SwipeRefreshLayout refreshLayout;
	TataAdAdapter adAdapter;
	private TataNativeAdPositioning.TataClientPositioning adPositioning;
	View headerView;
	View headTopView;
	View addBtnView;
	View mallBtnView;
	private View signBtnView;
	private TextView infoText;

	@SuppressLint({ "NewApi", "InlinedApi" })
	private void initStatusBar() {
		// API 21 and up set the status bar colour directly. On API 19 and 20 the bars are made
		// translucent and a tint view draws the colour behind them. Below 19 nothing changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				getWindow()
						.setStatusBarColor(
								getResources().getColor(
										R.color.main_statusbar_color));
			} else {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				statusBarTint = new SystemBarTintManager(this);
				statusBarTint.setStatusBarTintColor(getResources().getColor(
						R.color.main_statusbar_color));
				statusBarTint.setStatusBarTintEnabled(true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStatusBar();
		setContentView(R.layout.tabhome);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// bindClickListeners assigns refreshLayout, and initViews assigns listView and infoText.
		// disableOverScroll and showDayCount read those fields, so this order must stay.
		bindClickListeners();
		initViews();
		disableOverScroll();
		showDayCount();

		instance = this;
	}

	private void showDayCount() {

		// Signs in on the first creation each day, so the count shown already includes today.
		if (!SignManager.getInstance().isSignedToday()) {
			SignManager.getInstance().signToday();
		}

		String txt = "第 " + SignManager.getInstance().getSignDays() + " 天";
		infoText.setText(txt);

		// Passes start 1 and end length minus 2 to the highlighter. For "第 12 天" (length 6) that
		// is 1 and 4, which bracket the day number.
		TextHighlighter.highlight(infoText, txt, 1, txt.length() - 2, 32);

	}

	private View createHeaderView(ViewGroup group) {
		return LayoutInflater.from(this).inflate(R.layout.tabhome_header,
				group, false);
	}

	/**
	 * Zero makes the first back press always show the exit toast.
	 */
	private long lastBackPressTime = 0;

	private void initViews() {
		listView = (ListView) findViewById(R.id.topicList);
		listView.setEmptyView(findViewById(R.id.TextView_empty));
		listView.setEmptyView(findViewById(R.id.TextView_empty));
		headTopView = findViewById(R.id.headTop);
		addBtnView = findViewById(R.id.addBtn);
		mallBtnView = findViewById(R.id.mallBtn);
		signBtnView = findViewById(R.id.signBtn);

		infoText = (TextView) findViewById(R.id.info);

		// The list shows adAdapter, which wraps novelAdapter. List positions therefore also count
		// ad slots and the header view.
		novelAdapter = new ShelfAdapter<NovelBook>(this, books);
		headerView = createHeaderView(listView);
		listView.addHeaderView(headerView);
		headerView.setOnClickListener(new HeaderClickListener(this));
		// Ad positions are read once here. Later changes to the configured shelf positions take
		// effect only when the activity is created again.
		adPositioning = buildAdPositioning();
		adAdapter = new TataAdAdapter(this, novelAdapter, adPositioning);
		IndexAdRender adRender = new IndexAdRender(new ViewBinder.Builder(
				R.layout.zhuishu_rbook_shelf_row_ad).titleId(R.id.title)
				.build());
		adAdapter.registerAdRenderer(adRender);
		adAdapter.setNativeEventListener(new NativeEventListener(this));

		listView.setAdapter(adAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

		listView.setOnScrollListener(new ScrollListener(this));

		listView.setOnItemLongClickListener(new ItemLongClickListener(this));

		ButtonClickListener buttonClickListener = new ButtonClickListener(this);
		addBtnView.setOnClickListener(buttonClickListener);
		mallBtnView.setOnClickListener(buttonClickListener);

	}

	/**
	 * Called on every resume, so books added or removed elsewhere show up when the user returns.
	 */
	final void loadShelfBooks() {
		List<NovelBook> bs = NovelReaderHelper.listBooks();
		setShelfBooks(bs);
	}

	public void setShelfBooks(List<NovelBook> bs) {
		novelAdapter.setBooks(bs);
	}

	/**
	 * Each configured index becomes a fixed ad slot. An empty configuration builds a positioning
	 * with no slots.
	 */
	private TataNativeAdPositioning.TataClientPositioning buildAdPositioning() {
		List<Integer> positions = AdMgr.getAdMgr().getShelf();
		TataNativeAdPositioning.Builder builder = TataNativeAdPositioning
				.newBuilder();
		for (Integer pos : positions) {
			builder.addFixedPosition(pos);
		}
		return builder.build();
	}

	private void loadShelfAds() {
		// No ad request is made when no shelf positions are configured.
		if (AdMgr.getAdMgr().getShelf().size() > 0) {
			adAdapter.loadAds(SlotConfig.SHELF_SLOT_KEY);
		}
	}

	private void checkFirstDefaultBook() {
		// The default books are requested only while the data manager reports the
		// first-default-book state. The callback receives the result.
		if (BookDataMan.getBookDataMan().isFirstDefaultBookIndex()) {
			NovelDataMan.getInstance().loadDefaultBooks(
					new DefaultBooksCallback(this));
		}
	}

	/**
	 * 禁止滚动条回弹
	 */
	@SuppressLint("NewApi")
	public void disableOverScroll() {
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * Limits the update check and the first network refresh to the first resume of each activity
	 * instance.
	 */
	private boolean firstResume = true;

	@Override
	public void onRefresh() {
		refreshFavoriteBooks();
		loadShelfAds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadShelfBooks();
		checkFirstDefaultBook();

		if (firstResume) {
			firstResume = false;
			checkAppUpdate();

			refreshFavoriteBooks();
			loadShelfAds();
		}
	}

	private static Tabhome instance = null;

	/**
	 * 书架中小说更新信息
	 */
	private void refreshFavoriteBooks() {
		List<Book> favoriteBooks = BookHSQLDataMan.getDbDataManager()
				.listFavoriteSimpleBook();
		// Joins the ids with commas and no leading comma. For ids 5, 9 and 12 the result is
		// "5,9,12".
		StringBuilder bookIds = new StringBuilder();
		for (int i = 0; i < favoriteBooks.size(); i++) {
			Book book = favoriteBooks.get(i);
			if (i != 0) {
				bookIds.append(",").append(book.getId());
			} else {
				bookIds.append(book.getId());
			}
		}
		// No request is sent when there are no favourites, so the refresh ends here.
		if (favoriteBooks.size() >= 1) {
			BookDataMan.getBookDataMan().pullMultiBookByIds(bookIds.toString(),
					new FavoriteBooksListener(this));
		} else {
			refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * A back press more than 800 ms after the last recorded one shows the toast, records the time
	 * and returns without calling super, so the activity stays. A press within 800 ms goes to
	 * super. For example, presses at t=0 and t=500 exit, while t=0 then t=1000 shows the toast
	 * again.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long curTime = System.currentTimeMillis();
			if (curTime - lastBackPressTime > 800) {
				Toast.makeText(this, "再按一次退出程序", 1000).show();
				lastBackPressTime = curTime;
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds the latest update info. It stays null until assigned, and checkUpdateManually then
	 * does nothing.
	 */
	AppUpdate appUpdate;
	private AppDData appDownloadData;

	public void downloadUpdate(String url) {
		// Only one download runs at a time. A new download record is made only when none exists or
		// the last one has finished.
		if (appDownloadData != null && appDownloadData.isDownloading()) {
			ToastUtils.show(this, "已在下载了，请稍后!");
		} else {
			// The URL comes from appUpdate, so appUpdate must be non-null here.
			appDownloadData = new AppDData(appUpdate.getUrl(),
					UserConfig.APP_NAME);
			AppDownload down = new AppDownload(getApplicationContext(),
					appDownloadData);
			down.startDownload();
		}

	}

	public void checkAppUpdate() {
		AppUpdateDataMan.getAppUpdateDataMan().listAppUpdate(
				new AppUpdateListener(this));
	}

	/**
	 * Automatic path: a null update is ignored, and a newer version is offered at most once per
	 * day because the flag is set right after the dialog.
	 */
	public void handleUpdate(AppUpdate update) {
		if (update == null) {
			return;
		}
		if (AndroidUtils.isUpdate(update.getVerCode(), this)) {
			if (!AppUpdateDataMan.getAppUpdateDataMan().isShowUpdateToday()) {
				showUpdateDialog(update);
				AppUpdateDataMan.getAppUpdateDataMan().setShowUpdateToday();
			}
		}
	}

	private void showUpdateDialog(AppUpdate update) {
		DialogUtils.showConfirmNormalDia(
				"发现新版本：" + update.getTitle() + " " + update.getVerCode(),
				update.getRemark(), "升级", "取消", this, new UpdateConfirmListener(
						this, update));
	}

	public void bindClickListeners() {
		findViewById(R.id.queryBtn).setOnClickListener(
				new QueryClickListener(this));

		View moreBtn = findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(new MoreClickListener(this, moreBtn));

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.main_color,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_dark);
	}

	/**
	 * Manual path: ignores the once-a-day flag but still sets it, and says the app is current when
	 * there is no newer version.
	 */
	public void checkUpdateManually() {
		if (appUpdate != null) {
			if (AndroidUtils.isUpdate(appUpdate.getVerCode(), this)) {
				showUpdateDialog(appUpdate);
				AppUpdateDataMan.getAppUpdateDataMan().setShowUpdateToday();
			} else {
				ToastUtils.show("已经是最新版了");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the reference only if it still points here, so a newer instance created before
		// this one is destroyed is not lost.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Returns null before onCreate and after this instance is destroyed.
	 */
	public static Tabhome getInstance() {
		return instance;
	}

}
