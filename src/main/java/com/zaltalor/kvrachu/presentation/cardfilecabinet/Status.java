/*
 * Maps each card status to four Android resource ids: a title string, a description string, a
 * title color and a background drawable. StatusView reads these ids to render the status.
 */
package com.zaltalor.kvrachu.presentation.cardfilecabinet;

import com.zaltalor.kvrachu.R;

public enum Status {
    APPROVED(
            R.string.status_approved_title,
            R.string.status_approved_description,
            R.color.statusApproved,
            R.drawable.bg_status_approved
    ),
    /**
     * WAITING passes 0 as its description id, and StatusView treats 0 as having no description.
     */
    WAITING(
            R.string.status_waiting_title,
            0,
            R.color.body_text_1,
            R.drawable.bg_status_waiting
    ),
    DENIED(
            R.string.status_denied_title,
            R.string.status_denied_description,
            R.color.statusDenied,
            R.drawable.bg_status_denied
    ),
    QUEUE(
            R.string.status_queue_title,
            R.string.status_queue_description,
            R.color.statusQueue,
            R.drawable.bg_status_queue
    );

    /**
     * Each field holds a resource id, not a resolved value, so callers resolve it through
     * Resources, as StatusView does for the color.
     */
    private final int title;
    private final int description;
    private final int titleTextColor;
    private final int background;

    Status(int title, int description, int titleTextColor,
           int background) {
        this.title = title;
        this.description = description;
        this.titleTextColor = titleTextColor;
        this.background = background;
    }

    public int getBackground() {
        return background;
    }

    public int getDescription() {
        return description;
    }

    public int getTitle() {
        return title;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }
}
