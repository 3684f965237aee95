package com.calvilia.technicianeshop.view.sortlistutil;

import com.calvilia.technicianeshop.entity.CarBrand;

import java.util.Comparator;

/**
 * Orders brands by their sort letter A-Z, with "#" (no letter) last, then by the pinyin
 * of their names.
 */
public class PinyinComparator implements Comparator<CarBrand> {

    @Override
    public int compare(CarBrand o1, CarBrand o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (!l1.equals(l2)) {
            if (l1.equals("#")) {
                return 1;
            }
            if (l2.equals("#")) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1.getCateName()).compareTo(parser.getSelling(o2.getCateName()));
    }
}
