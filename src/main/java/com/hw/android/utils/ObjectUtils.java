/*
 * Reflection and serialization helpers. isEmpty accepts only null, arrays and collections.
 * indexOfFieldValue uses findField to locate a named field anywhere in the first element's class
 * hierarchy and compares that field's value across the array. serialize and deserialize convert an
 * object to Java serialization bytes and back.
 */
package com.hw.android.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

public final class ObjectUtils
{
    /**
     * Returns the index of the first element equal to value, or -1. A null list or null value
     * throws inside the try and also gives -1.
     */
    public static int indexOfString(List values, String value) {
        int index;

        try
        {
            for (index = 0; index < values.size(); index++)
            {
                if (value.equals(values.get(index)))
                {
                    return index;
                }
            }

            return -1;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    public static int indexOfFieldValue(Object[] values,
        String fieldName, Object fieldValue)
    {
        int index;

        if (isEmpty(values))
        {
            return -1;
        }

        // The field is looked up once, on the first element's class. An element of an unrelated
        // type makes get throw, and the method then returns -1.
        Class objClz = values[0].getClass();

        Field objField = findField(objClz, fieldName);

        if (objField == null)
        {
            return -1;
        }

        // Allows private fields to be read.
        objField.setAccessible(true);

        try
        {
            // Example: for two beans whose name fields are "a" and "b", indexOfFieldValue(values,
            // "name", "b") returns 1.
            for (index = 0; index < values.length; index++)
            {
                Object value = objField.get(values[index]);

                // Compares with fieldValue.equals, so a null fieldValue throws and gives -1, while
                // a null field value simply does not match.
                if (fieldValue.equals(value))
                {
                    return index;
                }
            }

            return -1;
        }
        catch (Exception e)
        {
            return -1;
        }
    }
    
    public static Serializable deserialize(byte[] objBytes)
        throws IOException, ClassNotFoundException
    {
        // Null or zero-length input returns null without creating a stream.
        if (isEmpty(objBytes))
        {
            return null;
        }
        
        ByteArrayInputStream bais =
            new ByteArrayInputStream(objBytes);
        
        // The constructor reads the stream header, so bytes that serialize did not produce throw
        // an IOException here.
        ObjectInputStream ois = new ObjectInputStream(bais);
        
        Serializable obj = (Serializable) ois.readObject();
        
        ois.close();
        
        return obj;
    }
    
    /**
     * Walks from clz up through its superclasses until one declares fieldName. Stepping past
     * Object, whose getSuperclass is null, returns null.
     */
    private static Field findField(Class clz, String fieldName)
    {
        while (true)
        {
            try
            {
                if (clz != null)
                {
                    return clz.getDeclaredField(fieldName);
                }
                else
                {
                    return null;
                }
            }
            catch (NoSuchFieldException e)
            {
                clz = clz.getSuperclass();
            }
        }
    }
    
    /**
     * Null counts as empty, and an array or Collection is empty when it has zero elements. Any
     * other type, such as a String, throws IllegalArgumentException.
     */
    public static boolean isEmpty(Object arg)
    {
        if (arg == null)
        {
            return true;
        }
        else if (arg.getClass().isArray())
        {
            return (Array.getLength(arg) == 0);
        }
        else if (arg instanceof Collection)
        {
            return (((Collection) arg).size() == 0);
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * Closing the stream flushes it, so toByteArray holds the complete data. An obj that is not
     * serializable throws NotSerializableException.
     */
    public static byte[] serialize(Object obj)
        throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        ObjectOutputStream out = new ObjectOutputStream(baos);
        out.writeObject(obj);
        
        out.close();
        
        return baos.toByteArray();
    }
}
