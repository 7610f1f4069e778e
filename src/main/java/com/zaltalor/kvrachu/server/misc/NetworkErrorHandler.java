package com.zaltalor.kvrachu.server.misc;

import com.zaltalor.kvrachu.server.model.ErrorParams;

/**
 * Shows the network errors of one screen. Screens post an {@link ErrorEvent} tagged with their id;
 * the handler attached under that id presents it while the screen is started.
 */
public interface NetworkErrorHandler {

    void attachToView(String viewId);

    void detachFromView();

    /**
     * A failed call of the screen with the given fragment or activity id.
     */
    class ErrorEvent {
        private final ErrorParams errorParams;
        private final String viewId;

        public ErrorEvent(ErrorParams errorParams, String viewId) {
            this.errorParams = errorParams;
            this.viewId = viewId;
        }

        public ErrorParams getErrorParams() {
            return errorParams;
        }

        public String getViewId() {
            return viewId;
        }
    }
}
