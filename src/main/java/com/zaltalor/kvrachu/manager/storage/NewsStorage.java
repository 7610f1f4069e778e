/*
 * Keeps news screen state in memory: the loaded news list, one current item, the search text and
 * the selected category and news ids. Each field starts null and is replaced only through its
 * setter, and the id lookup scans the stored list.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.NewsItem;

import java.util.List;

public class NewsStorage {

    private List<NewsItem> news;
    private NewsItem newsItem;
    private String searchQuery;
    private String selectedCategoryId;
    private String selectedNewsId;

    public List<NewsItem> getNews() {
        return news;
    }

    public NewsItem getNewsItem() {
        return newsItem;
    }

    /**
     * Linear scan comparing ids with equals; returns the first match, or null when none matches.
     * Throws if setNews has not run yet.
     */
    public NewsItem getNewsItem(String id) {
        for (NewsItem item : news) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String getSelectedCategoryId() {
        return selectedCategoryId;
    }

    public String getSelectedNewsId() {
        return selectedNewsId;
    }

    public void setNews(List<NewsItem> news) {
        this.news = news;
    }

    public void setNewsItem(NewsItem newsItem) {
        this.newsItem = newsItem;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setSelectedCategoryId(String selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    public void setSelectedNewsId(String selectedNewsId) {
        this.selectedNewsId = selectedNewsId;
    }
}
