package com.cj.frame.mylibrary.view.sort_view;

import java.util.Comparator;

/**
 * Orders strings by plain character order ("a=1" before "b=2"), as the request signing sorts its
 * "key=value" pairs.
 */
public class PinyinComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }
}
