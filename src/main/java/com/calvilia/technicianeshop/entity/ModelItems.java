package com.calvilia.technicianeshop.entity;

/**
 * 检测模型的项目
 */
public class ModelItems {
    private String ItemName;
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
}
