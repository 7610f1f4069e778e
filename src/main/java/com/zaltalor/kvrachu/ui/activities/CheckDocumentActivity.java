/*
 * Shows CheckDocumentFragment under the check-document title. Through ToolbarHeader it exposes the
 * header container and reports that the header may be hidden.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.CheckDocumentFragment;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeader;

public class CheckDocumentActivity extends BaseActivity implements ToolbarHeader {
    private View mHeaderView;
    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.CHECK_DOCUMENT;
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_document);
        // Looked up after setContentView, because getHeaderView returns this view and it would be
        // null before the layout exists.
        mHeaderView=findViewById(R.id.container_header);
        setTitle(R.string.check_document_title);
        // Only on first creation; after recreation the restored fragment is kept.
        if(savedInstanceState==null) {
            showView(CheckDocumentFragment.newIntance());
        }
    }

    @Override
    public boolean isHeaderHideable() {
        return true;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }
}
