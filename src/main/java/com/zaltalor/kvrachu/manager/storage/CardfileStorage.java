/*
 * In-memory holder for person cards and notification data; getters return the stored references as
 * given, so callers share the same list.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.util.NotificationsManager.NotificationsData;

import java.util.List;

public class CardfileStorage {

    private NotificationsData notifications;
    private List<PersonCard> personCards;

    public NotificationsData getNotifications() {
        return notifications;
    }

    public List<PersonCard> getPersonCards() {
        return personCards;
    }

    /**
     * Throws NullPointerException if setPersonCards has not run yet; returns true only if an equal
     * card was found and removed.
     */
    public boolean removePersonCard(PersonCard personCard) {
        return personCards.remove(personCard);
    }

    public void setNotifications(NotificationsData notifications) {
        this.notifications = notifications;
    }

    public void setPersonCards(List<PersonCard> personCards) {
        this.personCards = personCards;
    }
}
