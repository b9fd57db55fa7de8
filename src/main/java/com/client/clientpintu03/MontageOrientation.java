package com.client.clientpintu03;

/**
 * Direction in which the photos are joined: across or down.
 */
public enum MontageOrientation {
    /**
     * Anything other than VERTICAL is joined across by ImageUtils.
     */
    HORIZONTION,
    VERTICAL
}
