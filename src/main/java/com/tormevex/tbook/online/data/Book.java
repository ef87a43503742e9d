/*
 * Book record filled from server JSON and from the cached book.json, carrying its chapter list
 * when the server sends one. id has package access so BookDataMan can build a bare Book from an id
 * alone.
 */
package com.tormevex.tbook.online.data;

import java.io.Serializable;
import java.util.List;

public class Book implements Serializable {
    Long id;
    private String title;
    private String author;
    private String category;
    private String type;
    private String bookType;
    private String subtitle;
    private String mainImage;
    private String headImgUrl;
    private Integer chapterNum;
    private Long updateTime;
    private Long size;
    private List<BookChapter> chapters;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public String getBookType() {
        return bookType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public Integer getChapterNum() {
        return chapterNum;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public List<BookChapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<BookChapter> chapters) {
        this.chapters = chapters;
    }

    /**
     * A null size counts as 0. Below 10000 the count is shown with 字, otherwise in units of 10000
     * with one decimal: 12345 gives 1.2万字, while 9999 gives 9999字.
     */
    public String toBookSizeStr() {
        long words = size == null ? 0 : size;
        return words < 10000 ? words + "字" : String.format("%.1f万字", words / 10000f);
    }
}
