/*
 * Splits a book's chapter text into screen pages and keeps the reader's current page. Callers must
 * set the line count and visible width before any page is built. A chapter is laid out all at once
 * into a list of pages, cached per chapter index in cacheTxtPageMap. Page lookups then search that
 * list by character offset. Moving past either end of a chapter steps to the neighbouring chapter
 * and asks BookCacheDataMan to prefetch the chapter beyond it. setCurrentPage also saves the
 * reading position through BookDataMan.
 */
package com.tormevex.tbook.online;

import android.graphics.Paint;
import android.text.TextUtils;

import com.tormevex.tbook.online.data.Book;
import com.tormevex.tbook.online.data.BookCacheDataMan;
import com.tormevex.tbook.online.data.BookChapter;
import com.tormevex.tbook.online.data.BookDataMan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TxtBookPageParser {
  private static final String TAG = "TxtBookPageParser";

  public Map<Integer, List<TxtPage>> cacheTxtPageMap = new ConcurrentHashMap<Integer, List<TxtPage>>();

  private TxtBookController controller;

  public static final int cachedSize = 30000;

  private TxtPage currentPage;

  private Book book;

  public TxtBookPageParser(Book book, TxtBookController controller) {
    this.book = book;
    this.controller = controller;
  }

  /**
   * Returns at most the first 40 characters of the current page's text, or an empty string when it
   * has none.
   */
  public String getCurrentText() {
    String text = currentPage.getLineToString();
    if (!TextUtils.isEmpty(text)) {
      if (text.length() > 40) {
        text = text.substring(0, 40);
      }
    } else {
      text = "";
    }
    return text;
  }

  public String getCurrentChapterTitle() {
    if (getChapterSize() < 1) {
      return "";
    }

    if (currentPage != null) {
      return book.getChapters().get(currentPage.getChapterIndex()).getName();
    }

    return "";
  }

  public boolean isFirstPage() {

    // Having no current page counts as the first page, so backward paging stops.
    return currentPage == null || (currentPage.getChapterIndex() == 0 && currentPage.getBegin() <= 0);
  }

  public boolean isLastPage() {
    return currentPage == null ||
        (currentPage.getChapterIndex() >= getChapterSize() - 1 && currentPage.isLastChapterPage());
  }

  private int mLineCount; // 每页可以显示的行数
  private float mVisibleWidth; // 绘制内容的宽

  public BookChapter lastBookChapter() {
    return getChapterSize() > 0 ? book.getChapters().get(getChapterSize() - 1) : null;
  }

  public BookChapter getBookChapter(int index) {
    return index < getChapterSize() ? book.getChapters().get(index) : null;
  }

  public BookChapter firstBookChapter() {
    return getChapterSize() > 0 ? book.getChapters().get(0) : null;
  }

  public int getChapterSize() {
    return book.getChapters().size();
  }

  public Book getBook() {
    return book;
  }

  public int getCurrentChapterIndex() {
    if (currentPage != null) {
      return currentPage.getChapterIndex();
    } else {
      return 0;
    }
  }

  public void cacheBookChapter(int index) {
    if (index < this.getChapterSize() && index >= 0) {
      BookChapter bookChapter = this.book.getChapters().get(index);
      BookCacheDataMan.getBookDataMan().cacheBookChapter(book, bookChapter);
    }
  }

  public TxtPage getNextPage(Paint mTxtPaint) {
    int chapterIndex = getCurrentChapterIndex();
    int pos = (int) currentPage.getEnd();

    // At a chapter's last page, the next page is looked up from offset 0 of the following chapter.
    // The chapter after that is queued for prefetch.
    if (currentPage.isLastChapterPage() && (chapterIndex - 1 < getChapterSize())) {
      chapterIndex++;
      pos = 0;
      cacheBookChapter(chapterIndex + 1);
    }

    return getNextPageInfo(mTxtPaint, chapterIndex, pos);
  }

  public TxtPage getPrePage(Paint mTxtPaint) {
    int chapterIndex = getCurrentChapterIndex();
    int pos = (int) currentPage.getBegin();

    if (currentPage.isFirstChapterPage() && chapterIndex > 0) {
      chapterIndex--;
      // Integer.MAX_VALUE makes getPrePageInfo pick the last page of the previous chapter, because
      // every page end is at most that value.
      pos = Integer.MAX_VALUE;
      cacheBookChapter(chapterIndex - 1);
    }

    return getPrePageInfo(mTxtPaint, chapterIndex, pos);
  }

  public TxtPage getPageForBegin(Paint mTxtPaint, long begin) {
    int chapterIndex = getCurrentChapterIndex();
    return getPageInfo(mTxtPaint, chapterIndex, (int) begin);
  }

  public TxtPage getPageForBegin(Paint mTxtPaint, int chapterIndex, long begin) {
    return getPageInfo(mTxtPaint, chapterIndex, (int) begin);
  }

  public String chapterContent(int chapterIndex) {
    if (chapterIndex >= getChapterSize()) {
      return null;
    }

    BookChapter bookChapter = book.getChapters().get(chapterIndex);
    String content = bookChapter.getContent();
    // Text held on the chapter object is returned once and then cleared from it. Later calls, and
    // the case where it was never set, read the cached chapter file through BookDataMan instead.
    if (TextUtils.isEmpty(content)) {
      {
        content =
            BookDataMan.getBookDataMan().getCacheChapterContent(String.valueOf(book.getId()),
                bookChapter);
      }
    } else {
      bookChapter.setContent(null);
    }
    return content;
  }

  public void rebuildCacheTxtPages(Paint mTxtPaint) {
    int chapterIndex = getCurrentChapterIndex();
    // The whole cache is dropped, not only the current chapter. Pages laid out with an old width
    // or line count must not be reused, and other chapters are rebuilt lazily on their next
    // lookup.
    cacheTxtPageMap.clear();
    buildCacheTxtPages(chapterIndex, mTxtPaint);
  }

  /**
   * Synchronized so two threads cannot lay out the same chapter at once. A chapter that is already
   * cached, or whose content is empty, is left alone and nothing is stored for it.
   */
  private synchronized void buildCacheTxtPages(int chapterIndex, Paint mTxtPaint) {
    List<TxtPage> cacheTxtPages = cacheTxtPageMap.get(chapterIndex);
    if (cacheTxtPages != null && cacheTxtPages.size() >= 1) {
      return;
    }

    String content = chapterContent(chapterIndex);
    if (TextUtils.isEmpty(content)) {
      return;
    }

    List<TxtPage> txtPages = new ArrayList<TxtPage>();
    TxtPage page = getPageInfo(mTxtPaint, content, chapterIndex, 0);
    while (page != null) {
      if (page.getLines() != null) {
        txtPages.add(page);
      }

      if (page.isLastChapterPage()) {
        break;
      }

      // Each page starts where the previous one ended, so the pages cover the chapter in order
      // without gaps.
      page = getPageInfo(mTxtPaint, content, chapterIndex, (int) page.getEnd());
    }

    if (txtPages.size() > 0) {
      cacheTxtPageMap.put(chapterIndex, txtPages);
    }
  }

  // 根据起始字节获取txt章节页数据
  private TxtPage getPageInfo(Paint mTxtPaint, String content, int chapterIndex,
      int startCharIndex) {
    TxtPage page = new TxtPage();

    List<String> lines = new ArrayList<String>();
    float width = 0; // 当前行已经排版的宽度
    String line = ""; // 当前行内容
    int contentLen = content.length();

    int j = startCharIndex;
    for (; j < contentLen; j++) {

      char charAt = content.charAt(j);
      // A "\r\n" pair ends the current line without adding a character. An empty line is not
      // added, so blank lines between paragraphs are dropped.
      if (charAt == '\r' && j + 1 < contentLen && content.charAt(j + 1) == '\n') {
        if (!TextUtils.isEmpty(line)) {
          lines.add(line); // 增加一行
        }
        line = ""; // 更新行
        width = 0; // 更新宽度
        if (lines.size() == mLineCount) {
          break;
        }
        j++; // the pair's '\n' belongs to the break, not to the next line
        continue;
      }

      float charWidth = mTxtPaint.measureText(String.valueOf(charAt));
      // When the next character would overflow the width, the finished line is stored and that
      // character starts a new line.
      if ((width + charWidth) > mVisibleWidth) {// 超过边界，换行
        if (!TextUtils.isEmpty(line)) {
          lines.add(line); // 增加一行
        }
        line = String.valueOf(charAt); // 更新行
        width = charWidth; // 更新宽度
      } else {
        // 未超过边界，排版
        line = line + charAt;
        width += charWidth;
      }
      // Leaving the loop here skips j++, so the page ends at the index of the character that began
      // the unsaved line, and the next page starts with it. Example: with 2 lines per page, the
      // third line's first character at index 57 gives end 57.
      if (lines.size() == mLineCount) {
        break;
      }
    }

    // 页未排满时，把最后一行加到行集合
    if (lines.size() != mLineCount) {
      // Reached when the text ran out before the page filled. The unfinished line may be empty.
      lines.add(line);
    }

    // Only possible when the line count is 0, because otherwise at least one line was added above.
    if (lines.size() < 1) {
      lines.add(" ");
    }

    page.setLines(lines);
    page.setEnd(j);
    page.setBegin(startCharIndex);
    page.setChapterLen(content.length());
    page.setChapterIndex(chapterIndex);

    return page;
  }

  // 根据起始位置获取某章序列第几页
  private TxtPage getPageInfo(Paint mTxtPaint, int chapterIndex, int startCharIndex) {
    buildCacheTxtPages(chapterIndex, mTxtPaint);
    List<TxtPage> txtPages = cacheTxtPageMap.get(chapterIndex);
    if (txtPages != null) {
      for (int i = 0; i < txtPages.size(); i++) {
        // Returns the first page that ends after the offset. Example: pages ending at 500 and 1000
        // with offset 500 give the second page. An offset past the last end gives null.
        if (startCharIndex < txtPages.get(i).getEnd()) {
          return txtPages.get(i);
        }
      }
    } else {
      return null;
    }
    return null;
  }

  // 根据起始位置获取txt下一页数据
  private TxtPage getNextPageInfo(Paint mTxtPaint, int chapterIndex, int begin) {
    return getPageInfo(mTxtPaint, chapterIndex, begin);
  }

  // 根据起始位置获取txt上一页数据
  private TxtPage getPrePageInfo(Paint mTxtPaint, int chapterIndex, int begin) {
    buildCacheTxtPages(chapterIndex, mTxtPaint);
    List<TxtPage> txtPages = cacheTxtPageMap.get(chapterIndex);
    if (txtPages != null) {
      for (int i = txtPages.size() - 1; i >= 0; i--) {
        // Scans backwards for the last page ending at or before the offset, which is the page just
        // before the one that begins there. Example: pages ending at 500 and 1000 with offset 1000
        // give the first page.
        if (txtPages.get(i).getEnd() <= begin) {
          return txtPages.get(i);
        }
      }
    } else {
      return null;
    }

    return null;
  }

  public void setCurrentPage(TxtPage currentPage) {
    this.currentPage = currentPage;
    String bookId = String.valueOf(book.getId());
    BookDataMan.getBookDataMan().markBookPosition(bookId, currentPage.getChapterIndex(),
        (int) currentPage.getBegin());
  }

  public void setLineCount(int mLineCount) {
    this.mLineCount = mLineCount;
  }

  public void setVisibleWidth(float mVisibleWidth) {
    this.mVisibleWidth = mVisibleWidth;
  }

  public List<BookChapter> getDirectoryList() {
    return book.getChapters();
  }

  public float getProgress() {
    int size = getChapterSize();
    // Progress counts whole chapters only. Example: chapter index 3 of 10 gives 0.3, whatever the
    // page within the chapter.
    return size == 0 ? 0.0f : (float) ((getCurrentChapterIndex()) * 1.0 / size);
  }

  public void clearAllCache() {
    cacheTxtPageMap.clear();
  }
}
