/*
 * Holds the category list; each category pairs an int id with its name.
 */
package com.belveren.yuedatravelcar.net.result.newres;

import java.util.List;

/**
 * Question categories of customer service (NEW_CUSTOM_CATEGORIES, "/0" hourly, "/1" long rent).
 */
public class CustomServiceCategoriesRes {
    private List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public static class Category {
        /**
         * An int id beside the category name; reads 0 when the id is absent.
         */
        private int id;
        private String cateName;

        public int getId() {
            return id;
        }

        public String getCateName() {
            return cateName;
        }
    }
}
