/*
 * A check on one value with a fixed failure message; Validator runs rules in order and reports the
 * message of the first rule that fails.
 */
package com.elvovel.base.validator;

/**
 * 一条校验规则
 */
public abstract class Rule<T> {

	protected final String failureMessage;

	protected Rule(String failureMessage) {
		this.failureMessage = failureMessage;
	}

	/** 校验不通过时的提示 */
	public String getFailureMessage() {
		return failureMessage;
	}

	/** 是否通过 */
	public abstract boolean isValid(T view);
}
