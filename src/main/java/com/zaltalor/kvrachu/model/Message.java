/*
 * Plain holder for a chat message. The constructor takes the date first and stores message into
 * body and type into messageotype.
 */
package com.zaltalor.kvrachu.model;

/**
 * Сообщение
 */
public class Message {
    public boolean messageotype;
    public String body;
    public String date;
    public String name;

    public Message(String dt, String message, String name, boolean type) {
        this.body = message;
        this.date = dt;
        this.name = name;
        this.messageotype = type;
    }

}
