/*
 * Lets an implementer expose a component of any type T.
 */
package com.zaltalor.kvrachu.di;

public interface HasComponent<T> {
    T getComponent();
}
