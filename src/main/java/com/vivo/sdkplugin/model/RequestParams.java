/*
 * Carries paging data on a DataResponse: page URL, index, count, size and title, each with a plain
 * getter and setter.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.network.DataResponse;

public class RequestParams extends DataResponse {
    private String pageUrl;
    private int pageIndex;
    private int pageCount;
    private int pageSize;
    private String pageTitle;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageTitle(String str) {
        this.pageTitle = str;
    }

    public void setPageSize(int i) {
        this.pageSize = i;
    }

    /**
     * The two change hooks are empty here, and no setter calls them, so setting the index or title
     * triggers nothing.
     */
    public void onIndexChanged(int i) {
    }

    public void onTitleChanged(String str) {
    }

    public void setPageIndex(int i) {
        this.pageIndex = i;
    }

    public void setPageUrl(String str) {
        this.pageUrl = str;
    }

    public void setPageCount(int i) {
        this.pageCount = i;
    }
}
