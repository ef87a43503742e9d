package com.tormevex.tbook.online.novelreader;

import com.tormevex.tbook.online.data.Book;

/** A book on the shelf. */
public class NovelBook extends Book {
}
