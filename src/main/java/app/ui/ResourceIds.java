/*
 * Holds two static int tables, filled once when the class loads: seekbarAttrs with three
 * consecutive values and cropViewAttrs with thirteen.
 */
package app.ui;

public abstract class ResourceIds {
        public static final int[] cropViewAttrs;

        public static final int[] seekbarAttrs;

        static {
                seekbarAttrs = new int[]{
                        2130904332,
                        2130904333,
                        2130904334
                };
                // cropViewAttrs continues the run straight after the last seekbarAttrs value.
                cropViewAttrs = new int[]{
                        2130904335,
                        2130904336,
                        2130904337,
                        2130904338,
                        2130904339,
                        2130904340,
                        2130904341,
                        2130904342,
                        2130904343,
                        2130904344,
                        2130904345,
                        2130904346,
                        2130904347
                };
        }
}
