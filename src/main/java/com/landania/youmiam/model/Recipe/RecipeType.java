/*
 * Lists the recipe categories, each with an int code equal to its declaration order (0 to 6) and a
 * tracking label; None uses the label "Choose".
 */
package com.landania.youmiam.model.Recipe;

public enum RecipeType {
    MainCourse(0, "MainCourse"),
    Starter(1, "Starter"),
    Dessert(2, "Dessert"),
    Drink(3, "Drink"),
    Sauce(4, "Sauce"),
    Brunch(5, "Brunch"),
    None(6, "Choose");

    private final int value;
    private final String trackingName;

    private RecipeType(int value, String trackingName) {
        this.value = value;
        this.trackingName = trackingName;
    }

    public int getValue() {
        return this.value;
    }

    public String getTrackingName() {
        return this.trackingName;
    }

    public static RecipeType typeForValue(int value)
    {
        switch (value) {
            case 0:
                return MainCourse;
            case 1:
                return Starter;
            case 2:
                return Dessert;
            case 3:
                return Drink;
            case 4:
                return Sauce;
            case 5:
                return Brunch;
        }
        // Any code outside 0 to 5 lands here, including None's own 6, so typeForValue(9) and
        // typeForValue(-1) both return None.
        return None;
    }
}
