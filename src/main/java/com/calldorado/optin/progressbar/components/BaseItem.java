/*
 * Holds the colour and width shared by every progress-bar item, filled in from a self-typed
 * builder whose setters return the concrete subclass builder, so base and subclass setters chain
 * in any order.
 */
package com.calldorado.optin.progressbar.components;

public class BaseItem {

    private final int color;
    private final float width;

    protected BaseItem(Builder<?> builder) {
        color = builder.color;
        width = builder.width;
    }

    public static abstract class Builder<T extends Builder<T>> {

        private int color;
        private float width;

        /**
         * Concrete builders return this here, which gives each setter its subclass return type.
         */
        protected abstract T self();

        public T setColor(int color) {
            this.color = color;
            return self();
        }

        public T setWidth(float width) {
            this.width = width;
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
