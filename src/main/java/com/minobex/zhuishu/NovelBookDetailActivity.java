/*
 * Book detail screen: a header with the cover, metadata, chapter info and a grid of related books
 * sits above a message list, with buttons below for read, shelf, download, share and comment.
 * start packs the book, its id and its title into the Intent, and onCreate reads them back, builds
 * the header and wires the listeners. The first onResume and each swipe refresh load the summary,
 * from cache and then from the server, along with the related books. A Timer runs
 * PeriodicRefreshTask once a second for as long as the activity lives.
 */
package com.minobex.zhuishu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevex.base.AdMgr;
import com.tormevex.base.ETActivity;
import com.tormevex.base.http.ThreadHelper;
import com.tormevex.base.util.ImageManager;
import com.tormevex.base.view.EListView;
import com.tormevex.tbook.online.BookDetailMsgAdapter;
import com.tormevex.tbook.online.BookMsg;
import com.tormevex.tbook.online.RelevantBookAdapter;
import com.tormevex.tbook.online.TimeUtils;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookDataMan;
import com.tormevex.tbook.online.data.BookInfo;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class NovelBookDetailActivity extends ETActivity implements SwipeRefreshLayout.OnRefreshListener {
    RelevantBookAdapter relevantAdapter;
    private View detailContainer;
    private ImageView shareButton;
    private GridView relevantGrid;
    private View relevantContainer;
    private View emptyView;
    SwipeRefreshLayout swipeRefresh;
    private ImageView mainImage;
    private TextView titleText;
    private TextView authorText;
    private TextView sizeText;
    private TextView categoryText;
    BookDetailMsgAdapter msgAdapter;
    private TextView descText;
    private TextView lastChapterText;
    private TextView chapterNumText;
    TextView downloadButton, saveButton;
    private boolean firstResume = true;
    private TextView readButton;
    private EListView listView;
    /**
     * Backing list for msgAdapter. It is cleared when the page loads or refreshes.
     */
    private List<BookMsg> msgs = new ArrayList<>();


    private String indexTab = "index";

    private int loadedCount = 0;
    private int currentPage = -1;

    private List<Book> relevantBooks = new ArrayList<Book>();
    private static int pageSize = 10;


    private Long bookId;
    private String bookTitle;
    Book book;

    private Handler handler = new Handler();
    private Timer timer = new Timer();
    /**
     * Written by refreshDownloadCount on the calling thread, then read by DownloadCountRunnable on
     * the handler's thread.
     */
    int downloadCount;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets contexts that are not activities start this screen. The open
     * animation is applied only when the context is an Activity, because only an Activity has
     * overridePendingTransition.
     */
    public static void start(Context context, Long bookId, String bookTitle, Book book) {
        Intent intent = new Intent(context, NovelBookDetailActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookTitle", bookTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.rbook_activity_open_in_anim, R.anim.rbook_activity_open_out_anim);
        }
    }

    private View createHeader(ViewGroup parent) {
        // Inflating against the list gives correct layout params, and attachToRoot is false
        // because addHeaderView attaches the header. The header fields set here must exist before
        // bindHeaderViews or bindBookInfo run.
        View header = LayoutInflater.from(this).inflate(R.layout.novel_rbook_detail_head, parent, false);

        mainImage = (ImageView) header.findViewById(R.id.mainImage);
        titleText = (TextView) header.findViewById(R.id.titleText);
        authorText = (TextView) header.findViewById(R.id.authorText);
        sizeText = (TextView) header.findViewById(R.id.sizeText);
        categoryText = (TextView) header.findViewById(R.id.mainCatagoryText);
        lastChapterText = (TextView) header.findViewById(R.id.lastChapterText);
        chapterNumText = (TextView) header.findViewById(R.id.chapterNumText);
        detailContainer = header.findViewById(R.id.detailContainer);
        relevantGrid = (GridView) header.findViewById(R.id.relevantBookList);
        relevantContainer = header.findViewById(R.id.relevantRL);
        emptyView = header.findViewById(R.id.emptyTip);

        View catalogBtn = header.findViewById(R.id.catalogBtn);
        catalogBtn.setOnClickListener(new CatalogClickListener(this));

        relevantAdapter = new RelevantBookAdapter<>(this, relevantBooks);
        relevantGrid.setAdapter(relevantAdapter);
        // The empty tip shows while relevantBooks is empty, and tapping it goes to
        // EmptyTipClickListener.
        relevantGrid.setEmptyView(emptyView);
        relevantGrid.setOnItemClickListener(new RelevantBookItemClickListener(this));
        emptyView.setOnClickListener(new EmptyTipClickListener(this));

        return header;
    }

    /**
     * A null or empty result is ignored, so the related books already shown stay on screen.
     * Otherwise the shared list the adapter holds is replaced in place.
     */
    final void showRelevantBooks(List<Book> relevantBooks) {
        if (relevantBooks == null || relevantBooks.isEmpty())
            return;

        this.relevantBooks.clear();
        this.relevantBooks.addAll(relevantBooks);
        relevantAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_rbook_detail);

        book = (Book) getIntent().getSerializableExtra("book");
        // If the extra is missing, bookId is 0.
        bookId = getIntent().getLongExtra("bookId", 0);
        bookTitle = getIntent().getStringExtra("bookTitle");

        listView = (EListView) findViewById(R.id.xListView);
        msgAdapter = new BookDetailMsgAdapter(this, msgs);
        // The header is built before the other views are found, because bindHeaderViews near the
        // end of onCreate writes into its fields.
        View header = createHeader(listView);

        listView.addHeaderView(header);

        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        listView.setAdapter(msgAdapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.main_color, R.color.main_color, android.R.color.holo_orange_light, android.R.color.holo_red_dark);

        readButton = (TextView) findViewById(R.id.readBtn);
        saveButton = (TextView) findViewById(R.id.saveBtn);
        downloadButton = (TextView) findViewById(R.id.downloadBtn);
        saveButton = (TextView) findViewById(R.id.saveBtn);

        saveButton.setOnClickListener(new SaveClickListener(this));

        readButton.setOnClickListener(new ReadClickListener(this));

        descText = (TextView) findViewById(R.id.descText);

        findViewById(R.id.addCommentBtn).setOnClickListener(new AddCommentClickListener(this));

        shareButton = (ImageView) findViewById(R.id.shareBtn);
        shareButton.setOnClickListener(new ShareClickListener(this));

        downloadButton.setOnClickListener(new DownloadClickListener(this));
        // The download button stays hidden unless the ad manager's TataFamily list has at least
        // one entry.
        downloadButton.setVisibility(View.GONE);
        if(AdMgr.getAdMgr().getTataFamily().size() > 0){
            downloadButton.setVisibility(View.VISIBLE);
        }

        View zhuanmaBtn = findViewById(R.id.zhuanmaBtn);
        zhuanmaBtn.setOnClickListener(new ZhuanmaClickListener(this));
        // zhuanmaBtn is shown only when the ad manager has at least one source key.
        if (AdMgr.getAdMgr().getSourceKey().size() > 0) {
            zhuanmaBtn.setVisibility(View.VISIBLE);
        } else {
            zhuanmaBtn.setVisibility(View.GONE);
        }

        // Without a Book extra the header keeps its layout defaults until a later load supplies a
        // book.
        if (book != null)
            bindHeaderViews();

        // The first run is one second after onCreate, then one per second. java.util.Timer runs
        // tasks on its own thread, not the UI thread, and onDestroy cancels it.
        timer.schedule(new PeriodicRefreshTask(this), 1000, 1000);
    }


    final void refreshDownloadCount() {
        // The database is queried on the calling thread, and the text update is posted to the
        // handler created with this activity on the main thread.
        downloadCount = BookHSQLDataMan.getDbDataManager().getBookDownloadCount(bookId);
        handler.post(new DownloadCountRunnable(this));
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    public void clearMsgs() {
        msgAdapter.clear();
        msgAdapter.notifyDataSetChanged();
    }

    public void checkMsgs(List<BookMsg> msgs) {
        if (msgs == null)
            return;

        if (msgs.size() < 1) {
        }
    }


    public void bindBookInfo() {
        // Needs both a book and an id. Without either, every header text stays as it was.
        if (book == null || book.getId() == null)
            return;

        if (!TextUtils.isEmpty(book.getTitle()))
            titleText.setText(book.getTitle());

        sizeText.setText("大小：" + book.toBookSizeStr());
        authorText.setText("作者：" + book.getAuthor());

        categoryText.setText(book.getCategory());

        // Builds the category line, skipping fields that are empty or hold the literal text
        // "null". For example, category "玄幻", no type and bookType "完结" give "分类：玄幻  完结  ". With
        // bookType "连载" the formatted update date follows it in brackets.
        String cataStr = "";

        if (!TextUtils.isEmpty(book.getCategory()) && !"null".equalsIgnoreCase(book.getCategory()))
            cataStr = cataStr + book.getCategory() + "  ";

        if (!TextUtils.isEmpty(book.getType()) && !"null".equalsIgnoreCase(book.getType()))
            cataStr = cataStr + book.getType() + "  ";

        if (!TextUtils.isEmpty(book.getBookType()) && !"null".equalsIgnoreCase(book.getBookType())) {
            Long updateTime = book.getUpdateTime();
            if (updateTime == null) {
                // A missing update time becomes 0 before it is formatted, so TimeUtils always gets
                // a value.
                updateTime = 0l;
            }

            if ("连载".equalsIgnoreCase(book.getBookType())) {
                cataStr = cataStr + book.getBookType() + "(" + TimeUtils.getDateStr(updateTime) + "更新)";
            } else {
                cataStr = cataStr + book.getBookType() + "  ";
            }
        }

        categoryText.setText("分类：" + cataStr);

        categoryText.setOnClickListener(new CategoryClickListener(this));

        // The row is hidden whenever the category itself is empty or "null", even if type or book
        // type would have text.
        if (TextUtils.isEmpty(book.getCategory()) || "null".equalsIgnoreCase(book.getCategory()))
            categoryText.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(book.getSubtitle()) && !"null".equalsIgnoreCase(book.getSubtitle()))
            descText.setText(book.getSubtitle());

        if (book.getChapterNum() != null)
            chapterNumText.setText(book.getChapterNum() + "个章节");
        else
            chapterNumText.setText("0个章节");

        if (book.getChapters() != null && book.getChapters().size() > 0) {
            // The last element of the chapter list is shown as the newest chapter.
            lastChapterText.setText("最新 " + book.getChapters().get(book.getChapters().size() - 1).getName());
        }

        View lastChapterBtn = findViewById(R.id.lastChapterBtn);
        lastChapterBtn.setOnClickListener(new LastChapterClickListener(this));

    }

    public void loadBookSummary() {
        if (book == null || book.getId() == null) {
            // Without a book there is nothing to pull, so the refresh spinner is stopped here.
            swipeRefresh.setRefreshing(false);
            return;
        }

        // A cached summary replaces the current book and is shown straight away, before the server
        // reply arrives.
        Book curBook = BookDataMan.getBookDataMan().getCacheBookSummary(String.valueOf(book.getId()));
        if (curBook != null) {
            book = curBook;
            bindHeaderViews();
        }
        // Taken after any swap to the cached book, so the listener compares the server's time
        // against what is now on screen.
        final Long oldTs = book.getUpdateTime();

        BookDataMan.getBookDataMan().pullSummaryBookByBookId(book.getId(),
                new SummaryPullListener(this, oldTs));
    }

    /**
     * Acts only when both timestamps exist and differ, and only if a cached copy of the book
     * exists. For example, old 100 and new 120 with a cache start CacheRefreshRunnable through
     * ThreadHelper; equal values or a null do nothing.
     */
    final void refreshIfUpdated(Long oldTs, Long newTs) {
        if (oldTs == null || newTs == null)
            return;

        if (oldTs.longValue() == newTs.longValue())
            return;

        if (BookDataMan.getBookDataMan().existCacheBook(book.getId() + "")) {
            ThreadHelper.run(new CacheRefreshRunnable(this));
        }
    }

    public void bindHeaderViews() {
        if (book == null)
            return;

        titleText.setText(book.getTitle());
        ImageManager.bindImage(mainImage, book.getMainImage());

        // The save button shows "remove from shelf" styling when the book is in the local
        // database, and "add to shelf" styling otherwise.
        if (BookHSQLDataMan.getDbDataManager().isExistBook(book.getId())) {
            saveButton.setBackgroundResource(R.drawable.rbook_btn_round_bg_tushu);
            saveButton.setTextColor(getResources().getColor(R.color.white));
            saveButton.setText("从书架移除");
        } else {
            saveButton.setBackgroundResource(R.drawable.rbook_btn_round_bg_unpressed);
            saveButton.setTextColor(getResources().getColor(R.color.main_color));
            saveButton.setText("加入书架");
        }

        bindBookInfo();
        BookInfo bookInfo = BookDataMan.getBookDataMan().getlocalBookInfo(String.valueOf(book.getId()));
        // Any saved reading position, either a begin offset or a chapter index other than 0,
        // switches the label to continue reading. Nothing here sets it back.
        if (bookInfo != null && (bookInfo.getBegin() != 0 || bookInfo.getChapterIndex() != 0)) {
            readButton.setText("继续阅读");
        }
    }

    final void loadRelevantBooks() {
        // Without a Book extra there is no book to ask about.
        if (book == null)
            return;
        BookDataMan.getBookDataMan().pullRelevantBookByBookId(book.getId(), new RelevantBooksListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loads only on the first resume. Later resumes reuse what is on screen, and a reload
        // comes from a swipe refresh.
        if (firstResume) {
            firstResume = false;
            loadBookSummary();

            currentPage = -1;
            msgs.clear();
            loadRelevantBooks();
        }
    }

    @Override
    public void onRefresh() {
        // Runs the same reset and loads as the first resume.
        currentPage = -1;
        msgs.clear();
        loadBookSummary();

        loadRelevantBooks();
    }

    @Override
    public String getStatType() {
        return "ytata_book_detail";
    }

    @Override
    public String getStatValue() {
        // Combines the id and title, for example "42-null" when the title extra is missing.
        return bookId + "-" + bookTitle;
    }

    @Override
    public Map<String, Object> getStatMap() {
        // The map stays empty, so the stat carries no extra fields.
        Map<String, Object> map = new HashMap<String, Object>();

        return map;
    }

}
