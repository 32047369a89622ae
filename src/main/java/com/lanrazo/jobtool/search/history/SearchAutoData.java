/*
 * Holds one keyword as given; SearchAutoAdapter shows its content as a row's text.
 */
package com.lanrazo.jobtool.search.history;

/**
 * One saved search keyword.
 */
public class SearchAutoData {
    private final String content;

    public SearchAutoData(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
