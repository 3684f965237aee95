/*
 * An immutable menu entry: the constructor sets all four fields and only getters follow. Showing a
 * different badge count means building a new Menu.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 工作台菜单项: id, icon resource, name and the count shown on its badge.
 */
public class Menu {
    private int id;
    private int imageId;
    private String menuName;
    private int count;

    public Menu(int id, int imageId, String menuName, int count) {
        this.id = id;
        this.imageId = imageId;
        this.menuName = menuName;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public int getImageId() {
        return imageId;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getCount() {
        return count;
    }
}
