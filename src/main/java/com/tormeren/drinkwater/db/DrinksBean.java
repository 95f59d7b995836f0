/*
 * Holds one stored drink choice as three strings. Only the volume can change after construction,
 * through setMl.
 */
package com.tormeren.drinkwater.db;

/**
 * A row of today_action: a chosen drink, its type key in DrinksTypeUtils and its volume in ml.
 */
public class DrinksBean {
    private String name;
    private String type;
    private String ml;

    public DrinksBean(String name, String type, String ml) {
        this.name = name;
        this.type = type;
        this.ml = ml;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMl() {
        return ml;
    }

    /**
     * This is the only mutator; name and type keep the values given to the constructor.
     */
    public void setMl(String ml) {
        this.ml = ml;
    }
}
