/*
 * Exercises the book detail page for book 1 of the local BookServer: adding to and removing from
 * the shelf, opening the reader, downloading, comments, related books, refreshing without the book
 * extra, and sharing. setUp pulls the book synchronously, so the intent carries a complete Book
 * with its id and title, and every test works on the activity built from it. tearDown destroys
 * that activity before the next test builds its own. Results are read from view texts, from the
 * shadow's started intents, and from the BookHSQLDataMan and BookDataMan singletons.
 */
package com.minobex.zhuishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tormevex.TestEnv;
import com.tormevex.base.ETMan;
import com.tormevex.tbook.online.TxtBookBrowserActivity;
import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookDataMan;
import com.tormevex.tbook.online.db.BookHSQLDataMan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NovelBookDetailActivityTest {
    private static final long ID = 1L;
    private ActivityController<NovelBookDetailActivity> controller;
    private NovelBookDetailActivity a;
    private Book book;

    @Before
    public void setUp() {
        TestEnv.startServer();
        // The data managers need the application context before the blocking pull below can run,
        // so the context is set first.
        ETMan.getMananger().setContext(RuntimeEnvironment.getApplication());
        book = BookDataMan.getBookDataMan().pullBookByBookIdWithBlock(ID);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NovelBookDetailActivity.class)
                .putExtra("book", book).putExtra("bookId", ID).putExtra("bookTitle", book.getTitle());
        controller = Robolectric.buildActivity(NovelBookDetailActivity.class, i).setup();
        a = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void saveButtonAddsAndRemovesTheBook() {
        assertEquals("加入书架", text(R.id.saveBtn));
        // Each click flips the stored state: the first click puts book 1 into the shelf database,
        // the second takes it out, and the label follows both times.
        a.findViewById(R.id.saveBtn).performClick();
        assertTrue(BookHSQLDataMan.getDbDataManager().isExistBook(ID));
        assertEquals("从书架移除", text(R.id.saveBtn));
        a.findViewById(R.id.saveBtn).performClick();
        assertFalse(BookHSQLDataMan.getDbDataManager().isExistBook(ID));
        assertEquals("加入书架", text(R.id.saveBtn));
    }

    @Test
    public void readAndLastChapterOpenTheReader() {
        a.findViewById(R.id.readBtn).performClick();
        // The reader is started after asynchronous work, so the test polls with
        // peekNextStartedActivity, which leaves the intent queued, and only then consumes it with
        // getNextStartedActivity.
        TestEnv.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(TxtBookBrowserActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.lastChapterBtn).performClick();
        TestEnv.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The last-chapter button records the final chapter as the reading position, so with n
        // chapters the stored index is n - 1, for example 2 for a book of three chapters.
        assertEquals(book.getChapters().size() - 1,
                BookDataMan.getBookDataMan().getlocalBookInfo(String.valueOf(ID)).getChapterIndex());
    }

    @Test
    public void downloadFillsTheCount() {
        a.findViewById(R.id.downloadBtn).performClick();
        // The label changes only when the download has finished, so the test waits for it before
        // comparing the stored count with the chapter count.
        TestEnv.await(() -> "已下载".equals(text(R.id.downloadBtn)));
        assertEquals(book.getChapters().size(), BookHSQLDataMan.getDbDataManager().getBookDownloadCount(ID));
    }

    @Test
    public void addCommentRefusesEmptyText() {
        a.findViewById(R.id.addCommentBtn).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted toast and any adapter update before the checks
        // read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // The refused empty comment adds no row.
        assertEquals(0, a.msgAdapter.getCount());

        a.findViewById(R.id.addCommentBtn).performClick();
        d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("好看");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.msgAdapter.getCount());
    }

    @Test
    public void relevantBookOpensItsDetail() {
        GridView grid = a.findViewById(R.id.relevantBookList);
        // Related books arrive asynchronously, and the grid stays empty until they do.
        TestEnv.await(() -> grid.getAdapter().getCount() > 0);
        Book other = (Book) grid.getAdapter().getItem(0);
        grid.performItemClick(null, 0, 0);
        // The detail page started for the first related book must carry that book's id under
        // "bookId".
        assertEquals(other.getId(), shadowOf(a).getNextStartedActivity().getSerializableExtra("bookId"));
    }

    /** start allows a missing book: the page opens, and a pull to refresh ends at once. */
    @Test
    public void opensWithoutTheBookExtra() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NovelBookDetailActivity.class).putExtra("bookId", ID);
        ActivityController<NovelBookDetailActivity> bare = Robolectric.buildActivity(NovelBookDetailActivity.class, i).setup();
        // Turning refreshing on by hand stands for the pull gesture, so the assertion shows that
        // onRefresh itself turned it off.
        bare.get().swipeRefresh.setRefreshing(true);
        bare.get().onRefresh();
        assertFalse(bare.get().swipeRefresh.isRefreshing());
        // tearDown only destroys the shared controller, so this second activity is destroyed here.
        bare.destroy();
    }

    @Test
    public void shareSendsTitleAndAuthor() {
        a.findViewById(R.id.shareBtn).performClick();
        // The share button starts a chooser, and the ACTION_SEND intent sits inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("《" + book.getTitle() + "》 作者：" + book.getAuthor(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
