/*
 * Checks the two equals testers on small Value beans: EqualsTester must accept an instanceof-based
 * equals and reject a getClass-based one, and StrictEqualsTester must do the reverse. EqualsTester
 * must also reject a bean with a broken hashCode. Each call passes two equal instances, a
 * differing one and a fourth object, usually an anonymous subclass equal in value. A bean that
 * breaks a rule shows up as an AssertionError.
 */
package com.syrabex.framework.test;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EqualsTesterTest {

    /** A bean whose equals() uses 'instanceof'. */
    public static class Value {
        private String value;

        public Value(String value) {
            this.value = value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            // Equality through instanceof, so an anonymous subclass holding the same string equals
            // a plain Value.
            return other instanceof Value && value.equals(((Value) other).value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }
    }

    /** A bean whose equals() compares getClass(). */
    public static class StrictValue extends Value {
        public StrictValue(String value) {
            super(value);
        }

        @Override
        public boolean equals(Object other) {
            // Requiring the same runtime class makes the anonymous subclass unequal even when it
            // holds the same string.
            return other != null && other.getClass() == getClass() && super.equals(other);
        }
    }

    public static class NoHashValue extends Value {
        public NoHashValue(String value) {
            super(value);
        }

        @Override
        public int hashCode() {
            // Identity hash codes let two equal NoHashValue objects hash differently, which the
            // tester is expected to catch.
            return System.identityHashCode(this);
        }
    }

    public static final class FinalValue extends Value {
        public FinalValue(String value) {
            super(value);
        }
    }

    @Test
    public void equalsTesterAcceptsInstanceofAndRefusesGetClass() {
        final AbstractEqualsTester tester = new EqualsTester();
        tester.testEqualsAndHashCode(new Value("x"), new Value("x"), new Value("y"), new Value("x") { });
        tester.testEqualsAndHashCode(new Value("x"), new Value("x"), new Value("y"), null);
        assertThrows(AssertionError.class, () -> tester.testEqualsAndHashCode(
                new StrictValue("x"), new StrictValue("x"), new StrictValue("y"), new StrictValue("x") { }));
    }

    @Test
    public void strictEqualsTesterAcceptsGetClassAndRefusesInstanceof() {
        final AbstractEqualsTester tester = new StrictEqualsTester();
        tester.testEqualsAndHashCode(
                new StrictValue("x"), new StrictValue("x"), new StrictValue("y"), new StrictValue("x") { });
        assertThrows(AssertionError.class, () -> tester.testEqualsAndHashCode(
                new Value("x"), new Value("x"), new Value("y"), new Value("x") { }));
    }

    @Test
    public void contractRulesFail() {
        final AbstractEqualsTester tester = new EqualsTester();
        // With a null third argument, the test expects a failure whose message names the setValue
        // method.
        AssertionError mutable = assertThrows(AssertionError.class, () -> tester.testEqualsAndHashCode(
                new Value("x"), new Value("x"), null, new Value("x") { }));
        assertTrue(mutable.getMessage(), mutable.getMessage().contains("setValue"));
        assertThrows(AssertionError.class, () -> tester.testEqualsAndHashCode(
                new NoHashValue("x"), new NoHashValue("x"), new NoHashValue("y"), new NoHashValue("x") { }));
        // FinalValue cannot be subclassed, so the fourth argument is a plain Value; the tester is
        // still expected to fail.
        assertThrows(AssertionError.class, () -> tester.testEqualsAndHashCode(
                new FinalValue("x"), new FinalValue("x"), new FinalValue("y"), new Value("x")));
    }
}
