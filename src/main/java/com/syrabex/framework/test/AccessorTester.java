package com.syrabex.framework.test;

/**
 * Accessor testor for getter and setter methods
 * Utility class for testing if
 * Get/Set behavior :  Get(Set(value)) == value
 * Test all Setter methods (not static methods)
 */
public interface AccessorTester {

    /**
     * Test all Getter and Setter methods of the attribute bean
     * Public, protected, private setter & getter are tested
     * Getter is getxxx or isxxx
     * methode must be not static and must return same type as setter parameter
     */
    void testAllAccessors();
    
    /**
     * Test all Getter and Setter methods of the attribute bean expected the given properties
     * Public, protected, private setter & getter are tested
     * Getter is getxxx or isxxx
     * methode must be not static and must return same type as setter parameter
     */
    void testAllAccessors(String[] propertiesToExcept); 
    
    /**
     * Test all specified Getter and Setter methods of the attribute bean.
     * Getters are testeds with randomazed values
     * proivate, protected, public setter & getter tested 
     * 
     * It only runs one test; there is also two onliner test, testAccessor(property) and
     * testAccessor(property,value) for testing only one property.
     * 
     * @param propertiesToCheck The properties to test
     */
        void testAccessors(String[] propertiesToCheck);
    
    /**
     * Test by invoking the getter and setter of the given property.
     * Use reflexion by default.
     * @param propertyName name of the property to test ( getDeclaredXXX() / setDeclaredXXX() )
     */
    void testAccessor(String propertyName);

    /**
     * Test by invoking the getter and setter of the given property with the given value.
     * Use reflexion by default.
     * @param propertyName name of the property to test ( getDeclaredXXX() / setDeclaredXXX() )
     * @param valueToTest the value to use to test the accessor
     */
    void testAccessor(String propertyName, Object valueToTest);
}
