/*
 * Declares one public static int field, starting at zero.
 */
package com.fenvinor.school;

public class Test {
    public static int wtf;
}
