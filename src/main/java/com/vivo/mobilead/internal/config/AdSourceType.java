package com.vivo.mobilead.internal.config;

import com.vivo.mobilead.parser.ParserConstants;

/**
 * The sources of a position's bidding config, under the keys the config uses.
 */
public class AdSourceType {
    public static final Integer NORMAL = ParserConstants.StatusCodes.success;
    public static final Integer TT = ParserConstants.StatusCodes.failure;
    public static final Integer GDT = ParserConstants.StatusCodes.timeout;
    public static final Integer KS = ParserConstants.StatusCodes.cancelled;
}
