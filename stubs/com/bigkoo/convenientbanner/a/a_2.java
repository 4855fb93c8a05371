// Stand-in for the ConvenientBanner library: a page holder creator (returns a b_2).
package com.bigkoo.convenientbanner.a;

public interface a_2 {
    Object a();
}
