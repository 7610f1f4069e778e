/*
 * Keeps the person cards in one lazily created GlobalData instance, reached through getInstance.
 * The lookups and the poll total scan that list in order.
 */
package com.zaltalor.kvrachu.manager;

import com.zaltalor.kvrachu.model.PersonCard;

import java.util.ArrayList;
import java.util.List;

public class GlobalData {
    static GlobalData instance;
    List<PersonCard> personCards;

    public static GlobalData getInstance(){
        if (instance == null){
            instance = new GlobalData();
        }
        return instance;
    }

    /**
     * Sums getActualMedicalFormCount over all cards; with no list set, or an empty one, the total
     * is 0.
     */
    public int getActualPollCount (){
        int result = 0;
        if (personCards != null) {
            for (PersonCard personCard : personCards) {
                result += personCard.getActualMedicalFormCount();
            }
        }
        return result;
    }

    /**
     * Linear scan that returns the first card whose id matches, or null when none does or no list
     * is set.
     */
    public PersonCard getPersonById ( long personId){
        if ( personCards != null){
            for (PersonCard personCard : personCards) {
                if (personCard.getPersonId() == personId)
                    return personCard;
            }
        }
        return null;
    }

    /**
     * Creates an empty list on demand so callers can add to it directly; setPersonCards may later
     * replace it or set it back to null.
     */
    public List<PersonCard> getPersonCards() {
        if (personCards == null)
            personCards = new ArrayList<>();
        return personCards;
    }

    public void setPersonCards(List<PersonCard> personCards) {
        this.personCards = personCards;
    }
}
