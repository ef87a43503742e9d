/*
 * Tests the reader TxtBookBrowserActivity and its TxtBookController singleton. The test screen is
 * small, so each chapter splits into several pages. store saves chapters ahead of time with
 * pullBookChapterByBlock, and open starts the activity with the Book. saved reads the stored
 * position, a chapter index plus a begin offset within it, which the reader updates on every turn.
 * tap and drag send touch events to the page view and then run the main looper for a second so the
 * turn's animation finishes.
 */
package com.tormevex.tbook.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormevex.TestEnv;
import com.tormevex.base.ETMan;
import com.tormevex.tbook.R;
import com.tormevex.tbook.local.data.Config;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookChapter;
import com.tormevex.tbook.online.data.BookDataMan;
import com.tormevex.tbook.online.data.BookInfo;
import com.tormevex.tbook.online.data.SystemDataMan;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Book 1 of the server replacement: three chapters of a few small pages each on this screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w100dp-h200dp")
public class TxtBookBrowserActivityTest {
    private final BookDataMan data = BookDataMan.getBookDataMan();
    private Book book;
    private ActivityController<TxtBookBrowserActivity> controller;
    private TxtBookBrowserActivity activity;
    private TxtBookController c;

    @Before
    public void setUp() {
        TestEnv.startServer();
        ETMan.getMananger().setContext(RuntimeEnvironment.getApplication());
        book = data.pullBookByBookIdWithBlock(1);
    }

    private void store(int... chapters) {
        for (int i : chapters) {
            // The blocking pull stores each chapter before open runs, and onError fails the test
            // at once.
            data.pullBookChapterByBlock(1, book.getChapters().get(i).getChapter(), new BookDataMan.BookChapterListener() {
                public void onResult(Book b, BookChapter chapter) {
                }

                public void onError(String msg) {
                    throw new AssertionError(msg);
                }
            });
        }
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxtBookBrowserActivity.class).putExtra("book", book);
        controller = Robolectric.buildActivity(TxtBookBrowserActivity.class, intent).setup();
        activity = controller.get();
        // The controller is a singleton used by the activity, so it is fetched only after open has
        // set the activity up.
        c = TxtBookController.getInstance();
    }

    private BookInfo saved() {
        return data.getlocalBookInfo("1");
    }

    private void tap(float x, float y) {
        // A tap is a drag over two equal x values: a down event, then an up event.
        drag(x, x);
    }

    /** Down at the first x, moves through the others, up at the last; the turn's animation ends. */
    private void drag(float... xs) {
        View page = activity.findViewById(R.id.bookpage);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first event is a down, the last an up and any between them moves, so two points
            // give no move at all.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 20 ms apart, and y stays fixed at 100.
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xs[i], 100, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void opensAtSavedPositionAndPagesAcrossChapterEnd() {
        store(0, 1);
        // Saving offset 400 in chapter 0 means the reader must reopen at the start of the page
        // that contains 400, hence a begin above 0 and at most 400.
        data.markBookPosition("1", 0, 400);
        open();
        assertEquals(0, saved().getChapterIndex());
        assertTrue(saved().getBegin() > 0 && saved().getBegin() <= 400);
        // Up to 30 taps on the right edge, stopping as soon as the chapter changes.
        for (int i = 0; i < 30 && c.getCurrentChapterIndex() == 0; i++) {
            tap(95, 100); // right side
        }
        assertEquals(1, saved().getChapterIndex());
        assertEquals(0, saved().getBegin());
        // Volume up goes back one page, across the chapter boundary, to the last page of chapter
        // 0, which starts after offset 400.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0, saved().getChapterIndex());
        assertTrue(saved().getBegin() > 400);

        tap(50, 100); // centre: the menu
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void turnsByDragsAndByTheChapterButtons() {
        store(0, 1);
        open();
        // x falls from 80 to 30, a leftward drag, which turns to the next page.
        drag(80, 50, 30); // leftwards: the next page
        int second = saved().getBegin();
        assertTrue(second > 0);
        // The finger goes left and then returns to 78, close to where it started, so the turn is
        // cancelled and the position stays.
        drag(80, 50, 78); // back before the turn ends: it is undone
        assertEquals(second, saved().getBegin());
        drag(20, 50, 70); // rightwards: the page before
        assertEquals(0, saved().getBegin());
        activity.findViewById(R.id.tv_next).performClick();
        assertEquals(1, saved().getChapterIndex());
        activity.findViewById(R.id.tv_pre).performClick();
        assertEquals(0, saved().getChapterIndex());
    }

    @Test
    public void settingDialogsChangePageModeFontBackgroundAndBrightness() {
        store(0);
        open();
        tap(95, 100);
        // After one tap, the begin offset of the second page equals the length of the first page.
        int pageEnd = saved().getBegin();
        tap(5, 100);
        activity.findViewById(R.id.tv_pagemode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mode_none).performClick();
        // Choosing the tv_mode_none option sets page mode 2.
        assertEquals(2, Config.getInstance().getPageMode());

        activity.findViewById(R.id.tv_setting).performClick();
        Dialog setting = ShadowDialog.getLatestDialog();
        setting.findViewById(R.id.tv_font_big).performClick();
        tap(95, 100);
        assertTrue(saved().getBegin() < pageEnd); // larger letters: fewer on a page
        ((ViewGroup) setting.findViewById(R.id.ll_bg)).getChildAt(2).performClick();
        assertEquals(2, Config.getInstance().getBookBg());
        SeekBar light = (SeekBar) setting.findViewById(R.id.sb_light);
        // Calling the listener directly stands for the user moving the slider. The window
        // brightness then reads 0.2, and isSystemLight is off.
        shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 51, true);
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertFalse(Config.getInstance().isSystemLight());
    }

    @Test
    public void fetchesAChapterNotStoredAndPrefetchesTheNext() {
        // Nothing of book 2 is stored, so the reader must fetch its chapters itself.
        book = data.pullBookByBookIdWithBlock(2); // no other test reads book 2
        open();
        // isNoCachePage holds while the current chapter's text is not yet present.
        TestEnv.await(() -> !c.isNoCachePage());
        // Once chapter 0 shows, chapter 1 is fetched in advance into the cache.
        TestEnv.await(() -> data.existCacheChapterContentFile("2", book.getChapters().get(1)));
        c.pageTo(2);
        // Chapter 2 is not cached, so jumping there first shows the no-cache page until the fetch
        // completes.
        assertTrue(c.isNoCachePage());
        TestEnv.await(() -> !c.isNoCachePage());
        assertEquals(2, c.getCurrentChapterIndex());
        assertTrue(data.existCacheChapterContentFile("2", book.getChapters().get(2)));
    }

    @Test
    public void clampsASavedChapterPastTheEnd() {
        store(2);
        // A saved chapter 12 is past the three chapters, so opening clamps it to the last chapter,
        // index 2, and begin drops from 50 to 0.
        data.markBookPosition("1", 12, 50);
        open();
        assertEquals(2, c.getCurrentChapterIndex());
        assertEquals(0, saved().getBegin());
    }

    @Test
    public void jumpsByChapterDrawerAndBookmark() {
        store(0, 1, 2);
        open();
        ListView chapters = (ListView) activity.findViewById(R.id.navigationList);
        // Drawer position 3 opens chapter index 2, and position 1 opens index 0.
        chapters.performItemClick(null, 3, 3);
        // Turning one page makes begin nonzero, so the bookmark records a position inside the
        // chapter.
        c.nextPage();
        int marked = saved().getBegin();
        View markBtn = activity.findViewById(R.id.addBookMarkBtn);
        markBtn.performClick();
        // The button shows as selected while the current page is bookmarked.
        assertTrue(markBtn.isSelected());

        chapters.performItemClick(null, 1, 1);
        assertEquals(0, c.getCurrentChapterIndex());
        assertFalse(markBtn.isSelected());
        ((ListView) activity.findViewById(R.id.bookMarksList)).performItemClick(null, 1, 1);
        assertEquals(2, saved().getChapterIndex());
        assertEquals(marked, saved().getBegin());
        assertTrue(markBtn.isSelected());
    }

    @Test
    public void closesABookWithoutChapters() {
        // Opening a book with an empty chapter list makes the reader finish itself.
        book.setChapters(new java.util.ArrayList<BookChapter>());
        open();
        TestEnv.await(() -> activity.isFinishing());
    }

    @Test
    public void percentageText() {
        store(0, 1, 2);
        open();
        // The percentage counts whole chapters out of three: chapter 1 gives 1 / 3 = 33.33%, and
        // changeProgress(1f) gives 100.00%. It always has two decimals, so the start prints as
        // 00.00%.
        assertEquals("00.00%", c.getCurrentPrecentTxt());
        c.pageTo(1);
        assertEquals("33.33%", c.getCurrentPrecentTxt());
        // The progress label is updated later on the main looper, hence the wait.
        TestEnv.await(() -> "33.33%".contentEquals(((TextView) activity.findViewById(R.id.tv_progress)).getText()));
        c.changeProgress(1f);
        assertEquals("100.00%", c.getCurrentPrecentTxt());
    }

    @Test
    public void switchesDayAndNight() {
        store(0);
        open();
        TextView button = (TextView) activity.findViewById(R.id.tv_dayornight);
        button.performClick();
        // Night mode is stored as 1, and the button then offers the other mode.
        assertEquals(1, SystemDataMan.getSystemDataMan().getDayNight());
        assertEquals("日间", button.getText().toString());
        button.performClick();
        assertEquals(0, SystemDataMan.getSystemDataMan().getDayNight());
        assertEquals("夜间", button.getText().toString());

        // the bookmark tab stays the highlighted one
        TextView marks = (TextView) activity.findViewById(R.id.shuqian);
        marks.performClick();
        button.performClick();
        // Switching the mode recolours the panel, yet the selected bookmark tab must keep its
        // highlight colour.
        assertEquals(Color.parseColor("#ff757a"), marks.getCurrentTextColor());
    }

    @Test
    public void destroyedWithoutFinishReleasesTheReceiver() {
        store(0);
        open();
        // Destroying without finishing must still unregister the ACTION_TIME_TICK receiver.
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
    }

    @Test
    public void leavingAnUnsavedBookOffersTheShelf() {
        store(0);
        open();
        // Back is consumed here, returning true. Because book 1 is not on the shelf, a dialog asks
        // first; confirming stores the book and the reader then finishes.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.await(() -> BookHSQLDataMan.getDbDataManager().isExistBook(1L));
        assertTrue(activity.isFinishing());
    }
}
