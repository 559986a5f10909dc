/*
 * Marks a text field that Validator rejects when its text is empty or only whitespace, reporting
 * message at the given order.
 */
package com.elvovel.base.validator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 必填: 文本不能为空白
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
	int order();

	String message() default "";
}
