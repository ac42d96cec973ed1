package com.syrabex.framework.test;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.junit.Assert;

/**
 * Accessor tester using reflection on the attribute bean.
 * For each tested property, the setter is called with a value, then the getter
 * must return that same value : Get(Set(value)) == value
 * Random values are given to primitives and their wrappers, String and enums;
 * any other type is given a new instance from its no-argument constructor.
 *
 * @see AccessorTester
 * @see ReflectionUtils
 */
public class DefaultAccessorTester implements AccessorTester {

    /**
     * The bean whose accessors are tested.
     */
    private final Object bean;

    /**
     * @param bean the bean whose accessors are tested
     */
    public DefaultAccessorTester(Object bean) {
        this.bean = bean;
    }

    @Override
    public void testAllAccessors() {
        // An empty exception list tests every non-static property.
        testAllAccessors(new String[0]);
    }

    @Override
    public void testAllAccessors(String[] propertiesToExcept) {
        List<String> exceptedProperties = Arrays.asList(propertiesToExcept);
        for (String property : ReflectionUtils.findAllProperties(bean)) {
            // Properties with a static getter or setter are skipped; the exceptions are matched by
            // equals on the property name.
            if (!exceptedProperties.contains(property)
                    && !Modifier.isStatic(ReflectionUtils.findGetter(bean, property).getModifiers())
                    && !Modifier.isStatic(ReflectionUtils.findSetter(bean, property).getModifiers())) {
                testAccessor(property);
            }
        }
    }

    @Override
    public void testAccessors(String[] propertiesToCheck) {
        for (String property : propertiesToCheck) {
            testAccessor(property);
        }
    }

    @Override
    public void testAccessor(String propertyName) {
        // Null when the property has no getter; the assertion message then names the property.
        Class<?> type = ReflectionUtils.getPropertyType(bean, propertyName);
        Assert.assertNotNull("No getter for property " + propertyName + " in " + bean.getClass().getName(), type);
        // The value is random, so each run checks the round trip with different data.
        testAccessor(propertyName, randomValue(propertyName, type));
    }

    @Override
    public void testAccessor(String propertyName, Object valueToTest) {
        String where = " for property " + propertyName + " in " + bean.getClass().getName();
        Method setter = ReflectionUtils.findSetter(bean, propertyName);
        Method getter = ReflectionUtils.findGetter(bean, propertyName);
        Assert.assertNotNull("No setter" + where, setter);
        Assert.assertNotNull("No getter" + where, getter);
        // Needed for protected and private accessors, which are tested like public ones.
        ReflectionUtils.makeAccessible(setter);
        ReflectionUtils.makeAccessible(getter);

        Object value = null;
        try {
            // The argument is wrapped in an explicit Object[] so a null valueToTest is passed as
            // one null argument; a bare null would mean no arguments and fail the call.
            setter.invoke(bean, new Object[] {valueToTest});
            value = getter.invoke(bean);
        } catch (InvocationTargetException e) {
            // The setter's or getter's own exception becomes the cause, so callers can check its
            // type, as the test does with IllegalStateException.
            throw new AssertionError("Accessor threw " + e.getCause() + where, e.getCause());
        } catch (IllegalAccessException e) {
            throw new AssertionError("Accessor not accessible" + where, e);
        }
        // Compared with equals, so a getter returning an equal copy passes, and null given then
        // null returned passes.
        Assert.assertEquals("Getter did not return the value given to the setter" + where, valueToTest, value);
    }

    /**
     * Return a random value of the given type, or a new instance from its no-argument constructor.
     * @param propertyName name of the property, for the failure message
     * @param type type of the property
     * @return the value to test the property's accessors with
     */
    private Object randomValue(String propertyName, Class<?> type) {
        // Non-primitive types come back unchanged, so int and Integer both take the same branch.
        Class<?> wrapper = ClassUtils.primitiveToWrapper(type);
        if (wrapper == Boolean.class) {
            return RandomUtils.nextBoolean();
        } else if (wrapper == Byte.class) {
            // The cast keeps the low bits of any int, so every byte value, negatives included, can
            // occur.
            return (byte) RandomUtils.nextInt();
        } else if (wrapper == Short.class) {
            return (short) RandomUtils.nextInt();
        } else if (wrapper == Character.class) {
            // Alphanumeric, so never a control or surrogate character.
            return RandomStringUtils.randomAlphanumeric(1).charAt(0);
        } else if (wrapper == Integer.class) {
            return RandomUtils.nextInt();
        } else if (wrapper == Long.class) {
            return RandomUtils.nextLong();
        } else if (wrapper == Float.class) {
            return RandomUtils.nextFloat();
        } else if (wrapper == Double.class) {
            return RandomUtils.nextDouble();
        } else if (type == String.class) {
            return RandomStringUtils.randomAlphanumeric(10);
        } else if (type.isEnum()) {
            Object[] constants = type.getEnumConstants();
            return constants[RandomUtils.nextInt(constants.length)];
        }
        try {
            // Declared rather than public, and made accessible, so private no-argument
            // constructors also work; interfaces and abstract types land in the catch.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Assert.fail always throws; the return below is never reached.
            Assert.fail("No value of " + type.getName() + " can be made for property " + propertyName
                    + ", use testAccessor(property, value)");
            return null;
        }
    }
}
