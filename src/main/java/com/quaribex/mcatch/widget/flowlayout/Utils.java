/*
 * Tints an EdgeEffect with a given color. API 21 and later use the public setColor; earlier
 * versions recolor its private drawables through reflection.
 */
package com.quaribex.mcatch.widget.flowlayout;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EdgeEffect;

import java.lang.reflect.Field;

public class Utils {

    public static void trySetColorForEdgeEffect(EdgeEffect edgeEffect, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            edgeEffect.setColor(color);
        } else {
            // Before API 21 there is no public setColor, so the mEdge and mGlow fields are read
            // reflectively and tinted with SRC_IN, which keeps each drawable's alpha and replaces
            // its color.
            try {
                Class<EdgeEffect> edgeEffectClass = EdgeEffect.class;

                Field mEdge = edgeEffectClass.getDeclaredField("mEdge");
                mEdge.setAccessible(true);
                Drawable mEdgeDrawable = (Drawable) mEdge.get(edgeEffect);
                mEdgeDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                mEdgeDrawable.setCallback(null); // free up any references

                Field mGlow = edgeEffectClass.getDeclaredField("mGlow");
                mGlow.setAccessible(true);
                Drawable mGlowDrawable = (Drawable) mGlow.get(edgeEffect);
                mGlowDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                mGlowDrawable.setCallback(null); // free up any references
            } catch (Exception ignored) {
            }
        }
    }

}
