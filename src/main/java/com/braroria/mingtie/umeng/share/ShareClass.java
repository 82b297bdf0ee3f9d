/*
 * Declares an empty class with no fields or methods.
 */
package com.braroria.mingtie.umeng.share;

public class ShareClass {
}
