/*
 * Holds one item of a check model: its name, a status flag, a result string and two more flags.
 * Every field has a getter and a setter, so callers can fill or edit an item freely. Unlike most
 * classes beside it, it is not Serializable.
 */
package com.calvilia.technicianeshop.entity;

/**
 * 检测模型的项目
 */
public class ModelItems {
    private String ItemName;
    /**
     * The three boolean fields default to false until they are set, so an unfilled item reads as
     * not checked and without an image.
     */
    private boolean Status;
    private String Results;
    private boolean ResultsImage;
    private boolean WillCheck;

    public String getItemName() {
        return ItemName;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getResults() {
        return Results;
    }

    public boolean isResultsImage() {
        return ResultsImage;
    }

    public boolean isWillCheck() {
        return WillCheck;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public void setResults(String results) {
        Results = results;
    }

    public void setResultsImage(boolean resultsImage) {
        ResultsImage = resultsImage;
    }

    public void setWillCheck(boolean willCheck) {
        WillCheck = willCheck;
    }
}
