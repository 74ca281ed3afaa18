/*
 * A Gson exclusion strategy that skips any value whose class is exactly the class given to the
 * constructor, using equals so that subclasses still pass; no field is skipped by its attributes.
 */
package mx.solmera.ss.dao.impl;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class CustomExclusionStrategy implements ExclusionStrategy {


    private final Class classToExclude;


    public CustomExclusionStrategy(Class classToExclude) {
        this.classToExclude = classToExclude;
    }


    @Override
    public boolean shouldSkipClass(Class<?> theClass) {
        return (theClass.equals(classToExclude));
    }


    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return false;
    }

}
