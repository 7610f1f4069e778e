/*
 * A Dictionary subtype for towns that adds no members of its own.
 */
package com.zaltalor.kvrachu.model;

public class Town extends Dictionary {
}
