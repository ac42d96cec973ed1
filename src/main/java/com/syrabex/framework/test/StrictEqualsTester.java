package com.syrabex.framework.test;

import org.junit.Assert;

/**
 * <p>
 * A class designed to facilitate testing the equals(Object) and hashCode()
 * methods for none logically-equal class.
 * </p>
 * <p>
 * For any instance A, B, C, D of a given class, this class check:
 * <ul>
 * <li>A should use 'instanceof' control</li>
 * <li>A and B must be not null</li>
 * <li>B and C must be of the same class as A, D of a different class (C null in case of immutable object, D null in case of final class)</li>
 * <li>A should be eqals to B</li>
 * <li>A should not be equals to C</li>
 * <li>A should not be equals to D</li>
 * <li>A should not be equals to null</li>
 * </ul>
 * </p>
 * 
 * @see AbstractEqualsTester
 * @see EqualsTester
 */
public class StrictEqualsTester extends AbstractEqualsTester {

    @Override
    protected void assertEqualsSubClass(Object a, Object d) {
        // Both directions must be false, as equality with D from only one side breaks symmetry.
        Assert.assertFalse("a.equals(d) returned true, equals() is using 'instanceof' ?",
                a.equals(d)
        );
        Assert.assertFalse("d.equals(a) returned true, equals() is using 'instanceof' ?",
                d.equals(a)         
        );
    }

}
