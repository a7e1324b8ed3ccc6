/*
 * Typed value wrappers, each carrying an offset and a byte tag returned by getType. Booleans and
 * fixed-size numbers hold their value directly. Strings, arrays and objects extend VarContainer,
 * which adds a start position, a value size and an external flag. Each concrete subclass returns a
 * distinct tag, so a caller can tell wrappers apart by the byte alone.
 */
package com.reyun.solar.engine.utils;

public class Container {

    public static class ArrayContainer extends VarContainer {
        public ArrayContainer(int start, int offset, Object value, int valueSize, boolean external) {
            super(start, offset, value, valueSize, external);
        }

        @Override
        public byte getType() {
            return (byte) 7;
        }
    }

    /**
     * Defines no constructor, so each subclass constructor assigns offset itself.
     */
    public static abstract class BaseContainer {
        public int offset;

        /**
         * Tags in use: boolean 1, int 2, float 3, long 4, double 5, string 6, array 7, object 8.
         */
        public abstract byte getType();
    }

    public static class BooleanContainer extends BaseContainer {
        public boolean value;

        public BooleanContainer(int offset, boolean value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        public byte getType() {
            return (byte) 1;
        }
    }

    public static class DoubleContainer extends BaseContainer {
        public double value;

        public DoubleContainer(int offset, double value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        public byte getType() {
            return (byte) 5;
        }
    }

    public static class FloatContainer extends BaseContainer {
        public float value;

        public FloatContainer(int offset, float value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        public byte getType() {
            return (byte) 3;
        }
    }

    public static class IntContainer extends BaseContainer {
        public int value;

        public IntContainer(int offset, int value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        public byte getType() {
            return (byte) 2;
        }
    }

    public static class LongContainer extends BaseContainer {
        public long value;

        public LongContainer(int offset, long value) {
            this.offset = offset;
            this.value = value;
        }

        @Override
        public byte getType() {
            return (byte) 4;
        }
    }

    public static class ObjectContainer extends VarContainer {
        public ObjectContainer(int start, int offset, Object value, int valueSize, boolean external) {
            super(start, offset, value, valueSize, external);
        }

        @Override
        public byte getType() {
            return (byte) 8;
        }
    }

    public static class StringContainer extends VarContainer {
        public StringContainer(int start, int offset, String value, int valueSize, boolean external) {
            super(start, offset, value, valueSize, external);
        }

        @Override
        public byte getType() {
            return (byte) 6;
        }
    }

    /**
     * Base for variable-length values. The value field is typed Object so the string, array and
     * object wrappers can share it, while StringContainer narrows its constructor parameter to
     * String.
     */
    public static abstract class VarContainer extends BaseContainer {
        public boolean external;
        public int start;
        public Object value;
        public int valueSize;

        /**
         * Arguments are stored exactly as given, with no checks on start, offset or valueSize.
         */
        public VarContainer(int start, int offset, Object value, int valueSize, boolean external) {
            this.start = start;
            this.offset = offset;
            this.value = value;
            this.valueSize = valueSize;
            this.external = external;
        }
    }
}
