package com.zaltalor.kvrachu.ui.tool;

import com.zaltalor.kvrachu.presentation.password.OnTextChangedWatcher;

/**
 * TextWatcher for callers that need only onTextChanged; the other two callbacks do nothing.
 */
public abstract class TextWatcherAdapter extends OnTextChangedWatcher {
}
