package com.tormevex.base;

/**
 * Base of the home screen.
 */
public class ETNoBackFragmentActivity extends ETActivity {
}
