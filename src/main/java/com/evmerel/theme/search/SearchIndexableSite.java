/*
 * Holds a parent page and a child page, each as a title and a class name, for site-map indexing;
 * toString lists all four fields.
 */
package com.evmerel.theme.search;

public class SearchIndexableSite {
    public String parentTitle;
    public String parentClass;

    public String childTitle;
    public String childClass;

    @Override
    public String toString() {
        return "SearchIndexableSite{" +
                "parentTitle='" + parentTitle + '\'' +
                ", parentClass='" + parentClass + '\'' +
                ", childTitle='" + childTitle + '\'' +
                ", childClass='" + childClass + '\'' +
                '}';
    }
}
