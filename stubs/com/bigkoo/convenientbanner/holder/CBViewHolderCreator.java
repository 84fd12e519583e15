/*
 * Stand-in for the ConvenientBanner library: makes one page holder for ConvenientBanner.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
