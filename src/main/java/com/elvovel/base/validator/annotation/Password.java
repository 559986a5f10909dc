/*
 * Marks the password field: Validator requires it to be non-blank and compares ConfirmPassword
 * fields with it.
 */
package com.elvovel.base.validator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记密码框(ConfirmPassword 与它比较), 密码不能为空
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Password {
	int order();
}
