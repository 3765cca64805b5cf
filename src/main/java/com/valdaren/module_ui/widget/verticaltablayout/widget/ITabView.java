/*
 * Holds one tab's title values: text, size in sp, and the checked and normal colours. The private
 * constructor means only Builder.build() creates one, copying the builder's fields. Unset fields
 * keep the defaults: black when checked, grey when normal, 14 sp and empty text.
 */
package com.valdaren.module_ui.widget.verticaltablayout.widget;

/**
 * Holds the title of a tab of a {@link com.valdaren.module_ui.widget.verticaltablayout.VerticalTabLayout}.
 */
public interface ITabView {
    /** Text, size (sp) and the text colours of the checked and normal states. */
    class TabTitle {
        private final int colorSelected;
        private final int colorNormal;
        private final int textSize;
        private final String content;

        private TabTitle(Builder builder) {
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
            textSize = builder.textSize;
            content = builder.content;
        }

        public int getColorSelected() { return colorSelected; }

        public int getColorNormal() { return colorNormal; }

        public int getTextSize() { return textSize; }

        public String getContent() { return content; }

        public static class Builder {
            /**
             * ARGB colour ints with full alpha; 0xFF000000 is opaque black.
             */
            private int colorSelected = 0xFF000000;
            private int colorNormal = 0xFF6D727A;
            private int textSize = 14;
            private String content = "";

            /**
             * Both colours are set in one call, so neither can be given alone.
             */
            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            /**
             * The size is in sp; TabView applies it with COMPLEX_UNIT_SP.
             */
            public Builder setTextSize(int sizeSp) {
                textSize = sizeSp;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            /**
             * Each call makes a new TabTitle from the builder's current values, so later changes
             * to the builder leave titles already built as they were.
             */
            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
