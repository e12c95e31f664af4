package com.nordezo.tools.entity.other;

/**
 * One curve colour read from an XML resource, as text for Color.parseColor (e.g. "#FF0000").
 */
public class ColorsBean {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
