package com.cylavik.im.dealersdk.entity;

/**
 * An intention label a group chat can carry (DealerManager.setGroupLabels, JSON objects {id, name, color}):
 * shown in the chat's title bar in its colour ("#RRGGBB").
 */
public class GroupLable {
    private int id;
    private String name;
    private String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
