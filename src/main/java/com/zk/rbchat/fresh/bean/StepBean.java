/*
 * Holds one page of daily step counts, each a step total with its date as text.
 */
package com.zk.rbchat.fresh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of daily step records.
 */
public class StepBean {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        // Gives a new empty list when the page has no list.
        return list == null ? new ArrayList<>() : list;
    }

    public static class ListDTO {
        private int steps;
        private String date;

        public int getSteps() {
            return steps;
        }

        public String getDate() {
            return date == null ? "" : date;
        }
    }
}
