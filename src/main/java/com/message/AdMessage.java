package com.message;

/**
 * A message that the countdown overlay is handed.
 */
public class AdMessage {
}
