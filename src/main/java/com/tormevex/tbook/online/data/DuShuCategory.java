/*
 * A category tree node: id, parent id, name and child nodes in datas; the tests treat parentId -1
 * as a top-level category.
 */
package com.tormevex.tbook.online.data;

import java.io.Serializable;
import java.util.List;

public class DuShuCategory implements Serializable {
    private long id;
    private Long parentId;
    private String name;
    public List<DuShuCategory> datas;

    public long getId() {
        return id;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
