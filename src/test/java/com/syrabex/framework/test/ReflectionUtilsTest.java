package com.syrabex.framework.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ReflectionUtilsTest {

    public static class Person {
        private String name;
        private boolean active;
        private int age;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        private int getAge() {
            return age;
        }

        private void setAge(int age) {
            this.age = age;
        }

        public String getSummary() {
            return name + age;
        }
    }

    @Test
    public void findAllPropertiesListsEachOnceWithPrivateOnes() {
        List<String> properties = ReflectionUtils.findAllProperties(new Person());
        Collections.sort(properties);
        assertEquals(Arrays.asList("active", "age", "name"), properties);
    }

    @Test
    public void badArgumentsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> ReflectionUtils.findAllProperties(null));
        assertThrows(IllegalArgumentException.class, () -> ReflectionUtils.extractPropertiesName("compute"));
    }
}
