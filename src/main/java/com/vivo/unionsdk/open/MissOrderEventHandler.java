package com.vivo.unionsdk.open;

import java.util.List;

/** Receives the paid orders that were not delivered. */
public interface MissOrderEventHandler {
    void process(List orders);
}
