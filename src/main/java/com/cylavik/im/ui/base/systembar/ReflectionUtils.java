/*
 * Wraps Java reflection lookups and calls so that most failures end in a null or false result plus
 * a printed stack trace, not a thrown exception. Field and method lookups try the public member
 * first, then walk the class and its superclasses for a declared member and make it accessible.
 * The Field, Method or Constructor found is then passed to the matching get, set, invoke or
 * newInstance helper. Two toString helpers build plain-text dumps of an object's fields or of a
 * list of classes.
 */
package com.cylavik.im.ui.base.systembar;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

public class ReflectionUtils {

	/**
	 * Returns null for a null class or an empty name, and throws NoSuchFieldException only when
	 * neither step below finds the field.
	 */
	private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
		if (null == c || TextUtils.isEmpty(name)) {
			return null;
		}
		
		// getField sees public fields, inherited ones included; any failure here is swallowed so
		// that the declared-field walk still runs.
		try {
			Field field = c.getField(name);
			if (null != field) {
				return field;
			}
		} catch (Exception e) {
		}
		
		// Each pass checks one class's own fields, private ones included, then moves to its
		// superclass until the null above Object ends the loop.
		while (null != c) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
		
		throw new NoSuchFieldException();
	}
	
	/**
	 * Turns the not-found exception into null, so null means a null class, an empty name or no
	 * such field.
	 */
	public static Field findFieldNoThrow(Class<?> c, String name) {
		try {
			return findField(c, name);
		} catch (NoSuchFieldException e) {
		}
		return null;
	}
	
	/**
	 * Field.get ignores obj for a static field, so null works there; errors also yield null, so a
	 * null result does not tell a null value apart from a failure.
	 */
	public static Object getValueNoThrow(Field field, Object obj) {
		if (null == field) {
			return null;
		}
		
		Object result = null;
		try {
			result = field.get(obj);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns true only when the write went through; a null field or any thrown error gives false.
	 */
	public static boolean setValueNoThrow(Field field, Object obj, Object value) {
		if (null == field) {
			return false;
		}
		
		try {
			field.set(obj, value);
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns null for an empty name, or when Class.forName cannot load or initialize the class.
	 */
	public static Class<?> loadClassNoThrow(String clazzName) {
		if (TextUtils.isEmpty(clazzName)) {
			return null;
		}
		
		try {
			return Class.forName(clazzName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Uses the same two-step search as findField, but parameterTypes must match the declared
	 * parameter types exactly, and a miss returns null instead of throwing.
	 */
	public static Method findMethodNoThrow(Class<?> c, String name, Class<?>...parameterTypes) {
		if (null == c || TextUtils.isEmpty(name)) {
			return null;
		}
		
		try {
			Method method = c.getMethod(name, parameterTypes);
			if (null != method) {
				return method;
			}
		} catch (NoSuchMethodException e) {
		}
		
		while (null != c) {
			try {
				Method method = c.getDeclaredMethod(name, parameterTypes);
				if (null != method) {
					method.setAccessible(true);
					return method;
				}
			} catch (NoSuchMethodException e) {
			}
			c = c.getSuperclass();
		}
		
		return null;
	}

    /**
     * Every failure, including an exception thrown by the invoked method, is printed and turned
     * into null, which also stands for a void or null return.
     */
    public static Object invokeMethodNoThrow(Method method, Object receiver, Object... args) {
        if (null == method) {
            return null;
        }
        Object result = null;
        try {
            result = method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike invokeMethodNoThrow, an exception raised inside the invoked method is unwrapped from
     * InvocationTargetException and rethrown to the caller; access and argument errors still print
     * and return null.
     */
    public static Object invokeMethod(Method method, Object receiver, Object... args) throws Throwable {
        if (null == method) {
            return null;
        }
        Object result = null;
        try {
            result = method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            if (null != e.getTargetException()) {
                throw e.getTargetException();
            } else {
                e.printStackTrace();
            }
        }
        return result;
    }
	
	/**
	 * Gathers only the interfaces each class declares directly, walking from c up to Object. The
	 * LinkedHashSet drops repeats and keeps first-seen order, so a subclass's interfaces come
	 * before its parents'; a null c gives an empty array.
	 */
	public static Class<?>[] collectInterfaces(Class<?> c) {
		Set<Class<?>> set = new LinkedHashSet<Class<?>>();
		while (null != c) {
			Class<?>[] classes = c.getInterfaces();
			if (null != classes && classes.length > 0) {
				for (int i = 0; i < classes.length; i++) {
					set.add(classes[i]);
				}
			}
			c = c.getSuperclass();
		}
		return set.toArray(new Class<?>[set.size()]);
	}
	
	/**
	 * Tries a public constructor first, then falls back to a declared one made accessible; if both
	 * miss, it prints and returns null.
	 */
	public static Constructor<?> findConstructorNoThrow(Class<?> clazz, Class<?>... parameterTypes) {
		if (null == clazz) {
			return null;
		}
		
		try {
			return clazz.getConstructor(parameterTypes);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		try {
			Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
			constructor.setAccessible(true);
			return constructor;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns null for a null constructor or for any of the four caught failures; an exception
	 * thrown by the constructor body arrives wrapped in InvocationTargetException and is printed
	 * as well.
	 */
	public static Object newInstance(Constructor<?> constructor, Object... initargs) {
		if (null == constructor) {
			return null;
		}
		
		try {
			return constructor.newInstance(initargs);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Lists the class chain up to Object, then one name=value line for each field declared in the
	 * object's own class; inherited fields are not dumped. A class with no declared fields falls
	 * back to obj.toString().
	 */
	public static String toString(Object obj) {
		StringBuilder builder = new StringBuilder();

		if (null == obj) {
			return "object is null";
		}
		
		Field[] fields = obj.getClass().getDeclaredFields();
		if (null == fields || fields.length == 0) {
			return obj.toString();
		}

		Class<?> clazz = obj.getClass();
		builder.append("Hierachy classes\n");
		while (clazz != null) {
			builder.append(clazz.getCanonicalName());
			builder.append("\n");
			clazz = clazz.getSuperclass();
		}

		for (Field field : fields) {
			// Makes private fields readable before getValueNoThrow reads them; a failed read is
			// appended as null.
			field.setAccessible(true);
			
			Object value = ReflectionUtils.getValueNoThrow(field, obj);
			builder.append(field.getName()).append("=").append(value).append("\n");
		}

		builder.append("\n");
		return builder.toString();
	}

	/**
	 * Writes one canonical name per line between a leading and a trailing blank line; null or
	 * empty input gives a fixed message.
	 */
	public static String toString(Class<?>... classes) {
		if (null == classes || classes.length == 0) {
			return "there is no class";
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append("\n");
		for (Class<?> clazz : classes) {
			builder.append(clazz.getCanonicalName());
			builder.append("\n");
		}
		
		return builder.append("\n").toString();
	}
}
