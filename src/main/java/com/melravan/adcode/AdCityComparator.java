/*
 * Orders AdCity objects by their initials, comparing one character at a time after lowercasing
 * them with the default locale, and only up to the length of the shorter initial.
 */
package com.melravan.adcode;

import java.util.Comparator;
import java.util.Locale;

public class AdCityComparator implements Comparator<AdCity> {
    @Override
    public int compare(AdCity obj1, AdCity obj2) {
        // Only the shared prefix is compared, so "ab" and "abc" compare equal and 0 is returned.
        int len = obj1.getInitial().length() > obj2.getInitial().length() ? obj2.getInitial().length() : obj1.getInitial().length();
        for (int i = 0; i < len; i++) {
            String letter1 = obj1.getInitial().toLowerCase(Locale.getDefault());
            String letter2 = obj2.getInitial().toLowerCase(Locale.getDefault());
            char pingyin1 = letter1.charAt(i);
            char pingyin2 = letter2.charAt(i);
            int temp = String.valueOf(pingyin1).compareTo(String.valueOf(pingyin2));
            if (temp == 0) {
                continue;
            } else {
                return temp;
            }
        }
        return 0;
    }
}
