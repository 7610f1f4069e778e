/*
 * Shows a list of news items with endless scrolling. Binding the last row calls the load-more
 * listener once and sets isLoading. addData appends the next page and clears isLoading, so the
 * next bind of the last row requests another page unless setMoreDataAvailable(false) was called.
 * setData replaces the whole list. Row clicks go to one shared listener, which finds the NewsItem
 * in the clicked view's tag.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    private final Context context;
    private List<NewsItem> data;
    private View.OnClickListener onNewsItemClickListener;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeated load requests until addData or setData runs.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Equals the list size after each setData or addData.
     */
    private int newsServerCount;

    public NewsAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    private void onBindItemViewHolder(NewsHolder itemHolder, int position) {
        NewsItem item = data.get(position);
        itemHolder.newsItemContext.setTag(item);
        itemHolder.newsItemContext.setOnClickListener(onNewsItemClickListener);
        itemHolder.newsItemDate.setText(item.getPubDate());
        itemHolder.newsItemTitle.setText(item.getTitle());
    }

    public void addData(List<NewsItem> items) {
        // isLoading is cleared even when the page is empty, so the next bind of the last row asks
        // again unless more data was marked unavailable.
        newsServerCount = data.size();
        if (items != null && !items.isEmpty()) {
            newsServerCount += items.size();
            data.addAll(items);
        }
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        onBindItemViewHolder(holder, position);
        // Holds only for the last row. isLoading is set before the listener call, so rebinding the
        // last row while a page is loading requests nothing more.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item, viewGroup, false);
        return new NewsHolder(itemView);
    }

    public void setData(List<NewsItem> items) {
        data.clear();
        isLoading = false;
        newsServerCount = 0;
        if (items != null && !items.isEmpty()) {
            newsServerCount = items.size();
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        this.isMoreDataAvailable = moreDataAvailable;
    }

    public void setOnNewsItemClickListener(View.OnClickListener onNewsItemClickListener) {
        this.onNewsItemClickListener = onNewsItemClickListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        View newsItemContext;
        TextView newsItemDate;
        TextView newsItemTitle;

        NewsHolder(View itemView) {
            super(itemView);
            newsItemContext = itemView.findViewById(R.id.news_item_context);
            newsItemDate = itemView.findViewById(R.id.news_item_date);
            newsItemTitle = itemView.findViewById(R.id.news_item_title);
        }
    }
}
