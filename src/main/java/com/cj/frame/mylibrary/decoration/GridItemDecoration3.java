package com.cj.frame.mylibrary.decoration;

/**
 * Spacing between the columns and rows of a three-column grid (the list's own padding gives
 * the outer edges).
 */
public class GridItemDecoration3 extends GridItemDecoration {

    public GridItemDecoration3(int spacing) {
        super(3, spacing, false);
    }
}
