package com.vivo.mobilead.nnative.viewcallback;

/** Marks an ad view kind for the click-area bridge (NativeManager). */
public interface S8View {
}
