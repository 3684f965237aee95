/*
 * Mutable state of one menu entry: a selected flag, an int icon id, an error count and a name,
 * with plain accessors. Unlike its neighbours it is not Serializable. Until set, Select is false,
 * the ints are 0 and the name is null.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 查车菜单项
 */
public class CheckCarMenu {
    private boolean Select;
    private int IconId;
    private int ErrorNumber;
    private String MenuName;

    public boolean isSelect() {
        return Select;
    }

    public int getIconId() {
        return IconId;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setSelect(boolean select) {
        Select = select;
    }

    public void setIconId(int iconId) {
        IconId = iconId;
    }

    public void setErrorNumber(int errorNumber) {
        ErrorNumber = errorNumber;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }
}
