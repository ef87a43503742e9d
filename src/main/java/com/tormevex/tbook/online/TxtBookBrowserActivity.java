/*
 * Shows one online book for reading, page by page. The static launchers put the Book into the
 * Intent. openBookActivity first moves the chapter list into a static field, and initData puts it
 * back. initData wires the views, the shared TxtBookController singleton, the PageWidget, two
 * dialogs, a drawer holding chapter and bookmark lists, and two native ad loaders, then opens the
 * book at its saved position. Page turns from taps, volume keys and touch all go through _nextPage
 * and _prePage, which first dismiss the top and bottom menu if isShow is set. The back key closes
 * open layers one at a time before leaving.
 */
package com.tormevex.tbook.online;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minobex.zhuishu.NovelBookDetailActivity;
import com.tormevex.base.AdMgr;
import com.tormevex.base.http.ThreadHelper;
import com.tormevex.base.util.DensityUtil;
import com.tormevex.base.util.ToastUtils;
import com.tormevex.base.view.SwDialog;
import com.tormevex.base.view.tuya.MyDrawerLayout;
import com.tormevex.sdk.nativeads.NativeErrorCode;
import com.tormevex.sdk.nativeads.NativeResponse;
import com.tormevex.sdk.nativeads.TataNative;
import com.tormevex.stat.StatReporter;
import com.tormevex.tbook.R;
import com.tormevex.tbook.local.BaseActivity;
import com.tormevex.tbook.local.PageWidget;
import com.tormevex.tbook.local.util.BrightnessHelper;
import com.tormevex.tbook.local.PageModeDialog;
import com.tormevex.tbook.local.ReadSettingDialog;
import com.tormevex.tbook.local.data.Config;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookChapter;
import com.tormevex.tbook.online.data.BookDataMan;
import com.tormevex.tbook.online.data.BookInfo;
import com.tormevex.tbook.online.data.BookMark;
import com.tormevex.tbook.online.data.SystemDataMan;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TxtBookBrowserActivity extends BaseActivity {

    /**
     * A null id does nothing. A cached Book opens at once; otherwise BookDataMan fetches it
     * asynchronously and the callback opens it, or shows the open-error toast on either failure
     * path.
     */
    public static void openByBookId(Long bookId, final Activity activity) {
        if (bookId == null) return;
        Book b = BookDataMan.getBookDataMan().getCacheBook(String.valueOf(bookId));
        if (b != null) {
            openBookActivity(b, activity);
        } else {
            BookDataMan.getBookDataMan().pullBookByBookId(bookId, new PullListener() {
                @Override
                public void onFinish(Object data) {
                    // If the fetch yields null, openBookActivity catches it, shows the toast and
                    // logs the event.
                    Book book = (Book) data;
                    openBookActivity(book, activity);
                }

                @Override
                public void onError(int errNo, Object data) {
                    ToastUtils.showTip(activity, "书籍打开错误");
                }

                @Override
                public void onFailedAfterTryALL() {
                    ToastUtils.showTip(activity, "书籍打开错误");
                }
            });
        }
    }

    /**
     * A null book only shows a toast and logs a stat event. Otherwise the chapter list is taken
     * off the book before it is put in the Intent, the activity is started in a new task with a
     * request code of 0, and the book is cached off the UI thread.
     */
    public static void openBookActivity(final Book book, Activity activity) {
        if (book == null) {
            ToastUtils.showTip(activity, "书籍打开错误");
            StatReporter.logEvent("openBookActivity", "book_null", new HashMap<String, String>());
            return;
        }

        // The chapter list is parked in the static referBookChapters and the book gets an empty
        // list, so the extra carries no chapters. initData restores the parked list when the
        // received book has none.
        if (book != null && book.getChapters() != null) {
            referBookChapters = book.getChapters();
            book.setChapters(new ArrayList<BookChapter>());
        }

        Intent intent = new Intent(activity, TxtBookBrowserActivity.class);
        intent.putExtra("book", book);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.rbook_activity_open_in_anim, R.anim.rbook_activity_open_out_anim);
        // ThreadHelper runs the cache write in the background so the caller's UI thread is not
        // blocked.
        ThreadHelper.run(new Runnable() {
            @Override
            public void run() {
                BookDataMan.getBookDataMan().cacheBook(book);
            }
        });
    }

    private static final String EXTRA_BOOK = "bookList";

    /**
     * 上一章，下一章按钮
     */
    TextView tv_pre, tv_next;
    /**
     * 上一页，下一页滑动显示进度
     */
    TextView tv_progress;
    /**
     * 目录，日夜 设置
     */
    TextView tv_directory, tv_dayornight, tv_pagemode, tv_setting;
    /**
     * 上一页，下一页滑动显示进度
     */
    RelativeLayout rl_progress;
    /**
     * True while the top and bottom menu panels are shown. Page turns, the back key and onResume
     * all check it first.
     */
    Boolean isShow = false;
    /**
     * 底部标题，进度条，按钮，日夜切换
     */
    RelativeLayout rl_bottom, rl_read_top;
    SeekBar sb_progress;
    private static final String TAG = "TxtBookBrowserActivity";
    Book book;
    TxtBookController txtBookController;
    private WindowManager.LayoutParams lp;
    private int screenHeight, screenWidth;//屏幕高和宽

    private PageModeDialog mPageModeDialog;
    private ReadSettingDialog mSettingDialog;//设置选项对话框
    PageWidget bookpage;
    private GestureDetector gd;//手势监听

    private TextView chapterHeadTitle;
    private TextView bookMarksHeadTitle;
    private ImageView addBookMarkBtn;

    /**
     * Inflated against the chapter list with attachToRoot false, because addHeaderView attaches
     * it. The title view is kept so refreshDayOrNight can recolour it.
     */
    public View getHeadView() {
        View headview = LayoutInflater.from(TxtBookBrowserActivity.this).inflate
                (R.layout.rbook_chapter_header, navigationList, false);
        chapterHeadTitle = (TextView) headview.findViewById(R.id.title);
        return headview;
    }

    /**
     * Same header layout, for the bookmark list. Its title is stored separately for day and night
     * recolouring.
     */
    public View getHeadView2() {
        View headview = LayoutInflater.from(TxtBookBrowserActivity.this).inflate
                (R.layout.rbook_chapter_header, bookMarksList, false);
        bookMarksHeadTitle = (TextView) headview.findViewById(R.id.title);
        return headview;
    }

    /**
     * The chapter adapter holds this same list, so refreshDrawerData refills it in place and then
     * notifies the adapter.
     */
    List<BookChapter> navigationItems = new ArrayList<>();
    /**
     * Filled by loadBookMarks in reverse of the stored order. The bookmark adapter shares this
     * instance.
     */
    private List<BookMark> bookMarksItems = new ArrayList<BookMark>();

    BookChapterNavigationAdapter<BookChapter> navigationAdapter;

    BookMarksAdapter<BookMark> bookMarksAdapter;

    MyDrawerLayout drawer_layout;
    ListView navigationList, bookMarksList;

    Handler handler = new Handler();

    /**
     * Tracks whether this activity last opened the drawer. centerclick toggles it, page taps clear
     * it, and drawer item clicks clear it 200 ms after closing.
     */
    boolean isDrawLayout = false;

    @Override
    public void setStatusColor() {
        // 阅读页不设置状态栏颜色
    }

    /**
     * Needs book and txtBookController to be set, so initData calls it only after
     * TxtBookController.getInstance.
     */
    private void initChaptertDrawer() {
        navigationList = (ListView) findViewById(R.id.navigationList);
        navigationList.addHeaderView(getHeadView());
        navigationAdapter = new BookChapterNavigationAdapter<BookChapter>(
                TxtBookBrowserActivity.this, navigationItems);

        navigationList.setAdapter(navigationAdapter);
        navigationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Log.w(TAG, "navigationList current position:" + position + " id=" + id);

                // The drawer closes at once, but the open flag is cleared only after a 200 ms
                // delay.
                drawer_layout.closeDrawers();
                drawer_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawLayout = false;
                    }
                }, 200);

                // Row 0 is the header view, so chapter index = position - 1; for example, row 3
                // opens chapter 2. A header click, or any row past the list, is ignored.
                if (position > 0 && position <= navigationItems.size()) {
                    txtBookController.pageTo(position - 1);
                    // The highlight uses the index the controller reports after the jump, rather
                    // than position - 1.
                    navigationAdapter.setSelectIndex(txtBookController.getCurrentChapterIndex());
                }
            }
        });
        navigationAdapter.setListView(navigationList);

        bookMarksList = (ListView) findViewById(R.id.bookMarksList);
        // Kept in a local so its title can be set to the bookmark label right after it is added.
        View headview_2 = getHeadView2();
        bookMarksList.addHeaderView(headview_2);
        TextView tt_2 = (TextView) headview_2.findViewById(R.id.title);
        tt_2.setText("书签");

        bookMarksAdapter = new BookMarksAdapter<BookMark>(
                TxtBookBrowserActivity.this, bookMarksItems);
        bookMarksAdapter.setBookId(String.valueOf(book.getId()));

        bookMarksList.setAdapter(bookMarksAdapter);
        bookMarksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                drawer_layout.closeDrawers();
                drawer_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDrawLayout = false;
                    }
                }, 200);
                // The initial 1 is overwritten for any valid row. A header click leaves it unused
                // and opens nothing.
                int currentIndex = 1;
                if (position > 0 && position <= bookMarksItems.size()) {
                    currentIndex = position - 1;
                    BookMark bookMark = bookMarksItems.get(currentIndex);
                    // Opens at the bookmark's chapter index and the page-begin offset saved in the
                    // mark.
                    txtBookController.openBook(bookMark.getChapterIndex(), bookMark.getPageBegin(), false);
                }
                Log.w(TAG, "bookMarksList current position:" + position + " id=" + id);

            }
        });

        addBookMarkBtn = (ImageView) findViewById(R.id.addBookMarkBtn);
        // The controller is given the add-bookmark button.
        txtBookController.setBookMarkBtn(addBookMarkBtn);
        addBookMarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the controller adds a mark, the list is reloaded from BookDataMan so the
                // new mark appears.
                txtBookController.addBookMark();
                loadBookMarks();
            }
        });

        findViewById(R.id.bookDetailBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelBookDetailActivity.start(TxtBookBrowserActivity.this, book.getId(), book.getTitle(), book);
            }
        });
    }

    /**
     * Copies book.getChapters() into the adapter's list, which therefore must not be null, then
     * reloads bookmarks. Call it whenever the book's chapter list changes.
     */
    public void refreshDrawerData() {
        navigationItems.clear();
        navigationItems.addAll(book.getChapters());
        navigationAdapter.notifyDataSetChanged();
        loadBookMarks();
    }

    private void updateHistoryRead() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);

    }

    /**
     * Reverses the stored order: stored [a, b, c] is shown as [c, b, a], so the last stored mark
     * is listed first.
     */
    final void loadBookMarks() {
        List<BookMark> bookMarks = BookDataMan.getBookDataMan().getBookMarks(String.valueOf(book.getId()));
        bookMarksItems.clear();
        for (int i = bookMarks.size() - 1; i >= 0; i--) {
            bookMarksItems.add(bookMarks.get(i));
        }
        bookMarksAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txt_activity_read_browser;
    }

    //Handler revieve page changed event
    static final int MESSAGE_CHANGEPROGRESS = 1;

    /**
     * Looks up the menu, progress and page views and the two ad slots. initData then relies on
     * bookpage and the menu panels being set.
     */
    private void initView() {
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        tv_pre = (TextView) findViewById(R.id.tv_pre);
        sb_progress = (SeekBar) findViewById(R.id.sb_progress);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_directory = (TextView) findViewById(R.id.tv_directory);
        tv_dayornight = (TextView) findViewById(R.id.tv_dayornight);
        tv_pagemode = (TextView) findViewById(R.id.tv_pagemode);
        tv_setting = (TextView) findViewById(R.id.tv_setting);
        bookpop_bottom = (LinearLayout) findViewById(R.id.bookpop_bottom);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rl_read_top = (RelativeLayout) findViewById(R.id.rl_read_top);

        //状态栏高度
        RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams)rl_read_top.getLayoutParams();
        // Falls back to 20 dp. If the platform dimension is missing, getIdentifier returns 0 and
        // getDimensionPixelSize throws NotFoundException, which is caught here.
        int statusBarHeight = DensityUtil.dip2px(this, 20);
        try {
            statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        } catch (Resources.NotFoundException e) {
        }
        // The top menu bar is pushed below the status bar, because showSystemUI keeps
        // LAYOUT_FULLSCREEN and content stays drawn under the bar.
        params.topMargin = statusBarHeight;
        rl_read_top.setLayoutParams(params);


        bookpage = (PageWidget) findViewById(R.id.bookpage);
        // A centre tap toggles the drawer. A left or right tap clears the drawer flag, then either
        // closes the menu or turns a page.
        bookpage.setStatusListener(new PageWidget.StatusListener() {
            @Override
            public void centerclick() {
                isDrawLayout = !isDrawLayout;
                if (isDrawLayout) {
                    drawer_layout.openDrawer(Gravity.LEFT);
                } else {
                    drawer_layout.closeDrawers();
                }
            }

            @Override
            public void leftclick() {
                isDrawLayout = false;
                if (isShow) {
                    hideReadSetting();
                } else {
                    _prePage();
                }

            }

            @Override
            public void rightclick() {
                isDrawLayout = false;
                if (isShow) {
                    hideReadSetting();
                } else {
                    _nextPage();
                }
            }
        });
        adImageView = (ImageView) findViewById(R.id.adImageView);
        qqAdContainer = (RelativeLayout) findViewById(R.id.qqAdContainer);
        // An image tap is handled by FirstAdClickListener. A container tap is forwarded to the
        // loaded ad response only when ad is non-null.
        adImageView.setOnClickListener(new FirstAdClickListener(this));

        qqAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ad != null){
                    ad.handleClick(qqAdContainer);
                }
            }
        });


        adImageView2 = (ImageView) findViewById(R.id.adImageView2);
        qqAdContainer2 = (RelativeLayout) findViewById(R.id.qqAdContainer2);
        // Second ad slot, wired the same way with SecondAdClickListener and ad2.
        adImageView2.setOnClickListener(new SecondAdClickListener(this));

        qqAdContainer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ad2 != null){
                    ad2.handleClick(qqAdContainer2);
                }
            }
        });
    }

    /**
     * Both stay null until an ad response is assigned, and container clicks do nothing until then.
     */
    NativeResponse ad;
    NativeResponse ad2;

    RelativeLayout qqAdContainer;
    ImageView adImageView;


    RelativeLayout qqAdContainer2;
    ImageView adImageView2;

    /**
     * 设置导航栏颜色
     */
    @SuppressLint("NewApi")
    private void setBarColor() {
        try {
            // Window.setNavigationBarColor exists only from API 21; on older versions the call is
            // skipped, and any exception is swallowed.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setNavigationBarColor(
                        getResources().getColor(R.color.read_dialog_bg));
            }
        } catch (Exception e) {
        }

    }

    /**
     * The order matters: the book comes first, then the views, then the controller is created
     * before getInstance, and the drawers are built before refreshDayOrNight reads their views.
     * openBook runs only after the PageWidget is handed to the controller.
     */
    @SuppressLint("NewApi")
    @Override
    protected void initData() {

        book = (Book) getIntent().getSerializableExtra("book");
        // Restores the chapters parked by openBookActivity, only when the received book carries
        // none and a parked list exists.
        if ((book.getChapters() == null || book.getChapters().size() == 0) && referBookChapters != null) {
            book.setChapters(referBookChapters);
        }

        setBarColor();
        initView();
        //在 API 14~18 上关闭硬件加速
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 19) {
            bookpage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        Config.createConfig(this);
        // createPageController must run before getInstance, which then returns the controller
        // bound to this activity and book.
        TxtBookController.createPageController(this, book);
        config = Config.getInstance();
        txtBookController = TxtBookController.getInstance();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // The receiver is unregistered in both finish and onDestroy; the second call's failure is
        // swallowed.
        registerReceiver(myReceiver, intentFilter);

        mSettingDialog = new ReadSettingDialog(this);
        mPageModeDialog = new PageModeDialog(this);

        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;


        // Keeps the screen on while reading.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hideSystemUI();

        // A stored brightness is applied only when the config is not set to follow the system
        // brightness.
        if (!config.isSystemLight()) {
            //如果非系统亮度
            BrightnessHelper.setBrightness(TxtBookBrowserActivity.this, config.getLight());
        }
        //设置翻页方式
        bookpage.setPageMode(config.getPageMode());
        txtBookController.setPageWidget(bookpage);

        initClick();

        initChaptertDrawer();
        // This must run before refreshDayOrNight, which uses mulu, shuqian and pageSettings set
        // here.
        initLeftDrawLayout();
        refreshDrawerData();
        refreshDayOrNight();
        updateHistoryRead();

        openBook();

        initAd();
    }

    /**
     * A book whose id differs from the current one closes this screen and reopens it through
     * openByBookId; the same or a null book just reopens at the saved position. The ids are
     * compared as strings so the two Long values compare by value, for example "42" against "42".
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Book newBook = (Book) intent.getSerializableExtra("book");
        if (newBook != null && !(newBook.getId() + "").equalsIgnoreCase(book.getId() + "")) {
            finish();
            openByBookId(newBook.getId(), TxtBookBrowserActivity.this);
        } else {
            openBook();
        }
    }

    /**
     * Starts at chapter 0, offset 0 unless BookDataMan has saved progress. A saved chapter past
     * the end is clamped to the last chapter at offset 0: a saved chapter 12 in a 10-chapter book
     * opens chapter 9. An empty chapter list skips the clamp.
     */
    private void openBook() {
        BookInfo info = BookDataMan.getBookDataMan().getlocalBookInfo(String.valueOf(book.getId()));

        int chapterIndex = 0;
        int position = 0;
        if (info != null) {
            chapterIndex = info.getChapterIndex();
            position = info.getBegin();

            if (chapterIndex >= book.getChapters().size() && book.getChapters().size() > 0) {
                chapterIndex = book.getChapters().size() - 1;
                position = 0;
            }
        }
        txtBookController.openBook(chapterIndex, position);
    }


    TextView mulu;
    TextView shuqian;
    LinearLayout bookpop_bottom;
    private RelativeLayout pageSettings;

    private void initLeftDrawLayout() {
        drawer_layout = (MyDrawerLayout) findViewById(R.id.drawer_layout);
        pageSettings = (RelativeLayout) findViewById(R.id.pageSettings);
        mulu = (TextView) findViewById(R.id.mulu);
        shuqian = (TextView) findViewById(R.id.shuqian);
        // The catalogue tab starts highlighted. The two tab handlers swap the list visibility and
        // the highlight colour between mulu and shuqian.
        mulu.setTextColor(Color.parseColor("#ff757a"));

        mulu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookMarksList.setVisibility(View.GONE);
                navigationList.setVisibility(View.VISIBLE);

                shuqian.setTextColor(Color.parseColor("#666666"));
                mulu.setTextColor(Color.parseColor("#ff757a"));
            }
        });

        shuqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookMarksList.setVisibility(View.VISIBLE);
                navigationList.setVisibility(View.GONE);

                mulu.setTextColor(Color.parseColor("#666666"));
                shuqian.setTextColor(Color.parseColor("#ff757a"));
            }
        });

        // ChapterDrawerListener receives this activity for drawer callbacks.
        drawer_layout.setDrawerListener(new ChapterDrawerListener(this));
    }

    /**
     * Uses sb_progress, both dialogs, txtBookController and bookpage, all of which initData
     * creates.
     */
    @Override
    protected void initListener() {
        sb_progress.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        mPageModeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling either dialog brings the system bars back.
                showSystemUI();
            }
        });
        mPageModeDialog.setOnPageModeListener(new PageModeChangeListener(this));
        mSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showSystemUI();
            }
        });
        mSettingDialog.setReadSettingListener(new ReadSettingChangeListener(this));
        // Reads the day or night value from SystemDataMan, stores it through BookDataMan and
        // passes it to the controller, then recolours the drawer.
        mSettingDialog.setOnSettingListener(new ReadSettingDialog.OnSettingListener() {
            @Override
            public void onSettingChanged() {
                hideSystemUI();

                // Font and style settings take effect only after the page view reloads its font.
                bookpage.initfont();

                if (SystemDataMan.getSystemDataMan().getDayNight() == 1) {
                    BookDataMan.getBookDataMan().saveDayNight(1);
                    txtBookController.setDayOrNight(true);
                } else {
                    BookDataMan.getBookDataMan().saveDayNight(0);
                    txtBookController.setDayOrNight(false);
                }
                refreshDayOrNight();
            }

            @Override
            public void onFontChanged() {
                bookpage.initfont();
            }

            @Override
            public void onStyleChanged() {

            }
        });

        // In this listener, cancel closes the screen, chapterChange moves the chapter highlight,
        // and pageChange updates the progress UI and may request ads.
        txtBookController.setPageEvent(new PageEvent() {
            @Override
            public void cancel() {
                TxtBookBrowserActivity.this.finish();
            }

            @Override
            public void chapterError() {
                bookpage.invalidate();
            }

            @Override
            public void chapterChange(boolean initData) {
                navigationAdapter.setSelectIndex(txtBookController.getCurrentChapterIndex());
            }

            @Override
            public void pageChange(boolean initData) {
                // The seek bar works in hundredths of a percent: a fraction of 0.4567 becomes
                // progress 4567.
                sb_progress.setProgress((int) ((txtBookController.getCurrentPrecent()) * 10000));
                tv_progress.setText(txtBookController.getCurrentPrecentTxt());

                showAd(txtBookController.getScreenIndex());
            }

            @Override
            public boolean islastPage() {
                // When the drawer is open at the last page, the drawer is closed and true is
                // returned.
                if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {
                    drawer_layout.closeDrawers();
                    return true;
                }
                return false;
            }

        });

        txtBookController.setPageEvent(new ProgressEventListener(this));
        // AdEventListener receives this activity for the controller's ad events.
        txtBookController.setAdEvent(new AdEventListener(this));

        // The PageWidget drives page turns through these hooks. The Boolean results come from the
        // activity's own _nextPage and _prePage.
        bookpage.setTouchListener(new PageWidget.TouchListener() {

            //触摸事件按下
            @Override
            public void onTouch() {
            }

            //点击中间区域弹出菜单
            @Override
            public boolean center() {
                // Returning true reports the centre tap as consumed after the menu opens.
                showReadSetting();
                return true;
            }

            //触摸结束
            @Override
            public void touchEvent(int event) {
            }

            //点击选项菜单以外的区域取消选项菜单
            @Override
            public boolean cancel() {
                // While the menu is shown, a tap outside only closes it, and true reports the tap
                // as consumed.
                if (isShow) {
                    hideReadSetting();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void nextPage() {
                _nextPage();
            }

            @Override
            public Boolean _nextPage() {
                return TxtBookBrowserActivity.this._nextPage();
            }

            @Override
            public Boolean _prePage() {
                return TxtBookBrowserActivity.this._prePage();
            }
        });
    }

    /**
     * Returns false when the tap only closed the menu, or when the controller is on its last page
     * or on a page that is not cached after turning. Returns true otherwise. The chapter highlight
     * follows the controller after every turn.
     */
    public Boolean _nextPage() {
        Log.e("setTouchListener", "nextPage");
        if (isShow) {
            hideReadSetting();
            return false;
        } else {
            txtBookController.nextPage();
            navigationAdapter.setSelectIndex(txtBookController.getCurrentChapterIndex());


            if(txtBookController.islastPage() || txtBookController.isNoCachePage()){
                return false;
            }

          return true;

        }
    }

    /**
     * Mirror of _nextPage. It returns false when the menu was closed instead, or when the
     * controller reports the first page or an uncached page.
     */
    public Boolean _prePage() {
        if (isShow) {
            hideReadSetting();
            return false;
        } else {
            txtBookController.prePage();
            navigationAdapter.setSelectIndex(txtBookController.getCurrentChapterIndex());

            if(txtBookController.isfirstPage() || txtBookController.isNoCachePage()){
                return false;
            }

            return true;
        }
    }

    private void initAd() {
        // Both loaders use the banner slot key; the second appends "2" to it. The load listeners
        // receive this activity.
        tataNative = new TataNative(this, SlotConfig.BANNER_SLOT_KEY, new FirstAdLoadListener(this));
        tataNative2 = new TataNative(this, SlotConfig.BANNER_SLOT_KEY + "2", new SecondAdLoadListener(this));
    }

    private TataNative tataNative;
    private TataNative tataNative2;

    /**
     * Requests ads only when AdMgr lists at least one banner id. The first request happens once
     * index reaches 140 dp in pixels, the second at 329 dp. At density 3 that is 420 px and 987
     * px, so index 500 requests only the first. A request is made on every page change past a
     * threshold.
     */
    public void showAd(float index) {
        List<Integer> configIds = AdMgr.getAdMgr().getBanner();

        //显示广告位
        int screenIndex = DensityUtil.dip2px(this, 140.0f);
        int screenIndex_2 = DensityUtil.dip2px(this, 329.0f);

        if (configIds.size() > 0  && index - screenIndex >= 0 ) {
            tataNative.makeRequest();
        }

        if (configIds.size() > 0  && index - screenIndex_2 >= 0 ) {
            tataNative2.makeRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen re-enters full screen unless the menu is open.
        if (!isShow) {
            hideSystemUI();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        // super.finish runs first. Clearing the controller, the page view, the parked chapters and
        // the receiver is wrapped so any failure there is swallowed.
        super.finish();
        try {
            txtBookController.clear();
            bookpage = null;
            referBookChapters = null;
            unregisterReceiver(myReceiver);
        } catch (Exception ex) {

        }
    }

    /**
     * Static, so it is shared across instances. openBookActivity sets it, initData reads it, and
     * finish clears it.
     */
    private static List<BookChapter> referBookChapters;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish (rotation, the system): the receiver is released here.
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception ex) {
        }
    }

    private Config config;

    /**
     * A MESSAGE_CHANGEPROGRESS message must carry a Float in obj, which is shown through
     * setProgress.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CHANGEPROGRESS:
                    setProgress((Float) msg.obj);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes one layer per press: the menu, then the setting dialog, the page-mode
        // dialog, and the drawer. Only after that does it leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShow) {
                hideReadSetting();
                return true;
            } else if (mSettingDialog.isShowing()) {
                mSettingDialog.hide();
                return true;
            } else if (mPageModeDialog.isShowing()) {
                mPageModeDialog.hide();
                return true;
            } else if (isDrawLayout) {
                drawer_layout.closeDrawers();
                isDrawLayout = false;
                return true;
            } else {
                // The add-to-shelf prompt appears only when the book is not in the local database
                // and BookConfig.isCloseSaveTip is true. Otherwise the screen finishes and the
                // event still reaches the superclass.
                if (!BookHSQLDataMan.getDbDataManager().isExistBook(book.getId()) && BookConfig.isCloseSaveTip) {
                    SwDialog dialog = new SwDialog(TxtBookBrowserActivity.this, "加入书架", "需要加入到书架吗？");
                    dialog.setOkListener(new AddToShelfListener(this));
                    dialog.setCancelListener(new DeclineShelfListener(this));
                    dialog.show();
                    return true;
                } else {
                    finish();
                }

            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // The volume keys turn pages instead of changing the volume, and the key-down event is
            // consumed.
            _nextPage();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            _prePage();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The matching key-up events are consumed too, so neither volume event reaches default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Unlike openBookActivity, this launches with CLEAR_TOP and keeps the chapter list inside the
     * extra. A null book is ignored.
     */
    public static void openBook(Book book, Activity activity) {
        if (book != null) {
            Intent intent = new Intent(activity, TxtBookBrowserActivity.class);
            intent.putExtra("book", book);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.txt_in_from_right, R.anim.txt_out_to_left);
        }
    }

    /**
     * 隐藏状态栏
     */
    final void hideSystemUI() {
        // Immersive sticky mode hides the status and navigation bars while the layout stays
        // stable. FLAG_FULLSCREEN hides the status bar at the window level as well.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showSystemUI() {
        // Brings the bars back but keeps the stable full-screen layout flags, so the page content
        // does not shift when the bars appear.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 广播接受者
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Makes the progress overlay visible if needed, then sets its percentage text.
     */
    public void showProgress(float precentage) {

        if (rl_progress.getVisibility() != View.VISIBLE) {
            rl_progress.setVisibility(View.VISIBLE);
        }
        setProgress(precentage);
    }

    @Override
    public void hideProgress() {
        rl_progress.setVisibility(View.GONE);
    }

    public void refreshDayOrNight() {
        // A value of 1 is the night look: dark panels and the label offering the day mode. Any
        // other value is the day look. Each tab's colour follows whichever list is visible. Needs
        // the views set up in both drawer initialisers.
        int dayNight = SystemDataMan.getSystemDataMan().getDayNight();
        View divider = findViewById(R.id.divider_drawLayout);
        if (dayNight == 1) {
            tv_dayornight.setText("日间");
            pageSettings.setBackgroundColor(0xff2b2b2b);
            chapterHeadTitle.setBackgroundColor(0xff2b2b2b);
            bookMarksHeadTitle.setBackgroundColor(0xff2b2b2b);
            mulu.setTextColor(Color.parseColor(bookMarksList.getVisibility() == View.VISIBLE ? "#666666" : "#ff757a"));
            shuqian.setTextColor(Color.parseColor(bookMarksList.getVisibility() == View.VISIBLE ? "#ff757a" : "#666666"));
            divider.setBackgroundColor(0xff2b2b2b);
            mulu.setBackgroundColor(0xff2b2b2b);
            Drawable drawable = getResources().getDrawable(R.drawable.txtbook_rijian);
            tv_dayornight.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            tv_dayornight.setText("夜间");
            pageSettings.setBackgroundColor(0xffffffff);
            chapterHeadTitle.setBackgroundColor(0xffffffff);
            bookMarksHeadTitle.setBackgroundColor(0xffffffff);
            mulu.setTextColor(Color.parseColor(bookMarksList.getVisibility() == View.VISIBLE ? "#666666" : "#ff757a"));
            shuqian.setTextColor(Color.parseColor(bookMarksList.getVisibility() == View.VISIBLE ? "#ff757a" : "#666666"));
            divider.setBackgroundColor(0xfff1f1f1);
            mulu.setBackgroundColor(0xffffffff);
            Drawable drawable = getResources().getDrawable(R.drawable.txtbook_yejian);
            tv_dayornight.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // The adapters are notified so their rows pick up the new mode.
        navigationAdapter.notifyDataSetChanged();
        bookMarksAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles SystemDataMan's value between 0 and 1, tells the controller the new mode, and
     * recolours the drawer and button.
     */
    public void changeDayOrNight() {
        if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
            SystemDataMan.getSystemDataMan().saveDayNight(1);
            txtBookController.setDayOrNight(true);
        } else {
            SystemDataMan.getSystemDataMan().saveDayNight(0);
            txtBookController.setDayOrNight(false);
        }
        //设置按钮图片和底部布局图片
        refreshDayOrNight();
    }

    /**
     * 根据百分数显示文字
     *
     * @param f
     */
    private void setProgress(float f) {
        // Prints f as a percentage with two decimals and at least two integer digits: 0.0523 gives
        // "05.23%" and 1.0 gives "100.00%".
        DecimalFormat df = new DecimalFormat("00.00");
        String s = df.format(f * 100.0);
        tv_progress.setText(s + "%");
    }

    /**
     * 根据百分数设置进度
     *
     * @param precentage
     */
    public void setSeekBarProgress(float precentage) {
        // Same 0 to 10000 scale as pageChange: 0.25 gives 2500.
        sb_progress.setProgress((int) (precentage * 10000));
    }

    /**
     * 显示进度选项菜单
     */
    final void showReadSetting() {
        // Opens the menu: the progress overlay is hidden, the system bars are shown, and both
        // panels slide in before being made visible.
        isShow = true;
        rl_progress.setVisibility(View.GONE);
        showSystemUI();
        Animation bottom_in = AnimationUtils.loadAnimation(this, R.anim.txt_dialog_enter);
        Animation top_in = AnimationUtils.loadAnimation(this, R.anim.txt_dialog_top_enter);

        rl_bottom.startAnimation(bottom_in);
        rl_read_top.startAnimation(top_in);

        rl_bottom.setVisibility(View.VISIBLE);
        rl_read_top.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度选项菜单
     */
    final void hideReadSetting() {
        // Exit animations play only on panels that are currently visible. Both panels are then set
        // to GONE and full screen returns.
        isShow = false;
        Animation bottom_out = AnimationUtils.loadAnimation(this, R.anim.txt_dialog_exit);
        Animation top_out = AnimationUtils.loadAnimation(this, R.anim.txt_dialog_top_exit);
        if (rl_bottom.getVisibility() == View.VISIBLE) {
            rl_bottom.startAnimation(bottom_out);
        }

        if (rl_read_top.getVisibility() == View.VISIBLE) {
            rl_read_top.startAnimation(top_out);
        }
        rl_bottom.setVisibility(View.GONE);
        rl_read_top.setVisibility(View.GONE);
        hideSystemUI();
    }


    /**
     * 隐藏进度选项菜单
     */
    private void hideJustReadSetting() {
        // Same as hideReadSetting without the exit animations. It is used before the delayed
        // drawer opening.
        isShow = false;

        rl_bottom.setVisibility(View.GONE);
        rl_read_top.setVisibility(View.GONE);
        hideSystemUI();
    }

    private void initClick() {
        // 上一章按钮
        View tv_pre = findViewById(R.id.tv_pre);
        tv_pre.setOnClickListener(new BookActionClick(tv_pre));
        // 下一章按钮
        View tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new BookActionClick(tv_next));
        // 目录按钮
        View tv_directory = findViewById(R.id.tv_directory);
        tv_directory.setOnClickListener(new BookActionClick(tv_directory));
        // 日夜切换按钮
        View tv_dayornight = findViewById(R.id.tv_dayornight);
        tv_dayornight.setOnClickListener(new BookActionClick(tv_dayornight));
        // 翻页方式按钮
        View tv_pagemode = findViewById(R.id.tv_pagemode);
        tv_pagemode.setOnClickListener(new BookActionClick(tv_pagemode));
        // 设置按钮
        View tv_setting = findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(new BookActionClick(tv_setting));
    }

    /**
     * Forwards every click to the activity's onClick with the view captured when the listener was
     * built.
     */
    private class BookActionClick implements View.OnClickListener{

        private View to;

        public BookActionClick(View v){
            to = v;
        }

        @Override
        public void onClick(View view) {
            TxtBookBrowserActivity.this.onClick(to);
        }
    }

    /**
     * Dispatches on view id. The chapter buttons move the chapter highlight. The directory button
     * closes the menu without animation and opens the drawer after 400 ms. The page-mode and
     * setting buttons close the menu, then show their dialog.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pre) {
            // 上一章节
            txtBookController.prevChapter();
            navigationAdapter.setSelectIndex(txtBookController.getCurrentChapterIndex());
        } else if (v.getId() == R.id.tv_next) {
            // 下一章节
            txtBookController.nextChapter();
            navigationAdapter.setSelectIndex(txtBookController.getCurrentChapterIndex());
        } else if (v.getId() == R.id.tv_directory) {
            // 目录
            hideJustReadSetting();
            // OpenDrawerTask receives this activity and runs on the main handler after the menu is
            // hidden.
            handler.postDelayed(new OpenDrawerTask(this), 400);

        } else if (v.getId() == R.id.tv_dayornight) {
            // 切换白天和夜晚
            changeDayOrNight();
        } else if (v.getId() == R.id.tv_pagemode) {
            // 翻页方式
            hideReadSetting();
            mPageModeDialog.show();
        } else if (v.getId() == R.id.tv_setting) {
            // 设置
            hideReadSetting();
            mSettingDialog.show();
        }
    }

}
