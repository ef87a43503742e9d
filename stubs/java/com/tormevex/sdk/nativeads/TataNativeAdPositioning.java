// Stand-in for the maker's native ad SDK (com.tormevex.sdk.nativeads): the list positions of ads.
package com.tormevex.sdk.nativeads;

import java.util.ArrayList;
import java.util.List;

public class TataNativeAdPositioning {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Integer> positions = new ArrayList<Integer>();

        public Builder addFixedPosition(int position) {
            positions.add(position);
            return this;
        }

        public TataClientPositioning build() {
            return new TataClientPositioning(positions);
        }
    }

    public static class TataClientPositioning {
        private final List<Integer> positions;

        TataClientPositioning(List<Integer> positions) {
            this.positions = positions;
        }
    }
}
