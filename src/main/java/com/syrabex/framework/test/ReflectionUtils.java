package com.syrabex.framework.test;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Provides methods for introspecting bean's method
 */
public final class ReflectionUtils {

    /**
     * Defined for getting the constant value.
     */
    private static final String GETTER_PREFIX = "get";

    /**
     * Defined for getting the constant value.
     */
    private static final String BOOLEAN_GETTER_PREFIX = "is";

    /**
     * Defined for getting the constant value.
     */
    private static final String SETTER_PREFIX = "set";

    /**
     * The constructor is private because the class has only static members.
     */
    private ReflectionUtils() {
    }

    /**
     * Find all methods started with 'get' or 'is'
     * @param bean source object
     * @return A list of all found methods.
     */
    public static final List<Method> findAllGetters(Object bean) {
        // The one-argument form includes non-public methods by default.
        return findAllGetters(bean, true);
    }

    /**
     * Find all methods started with 'get' or 'is'
     * @param bean source object
     * @param includeNonPublicGetters : If true, all methods are returned.
     *        Otherwise only public methods are returned.
     * @return A list of all found methods.
     */
    public static final List<Method> findAllGetters(Object bean, boolean includeNonPublicGetters) {
        List<Method> result = new ArrayList<Method>();

        List<Method> methods = findAllMethods(bean, includeNonPublicGetters);

        for (Method method : methods) {
            if (isGetterMethod(method)) {
                result.add(method);
            }
        }
        return result;
    }

    private static final List<Method> findAllMethods(Object bean, boolean includeNonPublicMethods) {
        // Removing the declared methods before adding them back keeps a public method declared on
        // the bean's own class from being listed twice. Non-public methods inherited from
        // superclasses are never included.
        List<Method> result = new ArrayList<Method>(Arrays.asList(bean.getClass().getMethods()));
        if (includeNonPublicMethods) {
            Method[] beanMethods = bean.getClass().getDeclaredMethods();
            result.removeAll(Arrays.asList(beanMethods));
            result.addAll(Arrays.asList(beanMethods));
        }
        return result;
    }

    /**
     * Return true if the given method is a valid accessor (matching a
     * 'getProperty' or 'isProperty' policy)
     *
     * @return true if it's a valid accessor method
     */
    public static boolean isGetterMethod(Method method) {
        // Every check runs even after one fails, and result only ever goes from true to false.
        boolean result = true;
        String methodName = method.getName();
        String propertyName = null;

        // get prefix
        if (!methodName.startsWith(GETTER_PREFIX) && !methodName.startsWith(BOOLEAN_GETTER_PREFIX)) {
            result = false;
        }
        if (methodName.startsWith(GETTER_PREFIX)) {
            propertyName = methodName.substring(GETTER_PREFIX.length());
        } else if (methodName.startsWith(BOOLEAN_GETTER_PREFIX)) {
            propertyName = methodName.substring(BOOLEAN_GETTER_PREFIX.length());
        }
        // propertyName stays null when neither prefix matches, which isBlank() accepts. "getName"
        // passes, "get" gives a blank name, and "getaway" fails because "away" is not capitalized.
        // getClass() also passes.
        if (StringUtils.isBlank(propertyName) || !propertyName.equals(StringUtils.capitalize(propertyName))) {
            result = false;
        }

        // return type required
        if (method.getReturnType() == null || method.getReturnType() == void.class) {
            result = false;
        }

        // no parameter required
        if (method.getParameterTypes().length > 0) {
            result = false;
        }

        return result;
    }

    /**
     * Find the getter method by it's name. Method's signature will start with 'get' or 'is'
     * @param bean source object
     * @param propertyName name of the property
     * @return the first method that matchs the 'getProperty' method name policy
     */
    public static Method findGetter(Object bean, String propertyName) {
        Method getter = null;

        // For "name" this builds "getName" and "isName".
        String methodNameSuffix = StringUtils.capitalize(propertyName);
        String getterName = new StringBuffer().append(GETTER_PREFIX).append(methodNameSuffix).toString();
        String booleanGetterName = new StringBuffer().append(BOOLEAN_GETTER_PREFIX).append(methodNameSuffix).toString();

        // find public methods
        for (Method method : bean.getClass().getMethods()) {
            // A match among public methods, inherited ones included, wins. If both getX and isX
            // exist, the first in getMethods() order is returned, and that order is not specified.
            if ((getterName.equals(method.getName()) || booleanGetterName.equals(method.getName()))
                    && !Modifier.isAbstract(method.getModifiers()) && method.getModifiers() < 4100 // exclude synthetic methods
                    && isGetterMethod(method)) {
                getter = method;
                break;
            }
        }
        // if no public method found : find non-public methods
        if (getter == null) {
            // The fallback sees only methods declared on the bean's own class, not those of its
            // superclasses.
            for (Method method : bean.getClass().getDeclaredMethods()) {
                if ((getterName.equals(method.getName()) || booleanGetterName.equals(method.getName()))
                        && !Modifier.isAbstract(method.getModifiers()) && isGetterMethod(method)) {
                    getter = method;
                    break;
                }
            }
        }

        return getter;
    }

    /**
     * Find the setter method by it's name
     */
    public static Method findSetter(Object bean, String propertyName) {
        Method setter = null;

        String methodNameSuffix = StringUtils.capitalize(propertyName);
        String setterName = new StringBuffer().append(SETTER_PREFIX).append(methodNameSuffix).toString();

        // find public methods
        for (Method method : bean.getClass().getMethods()) {
            // With overloads such as setX(int) and setX(String), the first one found is returned.
            if (setterName.equals(method.getName()) && isSetterMethod(method)) {
                setter = method;
                break;
            }
        }

        if (setter == null) {
            // find declared methods
            for (Method method : bean.getClass().getDeclaredMethods()) {
                if (setterName.equals(method.getName()) && isSetterMethod(method)) {
                    setter = method;
                    break;
                }
            }
        }

        return setter;
    }

    /**
     * Return <code>true</code> if the given method matches the setter method
     * name policy.
     *
     * @return true if it's a valid setter method
     */
    static private boolean isSetterMethod(Method method) {
        boolean result = true;
        String methodName = method.getName();

        // prefix
        if (!methodName.startsWith(SETTER_PREFIX)) {
            result = false;
        }

        // Callers here only pass methods whose name already equals "set" plus a suffix, so the
        // substring index is in range.
        String propertyName = methodName.substring(SETTER_PREFIX.length());
        if (StringUtils.isBlank(propertyName) || !propertyName.equals(StringUtils.capitalize(propertyName))) {
            result = false;
        }

        // no return value required
        if (!void.class.equals(method.getReturnType())) {
            result = false;
        }

        // single parameter
        if (method.getParameterTypes().length != 1) {
            result = false;
        }

        return result;
    }

    /**
     * Return the return value type of the attribute's getter method.
     *
     * @return Class of the bean's property (null if no valid getter is found)
     */
    public static Class<?> getPropertyType(Object bean, String propertyName) {
        Class<?> returnType = null;
        Method getter = findGetter(bean, propertyName);
        if (getter != null) {
            returnType = getter.getReturnType();
        }
        return returnType;
    }

    /**
     * If the private or protected methods are to be accessed it is necessary to
     * temporarily change the "accessible" flag in the method class.
     *
     * @param method the method to make accessible
     */
    public static void makeAccessible(Method method) {
        // A public method on a non-public class still needs setAccessible() to be invoked from
        // another package.
        if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
            method.setAccessible(true);
        }
    }

    /**
     * Returns all properties :
     * Properties are returned if they are accessible by a setter and getter
     * Properties are return if setter and getter parameter are the same class
     * @param bean
     *            The bean to get property methods from
     * @return a list of all properties (find set and get)
     */
    public static List<String> findAllProperties(Object bean) {
        if (bean == null) {
            throw new IllegalArgumentException("attribut can not be null");
        }
        List<Method> getters = findAllGetters(bean, true);
        List<String> result = new ArrayList<String>();
        for (Method getter : getters) {
            // getClass() passes isGetterMethod() but is dropped here, since no matching setClass
            // exists. If both getX and isX qualify, the name is added twice.
            String propertyName = extractPropertiesName(getter.getName());
            Method setter = findSetter(bean, propertyName);
            // The types must match exactly, so an int getter paired with an Integer setter is not
            // listed.
            if ((setter != null) && (setter.getParameterTypes().length == 1)
                    && (getter.getReturnType() == setter.getParameterTypes()[0])) {
                result.add(propertyName);
            }

        }
        return result;
    }

    /**
     * Extract property name from a set/get/is property method name
     * @param methodName whom property is extracted (must be a set/get/is methods)
     * @return property name extracted 
     */
    public static String extractPropertiesName(String methodName) {
        String result;
        // The prefixes are tried in the order get, set, is. With "getURL", removeStart leaves
        // "URL" and uncapitalize gives "uRL". findSetter() capitalizes that back to "URL" and
        // looks up "setURL", so the round trip holds.
        if (methodName.startsWith(GETTER_PREFIX)) {
            result = StringUtils.removeStart(methodName, GETTER_PREFIX);
        } else if (methodName.startsWith(SETTER_PREFIX)) {
            result = StringUtils.removeStart(methodName, SETTER_PREFIX);
        } else if (methodName.startsWith(BOOLEAN_GETTER_PREFIX)) {
            result = StringUtils.removeStart(methodName, BOOLEAN_GETTER_PREFIX);
        } else {
            throw new IllegalArgumentException("This method Name is not a getter or setter");
        }
        result = StringUtils.uncapitalize(result);
        return result;
    }
}
