/*
 * Tests DefaultAccessorTester against small nested beans, each built to reach one branch: public,
 * protected and private accessors, an enum, a class with only a no-argument constructor, a static
 * pair, a setter that drops its value, and a List property. Each call either returns normally or
 * is expected to throw an AssertionError, whose message or cause is checked where it matters.
 */
package com.syrabex.framework.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DefaultAccessorTesterTest {

    public enum Color { RED, GREEN, BLUE }

    public static class Part {
    }

    public static class Bean {
        /**
         * Counter has only static accessors, so testAllAccessors skips it; its setter ignores the
         * argument and would otherwise fail the round trip.
         */
        private static int counter;
        private int size;
        private String name;
        private boolean active;
        private Color color;
        private Part part;

        public static int getCounter() {
            return counter;
        }

        public static void setCounter(int counter) {
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        protected String getName() {
            return name;
        }

        protected void setName(String name) {
            this.name = name;
        }

        private boolean isActive() {
            return active;
        }

        private void setActive(boolean active) {
            this.active = active;
        }

        public Color getColor() {
            return color;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        /**
         * Part has no equals, so the round trip passes only because the getter returns the very
         * instance the tester built from Part's no-argument constructor.
         */
        public Part getPart() {
            return part;
        }

        public void setPart(Part part) {
            this.part = part;
        }

        public String getSummary() {
            return name + size;
        }
    }

    public static class LosingBean extends Bean {
        private String label;

        public String getLabel() {
            return label;
        }

        /**
         * Drops the value, so getLabel stays null and differs from the random String the tester
         * sets.
         */
        public void setLabel(String label) {
        }
    }

    public static class Tagged {
        private List<String> tags;

        public List<String> getTags() {
            return tags;
        }

        /**
         * The tester has no random value for List, an interface without a constructor, so this
         * property needs an explicit value; a null value is refused here.
         */
        public void setTags(List<String> tags) {
            if (tags == null) {
                throw new IllegalStateException("no tags");
            }
            this.tags = tags;
        }
    }

    @Test
    public void testAllAccessorsChecksEachNonStaticProperty() {
        new DefaultAccessorTester(new Bean()).testAllAccessors();
        final AccessorTester losing = new DefaultAccessorTester(new LosingBean());
        assertThrows(AssertionError.class, () -> losing.testAllAccessors());
        losing.testAllAccessors(new String[] {"label"});
    }

    @Test
    public void testAccessorNeedsAKnownPropertyAndAValue() {
        final AccessorTester tester = new DefaultAccessorTester(new Tagged());
        // The failure message must name the unknown property.
        AssertionError unknown = assertThrows(AssertionError.class, () -> tester.testAccessor("missing"));
        assertTrue(unknown.getMessage(), unknown.getMessage().contains("missing"));
        AssertionError noValue = assertThrows(AssertionError.class, () -> tester.testAccessor("tags"));
        assertTrue(noValue.getMessage(), noValue.getMessage().contains("testAccessor(property, value)"));
        tester.testAccessor("tags", Arrays.asList("a", "b"));
        AssertionError thrown = assertThrows(AssertionError.class, () -> tester.testAccessor("tags", null));
        // The IllegalStateException from setTags reaches the test as the AssertionError's cause,
        // unwrapped from the InvocationTargetException.
        assertEquals(IllegalStateException.class, thrown.getCause().getClass());
    }
}
