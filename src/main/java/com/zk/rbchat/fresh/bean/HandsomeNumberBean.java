/*
 * Holds one page of a paged pretty-number query: the page index, the page count and that page's
 * records, reusing the row type of PrettyNumberBean.
 */
package com.zk.rbchat.fresh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of pretty numbers. current equal to pages means the last page.
 */
public class HandsomeNumberBean {
    /**
     * With current 3 and pages 3 this is the last page; with current 2 and pages 3 another page
     * follows.
     */
    private int current;
    private int pages;
    private List<PrettyNumberBean.GoodNumberListDTO> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<PrettyNumberBean.GoodNumberListDTO> getRecords() {
        return records == null ? new ArrayList<>() : records;
    }

    public void setRecords(List<PrettyNumberBean.GoodNumberListDTO> records) {
        this.records = records;
    }
}
