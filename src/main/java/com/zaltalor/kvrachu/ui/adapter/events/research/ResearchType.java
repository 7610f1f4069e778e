/*
 * Row model for research lists with one view type, COMMON. Each item wraps one Research together
 * with its own open or closed flag, which the adapter can toggle and read back.
 */
package com.zaltalor.kvrachu.ui.adapter.events.research;

import com.zaltalor.kvrachu.model.Research;

/**
 * Rows of ResearchAdapter and ServicesAdapter: type 0 is a research row.
 */
public class ResearchType {

    public static final int COMMON = 0;

    /**
     * One research; it starts closed.
     */
    public static class ResearchCommonItem implements IResearchItem {
        private final Research research;
        private boolean expanded;

        public ResearchCommonItem(Research research) {
            this.research = research;
        }

        public Research getResearch() {
            return research;
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * The flag belongs to the item object, not to a view, so it is kept for as long as the
         * same item stays in the list.
         */
        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        @Override
        public int getType() {
            return COMMON;
        }
    }
}
