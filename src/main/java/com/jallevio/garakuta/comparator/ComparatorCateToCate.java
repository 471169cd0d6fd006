/*
 * Orders CategoryToCategory items by name_x in natural String order, which is case-sensitive, so
 * "B" sorts before "a".
 */
package com.jallevio.garakuta.comparator;

import com.jallevio.garakuta.graphmaker.data.CategoryToCategory;

import java.util.Comparator;

public class ComparatorCateToCate implements Comparator<CategoryToCategory> {
    @Override
    public int compare(CategoryToCategory o1, CategoryToCategory o2) {
        return o1.name_x.compareTo(o2.name_x);
    }
}
