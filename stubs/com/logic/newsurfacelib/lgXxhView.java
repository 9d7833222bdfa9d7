/*
 * Stand-in for the drone SDK's video view (com.logic.newsurfacelib.lgXxhView), a renderer that no
 * registry serves. It decodes nothing: doFrame keeps the latest frame, LastFrame() hands it back,
 * and the view is redrawn. EnableVR is the side-by-side 3D switch that the app flips.
 */
package com.logic.newsurfacelib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.logic.lgwifilib.LogicWiFi;

public class lgXxhView extends View {
    public boolean EnableVR;
    private byte[] lastFrame;

    public lgXxhView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void doFrame(LogicWiFi.lgFrameInFo frameInFo, byte[] data) {
        lastFrame = data;
        postInvalidate();
    }

    /** The latest frame handed to doFrame, or null before the first. */
    public byte[] LastFrame() {
        return lastFrame;
    }
}
