package com.vivo.mobilead.unified.base;

/**
 * A load that an {@link AdRequestContext} runs for its sources.
 */
public interface AdLoadTask {
}
