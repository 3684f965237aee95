/*
 * Describes one check entry inside an inspection model: its model, item, element and parent ids
 * with names, three boolean flags, and the values recorded against them. Each flag sits beside a
 * matching value field: CheckNumber with CheckNumberValue, CheckMethod with CheckMethodValue and
 * CheckMethodName, and CheckResult with CheckResultValue. The class itself never ties a flag to
 * its value, so setting a value does not set its flag, and setting a flag does not set its value.
 * Being Serializable, instances can be written with ObjectOutputStream and read back as long as
 * serialVersionUID is unchanged.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;

/**
 * 检测模型检测项目
 */
public class CarCheckModelItem implements Serializable {

    /**
     * 序列号
     */
    private static final long serialVersionUID = 5518214764694713893L;

    private String Id; // 数据主键ID
    private String CarCheckModelId; // 检测模型ID
    private String BigItemName; // 大项目名称
    private String CarCheckItemName; // 检测项目名称
    private String ElementName;// 元素名称

    /**
     * The three flags are primitive booleans, so a fresh object has all of them false. Their
     * getters use the get prefix rather than is, which bean introspection still accepts for
     * boolean properties.
     */
    private boolean CheckNumber; // 是否填测量原值
    private boolean CheckMethod; // 是否填检测方法
    private boolean CheckResult; // 是否填检测结果

    private String CheckMethodName; // 检测方法名称
    private String ParentId;// 父ID
    /**
     * The measured value is kept as text, so any comparison with Standard needs parsing first, and
     * Unit is stored separately rather than inside this string.
     */
    private String CheckNumberValue; // 测量数值
    private String CheckMethodValue; // 检测方法的值
    /**
     * An int defaults to 0, so an item whose result was never set reads as neither normal (1) nor
     * abnormal (-1). A test of == 1 treats such an item as not normal, and a test of == -1 treats
     * it as not abnormal.
     */
    private int CheckResultValue; // 检测结果是否正常 正常（1）,异常（-1）

    private String CarCheckElementId;// 元素ID
    private String CarCheckItemId;// 检测项目ID
    private String Standard; // 标准
    private String Unit;//数值单位
    
    public String getParentId() {
        return ParentId;
    }
    public void setParentId(String parentId) {
        ParentId = parentId;
    }
    public String getCarCheckItemId() {
        return CarCheckItemId;
    }
    public void setCarCheckItemId(String carCheckItemId) {
        CarCheckItemId = carCheckItemId;
    }
    public String getElementName() {
        return ElementName;
    }
    public void setElementName(String elementName) {
        ElementName = elementName;
    }
    public String getCarCheckItemName() {
        return CarCheckItemName;
    }
    public void setCarCheckItemName(String carCheckItemName) {
        CarCheckItemName = carCheckItemName;
    }
    public String getBigItemName() {
        return BigItemName;
    }
    public void setBigItemName(String bigItemName) {
        BigItemName = bigItemName;
    }
    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
    public String getCarCheckModelId() {
        return CarCheckModelId;
    }
    public void setCarCheckModelId(String carCheckModelId) {
        CarCheckModelId = carCheckModelId;
    }
    public boolean getCheckMethod() {
        return CheckMethod;
    }
    public void setCheckMethod(boolean checkMethod) {
        CheckMethod = checkMethod;
    }
    public boolean getCheckNumber() {
        return CheckNumber;
    }
    public void setCheckNumber(boolean checkNumber) {
        CheckNumber = checkNumber;
    }
    public String getCarCheckElementId() {
        return CarCheckElementId;
    }
    public void setCarCheckElementId(String carCheckElementId) {
        CarCheckElementId = carCheckElementId;
    }
    public boolean getCheckResult() {
        return CheckResult;
    }
    public void setCheckResult(boolean checkResult) {
        CheckResult = checkResult;
    }
    public String getCheckMethodName() {
        return CheckMethodName;
    }
    public void setCheckMethodName(String checkMethodName) {
        CheckMethodName = checkMethodName;
    }
    public String getStandard() {
        return Standard;
    }
    public void setStandard(String standard) {
        Standard = standard;
    }
    public int getCheckResultValue() {
        return CheckResultValue;
    }
    public void setCheckResultValue(int checkResultValue) {
        CheckResultValue = checkResultValue;
    }
    public String getCheckNumberValue() {
        return CheckNumberValue;
    }
    public void setCheckNumberValue(String checkNumberValue) {
        CheckNumberValue = checkNumberValue;
    }
    public String getCheckMethodValue() {
        return CheckMethodValue;
    }
    public void setCheckMethodValue(String checkMethodValue) {
        CheckMethodValue = checkMethodValue;
    }
    public String getUnit() {
        return Unit;
    }
    public void setUnit(String unit) {
        Unit = unit;
    }
}
