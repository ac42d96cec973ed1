package com.syrabex.framework.test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Assert;

/**
 * <p>A class designed to facilitate testing the equals(Object) and hashCode() methods.</p>
 *
 * <p>For any Object pair, the contract of the equals(Object) method is:
 *   <ul>
 *     <li>returns true if the two objects are considered equals</li>
 *     <li>returns false otherwise</li>
 *   </ul>
 * </p>
 * <p>tests should be defined to obey that contract, and should test the following properties:
 *   <ul>
 *     <li>unicity : for any non-null Object x, x.equals(null) always returns false and x.equals(anyObject) should always returns false</li>
 *     <li>reflexivity : for any non-null Object x, x.equals(x) returns true</li>
 *     <li>symmetry : for any non-null Objects x and y, x.equals(y) returns true if and only if y.equals(x) returns true.</li>
 *   </ul>
 * </p>
 * <p>
 * Additionaly, for any non-null Objects x and y, if x.equals(y) returns true, then x.hashCode() and
 * y.hashCode() should return the same value.
 * </p>
 * 
 * @see EqualsTester
 * @see StrictEqualsTester
 */
public abstract class AbstractEqualsTester {

	/**
	 * Method for testing equals(Object) and hashCode().
	 * 
	 * @param a 
	 * 	A non-null Object used for testing.
	 * 
	 * @param b
	 * 	A non-null Object, distinct from a, but as similar to a as possible. It
	 * should be "logically equals" to a, using equals(Object). 
	 * 
	 * @param c 
	 * 	possibly null Object, distinct from a and b, not "logically equals" to any Object. 
	 *  should be of the same class as a. If c is null, then a should be of an immutable class.
	 * 
	 * @param d
	 * 	possibly null Object, distinct from a, b and c, of a class distinct from a, b and c. (Will be null if final class) 
	 * 
	 */
	public void testEqualsAndHashCode(Object a, Object b, Object c, Object d) {

		// A and B are checked before any other step because every later assertion dereferences
		// them.
		Assert.assertNotNull("A must not be null.", a);
		Assert.assertNotNull("B must not be null.", b);
		// This is exact class identity, so a B that is a subclass of A's class fails here.
		Assert.assertEquals("B must be of same class as A", a.getClass(), b.getClass());

		// if c is null, the class must be immutable
		if (c == null) {
		    // With no unequal instance of the same class, the immutability check takes the place
		    // of the A-versus-C test.
		    assertNotMutable(a.getClass());
		} else {
	        Assert.assertEquals("C must be of same class as A", a.getClass(), c.getClass());
		}
        // A final class cannot be subclassed, so D has to be null there.
        if (isFinalClass(a.getClass())) {
            Assert.assertNull(d);
        } else {
            // Only D of exactly A's class is rejected; D may be null or of any other class,
            // related to A's class or not.
            Assert.assertFalse("D must be of a different class than A", d != null && a.getClass().equals(d.getClass()));
        }

		// A plain Object is never of A's class, so an equals() that ignores the argument's type
		// and returns true fails here.
		Assert.assertFalse("A must use 'instanceof' control", a.equals(new Object()));

		assertNotEqualsNull(a);
		assertIsReflexive(a);
		assertIsSymmetric(a, b);

		if (c != null) {
			assertNotEquals(a, c);
		}
		if (d != null) {
		    // Whether A may equal an instance of another class differs between the two testers, so
		    // that check is left to the subclass.
		    assertEqualsSubClass(a, d);
		}
	}

    /**
     * Assert the equals() behaviour between a and an object d of a different class.
     * @param a first object to compare
     * @param d second object to compare
     */
    abstract protected void assertEqualsSubClass(Object a, Object d);

    /**
     * Assert that given objects are not equal, in either direction.
     * @param a first object to compare
     * @param c second object to compare
     */
	private void assertNotEquals(Object a, Object c) {
		Assert.assertFalse("a.equals(c) returned true", a.equals(c));
		Assert.assertFalse("c.equals(a) returned true", c.equals(a));
	}

	/**
	 * Assert that a never equals to null.
	 * @param a tested object 
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("NP_LOAD_OF_KNOWN_NULL_VALUE")
    private void assertNotEqualsNull(Object a) {
		// The null goes through a local variable; the annotation silences the analyser warning
		// about a known null.
		Object nullObject = null;
		Assert.assertFalse("a.equals(null) returned true", a.equals(nullObject));
	}

	/**
	 * Assert that a is reflective: a.equals(a) should return true,
	 * assert also that a.hashCode returns same value
	 * @param a tested object
	 */
	private void assertIsReflexive(Object a) {
		Assert.assertTrue(a.equals(a));
		// Two calls on the same unchanged object must give the same hash.
		Assert.assertEquals(a.hashCode(), a.hashCode());
	}

	/**
	 * assert that a & b are symmetric from an equals() perspective:
	 * a.equals(b) should return true, and b.equals(a) should also
	 * return true.
	 * @param a first object to compare
	 * @param b second object to compare
	 */
	private void assertIsSymmetric(Object a, Object b) {
		Assert.assertTrue(a.equals(b));
		Assert.assertTrue(b.equals(a));
		// Equal objects must share a hash code, so this is checked only after both directions of
		// equals().
		Assert.assertEquals(a.hashCode(), b.hashCode());
	}

	/**
	 * @return true if the given class is final
	 */
	private boolean isFinalClass(Class clazz) {
		return Modifier.isFinal(clazz.getModifiers());
	}

	/**
	 * assert that a class is immutable, works by testing it has no non-default constructor,
	 * or public setter
	 * @param clazz tested Class
	 */
	@SuppressWarnings("unchecked")
	private void assertNotMutable(Class clazz){
		Constructor<?>[] constructors = clazz.getConstructors();
		for(int i=0; i<constructors.length;i++){
		    // For an anonymous or member class a single parameter is tolerated, since a non-static
		    // inner class's no-arg constructor reports the enclosing instance as one parameter.
		    if (constructors[i].getParameterTypes().length == 0
		        || (constructors[i].getParameterTypes().length == 1 && (clazz.isAnonymousClass() || clazz.isMemberClass()))
		        ) {
		        continue;
		    } else {
		        Assert.fail("Class is mutable, it has non-default public constructor " + constructors[i]);
		    }
		}
		// getMethods() lists public methods only, inherited ones included, so any public "set*"
		// method anywhere in the hierarchy fails.
		Method[] methods = clazz.getMethods();
		for (int i=0;i<methods.length;i++){
			if (methods[i].getName().startsWith("set")){
				Assert.fail("Class has setter method " + methods[i].getName());
			}
		}
	}
}
