/*
 * Keeps the logged-in user, that user's main person card and a demo-mode flag in memory. login
 * stores the user, logout clears all three, and the session id and user key are read through the
 * user, returning null when no user is set. Call login before setMainPersonCard, because the card
 * is chosen by matching the user's id.
 */
package com.zaltalor.kvrachu.manager;

import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.User;

import java.util.List;

public class SessionManager {

	private User user;
	private PersonCard mainPersonCard;
	private boolean isDemoMode;

	public PersonCard getMainPersonCard() {
		return mainPersonCard;
	}

	public String getSessionId() {
		return user != null ? user.getSessionKey() : null;
	}

	public User getUser() {
		return user;
	}

	/**
	 * Returns the user's id as a string, or null when there is no user or no id.
	 */
	public String getUserKey() {
		return user != null && user.getId() != null ? user.getId().toString() : null;
	}

	public boolean isDemoMode() {
		return isDemoMode;
	}

	public boolean isLogin() {
		return user != null;
	}

	public boolean isNoLogin() {
		return user == null;
	}

	public void login(User user) {
		this.user = user;
	}

	public void logout() {
		this.user = null;
		this.mainPersonCard = null;
		this.isDemoMode = false;
	}

	public void setDemoMode(boolean demoMode) {
		isDemoMode = demoMode;
	}

	/**
	 * Keeps the last card whose personId equals the user id. With no match, a null or empty list,
	 * or no user, the previous card stays. Each card's personId must not be null.
	 */
	public void setMainPersonCard(List<PersonCard> cards) {
		if (cards != null && cards.size() > 0 && user != null && user.getId() != null) {
			for (PersonCard card : cards) {
				if (card.getPersonId().equals(user.getId())) {
					mainPersonCard = card;
				}
			}
		}
	}
}
