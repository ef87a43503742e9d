// Stand-in for the maker's native ad SDK (com.tormevex.sdk.nativeads): its error codes.
package com.tormevex.sdk.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
