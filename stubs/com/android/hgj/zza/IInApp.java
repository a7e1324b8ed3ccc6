package com.android.hgj.zza;

/**
 * Stand-in for the marker interface of the host launcher library (not part of this project)
 * that the in-app game activity implements. It declares no members.
 */
public interface IInApp {
}
