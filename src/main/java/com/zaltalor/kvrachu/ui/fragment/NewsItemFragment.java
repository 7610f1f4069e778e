/*
 * Shows a single news entry. newInstance packs the date, title and body of a NewsItem and a
 * serializable NewItem into the fragment's arguments, and onCreateViewInner reads them back to
 * fill two text views and a WebView. onCreate has to run injection before it reads mDataStorage to
 * choose the news storage. The WebView renders only the NewItem body, wrapped in an HTML page that
 * sets zero margins, the Roboto font and justified text.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.storage.NewsStorage;
import com.zaltalor.kvrachu.model.NewsItem;
import com.zaltalor.kvrachu.server.api.NewItem;

import javax.inject.Inject;

public class NewsItemFragment extends BaseFragment {

    private static final String ARG_NEWS_ID = "news_id";
    private static final String ARG_NEWS_DATE = "news_date";
    private static final String ARG_NEWS_TITLE = "news_title";
    private static final String ARG_NEWS_TEXT = "news_text";


    @Inject
    protected DataStorage mDataStorage;

    private NewsStorage mStorage;

    private String mNewsDate;
    private String mNewsTitle;
    private String mNewsText;



    /**
     * newsItems must be non-null because its getters are called at once; newItems may be null, and
     * then the WebView body is left empty. Keeping the data in arguments lets it survive when the
     * system recreates the fragment.
     */
    public static NewsItemFragment newInstance(NewsItem newsItems,NewItem newItems) {
        NewsItemFragment fragment = new NewsItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NEWS_ID, newsItems.getId());
        args.putString(ARG_NEWS_DATE, newsItems.getPubDate());
        args.putString(ARG_NEWS_TITLE, newsItems.getTitle());
        args.putString(ARG_NEWS_TEXT, newsItems.getBody());
        args.putSerializable("ARG_ID1", newItems);
        fragment.setArguments(args);
        return fragment;
    }

    private NewItem item;
    public NewsItemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first: mDataStorage is read two lines later and is null until this
        // call fills it.
        getComponent().inject(this);
        setActionBarTitle(R.string.news_item_title);
         // The flag is true only when the fragment is being rebuilt from saved state.
         mStorage = mDataStorage.getNewsStorage(savedInstanceState != null);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_news_item, container, false);

        Bundle args = getArguments();
        mNewsDate = args.getString(ARG_NEWS_DATE);
        mNewsTitle = args.getString(ARG_NEWS_TITLE);
        mNewsText = args.getString(ARG_NEWS_TEXT);
        // Uses the same literal key as newInstance; yields null when newInstance was given a null
        // NewItem.
        item = (NewItem)args.getSerializable("ARG_ID1");

        if (TextUtils.isEmpty(mNewsText)) {
            mNewsText = "";
        }

        TextView newsDate = (TextView)rootView.findViewById(R.id.news_full_item_date);
        TextView newsTitle = (TextView)rootView.findViewById(R.id.news_full_item_title);
        WebView newsText = (WebView)rootView.findViewById(R.id.news_full_item_wv);

        newsDate.setText(mNewsDate);
        newsTitle.setText(mNewsTitle);
        newsText.setVerticalScrollBarEnabled(false);
        // The font comes from the app's assets through a file URL; with a null item the div is
        // empty, so the page shows just its leading line break.
        String text = "<body style=\"margin: 0 !important; padding: 0 !important\"><style type=\"text/css\">@font-face {font-family: Roboto;src: url(\"file:///android_asset/fonts/roboto_regular.ttf\")}body,* {font-family: Roboto; font-size: medium;text-align: justify;}</style><br><div>"
                + (item != null ? item.getBody() : "") +"</div>";
        // Loads the HTML string with an empty base URL and no history URL, declaring it UTF-8
        // text/html.
        newsText.loadDataWithBaseURL("", text,"text/html", "utf-8", null);
        return rootView;
    }

}
