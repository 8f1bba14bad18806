// Stand-in for the WiEngine engine class of that name: calls "name(float,int,...)" on the target by reflection.
package com.wiyun.engine.utils;

import java.lang.reflect.Method;

/**
 * Calls a public method on the target by reflection. The method must match the signature's name
 * and argument count, with parameter types unchecked, and Number arguments are converted to float
 * or int to fit the method.
 */
public class TargetSelector {

	Object target;
	String signature;
	Object[] args;

	public TargetSelector(Object target, String signature, Object[] args) {
		this.target = target;
		this.signature = signature;
		this.args = args;
	}

	public void invoke() {
		String name = signature.substring(0, signature.indexOf('('));
		String params = signature.substring(signature.indexOf('(') + 1, signature.indexOf(')')).trim();
		int count = params.length() == 0 ? 0 : params.split(",").length;
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == count) {
				Class<?>[] types = m.getParameterTypes();
				Object[] values = new Object[count];
				for (int i = 0; i < count; i++) {
					if (types[i] == float.class) {
						values[i] = ((Number) args[i]).floatValue();
					} else if (types[i] == int.class) {
						values[i] = ((Number) args[i]).intValue();
					} else {
						values[i] = args[i];
					}
				}
				try {
					m.invoke(target, values);
				} catch (Exception e) {
					throw new RuntimeException(signature, e);
				}
				return;
			}
		}
		throw new RuntimeException("no method " + signature + " on " + target.getClass().getName());
	}
}
