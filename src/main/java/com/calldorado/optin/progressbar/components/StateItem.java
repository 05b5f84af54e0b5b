/*
 * Builds an immutable progress-bar step from a number item, a description item, and checked and
 * active flags, on top of the base colour and width. newBuilder hands out a concrete builder, and
 * build copies the builder's current values into a new item.
 */
package com.calldorado.optin.progressbar.components;

public class StateItem extends BaseItem {

    private final StateItemNumber number;
    private final StateItemDescription description;
    private final boolean checked;
    private final boolean active;

    protected StateItem(Builder<?> builder) {
        super(builder);
        number = builder.number;
        description = builder.description;
        checked = builder.checked;
        active = builder.active;
    }

    /**
     * The wildcard return type still allows chaining, since every setter returns the same builder
     * through self().
     */
    public static Builder<?> newBuilder() {
        return new Builder2();
    }

    public static abstract class Builder<T extends Builder<T>> extends BaseItem.Builder<T> {

        private StateItemNumber number;
        private StateItemDescription description;
        private boolean checked;
        private boolean active;

        /**
         * Nothing is reset after building, so later builds from the same builder keep earlier
         * settings; an unset number or description stays null and unset flags stay false.
         */
        public StateItem build() {
            return new StateItem(this);
        }

        public T setChecked(boolean checked) {
            this.checked = checked;
            return self();
        }

        public T setActive(boolean active) {
            this.active = active;
            return self();
        }

        public T setDescription(StateItemDescription description) {
            this.description = description;
            return self();
        }

        public T setNumber(StateItemNumber number) {
            this.number = number;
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
