package com.cj.frame.mylibrary.decoration;

/**
 * Spacing for a three-column grid, outer left and right edges included.
 */
public class GridItemDecoration3 extends GridItemDecoration {

    public GridItemDecoration3(int spacing) {
        super(3, spacing, true);
    }
}
