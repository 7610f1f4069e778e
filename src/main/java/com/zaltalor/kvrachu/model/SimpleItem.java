/*
 * A Dictionary entry built directly from an id and a name through the inherited setters.
 */
package com.zaltalor.kvrachu.model;

/**
 * Простой вариант словаря
 */
public class SimpleItem extends Dictionary{
    public SimpleItem () {
    }
    public SimpleItem (Long id, String name) {
        setId(id);
        setName(name);
    }
}
