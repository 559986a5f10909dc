/*
 * Validates a screen by reflecting over the controller object's declared TextView fields and
 * turning their annotations into checks. Required and Password fields must not be blank, TextRule
 * sets a length range, and ConfirmPassword must equal the Password field. validate sorts every
 * check by order and stops at the first failure. The listener is called exactly once, either with
 * the failing view and rule or with success.
 */
package com.elvovel.base.validator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.view.View;
import android.widget.TextView;

import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.validator.annotation.ConfirmPassword;
import com.elvovel.base.validator.annotation.Password;
import com.elvovel.base.validator.annotation.Required;
import com.elvovel.base.validator.annotation.TextRule;

/**
 * 按注解校验 controller 中的 TextView/EditText 字段: 规则按 order 依次执行, 第一条不通过即回调失败
 */
public class Validator {

	public interface ValidationListener {
		void onValidationSucceeded();

		void onValidationFailed(View failedView, Rule<?> failedRule);
	}

	private final Object mController;
	private ValidationListener mListener;

	public Validator(Object controller) {
		mController = controller;
	}

	public void setValidationListener(ValidationListener listener) {
		mListener = listener;
	}

	/**
	 * setValidationListener must be called first, since both outcomes call the listener.
	 */
	public void validate() {
		List<Check> checks = collectChecks();
		// Collections.sort is stable, so checks with equal order stay in collection order; on one
		// field that order is Required, then TextRule, then Password.
		Collections.sort(checks, new Comparator<Check>() {
			@Override
			public int compare(Check a, Check b) {
				// Compares the values instead of subtracting them, so extreme order values cannot
				// overflow.
				return a.order < b.order ? -1 : (a.order == b.order ? 0 : 1);
			}
		});
		for (Check check : checks) {
			if (!check.rule.isValid(check.view)) {
				mListener.onValidationFailed(check.view, check.rule);
				return;
			}
		}
		mListener.onValidationSucceeded();
	}

	// 读出所有带注解的字段, 生成规则
	private List<Check> collectChecks() {
		List<Check> checks = new ArrayList<Check>();
		List<Field> confirmFields = new ArrayList<Field>();
		TextView passwordView = null;
		// getDeclaredFields sees only fields declared on the controller's own class, so inherited
		// fields get no checks.
		for (Field field : mController.getClass().getDeclaredFields()) {
			// Fields whose type is not TextView or a subclass of it, such as EditText, are skipped
			// even when annotated.
			if (!TextView.class.isAssignableFrom(field.getType())) {
				continue;
			}
			TextView view = getView(field);
			Required required = field.getAnnotation(Required.class);
			if (required != null) {
				checks.add(new Check(required.order(), view, requiredRule(required.message())));
			}
			TextRule textRule = field.getAnnotation(TextRule.class);
			if (textRule != null) {
				checks.add(new Check(textRule.order(), view, lengthRule(textRule)));
			}
			Password password = field.getAnnotation(Password.class);
			if (password != null) {
				// With several Password fields, the last one visited becomes the comparison
				// target.
				passwordView = view;
				checks.add(new Check(password.order(), view, requiredRule("请输入密码")));
			}
			if (field.getAnnotation(ConfirmPassword.class) != null) {
				confirmFields.add(field);
			}
		}
		// ConfirmPassword rules are built after the loop, so they see the Password view whatever
		// order the fields come in.
		for (Field field : confirmFields) {
			ConfirmPassword confirm = field.getAnnotation(ConfirmPassword.class);
			checks.add(new Check(confirm.order(), getView(field),
					confirmRule(confirm.message(), passwordView)));
		}
		return checks;
	}

	private TextView getView(Field field) {
		try {
			// setAccessible allows private view fields to be read.
			field.setAccessible(true);
			return (TextView) field.get(mController);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Rule<TextView> requiredRule(String message) {
		return new Rule<TextView>(message) {
			@Override
			public boolean isValid(TextView view) {
				// Text of only whitespace fails the same way empty text does.
				return !StringUtils.isBlank(view.getText().toString());
			}
		};
	}

	private static Rule<TextView> lengthRule(final TextRule textRule) {
		return new Rule<TextView>(textRule.message()) {
			@Override
			public boolean isValid(TextView view) {
				// Counts raw characters without trimming; with minLength 6, "  abc " has length 6
				// and passes.
				int length = view.getText().length();
				return length >= textRule.minLength() && length <= textRule.maxLength();
			}
		};
	}

	private static Rule<TextView> confirmRule(String message, final TextView passwordView) {
		return new Rule<TextView>(message) {
			@Override
			public boolean isValid(TextView view) {
				// With no Password field the confirm rule always fails; otherwise the two texts
				// must match exactly.
				return passwordView != null
						&& passwordView.getText().toString().equals(view.getText().toString());
			}
		};
	}

	/**
	 * One rule bound to the view it checks, together with the sort key taken from its annotation.
	 */
	private static class Check {
		final int order;
		final TextView view;
		final Rule<TextView> rule;

		Check(int order, TextView view, Rule<TextView> rule) {
			this.order = order;
			this.view = view;
			this.rule = rule;
		}
	}
}
