/*
 * Supplies the quiz data as two package-visible arrays that callers read directly. Nothing here
 * builds CountryItem objects.
 */
package com.bravarex.quizflags;

/**
 * The quiz's 20 countries. Names and flags are paired by index.
 */
public class Database {
    /**
     * Order matters: reordering this array without reordering flagImages the same way pairs a name
     * with the wrong flag.
     */
    String[] countryNames = {
            "Argentina", "Australia", "Brazil", "Canada", "China",
            "Egypt", "France", "Germany", "India", "Italy",
            "Japan", "Mexico", "Nigeria", "Norway", "Russia",
            "South Africa", "South Korea", "Spain", "Sweden", "United Kingdom"
    };

    /**
     * This array must keep the same length as countryNames, or a lookup by a valid name index can
     * run past its end.
     */
    int[] flagImages = {
            R.drawable.flag_argentina, R.drawable.flag_australia, R.drawable.flag_brazil,
            R.drawable.flag_canada, R.drawable.flag_china, R.drawable.flag_egypt,
            R.drawable.flag_france, R.drawable.flag_germany, R.drawable.flag_india,
            R.drawable.flag_italy, R.drawable.flag_japan, R.drawable.flag_mexico,
            R.drawable.flag_nigeria, R.drawable.flag_norway, R.drawable.flag_russia,
            R.drawable.flag_south_africa, R.drawable.flag_south_korea, R.drawable.flag_spain,
            R.drawable.flag_sweden, R.drawable.flag_united_kingdom
    };
}
