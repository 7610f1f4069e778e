/*
 * Declares the view-type code that ResearchAdapter and ServicesAdapter switch on for each row.
 */
package com.zaltalor.kvrachu.ui.adapter.events.research;

interface IResearchItem {

    int getType();
}
