package com.pelvino.xfbroker.sl.fragment;

/** The logged-in broker's own listings. */
public class HSDHFragment1 extends HSDHFragment {
    @Override
    protected boolean mine() {
        return true;
    }
}
