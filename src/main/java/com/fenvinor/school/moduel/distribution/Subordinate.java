/*
 * Holds four read-only strings for one person; the class never assigns them, so a new instance has
 * all four null.
 */
package com.fenvinor.school.moduel.distribution;

public class Subordinate {
    private String name;
    private String image;
    private String count;
    private String sum;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCount() {
        return count;
    }

    public String getSum() {
        return sum;
    }
}
