/*
 * Callback that receives the person card of the tapped row.
 */
package com.zaltalor.kvrachu.presentation.chooseperson;

import com.zaltalor.kvrachu.model.PersonCard;

public interface OnChoosePersonClickListener {
    void onClick(PersonCard personCard);
}
