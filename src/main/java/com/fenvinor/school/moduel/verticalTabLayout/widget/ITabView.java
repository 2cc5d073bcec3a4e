/*
 * Declares the chainable setters a tab view supports and three small value types used to describe
 * a tab: title text with two colours, a pair of icon resources, and a badge number. TabTitle is
 * built only through its Builder, while TabIcon and TabBadge take their values in constructors;
 * all three are immutable once made.
 */
package com.fenvinor.school.moduel.verticalTabLayout.widget;

/**
 * One tab of a VerticalTabLayout and the descriptions it is built from.
 */
public interface ITabView {

    /**
     * Each setter returns the tab so calls can be chained.
     */
    ITabView setTitle(TabTitle title);

    ITabView setIcon(TabIcon icon);

    ITabView setBadge(TabBadge badge);

    /**
     * Takes a drawable resource id; 0 means no background resource.
     */
    ITabView setBackground(int resId);

    /**
     * Tab text and its colours when selected and when not.
     */
    class TabTitle {
        /**
         * May be null if setContent(null) was used; VerticalTabLayout's tab treats null as "".
         */
        private final String content;
        private final int colorSelected;
        private final int colorNormal;

        private TabTitle(Builder builder) {
            content = builder.content;
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
        }

        public String getContent() {
            return content;
        }

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }

        public static class Builder {
            /**
             * Defaults apply when setContent or setTextColor is never called: empty text and these
             * two colours.
             */
            private String content = "";
            private int colorSelected = 0xff4c84ff;
            private int colorNormal = 0xff333333;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            /**
             * Both colours are set together; there is no way to change just one.
             */
            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /**
     * Tab icon resources when selected and when not.
     */
    class TabIcon {
        /**
         * Resource ids; 0 in either slot shows no icon for that state.
         */
        private final int selectedIcon;
        private final int normalIcon;

        public TabIcon(int selectedIcon, int normalIcon) {
            this.selectedIcon = selectedIcon;
            this.normalIcon = normalIcon;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public int getNormalIcon() {
            return normalIcon;
        }
    }

    /**
     * Number shown after the tab text; 0 shows none.
     */
    class TabBadge {
        /**
         * Only numbers above 0 are shown; 0 and negatives hide the badge.
         */
        private final int number;

        public TabBadge(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }
}
