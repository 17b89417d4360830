/*
 * Replaces every occurrence of target in a StringBuilder in place, scanning left to right.
 */
package com.obrevex.util;

public class StringReplacer {
    public static void replaceAll(StringBuilder builder, String target, String replacement) {
        if (builder == null) {
            return;
        }
        int index = builder.indexOf(target);
        while (index != -1) {
            builder.replace(index, index + target.length(), replacement);
            // Moving past the inserted text stops a replacement that contains the target from
            // being matched again. Example: replacing "a" with "aa" in "a" ends with "aa".
            index += replacement.length();
            index = builder.indexOf(target, index);
        }
    }
}
