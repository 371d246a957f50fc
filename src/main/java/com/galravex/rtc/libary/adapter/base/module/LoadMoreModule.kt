package com.galravex.rtc.libary.adapter.base.module

/**
 * Marks a BaseQuickAdapter that loads more rows: binding its last row asks its loadMoreModule for
 * the next page.
 */
interface LoadMoreModule
