/*
 * Declares an empty final class with no fields or methods.
 */
package jung.strip.magicpaint;

public final class Placeholder {
}
