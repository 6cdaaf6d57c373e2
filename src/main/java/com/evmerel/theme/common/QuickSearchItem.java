/*
 * Adds a colour interval string and a list of quick search words, each with a category, to a
 * banner item. The nested feed type is filled only through its constructor, and both types print
 * readable strings for logging.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class QuickSearchItem extends BannerItem {
    private String colorInterval;
    private ArrayList<QuickSearchFeeds> quickSearchFeeds;

    /**
     * Pairs a search word with an int category. Both values are set once in the constructor and
     * cannot be changed afterwards, since there are no setters.
     */
    public static class QuickSearchFeeds {
        private int category;
        private String word;

        public QuickSearchFeeds(String word, int category) {
            this.word = word;
            this.category = category;
        }

        public int getCategory() {
            return this.category;
        }

        public String getWord() {
            return this.word;
        }

        @Override
        public String toString() {
            // For a feed built as new QuickSearchFeeds("abc", 3), this produces
            // QuickSearchFeeds{word='abc', category=3}. A null word prints as null inside the
            // quotes.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("QuickSearchFeeds{word='");
            stringBuilder.append(this.word);
            stringBuilder.append("', category=");
            stringBuilder.append(this.category);
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    public String getColorInterval() {
        return this.colorInterval;
    }

    public ArrayList<QuickSearchFeeds> getQuickSearchFeeds() {
        return this.quickSearchFeeds;
    }

    public void setColorInterval(String colorInterval) {
        this.colorInterval = colorInterval;
    }

    public void setQuickSearchFeeds(ArrayList<QuickSearchFeeds> quickSearchFeeds) {
        this.quickSearchFeeds = quickSearchFeeds;
    }

    @Override
    public String toString() {
        // Prints only the feed list, which ArrayList renders by calling each element's toString,
        // and leaves out colorInterval. A null list prints as
        // QuickSearchItem{quickSearchFeeds=null}.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("QuickSearchItem{quickSearchFeeds=");
        stringBuilder.append(this.quickSearchFeeds);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
