/*
 * Checks ReflectionUtils property discovery on DefaultAccessorTesterTest.Bean and its refusal of
 * bad arguments.
 */
package com.syrabex.framework.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ReflectionUtilsTest {

    @Test
    public void findAllPropertiesListsEachOnceWithPrivateOnes() {
        List<String> properties = ReflectionUtils.findAllProperties(new DefaultAccessorTesterTest.Bean());
        // Sorting removes any dependence on discovery order; the list holds static and private
        // properties but not summary, which has no setter.
        Collections.sort(properties);
        assertEquals(Arrays.asList("active", "color", "counter", "name", "part", "size"), properties);
    }

    @Test
    public void badArgumentsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> ReflectionUtils.findAllProperties(null));
        assertThrows(IllegalArgumentException.class, () -> ReflectionUtils.extractPropertiesName("compute"));
    }
}
