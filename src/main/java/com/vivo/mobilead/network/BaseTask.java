package com.vivo.mobilead.network;

/** The common base of the SDK's network workers. */
public abstract class BaseTask {
}
