/*
 * Describes one configurable check item: a name, a remark, flags for whether a numeric value and a
 * standard value are required, the unit and standard text, the chosen testing methods, an observe
 * flag and a result flag. Each new instance takes a sequence number from a static counter shared
 * by all instances, so ids follow creation order within one running JVM.
 */
package com.calvilia.technicianeshop.entity;

import java.io.Serializable;
import java.util.List;

public class CheckCarItem implements Serializable {

    private static final long serialVersionUID = 8095482728204109534L;

	/**
	 * This counter is shared across all instances and only incremented, in the constructor.
	 * Because it is static, Java serialization neither saves nor restores it, and deserializing an
	 * item leaves it unchanged.
	 */
	private static int index=1;
	/**
	 * Initializers run before the constructor body, so id already holds index's current value
	 * when the constructor begins.
	 */
	private int id = index;// 流水号
	private String name;// 检测项目名称
	private String remark;// 检测项目备注
	/**
	 * This is the only flag with a non-false default. The constructor does not take it, so every
	 * new item starts with a result of true until setTestResults is called.
	 */
	private boolean isTestResults =true;//检测结果
	private boolean isTestNumerical;//是否需要填写检测数值
	private String TestNumbericalUnit;  //检测数值单位
	private boolean isStandardSpecification;//是否需要填写标准数值
	private String StandardSpecification;//标准数值
	/**
	 * The constructor does not set this list, so it is null until setTestingWayList runs.
	 */
	private List<String> testingWayList;//勾选的检测方法
	private boolean isPayAttentionObserve;//检测方法的其他选项(备注注意观察)
	
	public CheckCarItem(String name, String remark,
                        boolean isTestNumerical,String TestNumbericalUnit,
                        boolean isStandardSpecification, String StandardSpecification, boolean isPayAttentionObserve) {
		index++;
		this.TestNumbericalUnit=TestNumbericalUnit;
		this.name = name;
		this.remark = remark;
		this.isTestNumerical = isTestNumerical;
		this.isStandardSpecification = isStandardSpecification;
		this.StandardSpecification = StandardSpecification;
		this.isPayAttentionObserve = isPayAttentionObserve;
	}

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isTestNumerical() {
		return isTestNumerical;
	}

	public void setTestNumerical(boolean testNumerical) {
		isTestNumerical = testNumerical;
	}

	public boolean isStandardSpecification() {
		return isStandardSpecification;
	}

	public void setStandardSpecification(boolean standardSpecification) {
		isStandardSpecification = standardSpecification;
	}

	public String getTestNumbericalUnit() {
		return TestNumbericalUnit;
	}

	public void setTestNumbericalUnit(String testNumbericalUnit) {
		TestNumbericalUnit = testNumbericalUnit;
	}

	public String getStandardSpecification() {
		return StandardSpecification;
	}

	public void setStandardSpecification(String standardSpecification) {
		StandardSpecification = standardSpecification;
	}

	public boolean isPayAttentionObserve() {
		return isPayAttentionObserve;
	}

	public void setPayAttentionObserve(boolean payAttentionObserve) {
		isPayAttentionObserve = payAttentionObserve;
	}

	public List<String> getTestingWayList() {
		return testingWayList;
	}

	public void setTestingWayList(List<String> testingWayList) {
		this.testingWayList = testingWayList;
	}

	public boolean isTestResults() {
		return isTestResults;
	}

	public void setTestResults(boolean testResults) {
		isTestResults = testResults;
	}
}
