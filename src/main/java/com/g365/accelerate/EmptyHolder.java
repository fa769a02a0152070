/*
 * A public final class that declares no fields or methods.
 */
package com.g365.accelerate;

public final class EmptyHolder {
}
