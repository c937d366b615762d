// Stand-in for the Appnext SDK (not served here): kinds of ad creative.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC,
    VIDEO
}
