/*
 * Finds views by id, throwing instead of returning null, and binds clicks to methods named by
 * string. bindMethodClick attaches a MethodClickListener that later calls invokeMethod, which maps
 * the argument classes to parameter types, searches the host class and its superclasses for a
 * declared method with exactly those types, and invokes it reflectively.
 */
package com.fennedor.guild.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.base.BaseFragment;
import com.fennedor.guild.base.BaseView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	public static <T extends View> T findView(Activity activity, int id) {
		return requireView(activity.findViewById(id));
	}

	/**
	 * The activity is both the source of the view and the object whose method runs.
	 */
	public static <T extends View> T bindMethodClick(Activity activity, int id, String methodName, Object... arguments) {
		return bindMethodClick(findView(activity, id), methodName, activity, arguments);
	}

	private static <T extends View> T requireView(View view) {
		if (view != null) {
			return (T) view;
		}
		throw new IllegalArgumentException("no view find with this id");
	}

	public static <T extends View> T findView(View container, int id) {
		return requireView(container.findViewById(id));
	}

	public static <T extends View> T findViewWithClick(View container, int id, View.OnClickListener listener) {
		T v = (T) findView(container, id);
		v.setOnClickListener(listener);
		return v;
	}

	static void invokeMethodOnClick(String methodName, Object host, Object[] arguments, View target) {
		invokeMethod(methodName, host, arguments);
	}

	public static <T extends View> T bindMethodClick(T target, String methodName, Object host, Object... arguments) {
		// An empty or null method name removes the click listener instead of binding one.
		target.setOnClickListener(TextUtils.isEmpty(methodName) ? null : MethodClickListener.create(methodName, host, arguments));
		return target;
	}

	public static <T extends View> T findView(BaseFragment fragment, int id) {
		return requireView(fragment.getRootView().findViewById(id));
	}

	public static <T extends View> T findView(BaseView view, int viewId) {
		return findView(view.getRootView(), viewId);
	}

	public static TextView setTextById(View container, int textViewId, CharSequence text) {
		TextView tv = (TextView) findView(container, textViewId);
		tv.setText(text);

		return tv;
	}

	public static TextView setTextAndClick(View container, int tvId, CharSequence text, View.OnClickListener onClickListener) {
		TextView tv = setTextById(container, tvId, text);
		tv.setOnClickListener(onClickListener);

		return tv;
	}

	/**
	 * Reflection errors, including exceptions thrown by the target method, are printed and not
	 * rethrown; a method that is never found is skipped without notice.
	 */
	private static void invokeMethod(String methodName, Object host, Object... arguments) {
		try {
			Class<?> hostClass = host.getClass();
			Method method = null;
			// With no arguments the types are null, which getDeclaredMethod treats as an empty
			// list, so the search is for a no-argument method.
			Class<?>[] paramcClasses = getParamTypes(arguments);

			// 沿父类向上查找方法, 直到 Object 为止
			while (true) {
				try {
					method = hostClass.getDeclaredMethod(methodName, paramcClasses);
					break;
				} catch (NoSuchMethodException e) {
					hostClass = hostClass.getSuperclass();
					// Object itself is never searched; getDeclaredMethod also finds private
					// methods, hence setAccessible below.
					if (hostClass == Object.class) {
						break;
					}
				}
			}

			if (method != null && hostClass != host.getClass()) {
			}

			if (method != null) {
				method.setAccessible(true);
				method.invoke(host, arguments);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null argument throws IllegalArgumentException, which invokeMethod catches and prints, so
	 * the click then does nothing.
	 */
	private static Class<?>[] getParamTypes(Object... arguments) {
		if (arguments == null || arguments.length == 0) {
			return null;
		}
		int len = arguments.length;

		Class<?>[] paramcClasses = new Class<?>[len];
		for (int i = 0; i < len; i++) {
			Object object = arguments[i];
			if (object == null) {
				throw new IllegalArgumentException("params can not contains null");
			}

			Class c = object.getClass();

			// Boxed values are mapped to primitives because getDeclaredMethod needs exact types:
			// passing 3 looks for a method taking int, not Integer, and any other argument must
			// match its runtime class exactly, not a supertype.
			if (c == Integer.class) {
				c = int.class;
			}

			if (c == Long.class) {
				c = long.class;
			}

			if (c == Double.class) {
				c = double.class;
			}

			if (c == Float.class) {
				c = float.class;
			}

			if (c == Character.class) {
				c = char.class;
			}

			if (c == Byte.class) {
				c = byte.class;
			}

			if (c == Short.class) {
				c = short.class;
			}

			if (c == Boolean.class) {
				c = boolean.class;
			}

			paramcClasses[i] = c;
		}

		return paramcClasses;
	}
}
