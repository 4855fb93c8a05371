// Stand-in for the ConvenientBanner library: a page holder creator (returns a Holder).
package com.bigkoo.convenientbanner.holder;

public interface HolderCreator {
    Object createHolder();
}
