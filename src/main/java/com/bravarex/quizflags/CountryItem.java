package com.bravarex.quizflags;

/**
 * One quiz entry: a country's name and the drawable id of its flag.
 */
public class CountryItem {
    private final String name;
    private final int image;

    public CountryItem(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
