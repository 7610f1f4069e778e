/*
 * Marker interface for card file list entries; it declares no members, so delegates tell entries
 * apart by instanceof.
 */
package com.zaltalor.kvrachu.presentation.cardfilecabinet;

public interface CardFileItem {
}
