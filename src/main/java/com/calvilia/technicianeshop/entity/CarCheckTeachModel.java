/*
 * Pairs a parent name with the list of CarCheckTeach entries under it; getTeachs returns the
 * stored list itself, which is null until setTeachs runs.
 */
package com.calvilia.technicianeshop.entity;

import java.util.List;

public class CarCheckTeachModel {
    private String ParentName;
    private List<CarCheckTeach> Teachs;

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public List<CarCheckTeach> getTeachs() {
        return Teachs;
    }

    public void setTeachs(List<CarCheckTeach> teachs) {
        Teachs = teachs;
    }

}
