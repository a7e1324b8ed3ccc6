package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's host activity. The engine itself is not part of this project;
 * this is a plain {@link Activity} so that the activity built on it can be declared and started.
 */
public class UnityPlayerActivity extends Activity {
}
