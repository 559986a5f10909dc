/*
 * Marks a text field whose content must equal the field annotated with Password; order places this
 * check among the others, and message is reported on a mismatch.
 */
package com.elvovel.base.validator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 确认密码: 必须与 Password 标记的输入框内容一致
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfirmPassword {
	int order();

	String message() default "";
}
