/*
 * Drives reading of one book. It owns a TxtBookPageParser that cuts chapters into TxtPage objects,
 * paints the current page on a PageWidget canvas, and shows a loading page while BookDataMan
 * fetches a chapter that has no stored pages. Every navigation method ends in open or showPage,
 * which set currentPage, draw it, and then call changed. changed notifies the screen's PageEvent,
 * the progress listener and the ad listener, and refreshes the bookmark button. One controller is
 * kept in a static field. Fetch callbacks compare against that field, so a replaced controller
 * ignores late results. setPageWidget must run before any navigation, because measure gives the
 * parser its line count and width there.
 */
package com.tormevex.tbook.online;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.tormevex.base.util.DensityUtil;
import com.tormevex.tbook.local.PageWidget;
import com.tormevex.tbook.local.ReadSettingDialog;
import com.tormevex.tbook.local.data.Config;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookChapter;
import com.tormevex.tbook.online.data.BookDataMan;
import com.tormevex.tbook.online.data.BookMark;
import com.tormevex.tbook.online.data.SystemDataMan;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Drives the reader: lays out pages (TxtBookPageParser), draws them on the PageWidget, fetches
 * chapters not stored, tells the screen of page changes.
 */
public class TxtBookController {
    /**
     * The latest controller created. Async chapter callbacks compare themselves with this field.
     */
    private static TxtBookController instance;

    private Context context;
    private Book book;
    private TxtBookPageParser parser;
    /**
     * One paint is used both for laying out pages in the parser and for drawing. Its text size
     * also sets lineHeight.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PageWidget pageWidget;
    /**
     * The reader-screen listener, of the package-level PageEvent type.
     */
    private com.tormevex.tbook.online.PageEvent pageEvent;
    /**
     * The progress-only listener, of the nested PageEvent type. Calls to the setPageEvent
     * overloads are resolved by the argument's type.
     */
    private PageEvent progressEvent;
    private AdEvent adEvent;
    private ImageView bookMarkBtn;
    /**
     * Read from SystemDataMan at construction, where 1 means night. setDayOrNight changes it
     * later.
     */
    private boolean night;

    private TxtPage currentPage;
    /**
     * The page shown before the last animated turn, which cancelPage returns to.
     */
    private TxtPage lastPage;
    /**
     * The last chapter reported to chapterChange. It starts at -1 so the first page shown always
     * counts as a chapter change.
     */
    private int shownChapter = -1;
    /**
     * True while the loading or failure page is shown in place of text.
     */
    private boolean noCachePage;
    private boolean chapterFailed;
    /**
     * The chapter and offset being fetched. retry and the fetch callbacks reuse them.
     */
    private int loadingChapter;
    private int loadingBegin;

    private int width, height;
    /**
     * Pixel metrics set by measure and used for drawing and for the free-space calculation.
     */
    private float marginWidth, textTop, footerHeight, lineHeight;

    /**
     * Replaces the static instance. Any fetch still pending for the old controller then returns
     * without acting.
     */
    public static TxtBookController createPageController(Context context, Book book) {
        instance = new TxtBookController(context, book);
        return instance;
    }

    /**
     * Returns null before the first creation and after clear.
     */
    public static TxtBookController getInstance() {
        return instance;
    }

    private TxtBookController(Context context, Book book) {
        this.context = context;
        this.book = book;
        parser = new TxtBookPageParser(book, this);
        // The configured font size is in dp and is converted to pixels here.
        paint.setTextSize(DensityUtil.dip2px(context, Config.getInstance().getFontSize()));
        night = SystemDataMan.getSystemDataMan().getDayNight() == 1;
    }

    public void setPageWidget(PageWidget pageWidget) {
        this.pageWidget = pageWidget;
        // Links the widget and controller both ways, then measures against the widget.
        pageWidget.setController(this);
        measure();
    }

    /** Line count and visible width from the widget's size (the screen's until it is laid out). */
    private void measure() {
        width = pageWidget.getWidth();
        height = pageWidget.getHeight();
        if (width == 0 || height == 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        marginWidth = DensityUtil.dip2px(context, 15);
        textTop = DensityUtil.dip2px(context, 24);
        footerHeight = DensityUtil.dip2px(context, 24);
        lineHeight = paint.getTextSize() * 1.5f;
        // Worked example: with height 1920, textTop and footerHeight of 72 each, and a 48px font,
        // lineHeight is 72, so (1920 - 144) / 72 = 24.67 truncates to 24 lines. The max keeps at
        // least one line however large the font is.
        parser.setLineCount(Math.max(1, (int) ((height - textTop - footerHeight) / lineHeight)));
        // Both side margins come off the width, for example 1080 - 2 * 45 = 990.
        parser.setVisibleWidth(width - 2 * marginWidth);
    }

    /** The widget's size changed (or the font did): lay out again at the same place. */
    public void relayout() {
        measure();
        // Pages cut with the old metrics are dropped before looking up the page again.
        parser.clearAllCache();
        if (currentPage != null && !noCachePage) {
            // The lookup uses the old page's start offset, so the new page covers the same text
            // position. A loading page is only redrawn, because no stored page exists for it.
            TxtPage page = findPage(currentPage.getChapterIndex(), (int) currentPage.getBegin());
            if (page != null) {
                showPage(page, 0, false);
                return;
            }
        }
        draw(0);
    }

    public void openBook(int chapterIndex, int begin) {
        // initData defaults to true, so listeners treat this as the first report.
        openBook(chapterIndex, begin, true);
    }

    public void openBook(int chapterIndex, int begin, boolean initData) {
        open(chapterIndex, begin, initData, 0);
    }

    public void pageTo(int chapterIndex) {
        // Jumps to the start of the chapter without a turn animation.
        open(chapterIndex, 0, false, 0);
    }

    public void nextPage() {
        // While the loading page is shown, a turn only retries, and it does so only after a
        // failure.
        if (noCachePage) {
            retry();
        } else if (!parser.isLastPage()) {
            // When this returns null the chapter has ended, and the next chapter opens at its
            // start with a forward turn.
            TxtPage page = parser.getNextPage(paint);
            if (page != null) {
                showPage(page, 1, false);
            } else {
                open(getCurrentChapterIndex() + 1, 0, false, 1);
            }
        }
    }

    public void prePage() {
        if (noCachePage) {
            retry();
        } else if (!parser.isFirstPage()) {
            TxtPage page = parser.getPrePage(paint);
            if (page != null) {
                showPage(page, -1, false);
            } else {
                // Integer.MAX_VALUE matches no page, so findPage falls back to the previous
                // chapter's last page and reading backward lands at that chapter's end.
                open(getCurrentChapterIndex() - 1, Integer.MAX_VALUE, false, -1);
            }
        }
    }

    public void nextChapter() {
        // Does nothing on the last chapter.
        if (getCurrentChapterIndex() + 1 < parser.getChapterSize()) {
            open(getCurrentChapterIndex() + 1, 0, false, 1);
        }
    }

    public void prevChapter() {
        if (getCurrentChapterIndex() > 0) {
            open(getCurrentChapterIndex() - 1, 0, false, -1);
        }
    }

    public boolean islastPage() {
        // Reports false while a loading page is shown, whatever position the parser holds.
        return !noCachePage && parser.isLastPage();
    }

    public boolean isfirstPage() {
        return !noCachePage && parser.isFirstPage();
    }

    public boolean isNoCachePage() {
        return noCachePage;
    }

    public int getCurrentChapterIndex() {
        // While loading, the parser still points at the previous page, so the chapter being
        // fetched is reported.
        return noCachePage ? loadingChapter : parser.getCurrentChapterIndex();
    }

    public float getCurrentPrecent() {
        int size = parser.getChapterSize();
        if (noCachePage || currentPage == null || size == 0) {
            // Example: chapter 3 of 10 while loading gives 0.3. A book with no chapters gives 0.
            return size == 0 ? 0 : (float) getCurrentChapterIndex() / size;
        }
        if (parser.isLastPage()) {
            return 1f;
        }
        // Adds the share of the current chapter already passed. For example, begin 500 in a
        // 2000-long chapter of a 10-chapter book adds 0.025 to the parser's progress.
        return parser.getProgress() + (float) currentPage.getBegin() / currentPage.getChapterLen() / size;
    }

    public String getCurrentPrecentTxt() {
        // The pattern keeps two integer digits, so 0.3 gives "30.00%" and 0.05 gives "05.00%".
        return new DecimalFormat("00.00").format(getCurrentPrecent() * 100.0) + "%";
    }

    /** Free height in px under the text of the current page. */
    public int getScreenIndex() {
        if (noCachePage || currentPage == null) {
            return 0;
        }
        // Example: 1920 - 72 - 72 - 10 lines * 72 = 1056 px free below the text.
        return (int) (height - footerHeight - textTop - currentPage.getLines().size() * lineHeight);
    }

    /** Goes to that point (0..1) of the book. */
    public void changeProgress(float progress) {
        int size = parser.getChapterSize();
        if (size == 0) {
            return;
        }
        // Example: 0.3 of 8 chapters gives pos 2.4, which is chapter 2 at 0.4 of its length. The
        // min keeps progress 1.0 (pos 8) on chapter 7.
        float pos = progress * size;
        int chapterIndex = Math.min((int) pos, size - 1);
        TxtPage first = findPage(chapterIndex, 0);
        // A chapter with no stored pages opens at offset 0, and open then fetches it.
        int begin = first == null ? 0 : (int) ((pos - chapterIndex) * first.getChapterLen());
        open(chapterIndex, begin, false, 0);
    }

    public void setDayOrNight(boolean night) {
        this.night = night;
        // Only redraws. The layout stays the same.
        draw(0);
    }

    /** Lays the pages out again when the size is new. */
    public void changeFontSize(int fontSize) {
        // The comparison is in pixels, so two dp values that round to the same pixel size cause no
        // relayout.
        int size = DensityUtil.dip2px(context, fontSize);
        if (size != paint.getTextSize()) {
            paint.setTextSize(size);
            relayout();
        }
    }

    public void changeBookBg(int bg) {
        // draw takes the background index from Config.
        draw(0);
    }

    public void setBookMarkBtn(ImageView bookMarkBtn) {
        this.bookMarkBtn = bookMarkBtn;
        // The button state is refreshed at once for the page already shown.
        refreshBookMarkBtn();
    }

    public void addBookMark() {
        if (noCachePage || currentPage == null) {
            return;
        }
        // The mark records the start of the current page, the chapter title and the page text, and
        // it is stored under the book id as a string.
        BookMark mark = new BookMark(currentPage.getChapterIndex(), (int) currentPage.getBegin(),
                parser.getCurrentChapterTitle(), parser.getCurrentText(), System.currentTimeMillis());
        BookDataMan.getBookDataMan().addBookMark(String.valueOf(book.getId()), mark);
        refreshBookMarkBtn();
    }

    /** An unfinished turn goes back to the page shown before it. */
    public void cancelPage() {
        // lastPage is null after an unanimated show or a turn from a loading page, and then this
        // does nothing.
        if (lastPage != null) {
            showPage(lastPage, 0, false);
        }
    }

    public void clear() {
        parser.clearAllCache();
        // Clears the static field only when it still holds this controller, so clearing an old
        // controller leaves a newer one in place.
        if (instance == this) {
            instance = null;
        }
    }

    /** Set after the first page opened: it hears of that page at once (initData true). */
    public void setPageEvent(com.tormevex.tbook.online.PageEvent pageEvent) {
        this.pageEvent = pageEvent;
        // With no chapters, nothing is sent.
        if (parser.getChapterSize() > 0) {
            pageEvent.chapterChange(true);
            pageEvent.pageChange(true);
        }
    }

    public void setPageEvent(PageEvent progressEvent) {
        // This listener is not called now. It first hears of the next change.
        this.progressEvent = progressEvent;
    }

    public void setAdEvent(AdEvent adEvent) {
        this.adEvent = adEvent;
    }

    private TxtPage findPage(int chapterIndex, int begin) {
        // Asks the parser for the page that holds begin. If there is none but the chapter's pages
        // are stored, the last page is used. A null result means the chapter has no stored pages.
        TxtPage page = parser.getPageForBegin(paint, chapterIndex, begin);
        List<TxtPage> pages = parser.cacheTxtPageMap.get(chapterIndex);
        if (page == null && pages != null) {
            page = pages.get(pages.size() - 1);
        }
        return page;
    }

    private void open(int chapterIndex, int begin, boolean initData, int turn) {
        int size = parser.getChapterSize();
        if (size == 0) {
            // With no chapters, cancel is posted to run on the widget's UI thread, so pageEvent
            // must be set by then.
            pageWidget.post(new Runnable() {
                @Override
                public void run() {
                    pageEvent.cancel();
                }
            });
            return;
        }
        // Clamps the index into range, for example -1 becomes 0 and size becomes size - 1.
        final int index = Math.max(0, Math.min(chapterIndex, size - 1));
        TxtPage page = findPage(index, begin);
        if (page != null) {
            showPage(page, turn, initData);
            return;
        }
        // Not stored yet: a loading page until the chapter comes.
        noCachePage = true;
        // Resetting the failure flag makes the page show the loading message rather than the
        // failure text.
        chapterFailed = false;
        loadingChapter = index;
        loadingBegin = begin;
        draw(turn);
        // Listeners are told before the fetch starts, so they see the loading chapter's index.
        changed(initData);
        // The chapter is requested by the book id and that chapter entry's identifier from the
        // book's chapter list.
        BookDataMan.getBookDataMan().pullBookChapterByNewUrl(book.getId(), book.getChapters().get(index).getChapter(),
                new BookDataMan.BookChapterListener() {
                    @Override
                    public void onResult(Book b, BookChapter chapter) {
                        // Ignored if this controller was replaced, a page is already shown, or a
                        // different chapter has been requested since.
                        if (instance != TxtBookController.this || !noCachePage || loadingChapter != index) {
                            return;
                        }
                        // If the fetch succeeds but the parser yields no page, the result goes
                        // down the error path.
                        TxtPage page = findPage(index, loadingBegin);
                        if (page != null) {
                            showPage(page, 0, false);
                        } else {
                            onError("empty");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (instance == TxtBookController.this && noCachePage && loadingChapter == index) {
                            // Marks the fetch as failed, so the next turn retries. The page is
                            // then redrawn with the failure text.
                            chapterFailed = true;
                            draw(0);
                            pageEvent.chapterError();
                        }
                    }
                });
    }

    private void retry() {
        if (chapterFailed) {
            // Reopens the same chapter and offset without a turn animation.
            open(loadingChapter, loadingBegin, false, 0);
        }
    }

    private void showPage(TxtPage page, int turn, boolean initData) {
        // The previous page is kept only for animated turns from a real page.
        lastPage = turn != 0 && !noCachePage ? currentPage : null;
        // Cleared before drawing, so the page text is painted rather than the loading message.
        noCachePage = false;
        currentPage = page;
        parser.setCurrentPage(page);
        draw(turn);
        changed(initData);
    }

    private void changed(boolean initData) {
        int chapterIndex = getCurrentChapterIndex();
        if (chapterIndex != shownChapter) {
            shownChapter = chapterIndex;
            // Entering a new chapter asks the parser to cache the following one.
            parser.cacheBookChapter(chapterIndex + 1);
            if (pageEvent != null) {
                pageEvent.chapterChange(initData);
            }
        }
        if (pageEvent != null) {
            pageEvent.pageChange(initData);
        }
        if (progressEvent != null) {
            progressEvent.changeProgress(getCurrentPrecent());
        }
        if (adEvent != null) {
            int free = getScreenIndex();
            // The ad appears only with at least 140dp of free space below the text. A loading page
            // reports 0 free height, so the page-list lookup is reached only while a real page is
            // shown.
            if (free >= DensityUtil.dip2px(context, 140)) {
                // Passes the page's position within its chapter together with the free height in
                // pixels.
                adEvent.showAd(parser.cacheTxtPageMap.get(chapterIndex).indexOf(currentPage), free);
            } else {
                adEvent.hideAd();
            }
        }
        refreshBookMarkBtn();
    }

    private void refreshBookMarkBtn() {
        if (bookMarkBtn == null) {
            return;
        }
        boolean marked = false;
        if (!noCachePage && currentPage != null) {
            for (BookMark mark : BookDataMan.getBookDataMan().getBookMarks(String.valueOf(book.getId()))) {
                // A mark selects the button when it falls in the same chapter within [begin, end).
                // For example, on a page spanning 1000 to 1800, a mark at 1200 counts.
                marked |= mark.getChapterIndex() == currentPage.getChapterIndex()
                        && mark.getPageBegin() >= currentPage.getBegin() && mark.getPageBegin() < currentPage.getEnd();
            }
        }
        bookMarkBtn.setSelected(marked);
    }

    private void draw(int turn) {
        if (pageWidget == null) {
            return;
        }
        // A null canvas means the widget cannot draw now, so nothing is painted.
        Canvas canvas = pageWidget.startPage(turn);
        if (canvas == null) {
            return;
        }
        // The stored background index must be a valid position in BG_COLORS. In night mode the
        // fixed dark colour replaces it.
        int bg = ReadSettingDialog.BG_COLORS[Config.getInstance().getBookBg()];
        canvas.drawColor(night ? 0xff1c1c1c : bg);
        paint.setColor(night ? 0xff707070 : 0xff333333);
        if (noCachePage) {
            // The status text is drawn at half the height, and it shows the failure message when
            // chapterFailed is set.
            canvas.drawText(chapterFailed ? "加载失败，翻页重试" : "正在加载…", marginWidth, height / 2, paint);
        } else if (currentPage != null) {
            // drawText positions text by its baseline, so the first line sits one text size below
            // textTop.
            float y = textTop + paint.getTextSize();
            for (String line : currentPage.getLines()) {
                canvas.drawText(line, marginWidth, y, paint);
                y += lineHeight;
            }
        }
        pageWidget.invalidate();
    }

    /**
     * Progress listener, called with the fraction from getCurrentPrecent after each change.
     */
    public interface PageEvent {
        void changeProgress(float progress);
    }

    /**
     * Ad listener. showAd receives the page index within its chapter and the free height in
     * pixels.
     */
    public interface AdEvent {
        void showAd(int page, float freeHeight);

        void hideAd();
    }
}
