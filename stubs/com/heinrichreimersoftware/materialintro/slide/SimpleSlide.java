// Stand-in for material-intro's SimpleSlide: title, description and image on a background colour.
package com.heinrichreimersoftware.materialintro.slide;

public class SimpleSlide {
    public CharSequence title;
    public CharSequence description;
    public int imageRes;
    public int backgroundRes;
    public int backgroundDarkRes;

    public static class Builder {
        private final SimpleSlide mSlide = new SimpleSlide();

        public Builder title(CharSequence title) {
            mSlide.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            mSlide.description = description;
            return this;
        }

        public Builder image(int imageRes) {
            mSlide.imageRes = imageRes;
            return this;
        }

        public Builder background(int colorRes) {
            mSlide.backgroundRes = colorRes;
            return this;
        }

        public Builder backgroundDark(int colorRes) {
            mSlide.backgroundDarkRes = colorRes;
            return this;
        }

        /** Every slide scrolls in this stand-in. */
        public Builder scrollable(boolean scrollable) {
            return this;
        }

        /**
         * Returns the same slide on every call and checks nothing; material-intro builds a new
         * slide and throws when no background is set.
         */
        public SimpleSlide build() {
            return mSlide;
        }
    }
}
