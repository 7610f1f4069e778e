/*
 * Plain holder for a notification's date, body and integer type; the constructor's argument order
 * is date, body, type.
 */
package com.zaltalor.kvrachu.model;

/**
 * Уведомление
 */
public class Notification {
    public int notifytype;
    public String body;
    public String date;

    public Notification(String date, String body, int notifytype) {
        this.body = body;
        this.date = date;
        this.notifytype = notifytype;
    }
}
