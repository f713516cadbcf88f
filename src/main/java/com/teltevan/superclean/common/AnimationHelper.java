/*
 * Loads a view animation from an anim resource through AnimationUtils.
 */
package com.teltevan.superclean.common;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {

    /**
     * Throws Resources.NotFoundException when animRes names no animation resource.
     */
    public static Animation loadAnimation(Context context, @AnimRes int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
