// Stand-in for the maker's native ad SDK (com.tormevex.sdk.nativeads): the ids of an ad row's layout.
package com.tormevex.sdk.nativeads;

public class ViewBinder {
    public final int layoutId;
    public final int titleId;

    private ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
