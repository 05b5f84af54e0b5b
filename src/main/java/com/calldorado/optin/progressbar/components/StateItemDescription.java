/*
 * Builds an immutable text label for a progress-bar item, adding a string to the base colour and
 * width through the same self-typed builder chain the other items use.
 */
package com.calldorado.optin.progressbar.components;

public class StateItemDescription extends BaseItem {

    private final String text;

    protected StateItemDescription(Builder<?> builder) {
        super(builder);
        text = builder.text;
    }

    public static Builder<?> newBuilder() {
        return new Builder2();
    }

    public static abstract class Builder<T extends Builder<T>> extends BaseItem.Builder<T> {

        private String text;

        /**
         * Text that was never set stays null.
         */
        public StateItemDescription build() {
            return new StateItemDescription(this);
        }

        public T setText(String text) {
            this.text = text;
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
