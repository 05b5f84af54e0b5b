/*
 * Builds a progress-bar item holding an integer value plus the base colour and width, using the
 * self-typed builder so that setValue chains with setColor and setWidth.
 */
package com.calldorado.optin.progressbar.components;

public class StateItemNumber extends BaseItem {

    private int value;

    protected StateItemNumber(Builder<?> builder) {
        super(builder);
        value = builder.value;
    }

    public static Builder<?> newBuilder() {
        return new Builder2();
    }

    public static abstract class Builder<T extends Builder<T>> extends BaseItem.Builder<T> {

        /**
         * Defaults to 0 when setValue is never called.
         */
        private int value;

        public StateItemNumber build() {
            return new StateItemNumber(this);
        }

        public T setValue(int value) {
            this.value = value;
            return self();
        }
    }

    private static class Builder2 extends Builder<Builder2> {

        @Override
        protected Builder2 self() {
            return this;
        }
    }

}
