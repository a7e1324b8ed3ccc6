/*
 * Declares an empty, final class with no fields or methods.
 */
package com.vivo.mobilead.antifraud.model;

public final class PacketFooter {
}
