/*
 * Holds a single mutable static flag, so a change lasts for the rest of the process.
 */
package com.tormevex.tbook.online;

public class BookConfig {
    /** Leaving a book that is not on the shelf asks whether to put it there. */
    public static boolean isCloseSaveTip = true;
}
