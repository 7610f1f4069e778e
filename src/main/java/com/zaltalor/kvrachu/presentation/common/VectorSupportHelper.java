/*
 * Static helpers that turn a drawable resource id, given directly or read from a styled attribute,
 * into a Drawable.
 */
package com.zaltalor.kvrachu.presentation.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads drawables, vector ones included, through the compat loaders.
 */
public final class VectorSupportHelper {

    /**
     * Only the static methods are meant to be used; the class is never instantiated.
     */
    private VectorSupportHelper() {
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableResId) {
        // AppCompatResources can inflate vector drawables even on platform versions without native
        // vector support.
        return AppCompatResources.getDrawable(context, drawableResId);
    }

    /**
     * Null when the attribute at attrIndex names no drawable.
     */
    public static Drawable getDrawable(Resources resources, TypedArray typedArray, int attrIndex) {
        // getResourceId returns the default 0 when the attribute is unset or holds no resource id.
        int drawableResId = typedArray.getResourceId(attrIndex, 0);
        return drawableResId == 0 ? null : ResourcesCompat.getDrawable(resources, drawableResId, null);
    }
}
