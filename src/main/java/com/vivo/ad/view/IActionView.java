package com.vivo.ad.view;

import android.view.View;

/** An ad's action view (an animation that asks for a shake or a slide) that the app places itself. */
public interface IActionView {
    View getView();
}
