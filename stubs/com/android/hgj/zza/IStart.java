package com.android.hgj.zza;

/**
 * Stand-in for the marker interface of the host launcher library (not part of this project)
 * that the app's start activities implement. It declares no members.
 */
public interface IStart {
}
