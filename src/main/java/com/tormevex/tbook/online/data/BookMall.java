/*
 * A mall page: its list of categories, which starts out as an empty list.
 */
package com.tormevex.tbook.online.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookMall implements Serializable {
    private List<BookMallCategory> datas = new ArrayList<BookMallCategory>();

    public List<BookMallCategory> getDatas() {
        return datas;
    }
}
