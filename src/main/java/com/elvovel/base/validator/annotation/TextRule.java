/*
 * Marks a text field whose untrimmed character count must lie between minLength and maxLength
 * inclusive; the defaults of 0 and Integer.MAX_VALUE accept any length.
 */
package com.elvovel.base.validator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 文本长度在 minLength 与 maxLength 之间(maxLength 不设则不限)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TextRule {
	int order();

	int minLength() default 0;

	int maxLength() default Integer.MAX_VALUE;

	String message() default "";
}
